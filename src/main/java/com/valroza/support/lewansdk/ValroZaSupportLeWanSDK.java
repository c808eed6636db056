/*
 * Turns numeric platform requests from the game into LwService SDK calls. handlePlatformRequest
 * dispatches by id: 220 initialises the SDK, 10 opens login, 11 reports the role and enters a
 * server, 30 and 170 open the account view, 20 logs out, 40 pays, and the rest go to the
 * superclass. The login callback stores code and password, and later requests reuse that code, so
 * before a successful login they send null. Most calls are posted to the UI thread through the
 * context cast to Activity, and the lifecycle overrides show or hide the floating round view.
 */
package com.valroza.support.lewansdk;

import android.app.Activity;
import android.content.Context;

import com.valroza.thirdparty.join.ThirdpartyHandler;
import com.valroza.thirdparty.join.ThirdpartyHelper;
import com.valroza.thirdparty.join.ThirdpartyResponse;
import com.valroza.thirdparty.join.ThirdpartySupporter;
import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.service.LwService;
import com.lewanduo.sdk.util.PromptManager;
import com.lewanduo.sdk.util.RoundView;
import com.lewanduo.sdk.util.TimeHelper;
import com.lewanduo.sdk.view.LoginView;

import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ValroZaSupportLeWanSDK extends ThirdpartySupporter{
	
	/**
	 * Set only by LoginCall on success and sent in every later request map.
	 */
	private String code;
	
	private String password;
	
	private String gamePrivateKey = "YOUR_GAME_PRIVATE_KEY";
	
	private String lewanPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+GY2/8wJuINxzJo9uWoMRUDcxONuK/48Fikze8EFpKWLLr6mBpqeoDVvZQoqGhGKn5wdtHujiCUYSn6pcWKY2Fz2Rxw6/1uA1gzKcLE36KLUkqvFbA3gItSiO3ADNCwJ1ochhdfcEnH2dtbiv5+f7m+xv5B1aEP142v2CtYKFFQIDAQAB";
	
	public String appName;
	
	final LwService service = LwService.getInstance();
	/**
	 * Never reassigned in this class, so every request sends 0.
	 */
	private int app_id = 0;
	
	@Override
	public void create(Context context,
						ThirdpartyResponse response, 
						ThirdpartyHandler handler,
						ThirdpartyHelper helper, 
						String[] args) {

		super.create(context, response, handler, helper, args);
		// appName is used as the product name in payments and is null when no args are given.
		appName = (args.length == 0) ? null : args[0];
		// The context must be an Activity, or this cast throws ClassCastException.
		RoundView.getInstance((Activity)getContext()).showRoundView();
	}
	@Override
	public void handlePlatformRequest(int platform, int msgId, String msgContent) {
		
		switch(msgId){
		case 10:
			platformaccountLogin();
			break;
		case 11:
			platformLoginSuccess(platform, msgId, msgContent);
			break;
		case 20:
			platformaccountLogout(platform, msgId, msgContent);
			break;
		case 40:
			platformRecharge(msgContent);
			break;
		case 30:
		case 170:
			platformAccountManager(platform, msgId, msgContent);
			break;
		case 220:
			initPlatformSDK();
			break;
		// The posted runnable does nothing, so 191 has no effect.
		case 191:
			platformFoundRole(platform, msgId, msgContent);
			break;
		default:
			super.handlePlatformRequest(platform, msgId, msgContent);
			break;
		}
			
	}
	private void platformaccountLogin() {

		((Activity)this.getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
	
				service.goToLogin(new LoginCall());
			}
		});
	}
	
	private void platformaccountLogout(int platform, int msgId, 
			final String msgContent) {

		((Activity)this.getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, Object> map2 = new HashMap<String, Object>();
				map2.put("code", code);
				map2.put("app_id", app_id);
				map2.put("serverId", msgContent);
				service.goLogout(map2);
			}
		});
	}
	
	private void platformAccountManager(int platform, int msgId, 
			final String msgContent) {

		((Activity)this.getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {

				HashMap<String, Object> map2 = new HashMap<String, Object>();
				map2.put("code", code);
				map2.put("app_id", app_id);
				map2.put("serverId", msgContent);
				service.goInGame(map2);
			}
		});
	}
	
	/**
	 * Unlike the other handlers, this one runs on the caller's thread. msgContent needs at least
	 * seven pipe-separated fields, and field 0 is unused. For "x|Hero|s1|ext|6|o42|cb", the role
	 * is Hero, the server s1, the extra message ext, the amount 6, the order o42 and the callback
	 * cb. split drops trailing empty fields, so an empty last field shortens the array and throws.
	 */
	private void platformRecharge(String msgContent) {
		
		String[] arrData = msgContent.split("\\|");
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("app_id", app_id);
		map.put("code", code);
		map.put("rolename", arrData[1]);// 角色名称
		map.put("serverId", arrData[2]);// 服务器id
		map.put("expandMsg", arrData[3]);// 扩展信息
		
		map.put("gamePrivateKey", gamePrivateKey);// 游戏私钥
		map.put("lewanPublicKey", lewanPublicKey);// 乐玩公钥
		
		map.put("gameUserCreateTime", "2015-01-10");// 游戏中用户创建的时间 ：yyyy-MM-dd
		map.put("gameProductName", appName);// 游戏中商品名称
		map.put("gameBackUrl", arrData[6]);// 回调地址（http:// or https://）
		
		map.put("testOrOk", "ok");// 真实支付

		map.put("gamePayMod", "1");// 支付模式
		map.put("gamePayMoney", arrData[4]);// 支付的金额
		map.put("gameOrderId", arrData[5]);// 游戏订单号

		service.goToYBALPay(map, new ILewanPayCallBack() {

			@Override
			public void onSubmint(TreeMap<String, String> param) {
				System.out.println("ILewanPayCallBack $ onSubmint " + param);
			}

			@Override
			public void onPaySuccess(TreeMap<String, String> param) {
				
				System.out.println("ILewanPayCallBack $ onPaySuccess " + param);
				// Only success reaches the game, as id 40 with empty content; submit and failure
				// events are just printed.
				handlePlatformResponse(40, "", 0);
			}

			@Override
			public void onPayFail(TreeMap<String, String> param) {
				System.out.println("ILewanPayCallBack $ onPayFail " + param);
			}
			
		});
	}
	
	private void platformLoginSuccess(int platform, int msgId, 
			final String msgContent) {
		((Activity)this.getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Expects "x|roleName|level|serverId". For "_|Hero|12|s1", Hero at level 12 is
				// reported for server s1.
				String[] arrData = msgContent.split("\\|");


				HashMap<String, Object> map3 = new HashMap<String, Object>();
				map3.put("code", code);
				map3.put("app_id", app_id);
				map3.put("serverId", arrData[3]);
				map3.put("roleName", arrData[1]);
				map3.put("level", arrData[2]);
				// This is the time of the report, not when the role was created.
				map3.put("createtime",
						TimeHelper.getTime("yyyy-MM-dd HH:mm:ss"));

				// Role info is sent before goInServer, and both use the same serverId.
				service.userRoleInfo(map3);

				HashMap<String, Object> map2 = new HashMap<String, Object>();
				map2.put("code", code);
				map2.put("app_id", app_id);
				map2.put("serverId", arrData[3]);
				service.goInServer(map2);
			}
		});
	}
	
	private void platformFoundRole(int platform, int msgId, 
			final String msgContent) {
		((Activity)this.getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}
	
	public void initPlatformSDK(){
		
		((Activity)this.getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {

				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("app_id", app_id);
				service.init((Activity)ThirdpartySupporter.getContext(), param);
			}
		});
	}
	
	/**
	 * Parses the login JSON, which must contain code, password, token and channelId. A missing key
	 * throws JSONException, which is swallowed, so no id 11 response is sent and code stays as
	 * before. For code u1, token t, password p and channel c, it sends "u1|t,p,c".
	 */
	public class LoginCall implements LoginView.LoginStateInfo {

		@Override
		public void onLoginSuccess(String data) {
			
			System.out.println("登录成功回调");
			try {
				JSONObject dataJson = new JSONObject(data);
				code = dataJson.getString("code");
				password = dataJson.getString("password");
				
				// 格式：code|token,password,channelId
				String token = dataJson.getString("token");
				String channelId = dataJson.getString("channelId");
				String reUserInfo = code + "|" + token + ","
						+ password + "," + channelId;
				handlePlatformResponse(11, reUserInfo, 0);

			} catch (JSONException e) {

			}
		}

		/**
		 * Failure and cancel send nothing back, so the game gets no login response in those cases.
		 */
		@Override
		public void onLoginFailed(String data) {

		}

		@Override
		public void onLoginCancel() {

		}

	}

	
	
	@Override
	public void pause() {
		super.pause();
		// Pause and destroy hide the round view, and resume shows it again.
		RoundView.getInstance((Activity)getContext()).dismissRoundView();
	}
	
	@Override
	public void destroy() {
		super.destroy();
		RoundView.getInstance((Activity)getContext()).dismissRoundView();
	}
	
	@Override
	public void stop() {
		super.stop();
		// Stop shows the SDK's exit prompt instead of hiding the view.
		PromptManager.showExitSystem(getContext());
	}
	@Override
	public void resume() {
		super.resume();
		RoundView.getInstance((Activity)getContext()).showRoundView();
	}
}

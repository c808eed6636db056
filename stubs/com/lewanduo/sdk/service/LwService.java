// Stand-in for the third-party sign-in and payment SDK: its service; payment answers unpaid.
package com.lewanduo.sdk.service;

import android.app.Activity;

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.view.LoginView;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lazy singleton; call init before goToLogin, which passes the app_id from params to the dialog.
 * Role, server, game and logout calls only print, and payment always reports onSubmint then
 * onPayFail.
 */
public class LwService {

	private static LwService instance;

	private Activity activity;

	private HashMap<String, Object> params;

	public static LwService getInstance() {
		if (instance == null)
			instance = new LwService();
		return instance;
	}

	public void init(Activity activity, HashMap<String, Object> params) {
		this.activity = activity;
		this.params = params;
	}

	public void goToLogin(LoginView.LoginStateInfo info) {
		new LoginView(activity, String.valueOf(params.get("app_id")), info).show();
	}

	public void userRoleInfo(HashMap<String, Object> map) {
		System.out.println("LwService $ userRoleInfo " + map);
	}

	public void goInServer(HashMap<String, Object> map) {
		System.out.println("LwService $ goInServer " + map);
	}

	public void goInGame(HashMap<String, Object> map) {
		System.out.println("LwService $ goInGame " + map);
	}

	public void goLogout(HashMap<String, Object> map) {
		System.out.println("LwService $ goLogout " + map);
	}

	public void goToYBALPay(HashMap<String, Object> map, ILewanPayCallBack callBack) {
		TreeMap<String, String> order = new TreeMap<String, String>();
		for (Map.Entry<String, Object> entry : map.entrySet())
			order.put(entry.getKey(), String.valueOf(entry.getValue()));
		callBack.onSubmint(order);
		callBack.onPayFail(order);
	}
}

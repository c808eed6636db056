/*
 * Drives the plug-in end to end under Robolectric with the com.lewanduo SDK classes. setUp builds
 * a fresh supporter for a blank activity, with this test class as helper and handler, so every
 * answer lands in responses as "id:content". Tests send numbered requests through the registered
 * supporter. They then check the floating button, the login dialog, what the SDK service prints,
 * and the payment callbacks.
 */
package com.valroza.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.service.LwService;
import com.valroza.thirdparty.join.ThirdpartyHandler;
import com.valroza.thirdparty.join.ThirdpartyHelper;
import com.valroza.thirdparty.join.ThirdpartySupporter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThirdpartyResponseSupporterTest implements ThirdpartyHelper, ThirdpartyHandler {

	/**
	 * Holds answers in arrival order; the payment test also appends its own entries here.
	 */
	private final List<String> responses = new ArrayList<String>();

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		// Runs before every test, so each one starts from a newly built supporter.
		new ThirdpartyResponseSupporter(activity, this, this, new String[]{"Game"});
	}

	@Override
	public void thirdpartyPlatformResponse(int msgId, String msgContent, int parm) {
		responses.add(msgId + ":" + msgContent);
	}

	@Override
	public String getIMEI() {
		return "imei 1";
	}

	@Override
	public String[] getVersion() {
		// Fixed values let the extras test expect exact text: "42" and "1.0" show up in the 160
		// answer.
		return new String[]{"", "1.0", "42"};
	}

	@Override
	public String getDisplayMetrics() {
		return "1080 1920";
	}

	private void request(int msgId, String msgContent) {
		ThirdpartySupporter.getThirdpartySupporter().handlePlatformRequest(0, msgId, msgContent);
	}

	/**
	 * Requests 220 and then 10 open the login dialog. The form is child 0 of the dialog's content
	 * and holds account, password, Login and Cancel in that order, so indexes 0, 1 and 2 depend on
	 * that layout.
	 */
	private void login(String account) {
		request(220, "");
		request(10, "");
		ViewGroup form = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText(account);
		((EditText) form.getChildAt(1)).setText("secret");
		// Login with an empty field reports failure instead of success.
		form.getChildAt(2).performClick();
	}

	@Test
	public void lifecycleShowsTheFloatingButtonAndStopAsksToExit() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		ThirdpartySupporter supporter = ThirdpartySupporter.getThirdpartySupporter();
		// The single child is the floating button: pause removes it, resume adds it back and
		// destroy removes it again.
		assertEquals(1, content.getChildCount());
		supporter.pause();
		assertEquals(0, content.getChildCount());
		supporter.resume();
		assertEquals(1, content.getChildCount());
		supporter.destroy();
		assertEquals(0, content.getChildCount());
		// stop comes after destroy here and must still show the exit dialog.
		supporter.stop();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void loginAnswersElevenAndAnEmptyAccountIsRefused() {
		login("");
		assertTrue(responses.isEmpty());
		login("player");
		// Answer 11 is "account|token,password,0", where the token is a 36-character UUID, for
		// example 11:player|<uuid>,secret,0.
		assertTrue(responses.toString(), responses.get(0).matches("11:player\\|[-0-9a-f]{36},secret,0"));
	}

	@Test
	public void roleLogoutAndAccountCentreReachTheSdkWithTheLogin() {
		login("player");
		// The service methods print their maps, so standard output is captured, and restored in
		// finally even if a request throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// Content "x|Hero|7|s1" must reach userRoleInfo as roleName Hero, level 7 and serverId
			// s1.
			request(11, "x|Hero|7|s1");
			request(20, "s1");
			request(30, "s1");
			request(170, "s1");
		} finally {
			System.setOut(out);
		}
		// Four requests produce five service calls, each map carrying the logged-in account as
		// code.
		String map = " {code=player, app_id=0, serverId=s1}\n";
		// createtime holds the current date and time, so it is replaced by T before comparing.
		assertEquals("LwService $ userRoleInfo {createtime=T, code=player, level=7, roleName=Hero, app_id=0, serverId=s1}\n"
				+ "LwService $ goInServer" + map + "LwService $ goLogout" + map + "LwService $ goInGame" + map
				+ "LwService $ goInGame" + map, printed.toString().replaceAll("createtime=[-\\d]+ [:\\d]+", "createtime=T"));
	}

	@Test
	public void paymentAnswersFortyOnlyWhenPaid() throws Exception {
		String order = "x|Hero|s1|extra|6|order1|https://game.test/back";
		// The default LwService submits and then fails the payment, so request 40 produces no
		// answer.
		request(40, order);
		assertTrue(responses.isEmpty());
		// Swaps the static singleton by reflection for a service that pays at once. It is reset to
		// null in finally so that getInstance builds a default one for later tests.
		Field instance = LwService.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, new LwService() {

			@Override
			public void goToYBALPay(HashMap<String, Object> map, ILewanPayCallBack callBack) {
				responses.add(map.get("gamePayMoney") + "|" + map.get("gameOrderId"));
				callBack.onPaySuccess(new TreeMap<String, String>());
			}
		});
		try {
			// The supporter is rebuilt after the swap, here with null args, and the paid request
			// must reach the replacement.
			new ThirdpartyResponseSupporter(activity, this, this, null);
			request(40, order);
		} finally {
			instance.set(null, null);
		}
		// Price 6 and order id order1 are fields five and six of the order string; answer 40
		// carries empty content.
		assertEquals("[6|order1, 40:]", responses.toString());
	}

	@Test
	public void extrasAnswerFromTheHelperAndUnknownRequestsPassThrough() {
		request(160, "");
		request(999, "hello");
		// Request 160 answers from the helper as CRLF-separated lines with spaces turned into
		// &nbsp;. The unknown id 999 is echoed back unchanged.
		assertEquals(Arrays.asList("160:lewanduo\r\nlewanduo\r\nAndroid\r\nimei&nbsp;1\r\n42\r\n1080&nbsp;1920\r\n1.0\r\n"
				+ "AndroidMacNil\r\n", "999:hello"), responses);
	}
}

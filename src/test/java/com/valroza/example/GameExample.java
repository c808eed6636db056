/*
 * Hosts the plug-in in an Android activity run under Robolectric. onCreate builds a
 * ThirdpartyResponseSupporter, and every later lifecycle callback forwards to whichever supporter
 * is currently registered, so the hooks rely on that registration having happened first. After
 * setup the test turns each line of the input file into a request. It then walks the activity
 * through pause, resume, stop and destroy.
 */
package com.valroza.example;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.valroza.support.ThirdpartyResponseSupporter;
import com.valroza.thirdparty.join.ThirdpartyHandler;
import com.valroza.thirdparty.join.ThirdpartyHelper;
import com.valroza.thirdparty.join.ThirdpartySupporter;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// The start: a game that loads the plug-in and sends it the requests in the file -Drequests names.
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	/**
	 * The activity serves as both helper and handler, so answers from the plug-in end up printed
	 * on standard output.
	 */
	public static class Game extends Activity implements ThirdpartyHelper, ThirdpartyHandler {

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// No field keeps the new object; the hooks below fetch it back through
			// ThirdpartySupporter.getThirdpartySupporter instead.
			new ThirdpartyResponseSupporter(this, this, this, new String[]{"Example"});
		}

		@Override
		protected void onPause() {
			super.onPause();
			ThirdpartySupporter.getThirdpartySupporter().pause();
		}

		@Override
		protected void onResume() {
			super.onResume();
			ThirdpartySupporter.getThirdpartySupporter().resume();
		}

		@Override
		protected void onStop() {
			super.onStop();
			ThirdpartySupporter.getThirdpartySupporter().stop();
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			ThirdpartySupporter.getThirdpartySupporter().destroy();
		}

		@Override
		public void thirdpartyPlatformResponse(int msgId, String msgContent, int parm) {
			System.out.println("response " + msgId + ", parm " + parm + ": " + msgContent);
		}

		@Override
		public String getIMEI() {
			// The Android ID, not an IMEI, is what answers getIMEI here.
			return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		@Override
		public String[] getVersion() {
			// The order is API level as text, then release name, then model.
			return new String[]{Build.VERSION.SDK_INT + "", Build.VERSION.RELEASE, Build.MODEL};
		}

		@Override
		public String getDisplayMetrics() {
			// Width and height in pixels separated by one space, for example "1080 1920".
			return getResources().getDisplayMetrics().widthPixels + " " + getResources().getDisplayMetrics().heightPixels;
		}
	}

	@Test
	public void play() throws Exception {
		// setup() runs create, start and resume, so the supporter exists before any request is
		// sent.
		ActivityController<Game> game = Robolectric.buildActivity(Game.class).setup();
		// If -Drequests is unset, Paths.get receives null and throws NullPointerException.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("requests")))) {
			// Splits at the first space only: "40 x|Hero|s1" gives id 40 and content "x|Hero|s1".
			// A line with no space gets empty content. A blank or non-numeric first token throws
			// NumberFormatException.
			String[] request = line.split(" ", 2);
			ThirdpartySupporter.getThirdpartySupporter().handlePlatformRequest(0, Integer.parseInt(request[0]),
					request.length > 1 ? request[1] : "");
		}
		// Each controller step reaches the overridden hook above, which forwards to the supporter.
		game.pause().resume().stop().destroy();
	}
}

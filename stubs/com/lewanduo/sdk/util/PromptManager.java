// Stand-in for the third-party sign-in and payment SDK: its exit prompt.
package com.lewanduo.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class PromptManager {

	public static void showExitSystem(final Context context) {
		new AlertDialog.Builder(context).setMessage("Leave the game?")
				.setPositiveButton("Exit", (dialog, which) -> ((Activity) context).finish())
				.setNegativeButton("Cancel", null).show();
	}
}

// Stand-in for the third-party sign-in and payment SDK: its floating button.
package com.lewanduo.sdk.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Caches one button per activity and builds a new one when the activity changes; showing or
 * dismissing it twice does nothing.
 */
public class RoundView {

	private static RoundView instance;

	private final Activity activity;

	private final Button button;

	private RoundView(Activity activity) {
		this.activity = activity;
		button = new Button(activity);
		button.setText("SDK");
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
	}

	public static RoundView getInstance(Activity activity) {
		if (instance == null || instance.activity != activity)
			instance = new RoundView(activity);
		return instance;
	}

	public void showRoundView() {
		if (button.getParent() == null)
			((ViewGroup) activity.findViewById(android.R.id.content)).addView(button,
					new FrameLayout.LayoutParams(160, 160));
	}

	public void dismissRoundView() {
		if (button.getParent() != null)
			((ViewGroup) button.getParent()).removeView(button);
	}
}

/*
 * Base class for a plug-in. create must run first: it puts the context and helper into statics and
 * registers this instance as the process-wide supporter, so a later create replaces the earlier
 * one. By default a request is echoed straight back as a response with parm 0, and the platform
 * argument is ignored. The lifecycle hooks do nothing.
 */
package com.valroza.thirdparty.join;

import android.content.Context;

public abstract class ThirdpartySupporter {

	private static Context context;

	private static ThirdpartyHelper helper;

	private static ThirdpartySupporter supporter;

	private ThirdpartyResponse response;

	public void create(Context context, ThirdpartyResponse response, ThirdpartyHandler handler,
			ThirdpartyHelper helper, String[] args) {

		ThirdpartySupporter.context = context;
		ThirdpartySupporter.helper = helper;
		this.response = response;
		supporter = this;
	}

	public static Context getContext() {
		return context;
	}

	public static ThirdpartyHelper getThirdpartyHelper() {
		return helper;
	}

	public static ThirdpartySupporter getThirdpartySupporter() {
		return supporter;
	}

	public void handlePlatformRequest(int platform, int msgId, String msgContent) {
		handlePlatformResponse(msgId, msgContent, 0);
	}

	public void handlePlatformResponse(int msgId, String msgContent, int parm) {
		// Throws NullPointerException if create was never called on this instance.
		response.handlePlatformResponse(msgId, msgContent, parm);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void stop() {
	}

	public void destroy() {
	}
}

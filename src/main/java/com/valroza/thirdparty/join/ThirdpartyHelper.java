/*
 * Game-side callbacks: receiving platform answers and reporting device id, version strings and
 * screen size.
 */
package com.valroza.thirdparty.join;

public interface ThirdpartyHelper {

	void thirdpartyPlatformResponse(int msgId, String msgContent, int parm);

	String getIMEI();

	String[] getVersion();

	String getDisplayMetrics();
}

/*
 * The callback through which ThirdpartySupporter.handlePlatformResponse forwards each answer, with
 * its id and parameter.
 */
package com.valroza.thirdparty.join;

public interface ThirdpartyResponse {

	void handlePlatformResponse(int msgId, String msgContent, int parm);
}

/*
 * Routes platform responses back to the game and starts the SDK-specific supporter. The
 * constructor takes the channel from the first extra, builds a ValroZaSupportLeWanSDK and
 * registers itself as that supporter's response sink. Message 160 is answered here with a
 * device-info string. Every other id is forwarded to the helper returned by the static
 * ThirdpartySupporter accessor, and responses are dropped while that helper is null.
 */
package com.valroza.support;

import android.content.Context;
import android.util.Log;

import com.valroza.support.lewansdk.ValroZaSupportLeWanSDK;
import com.valroza.thirdparty.join.ThirdpartyHandler;
import com.valroza.thirdparty.join.ThirdpartyHelper;
import com.valroza.thirdparty.join.ThirdpartyResponse;
import com.valroza.thirdparty.join.ThirdpartySupporter;

public class ThirdpartyResponseSupporter implements ThirdpartyResponse{

	/**
	 * Kept only when extras is null; a non-null empty array makes the constructor throw on
	 * extras[0].
	 */
	String channel = "jar-world";
	public ThirdpartyResponseSupporter(Context context, ThirdpartyHandler handler, ThirdpartyHelper helper, String[] extras) {
		
		if(extras != null){
			channel = extras[0];
		}
		
		ThirdpartySupporter supporter = new ValroZaSupportLeWanSDK();

		// Null extras become an empty array so create can test args.length without a null check.
		supporter.create(context, this, handler, helper, 
				(extras == null) ? (new String[]{}) : extras);
	}
	@Override
	public void handlePlatformResponse(int msgId, String msgContent, int parm) {
		switch (msgId) {
		
		case 160:{
			requestPlatformExtras();
			break;
		}
		default:{
			
			if(ThirdpartySupporter.getThirdpartyHelper() != null)
				ThirdpartySupporter.getThirdpartyHelper().thirdpartyPlatformResponse(msgId, msgContent, parm);
			
			break;
		}
		}
	}

	/**
	 * Builds eight CRLF-terminated lines. With no helper, the device lines stay blank; ver must
	 * then hold at least three entries, with ver[2] written before the metrics and ver[1] after
	 * them.
	 */
	public void requestPlatformExtras(){

		String imei = "";
		String[] ver = new String[]{"","",""};
		String metrics = "";
		
		if(ThirdpartySupporter.getThirdpartyHelper() != null){
			
			imei = ThirdpartySupporter.getThirdpartyHelper().getIMEI();
			ver = ThirdpartySupporter.getThirdpartyHelper().getVersion();
			metrics = ThirdpartySupporter.getThirdpartyHelper().getDisplayMetrics();
		}

		String args = "lewanduo" + "\r\n";
		args += "lewanduo" + "\r\n";
		args += "Android\r\n";
		args += imei + "\r\n";
		args += ver[2] + "\r\n";
		args += metrics + "\r\n";
		args += ver[1] + "\r\n";
		args += "AndroidMacNil" + "\r\n";

		// For example, metrics "1080 x 1920" becomes "1080&nbsp;x&nbsp;1920", so no plain space
		// reaches the receiver.
		args = args.replaceAll(" ", "&nbsp;");

		Log.i("extras : ", args);

		// The reply reuses id 160 with parm 0.
		if(ThirdpartySupporter.getThirdpartyHelper() != null)
			ThirdpartySupporter.getThirdpartyHelper().thirdpartyPlatformResponse(160, args, 0);
	}
}

// Stand-in for the third-party sign-in and payment SDK: its clock.
package com.lewanduo.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelper {

	public static String getTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}

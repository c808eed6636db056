// Stand-in for the third-party sign-in and payment SDK: its payment callback.
package com.lewanduo.sdk.activity;

import java.util.TreeMap;

public interface ILewanPayCallBack {

	void onSubmint(TreeMap<String, String> param);

	void onPaySuccess(TreeMap<String, String> param);

	void onPayFail(TreeMap<String, String> param);
}

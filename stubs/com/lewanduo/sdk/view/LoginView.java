// Stand-in for the third-party sign-in and payment SDK: its login dialog.
package com.lewanduo.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Login dialog: empty fields report onLoginFailed and leave it open; Login closes it, then sends
 * JSON with code, password, a random UUID token and channelId; Cancel closes it, then calls
 * onLoginCancel.
 */
public class LoginView extends Dialog {

	public interface LoginStateInfo {

		void onLoginSuccess(String data);

		void onLoginFailed(String data);

		void onLoginCancel();
	}

	public LoginView(Activity activity, final String channelId, final LoginStateInfo info) {
		super(activity);
		final EditText account = new EditText(activity);
		account.setHint("Account");
		final EditText password = new EditText(activity);
		password.setHint("Password");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Button login = new Button(activity);
		login.setText("Login");
		Button cancel = new Button(activity);
		cancel.setText("Cancel");
		login.setOnClickListener(v -> {
			String code = account.getText().toString();
			String pass = password.getText().toString();
			if (code.isEmpty() || pass.isEmpty()) {
				info.onLoginFailed("account and password are required");
				return;
			}
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("code", code);
			data.put("password", pass);
			data.put("token", UUID.randomUUID().toString());
			data.put("channelId", channelId);
			dismiss();
			info.onLoginSuccess(new JSONObject(data).toString());
		});
		cancel.setOnClickListener(v -> {
			dismiss();
			info.onLoginCancel();
		});
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(account);
		layout.addView(password);
		layout.addView(login);
		layout.addView(cancel);
		setContentView(layout);
	}
}

/*
 * Lets the user view and edit the SIP server, user name and password. On creation it reloads the
 * saved values from the default shared preferences into the static CommonUtils fields and shows
 * them in three text fields. Saving checks that all three are filled in, updates the static
 * fields, stores them through ConfigSIP.saveSIPConfig, starts a SysInitThread on
 * MyApplication.mService and closes the screen. Touch dispatch hides the soft keyboard when a tap
 * lands where Utils.isShouldHideInput allows.
 */
package com.zx.smartvilla.ac;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixdavo.smarthome.config.ConfigSIP;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.R;
import com.zx.smartvilla.SysInitThread;
import com.zx.smartvilla.utils.CommonUtils;
import com.zx.smartvilla.utils.StringUtil;
import com.zx.smartvilla.utils.ToastUtil;
import com.zx.smartvilla.utils.Utils;

public class SetSipAddressActivity extends Activity {
	private EditText set_service_edittex, set_user_edittext, set_pwd_edittext;
	private Button save_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_sip_address);
		initView();

	}

	private void initView() {
		set_service_edittex = (EditText) findViewById(R.id.set_sip_service_edittext);
		set_user_edittext = (EditText) findViewById(R.id.set_sip_user_edittext);
		set_pwd_edittext = (EditText) findViewById(R.id.set_sip_pwd_edittext);
		save_btn = (Button) findViewById(R.id.set_sip_save_btn);
		save_btn.setOnClickListener(clickListener);
		SharedPreferences ssp = PreferenceManager.getDefaultSharedPreferences(this);
		// Each key falls back to the current static value, so a key that was never saved leaves
		// that field as it was.
		CommonUtils.tackSipPwd = ssp.getString("sip.password", CommonUtils.tackSipPwd);
		CommonUtils.tackSipUser = ssp.getString("sip.user", CommonUtils.tackSipUser);
		CommonUtils.tackSipService = ssp.getString("sip.proxy.ip", CommonUtils.tackSipService);
		set_service_edittex.setText(CommonUtils.tackSipService);
		set_pwd_edittext.setText(CommonUtils.tackSipPwd);
		set_user_edittext.setText(CommonUtils.tackSipUser);

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String service = set_service_edittex.getText().toString();
			String user = set_user_edittext.getText().toString();
			String pwd = set_pwd_edittext.getText().toString();
			// Fields are checked in the order server, user, password; only the first empty one is
			// reported, and nothing is saved or changed.
			if (StringUtil.isEmpty(service))
				ToastUtil.makeShortText(getApplicationContext(), "服务器不能为空！");
			else if (StringUtil.isEmpty(user))
				ToastUtil.makeShortText(getApplicationContext(), "用户不能为空！");
			else if (StringUtil.isEmpty(pwd))
				ToastUtil.makeShortText(getApplicationContext(), "密码不能为空！");
			else {
				// The shared static fields are updated first, so other code that reads CommonUtils
				// sees the new values.
				CommonUtils.tackSipService = service;
				CommonUtils.tackSipUser = user;
				CommonUtils.tackSipPwd = pwd;
				Utils.showLogE("ConfigSIP",service+"---"+user);
				ConfigSIP.saveSIPConfig(getApplicationContext(), CommonUtils.tackSipService, CommonUtils.tackSipUser, CommonUtils.tackSipPwd, true);
				// The thread is started only after the new config has been stored.
				new SysInitThread(MyApplication.mService).start();
				ToastUtil.makeShortText(getApplication(), "保存成功!");
				finish();
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// This runs only on ACTION_DOWN, so the keyboard is hidden at the start of a tap.
			if (Utils.isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			// The down event is still dispatched normally, so the tapped view receives it after
			// the keyboard is hidden.
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
}

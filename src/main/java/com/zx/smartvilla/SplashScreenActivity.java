/*
 * Shows the splash layout, then after DELAY posts a switch to HomeActivity on the main looper.
 */
package com.zx.smartvilla;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zx.smartvilla.ac.HomeActivity;

/**
 * 登录成功后的启动画面，稍候进入首页
 */
public class SplashScreenActivity extends Activity {

	/**
	 * Milliseconds before HomeActivity opens.
	 */
	private static final long DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash_screen);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashScreenActivity.this, HomeActivity.class));
				// Finishing keeps back from returning to the splash screen.
				finish();
			}
		}, DELAY);
	}
}

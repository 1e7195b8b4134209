/*
 * Shared shell for the four tab screens. onCreate installs activity_base, routes the four bottom
 * tabs to onClick and selects the tab whose activity class equals the running one. Subclasses then
 * put their own layout into the body with setContentViewId. The class also implements
 * ObserverCallBack with empty defaults, so a subclass can pass itself to the HTTP helpers and
 * override only what it needs.
 */
package com.zx.smartvilla;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.zx.smartvilla.ac.ControlActivity;
import com.zx.smartvilla.ac.HomeActivity;
import com.zx.smartvilla.ac.SafeActivity;
import com.zx.smartvilla.ac.VideoPlayActivity;
import com.zx.smartvilla.http.ObserverCallBack;

/**
 * 界面基类：标题栏、更新按钮、内容区与底部四个标签（首页、控制、视频、安防）。
 */
public class BaseActivity extends Activity implements ObserverCallBack, View.OnClickListener {
	protected HttpUtils httpUtils = new HttpUtils();
	private TextView titleText;
	private LinearLayout bodyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_base);
		titleText = (TextView) findViewById(R.id.base_ac_title_text);
		bodyLayout = (LinearLayout) findViewById(R.id.user_body_layout);
		findViewById(R.id.home_layout).setOnClickListener(this);
		findViewById(R.id.ctrl_layout).setOnClickListener(this);
		findViewById(R.id.camera_layout).setOnClickListener(this);
		findViewById(R.id.safe_layout).setOnClickListener(this);
		Class<?> tab = getClass();
		// This is an exact class match, so a subclass of one of these activities leaves every tab
		// unselected.
		findViewById(R.id.home_imageview).setSelected(tab == HomeActivity.class);
		findViewById(R.id.ctrl_imageview).setSelected(tab == ControlActivity.class);
		findViewById(R.id.camera_imageview).setSelected(tab == VideoPlayActivity.class);
		findViewById(R.id.safe_imageview).setSelected(tab == SafeActivity.class);
	}

	/** 把界面自己的布局放进内容区 */
	public void setContentViewId(int layoutId) {
		// bodyLayout is assigned in onCreate, so this must run after super.onCreate; views already
		// in the body are dropped first.
		bodyLayout.removeAllViews();
		LayoutInflater.from(this).inflate(layoutId, bodyLayout, true);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// titleText is null until onCreate has found it, so a title set before then only reaches
		// the window title.
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	@Override
	public void onClick(View v) {
		Class<?> target;
		switch (v.getId()) {
		case R.id.home_layout:
			target = HomeActivity.class;
			break;
		case R.id.ctrl_layout:
			target = ControlActivity.class;
			break;
		case R.id.camera_layout:
			target = VideoPlayActivity.class;
			break;
		case R.id.safe_layout:
			target = SafeActivity.class;
			break;
		default:
			return;
		}
		// Tapping the current tab does nothing; otherwise the current screen finishes, so tab
		// screens do not pile up on the back stack.
		if (target != getClass()) {
			startActivity(new Intent(this, target));
			finish();
		}
	}

	@Override
	public void onStartHttp() {
	}

	@Override
	public void onSuccessHttp(String result, int type) {
	}

	@Override
	public void onSuccessHttp(String result, int type, Object obj) {
		// Forwards to the two-argument form, so subclasses need to override only that one.
		onSuccessHttp(result, type);
	}

	@Override
	public void onFailureHttp(HttpException error, String msg) {
	}

	@Override
	public void onLoadingHttp(long total, long current, boolean isUploading) {
	}
}

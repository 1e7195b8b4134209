/*
 * Shows the installed version and asks the server for the latest one. The answer comes back
 * through onSuccessHttp, where the status, download path and version are parsed and
 * VersionUtils.checkVersion compares them with the installed versionName to decide whether to show
 * the update button. Tapping update opens a progress dialog and starts a worker thread that
 * downloads the apk over HTTPS to external storage. The thread posts progress, completion or
 * errors to mHandler, which runs on the main thread, updates the dialog, launches the package
 * installer and ends the process. The worker thread and the UI share the progress and is_click
 * fields.
 */
package com.zx.smartvilla.ac;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.zx.smartvilla.BaseActivity;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.R;
import com.zx.smartvilla.bean.UserInfoBean;
import com.zx.smartvilla.http.HttpMethod;

import com.zx.smartvilla.http.ParserJsonBean;
import com.zx.smartvilla.http.UrlConfig;
import com.zx.smartvilla.utils.CommonUtils;
import com.zx.smartvilla.utils.LogMessage;
import com.zx.smartvilla.utils.StringUtil;
import com.zx.smartvilla.utils.ToastUtil;
import com.zx.smartvilla.utils.VersionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;


import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class UpdateVersionActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Message codes for mHandler: progress update, download finished, and download failed.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DIMSS_POP = 3;
	private UserInfoBean bean;
	private TextView tv_version_code;
	private String versionCode;
	private String version;
	private String apkUrl;
	private ImageView iv_back;
	private Button btn_update;
	private ProgressDialog pdg;//进度条
	/**
	 * Downloaded size in kilobytes, written by the worker thread and read by mHandler when it
	 * moves the bar.
	 */
	private int progress;
	private TextView tv_label,tv_title;
	private String mSavePath; //下载路径
	/**
	 * Set by the dialog's cancel button and checked by the download loop after each chunk, which
	 * resets it once it stops.
	 */
	private boolean is_click = false; //判断是否点击取消
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_update_version);
		MyApplication.getInstance().addActivity(this);
		init();
		initListener();
		getVersionCode(this);
		initback();
	}
	private void initback(){
		// Clears the shared CommonUtils.isInSafeAc flag every time this screen is created.
		CommonUtils.isInSafeAc=false;
	}
	private void initListener() {
		btn_update.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}
	private void init() {
		bean=new UserInfoBean(this);
		UserInfoBean.getUserInfo(this);
		tv_version_code = (TextView) findViewById(R.id.tv_version_code);
		tv_label=(TextView) findViewById(R.id.tv_label);
		btn_update=(Button) findViewById(R.id.btn_update);
		iv_back=(ImageView) findViewById(R.id.iv_personal_center);
		tv_title=(TextView) findViewById(R.id.tv_title);
		btn_update.setTypeface(MyApplication.TEXT_TYPE);
		tv_version_code.setTypeface(MyApplication.TEXT_TYPE);
		tv_label.setTypeface(MyApplication.TEXT_TYPE);
		tv_title.setTypeface(MyApplication.TEXT_TYPE);
		// The version request is sent only when a network is connected; otherwise a toast is shown
		// and the label and button keep their layout defaults.
		if(!StringUtil.isNetworkConnected(this))
			ToastUtil.makeShortText(this, "请检查网络连接");
		else
			HttpMethod.getVersion(UserInfoBean.getCommunityId(), "user", UserInfoBean.getWeb_sesssionid()
					, httpUtils, this, UrlConfig.GET_VERSION_CODE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_personal_center:
			finish();
			break;
		case R.id.btn_update:
			// The dialog must exist before the thread starts, because the thread calls pdg.setMax
			// and the handler updates pdg.
			showDownloadDialog();
			downloadApk();
			break;
		default:
			break;
		}

	}
	@Override
	public void onSuccessHttp(String responseInfo, int resultCode) {
		super.onSuccessHttp(responseInfo, resultCode);
		switch (resultCode) {
		case UrlConfig.GET_VERSION_CODE:
			Bundle bundle=ParserJsonBean.parseGetVersion(responseInfo);
			// A status other than 200 is shown as up to date; a missing or non-numeric status
			// makes parseInt throw.
			if (Integer.parseInt(bundle.getString("status")) == 200) {
				apkUrl = bundle.getString("url");
				version = bundle.getString("version");
				if (isUpdate()) {
					btn_update.setVisibility(View.VISIBLE);
					tv_label.setText("您不是最新版本，请点击下方更新"+"\n版本"+version);
				} else {
					btn_update.setVisibility(View.GONE);
					tv_label.setText(getString(R.string.version_new));
				}

			} else {
				btn_update.setVisibility(View.GONE);
				tv_label.setText(getString(R.string.version_new));
			}
			break;
		}
	}
	@Override
	public void onFailureHttp(HttpException error, String msg) {
		super.onFailureHttp(error, msg);
	}
	private boolean isUpdate() {// 判断是否需要更新
		// versionCode is filled by getVersionCode in onCreate after the request is sent.
		return VersionUtils.checkVersion(versionCode, version);
	}

	/**
	 * 获取当前版本信息
	 */
	private void getVersionCode(Context context) {
		try {
			// If the package name is not found, versionCode stays null and the label keeps its
			// layout text.
			PackageInfo pi = context.getPackageManager().getPackageInfo("com.zx.smartvilla", 0);
			versionCode = pi.versionName;
			tv_version_code.setText("版本号:"+versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			LogMessage.gLogger.debug(e.getStackTrace());
		}
	}

	/**
	 * 下载apk 对话框
	 */
	private void showDownloadDialog() {
		pdg=new ProgressDialog(this);
		pdg.setTitle("版本更新");
		pdg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Both numbers are in kilobytes, matching the units the download thread uses for setMax
		// and progress.
		pdg.setProgressNumberFormat("%1d kb/%2d kb");
		pdg.setCanceledOnTouchOutside(false);
		// The button only raises the flag, so the download stops after the next 1024-byte read
		// completes.
		pdg.setButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				is_click = true;
			}
		});
		pdg.show();
	}

	/**
	 * 下载apk
	 */
	private void downloadApk() {
		new downloadApkThread().start();
	}

	/**
	 * Created as a field of the activity, so it is bound to the main thread and every dialog or
	 * install call here runs on the UI thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case DOWNLOAD:
				// 设置进度条位置
				pdg.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			case DIMSS_POP:
				ToastUtil.makeShortText(getApplicationContext(), "未知错误");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 下载apk的线程
	 * 
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			URI uri = null;
			try {
				DefaultHttpClient httpClients = (DefaultHttpClient) getNewHttpClient();
				// The download address is the fixed host with the relative path taken from the
				// version response.
				uri = new URI("https://smarthome.example/" + apkUrl);
				HttpGet request = new HttpGet(uri);
				HttpResponse response = httpClients.execute(request);
				int code = response.getStatusLine().getStatusCode();
				if (HttpStatus.SC_OK == code) {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						String sdPath = Environment.getExternalStorageDirectory() + "/";// 获得根目录
						File file = null;
						// The apk always goes to download/gatzShomeVilla.apk under external
						// storage, and any earlier copy is deleted first.
						mSavePath = sdPath + "download" + "/gatzShomeVilla.apk";
						file = new File(mSavePath);
						if (file.exists()) {
							file.delete();
						}
						long length = entity.getContentLength();
						FileOutputStream fos = new FileOutputStream(file);
						InputStream is = entity.getContent();
						byte[] b = new byte[1024];
						int j = 0;
						int downloadedBytes = 0;
						// The content length is in bytes, so 2,560,000 bytes gives a maximum of
						// 2500; an unknown length of -1 gives 0.
						pdg.setMax((int)length/1024);
						while ((j = is.read(b)) != -1) {
							fos.write(b, 0, j);
							downloadedBytes += j;
							// 进度以kb计, 与setMax一致
							progress = downloadedBytes / 1024;
							mHandler.sendEmptyMessage(DOWNLOAD);
							// 点击取消停止下载
							if (is_click) {
								if (file.exists()) {
									file.delete();
								}
								is_click = false;
								break;
							}
						}
						// This message is also sent after a cancel; the file has already been
						// deleted by then, so installApk finds nothing and just closes the dialog.
						mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
						fos.flush();
						fos.close();
					}
					if (entity != null) {
						entity.consumeContent();
					}
					// A 200 response returns here, so only a non-200 status or an exception
					// reaches the error handling below.
					return;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (pdg.isShowing()) {
				pdg.dismiss(); // 结束掉进度条对话框
			}
			// This shows the "unknown error" toast on the main thread.
			mHandler.sendEmptyMessage(DIMSS_POP);
		}

		/**
		 * Only the https scheme on port 443 is registered, using the default SSL socket factory
		 * with HTTP/1.1 and UTF-8; if setup throws, a plain default client is returned.
		 */
		public HttpClient getNewHttpClient() {
			try {
				SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("https", sf, 443));

				ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
				return new DefaultHttpClient(ccm, params);
			} catch (Exception e) {
				return new DefaultHttpClient();
			}
		}
	}

	/**
	 * 安装apk
	 */
	private void installApk() {
		if (pdg.isShowing()) {
			pdg.dismiss();
		}
		File apkfile = new File(mSavePath);
		// A missing file, for example after a cancel, ends the update without starting the
		// installer.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		// The app's process is ended right after the installer is launched, so the running version
		// exits before the new package is installed.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}

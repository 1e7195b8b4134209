// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils): sends a request with HttpURLConnection on
// a worker thread and reports to the RequestCallBack on the Android main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	private static final int TIMEOUT = 15 * 1000;

	private final Handler main = new Handler(Looper.getMainLooper());

	/**
	 * Returns nothing, unlike xUtils, whose send returns an HttpHandler the caller can use to
	 * cancel. Params are written only for a POST.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<String> callBack) {
		main.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		POOL.execute(new Runnable() {
			public void run() {
				try {
					final ResponseInfo<String> info = execute(method, url, params, callBack);
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (final HttpException e) {
					fail(callBack, e);
				} catch (final IOException e) {
					fail(callBack, new HttpException(e));
				}
			}
		});
	}

	private void fail(final RequestCallBack<String> callBack, final HttpException e) {
		main.post(new Runnable() {
			public void run() {
				callBack.onFailure(e, e.getMessage());
			}
		});
	}

	private ResponseInfo<String> execute(HttpRequest.HttpMethod method, String url,
			RequestParams params, final RequestCallBack<String> callBack)
			throws IOException, HttpException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod(method.name());
		try {
			if (method == HttpRequest.HttpMethod.POST && params != null) {
				conn.setDoOutput(true);
				if (params.getFiles().isEmpty()) {
					writeForm(conn, params.getFields());
				} else {
					writeMultipart(conn, params, callBack);
				}
			}
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			String body = in == null ? "" : read(in);
			if (status >= 300) {
				throw new HttpException(body.length() > 0 ? body : conn.getResponseMessage());
			}
			return new ResponseInfo<String>(body);
		} finally {
			conn.disconnect();
		}
	}

	private static void writeForm(HttpURLConnection conn, Map<String, String> fields) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(sb.toString().getBytes("UTF-8"));
		out.close();
	}

	private void writeMultipart(HttpURLConnection conn, RequestParams params,
			final RequestCallBack<String> callBack) throws IOException {
		String boundary = "----xutils" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		long total = 0;
		for (File f : params.getFiles().values()) {
			total += f.length();
		}
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> e : params.getFields().entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		long sent = 0;
		for (Map.Entry<String, File> e : params.getFiles().entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(e.getValue());
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				sent += n;
				final long t = total, c = sent;
				main.post(new Runnable() {
					public void run() {
						callBack.onLoading(t, c, true);
					}
				});
			}
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}

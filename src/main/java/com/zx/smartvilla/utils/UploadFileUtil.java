/*
 * Sends either a text form or a multipart file to fixed HTTPS endpoints on a background thread and
 * reports the outcome through a listener. uploadBg picks the path: with no file the text goes to
 * the ctl endpoint, otherwise the file goes to upfile. Both paths get a client from
 * getNewHttpClient, apply the static timeouts, read the body only on HTTP 200, and hand it to
 * doImageWorkResult. doImageWorkResult pulls the "code" field and calls the listener with the
 * command constant and the fileName stored on the instance. The timeouts are static, so setTimeOut
 * changes them for every instance.
 */
package com.zx.smartvilla.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;


import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.CharArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:上传文件或图片相关
 */
public class UploadFileUtil {
    /**
     * Passed to the listener as cmdType so it can tell a text-form result (this one) from a
     * file-upload result (UPLOADFILE_UPFILE_CMD).
     */
    public static final String UPLOADFILE_CTRL_CMD = "UPLOADFILE_CTRL_CMD";
	public static final String UPLOADFILE_UPFILE_CMD = "UPLOADFILE_UPFILE_CMD";//上传文件
	public static final String FileName = Environment.getExternalStorageDirectory()
			+ "/msc/";
	private static final String UPLOAD_FILE_TAG = "upload_file_info";
	/**
	 * Both timeouts are in milliseconds and are read each time a request's client is set up, so a
	 * setTimeOut call affects only uploads started after it.
	 */
	private static int CONNECTION_TIME_OUT = 30000;// 设置超时时间30秒
	private static int SOCKET_TIME_OUT = 30000;// 设置超时时间30秒
	//设置超时时间
	public void setTimeOut(int CTO ,int STO){
		// The values are not checked; HttpConnectionParams treats zero as no timeout.
		CONNECTION_TIME_OUT = CTO;
		SOCKET_TIME_OUT = STO;
	}
	private OnUploadFileForResultListener listener;
	/**
	 * Set by each upload call and read back by doImageWorkResult, which hands it to the listener
	 * along with the result.
	 */
	private String fileName;
	/**
	 * A null file sends the text form to the ctl endpoint; otherwise the file goes as multipart.
	 * Looper.prepare gives the worker thread a Looper; it is quit safely once the upload is done,
	 * so Looper.loop only handles the messages posted so far and the thread then ends.
	 */
	public void uploadBg(final Context context, final File file,final String sessionId ,final String content,final String fileName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				if(file == null){
				    uploadFileCtrlText(context,sessionId, content,fileName);
				}else {
                    uploadImage(context, file,sessionId,fileName);
                }
				// 上传已结束：处理完已投递的消息后 loop() 返回，线程结束
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}
	/**
	 * Builds an HTTP/1.1 client with a UTF-8 content charset whose only registered scheme is https
	 * on port 443, with strict hostname checking, pooled by a ThreadSafeClientConnManager. If any
	 * step throws, a plain DefaultHttpClient with default schemes and params is returned instead.
	 */
	public HttpClient getNewHttpClient()  
    {  
        try  
        {  
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();  
            sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);  
              
            HttpParams params = new BasicHttpParams();  
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);  
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);  
            SchemeRegistry registry = new SchemeRegistry();  
            registry.register(new Scheme("https", sf, 443));  
  
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);  
  
            return new DefaultHttpClient(ccm, params);  
        }  
        catch (Exception e)  
        {  
            return new DefaultHttpClient();  
        }  
    } 
	/**
	 * 上传文本
	 *
	 * @param context
	 * @param content
	 * @param sessionId
	 *            session
	 */
	private void uploadFileCtrlText(Context context, String sessionId,String content,String fileName) {
		this.fileName = fileName;
		// The cast holds on both return paths of getNewHttpClient, since each returns a
		// DefaultHttpClient.
		DefaultHttpClient client = (DefaultHttpClient) getNewHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(),
				CONNECTION_TIME_OUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), SOCKET_TIME_OUT);
        try {
			// 指定请求路径
			URI uri = new URI("https://upload.example/api/file/ctl");
			// 构建请求对象
			HttpPost request = new HttpPost(uri);
			/*******创建HttpEntity对象，封装要传递的数据*********/
			// 创建表单内容
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// The form carries three fields: the text, the session id sent as apikey, and the file
			// name.
			parameters.add(new BasicNameValuePair("text",content));// 文本内容
			parameters.add(new BasicNameValuePair("apikey",sessionId));
			parameters.add(new BasicNameValuePair("filename",fileName));
			// 自定义一个HttpEntity对象
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					parameters, HTTP.UTF_8);
			// 封装要传递的数据
			request.setEntity(urlEncodedFormEntity);
			// 向服务器发送请求
			Utils.showLogE("HHHHH","请求地址:::::"+request.getRequestLine().toString()+"\n"+content);
			// Blocks on the worker thread until the response arrives or a timeout set above is
			// hit.
			HttpResponse response = client.execute(request);
			// 判断请求是否发送成功
			int code = response.getStatusLine().getStatusCode();
			Log.e(UPLOAD_FILE_TAG,String.valueOf(code));
            // Only status 200 counts as success; any other code, including other 2xx codes,
            // reports false with no body.
            if (code == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                // InputStreamReader without a charset uses the platform default to decode the
                // body.
                BufferedReader buffreader = new BufferedReader(
                        new InputStreamReader(entity.getContent()));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                // readLine drops line breaks, so a multi-line body is joined into one string
                // before it is parsed as JSON.
                while ((line = buffreader.readLine()) != null) {
                    sb.append(line);
                }
                buffreader.close();
                Log.e(UPLOAD_FILE_TAG, "content:" + sb.toString());
                doImageWorkResult(sb.toString(), UPLOADFILE_CTRL_CMD,true);
            }else {
				doImageWorkResult(null, UPLOADFILE_CTRL_CMD,false);
			}
        } catch (URISyntaxException e) {
            e.printStackTrace();
            doImageWorkResult(null, UPLOADFILE_CTRL_CMD,false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            doImageWorkResult(null, UPLOADFILE_CTRL_CMD,false);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            doImageWorkResult(null, UPLOADFILE_CTRL_CMD,false);
        } catch (IOException e) {
            e.printStackTrace();
            doImageWorkResult(null, UPLOADFILE_CTRL_CMD,false);
        }finally {
            // Runs after success or failure and closes the connection manager, so each client
            // serves only this one request.
            client.getConnectionManager().shutdown();
        }
    }
	
	/**
	 * 上传文件
	 *
	 * @param context
	 * @param file
	 *            要上传的文件
	 * @param sessionId
	 *            session
	 */
	private void uploadImage(Context context, File file, String sessionId ,String fileName) {
		this.fileName = fileName;
        DefaultHttpClient client = (DefaultHttpClient) getNewHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(),
				CONNECTION_TIME_OUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), SOCKET_TIME_OUT);
		try {
			// 指定请求路径
             URI uri = new URI("https://upload.example/api/file/upfile");
			// 构建请求对象
			HttpPost request = new HttpPost(uri);
			/*******创建HttpEntity对象，封装要传递的数据*********/
			MultipartEntity multipartEntity = new MultipartEntity();
			// FileBody reads the file only when the entity is written during execute, so a missing
			// or unreadable file fails there and ends in the generic catch below.
			FileBody fileBody = new FileBody(file);// 二进制文件
			multipartEntity.addPart("file", fileBody);
			// The session id goes as the apikey part, the same name the text form uses.
			StringBody apiBody = new StringBody(sessionId);
			multipartEntity.addPart("apikey", apiBody);
			request.setEntity(multipartEntity);
			Utils.showLogE("HHHHH","请求地址:::::"+request.getRequestLine().toString()+"\n"+file.toString());
			// 向服务器发送请求
			HttpResponse response = client.execute(request);
			// 判断请求是否发送成功
			int code = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			Log.e(UPLOAD_FILE_TAG,String.valueOf(code));
            if (code == HttpStatus.SC_OK) {
                // The content length only sets the buffer's starting capacity. An unknown length
                // (-1, as with chunked bodies) falls back to 4096, and the buffer grows as text is
                // appended.
                int length = (int) entity.getContentLength();
				if (length < 0) {
					length = 4096;
				}

				InputStreamReader is = new InputStreamReader(entity.getContent());
				CharArrayBuffer buffer = new CharArrayBuffer(length);
				// Reads up to 1024 chars at a time; for example, a 2500-char body may arrive as
				// reads of 1024, 1024 and 452, each appended in turn.
				char[] temp = new char[1024];
				int l;
				while ((l = is.read(temp)) != -1) {
					buffer.append(temp, 0, l);
				}
                Log.e(UPLOAD_FILE_TAG, "content:" + buffer.toString());
                doImageWorkResult(buffer.toString(), UPLOADFILE_UPFILE_CMD,true);
            }else {
				doImageWorkResult(null, UPLOADFILE_UPFILE_CMD,false);
			}
        } catch (UnknownHostException e) {
            // With request_result false, doImageWorkResult ignores jsonStr, so the listener gets
            // the same arguments as for any other failure.
            doImageWorkResult("网络连接异常", UPLOADFILE_UPFILE_CMD,false);
        } catch (Exception e) {
            // Catches everything else, including file-read and I/O errors and runtime exceptions,
            // and reports false under UPLOADFILE_UPFILE_CMD.
            doImageWorkResult(null, UPLOADFILE_UPFILE_CMD,false);
        }finally {
            client.getConnectionManager().shutdown();
        }
    }


    /**
     * On success it parses the body and reads "code"; result_code stays "" if the key is absent or
     * the request failed. text is always "" and goes out as filePath. A body that is not a JSON
     * object throws JSONException, and the listener is then called with result_code "".
     */
    private void doImageWorkResult(String jsonStr, String cmdType, boolean request_result) {
        String result_code = "";
        String text = "";
        try {
            if (request_result) {
                JSONObject object = new JSONObject(jsonStr);
                if (object.has("code")) {
                    // On Android, getString turns a numeric value into text, so {"code":200} gives
                    // "200".
                    result_code = object.getString("code");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If no listener has been set, the result is dropped.
        if (listener != null) {
            listener.onResultListener(request_result, cmdType, result_code,text,fileName);
        }
    }
    /**
     * Replaces any earlier listener; results read this field when an upload finishes.
     */
    public void setListener(OnUploadFileForResultListener resultListener){
    	listener = resultListener;
    }
    /**
     * Called on the upload's worker thread, not the main thread, so any work on views has to be
     * handed back to the main thread.
     */
    public interface OnUploadFileForResultListener{
    	//fileName是上传文件时的文件名
    	public void onResultListener(boolean requestResult, String cmdType,String result_code,String filePath,String fileName);
    }
}

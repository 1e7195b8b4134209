/*
 * Runs the login screen and skips it when the stored user info already says the user is logged in.
 * A login tap validates the phone number and password, sends the login request with the device MAC
 * address, and records in the "is_login" preferences whether this is the first login attempt.
 * Replies come back through onSuccessHttp, keyed by request code. A successful login saves the
 * session key. When exactly one room is bound, it selects that room, opens the splash or home
 * screen, and starts a thread that connects AppClient once CommonUtils.isSocketOk turns true.
 */
package com.zx.smartvilla.ac;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.zx.smartvilla.BaseActivity;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.R;
import com.zx.smartvilla.SplashScreenActivity;
import com.zx.smartvilla.bean.LoginInfo;
import com.zx.smartvilla.bean.Result;
import com.zx.smartvilla.bean.RoomInfo;
import com.zx.smartvilla.bean.UserInfoBean;
import com.zx.smartvilla.http.AnalyzeResponse;
import com.zx.smartvilla.http.HttpMethod;
import com.zx.smartvilla.http.UrlConfig;
import com.zx.smartvilla.myview.MyDialog;
import com.zx.smartvilla.netty.AppClient;
import com.zx.smartvilla.utils.CommonListener;
import com.zx.smartvilla.utils.CommonUtils;
import com.zx.smartvilla.utils.StringUtil;
import com.zx.smartvilla.utils.ToastUtil;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone, et_psw;
    private Button btn_login;
    private TextView tv_forgot_psw;
    private String phoneNum, psw;
    /**
     * Shared user record loaded in onCreate; the login result writes the session, credentials and
     * room into it and persists it with UserInfoBean.saveUserinfo.
     */
    private UserInfoBean bean;
    private MyDialog myDialog;
    private AppClient appClient = AppClient.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the flag that SafeActivity sets while it is open, so a fresh login screen never
        // starts with it raised.
        CommonUtils.isInSafeAc = false;
        bean = UserInfoBean.getUserInfo(this);
        MyApplication.getInstance().addActivity(this);
        myDialog = new MyDialog(this, R.style.mydialog);
        myDialog.setOnClick(dialogListener);
        // An already logged-in user never sees the form: the splash layout is shown only while
        // HomeActivity is started and this activity finishes.
        if (!bean.getIsLogin()) {
            setContentView(R.layout.layout_login);
            init();
            initListener();
        } else {
            MyApplication.IS_LOGOUT = false;
            setContentView(R.layout.layout_splash_screen);
            Intent mIntent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(mIntent);
            finish();
        }
    }

    private void initListener() {
        btn_login.setOnClickListener(this);
        tv_forgot_psw.setOnClickListener(this);
    }

    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_psw = (EditText) findViewById(R.id.et_psw);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_forgot_psw = (TextView) findViewById(R.id.tv_forgot_psw);
    }

    private void init() {
        initView();
        if (!StringUtil.isNetworkConnected(this)) {
            ToastUtil.makeShortText(this, "请检查网络");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgot_psw:
                ToastUtil.makeShortText(this, "忘记密码，请联系物业");
                break;
            case R.id.btn_login:
                // Appending "" turns the Editable into a String, so the checks below always get a
                // non-null value.
                phoneNum = et_phone.getText() + "";
                psw = et_psw.getText() + "";
                // Checks run in a fixed order and stop at the first failure: empty phone, bad
                // phone format, empty password, fewer than 6 characters, more than 20, no network.
                // For example, a 5-character password stops at the length check, and a
                // 21-character one also clears the password field.
                if (StringUtil.isEmpty(phoneNum)) {
                    ToastUtil.makeShortText(this, "请输入手机号");
                    return;
                }if (StringUtil.isPhoneNumber(phoneNum)==false) {
                    ToastUtil.makeShortText(this, "请输入正确手机号");
                    return;
                }
                if (StringUtil.isEmpty(psw)) {
                    ToastUtil.makeShortText(this, "请输入密码");
                    return;
                }
                if (psw.length() < 6) {
                    ToastUtil.makeShortText(this, "密码不少于6位");
                    return;
                }
                if(psw.length()>20){
                	ToastUtil.makeShortText(this, "密码长度不能超过20位");
                	et_psw.setText("");
                	return;
                }
                if (!StringUtil.isNetworkConnected(this)) {
                    ToastUtil.makeShortText(this, "请检查网络");
                    return;
                }
                // 登陆http
                HttpMethod.doLogin(CommonUtils.getMacAddr(), phoneNum, psw, "app", httpUtils, LoginActivity.this, UrlConfig.REQUEST_LOGIN_CODE);
                SharedPreferences login_sp = getSharedPreferences("is_login", 0);
                // 存入数据
                SharedPreferences.Editor editor = login_sp.edit();
                // The key is written on the first tap ever, so the first attempt stores 1 and
                // every later tap stores 0, whether or not the earlier login succeeded.
                // LoginSucess reads this value to choose splash or home.
                int first = login_sp.contains("is_first") ? 0 : 1;
                editor.putInt("is_first", first);
                editor.commit();
                break;
        }
    }

    @Override
    public void onSuccessHttp(String responseInfo, int resultCode) {
        super.onSuccessHttp(responseInfo, resultCode);
        // One callback serves both requests, so the request code decides whether the body is a
        // login reply or a room-selection reply.
        if (UrlConfig.REQUEST_LOGIN_CODE == resultCode) {// 登录
            MyApplication.IS_LOGOUT = false;
            LoginSucess(responseInfo);
        } else if (UrlConfig.SELECTROOM_CODE == resultCode) {// 选择房屋
            selctRoomSuccess(responseInfo);
        }
    }

    @Override
    public void onFailureHttp(HttpException error, String msg) {
        // onFailureHttp gets no request code, so any failed request from this activity shows the
        // toast and the retry dialog.
        super.onFailureHttp(error, msg);
        ToastUtil.makeShortText(this, "登录失败");
        myDialog.show();
    }

    private void LoginSucess(String responseInfo) {
        // 解析数据
        Result<LoginInfo> result = AnalyzeResponse.analyzeLoginInfo(responseInfo);
        if (result != null) {
            String message = result.getMsg();
            LoginInfo loginInfo = result.getT();
            // The status code arrives as a string and is parsed to an int before branching; 200 is
            // success, and the other listed codes only toast the server message.
            int code = Integer.parseInt(result.getCode());
            if (code == 200) {
                if (loginInfo != null) {// 200
                    // 保存session
                    bean.setWeb_sesssionid(loginInfo.getApikey());
                    // Credentials are stored only when no user name is saved yet, so an existing
                    // stored name is kept even if another phone number was typed.
                    if (bean.getUserName().equals("")) {
                        bean.setUserName(phoneNum);
                        bean.setPsw(psw);
                    }
                    UserInfoBean.saveUserinfo(this);
                    ArrayList<RoomInfo> rooms = loginInfo.getRoom();
                    if (rooms != null) {
                        // Only a single bound room continues the flow; an empty list or several
                        // rooms leave the user on this screen with nothing else done.
                        if (rooms.size() == 1) {// 只有一个房间，默认选择第一个房屋
                            bean.setRoomId(rooms.get(0).getRoomID());
                            // The room session reuses the web session key returned by login.
                            bean.setSessionId(bean.getWeb_sesssionid());
                            bean.setCommunityId(rooms.get(0).getCommunityID());
                            UserInfoBean.saveUserinfo(this);
                            // 只有一个房屋绑定，跳过房屋选择界面
                            HttpMethod.selectRoom(bean.getWeb_sesssionid(), bean.getRoomId(), httpUtils, this, UrlConfig.SELECTROOM_CODE);
                            SharedPreferences login_sp = getSharedPreferences("is_login", 0);
                            // Defaults to 1 when the key is missing, so a first-time user sees
                            // SplashScreenActivity and later logins go straight to HomeActivity.
                            int is_first = login_sp.getInt("is_first", 1);
                            if (is_first == 1) {
                            	Intent mIntent = new Intent(LoginActivity.this, SplashScreenActivity.class);
                                startActivity(mIntent);
                                finish();
							} else {
								Intent mIntent = new Intent(LoginActivity.this, HomeActivity.class);
								startActivity(mIntent);
								finish();
							}
                            // 等待socket就绪后再建立连接
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Polls the shared flag on a background thread until some
                                    // other code sets isSocketOk, and gives up without connecting
                                    // if isExit is set first.
                                    while (!CommonUtils.isSocketOk) {
                                        if (CommonUtils.isExit) {
                                            return;
                                        }
                                    }
                                    appClient.doConnect(true);
                                }
                            }).start();
                        } else if (rooms.size() > 1) {// 多个房间，暂不处理
                        }
                    }
                }

            } else if (code == 401) {
                ToastUtil.makeShortText(this, message);
            } else if (code == 416) {
                ToastUtil.makeShortText(this, message);
            } else if (code == 412) {
                ToastUtil.makeShortText(this, message);
            } else if (code == 403) {
                ToastUtil.makeShortText(this, message);
            }
        }
    }

    private void selctRoomSuccess(String responseInfo) {
        Result<LoginInfo> result = AnalyzeResponse.analyzeLoginInfo(responseInfo);
        if (result != null) {
            LoginInfo loginInfo = result.getT();
            int code = Integer.parseInt(result.getCode());
        }
    }

    /**
     * Retry dialog shown after a failed request: button 0 resends login with the phoneNum and psw
     * kept from the last tap, and button 1 closes the activity.
     */
    private CommonListener dialogListener = new CommonListener() {
        @Override
        public void onClick(int index) {
            myDialog.dismiss();
            if (index == 0) {// 重新连接
                String deviceCode = CommonUtils.getMacAddr();
                HttpMethod.doLogin(deviceCode, phoneNum, psw, "app", httpUtils, LoginActivity.this, UrlConfig.REQUEST_LOGIN_CODE);
            } else if (index == 1) {// 取消
                finish();
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down, the keyboard is hidden when the touch falls outside the focused
        // EditText, and the event still goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused view's bounds in window coordinates. For example,
     * an EditText at (40,300) sized 600x100 keeps the keyboard for a touch at (100,350) and hides
     * it for (100,450). Touches exactly on an edge count as outside, and a null or non-EditText
     * focus never hides the keyboard.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MyApplication.exit() is called so leaving the login
        // screen also runs the application's exit.
        MyApplication.getInstance().exit();
    }
}

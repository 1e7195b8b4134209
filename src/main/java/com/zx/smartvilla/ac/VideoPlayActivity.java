/*
 * Plays live video from the cameras on the signed-in account, as one large view or as a grid of
 * four tiles. onCreate starts an AsyncTask that fetches the device list, and its result on the
 * main thread picks the first device as the main stream, may ask for a verify code, and calls
 * replayFirst to start playing. Every EZPlayer reports to the one mHandler, so handleMessage
 * clears the loading view, enables the controls on success and sends failures to
 * updateRealPlayFailUI. mStatus is shared by the start, stop and click paths, and each surface
 * callback gives its holder to its player, so a player and its surface can come up in either
 * order. The direction buttons send a PTZ start when pressed and a stop when released.
 */
package com.zx.smartvilla.ac;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZAreaInfo;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;
import com.zx.smartvilla.BaseActivity;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.R;
import com.zx.smartvilla.utils.EZUtils;
import com.zx.smartvilla.utils.ToastUtil;
import com.zx.smartvilla.utils.Utils;
import com.zx.smartvilla.videoplay.AudioPlayUtil;
import com.zx.smartvilla.videoplay.DataManager;
import com.zx.smartvilla.videoplay.RealPlaySquareInfo;
import com.zx.smartvilla.videoplay.VerifyCodeInput;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页面
 */
public class VideoPlayActivity extends BaseActivity implements SurfaceHolder.Callback, Handler.Callback {

    /**
     * LOG TAG
     */
    private static final String TAG = "VideoPlayActivity--";

    /**
     * 控制视图切换
     */
    private static final int SHOW_UI_QUALITY = 2;
    private static final int SHOW_UI_CTRL = 1;
    /**
     * Tags passed to setCtrlLayoutShow: SHOW_NULL hides both panels, SHOW_UI_CTRL toggles the
     * point panel and SHOW_UI_QUALITY toggles the quality panel.
     */
    private static final int SHOW_NULL = 0;
    private ImageButton updata_btn;
    private Button upBtn;
    private Button downBtn;
    private Button leftBtn;
    private Button rightBtn;
    /**
     * Each image button is paired with the layout in the same position on the next line. Both
     * views of a pair get the same click listener and are enabled together.
     */
    private ImageButton playBtn, talkBtn, pointShowBtn, selectScreenBtn, qualityBtn,fullScreenBtn;
    private RelativeLayout playLayout, talkLayout, pointShowLayout, selectScreenLayout, qualityBLayout,fullScreenLayout;
    private LinearLayout qualityLayout,pointLayout;
    private AudioPlayUtil mAudioPlayUtil = null;

    /**
     * Holds the screen size and the sound-on flag that onSoundBtnClick flips and setRealPlaySound
     * reads.
     */
    private LocalInfo mLocalInfo = null;
    /**
     * Created in initData with this activity as its callback, so messages from every player arrive
     * in handleMessage. It is set to null in onDestroy.
     */
    private Handler mHandler = null;
    /**
     * The first device of the fetched list; the main view always plays this one.
     */
    private EZDeviceInfo mDeviceInfo = null;
    /**
     * Set only when the first device has exactly one camera. Otherwise it stays null and
     * startRealPlayMain falls back to the RTSP path or does nothing.
     */
    private EZCameraInfo mCameraInfo = null;
    private RealPlaySquareInfo mRealPlaySquareInfo = null;
    /**
     * When this is non-null and mCameraInfo is null, startRealPlayMain plays from this URL, and
     * getRealPlaySquareInfo parses its query.
     */
    private String mRtspUrl = null;
    /**
     * Read from DataManager by device serial each time playback starts; null means no code is
     * stored for the main device.
     */
    private String mVerifyCode;
    /**
     * Shown whenever a start is issued. Any message that reaches handleMessage hides it again.
     */
    private View loadingView;//加载界面
    /**
     * Starts as HD and is replaced by the camera's own video level once the device list loads.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;

    /**
     * True while the four-tile grid is shown; smallRePlayShow flips it on each call.
     */
    private boolean isSmallScreen = false;

    /**
     * 当前视频播放状态
     */
    private int mStatus = 0;

    /**
     * OnStop状态
     */
    private boolean mIsOnStop = false;

    /**
     * EZPlayer
     */
    private EZPlayer mEZPlayer = null;
    /**
     * Tile 1 of the grid. startRealPlayLittle sets it to the same object as mEZPlayer, so the main
     * view and tile 1 share one player.
     */
    private EZPlayer mEZPlayer1 = null;
    /**
     * Created by startRealPlayLittle for the devices at list indexes 1, 2 and 3. Each is created
     * only once and is reused every time the grid is opened again.
     */
    private EZPlayer mEZPlayer2 = null;
    private EZPlayer mEZPlayer3 = null;
    private EZPlayer mEZPlayer4 = null;

    private boolean isSetSmallCode = false;//缩略图视频包是否设置验证码

    private boolean isFinishCode = true;//保存验证码时是否已经关闭弹框

    /**
     * 标识全屏预览按钮的点击,true:已经点击全屏预览按钮
     */
    private boolean isReplayScreenClick = false;

    /**
     * 屏幕朝向
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 预览布局
     */
    private RelativeLayout mRealPlayPlayRl = null;
    /**
     * The main view's surface. Its holder field is replaced in surfaceCreated and set to null in
     * surfaceDestroyed, so it holds null whenever no surface exists.
     */
    private SurfaceView mRealPlaySv = null;
    private SurfaceHolder mRealPlaySh = null;

    /**
     * 小图控件
     */
    private LinearLayout mRealPlayLittlePlayRl = null;
    /**
     * Surfaces for tiles 1 to 4, in grid order. Each holder field follows its surface's lifecycle
     * in the same way as the main holder.
     */
    private SurfaceView mRealPlaySv1 = null;
    private SurfaceHolder mRealPlaySh1 = null;
    private SurfaceView mRealPlaySv2 = null;
    private SurfaceHolder mRealPlaySh2 = null;
    private SurfaceView mRealPlaySv3 = null;
    private SurfaceHolder mRealPlaySh3 = null;
    private SurfaceView mRealPlaySv4 = null;
    private SurfaceHolder mRealPlaySh4 = null;
    /**
     * 触屏事件监听
     */
    private CustomTouchListener mRealPlayTouchListener = null;
    /**
     * Starts empty, so the grid loop does nothing before the device list arrives. Each non-empty
     * task result replaces the list; nothing is merged.
     */
    private List<EZDeviceInfo> deviceList = new ArrayList<>();


    /**
     * initData runs first and starts the device fetch. onPostExecute is delivered on the main
     * thread only after onCreate returns, so initView has found every view before replayFirst or
     * handleMessage use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_video_play);
        setTitle(getResources().getString(R.string.base_ac_foot_text3));
        initData();
        initView();
    }

    /**
     * Looks up every view, attaches the surface and touch callbacks, and leaves the controls
     * disabled and both panels hidden until a player reports success.
     */
    private void initView() {
        updata_btn = (ImageButton) findViewById(R.id.base_ac_updata_btn);
        // Hides the base activity's update button on this page.
        if (updata_btn.getVisibility()!=View.INVISIBLE){
            updata_btn.setVisibility(View.INVISIBLE);
        }
        // Keeps the screen on while this window is visible, so the display does not dim during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 预览
        mRealPlayPlayRl = (RelativeLayout)findViewById(R.id.realplay_play_rl);
        mRealPlaySv = (SurfaceView)findViewById(R.id.realplay_sv);
        mRealPlaySh = mRealPlaySv.getHolder();
        // The activity itself is the main surface's callback; see surfaceCreated and
        // surfaceDestroyed.
        mRealPlaySh.addCallback(this);
        // 小图
        mRealPlayLittlePlayRl = (LinearLayout)findViewById(R.id.realplay_little_play_rl);
        mRealPlaySv1 = (SurfaceView)findViewById(R.id.realplay_sv_1);
        mRealPlaySh1 = mRealPlaySv1.getHolder();
        // Unlike tiles 2 to 4, this callback only records the holder when the surface is created.
        // mEZPlayer1 receives the holder when startRealPlayLittle calls setSurfaceHold.
        mRealPlaySh1.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Utils.showLogE(TAG, "mRealPlaySh1 ----- surfaceCreated");
                mRealPlaySh1 = holder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Utils.showLogE(TAG, "mRealPlaySh1 ----- surfaceDestroyed");
                if (mEZPlayer1 != null) {
                    // Detaches the player from the surface that is going away. The field is then
                    // set to null, so a later start passes null until the surface is created
                    // again.
                    mEZPlayer1.setSurfaceHold(null);
                }
                mRealPlaySh1 = null;
            }
        });
        mRealPlaySv2 = (SurfaceView)findViewById(R.id.realplay_sv_2);
        mRealPlaySh2 = mRealPlaySv2.getHolder();
        mRealPlaySh2.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Utils.showLogE(TAG, "mRealPlaySh2 ----- surfaceCreated");
                // If the grid was opened before this surface existed, the tile player already
                // exists and gets the holder now. Otherwise startRealPlayLittle passes
                // mRealPlaySh2 when it creates the player.
                if (mEZPlayer2 != null) {
                    mEZPlayer2.setSurfaceHold(holder);
                }
                mRealPlaySh2 = holder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Utils.showLogE(TAG, "mRealPlaySh2 ----- surfaceDestroyed");
                if (mEZPlayer2 != null) {
                    mEZPlayer2.setSurfaceHold(null);
                }
                mRealPlaySh2 = null;
            }
        });
        mRealPlaySv3 = (SurfaceView)findViewById(R.id.realplay_sv_3);
        mRealPlaySh3 = mRealPlaySv3.getHolder();
        mRealPlaySh3.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Utils.showLogE(TAG, "mRealPlaySh3 ----- surfaceCreated");
                if (mEZPlayer3 != null) {
                    mEZPlayer3.setSurfaceHold(holder);
                }
                mRealPlaySh3 = holder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Utils.showLogE(TAG, "mRealPlaySh3 ----- surfaceDestroyed");
                if (mEZPlayer3 != null) {
                    mEZPlayer3.setSurfaceHold(null);
                }
                mRealPlaySh3 = null;
            }
        });
        mRealPlaySv4 = (SurfaceView)findViewById(R.id.realplay_sv_4);
        mRealPlaySh4 = mRealPlaySv4.getHolder();
        mRealPlaySh4.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Utils.showLogE(TAG, "mRealPlaySh4 ----- surfaceCreated");
                if (mEZPlayer4 != null) {
                    mEZPlayer4.setSurfaceHold(holder);
                }
                mRealPlaySh4 = holder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Utils.showLogE(TAG, "mRealPlaySh4 ----- surfaceDestroyed");
                if (mEZPlayer4 != null) {
                    mEZPlayer4.setSurfaceHold(null);
                }
                mRealPlaySh4 = null;
            }
        });
        // 手势动作监听
        mRealPlayTouchListener = new CustomTouchListener() {

            @Override
            public boolean canZoom(float scale) {
                // Zoom is allowed only while mStatus is 3, the value the screen button click sets.
                return mStatus == 3;
            }

            @Override
            public boolean canDrag(int direction) {
                // Returns true only when mStatus is 3, a main player and device info exist, the
                // device supports PTZ and the direction is 0 to 3. Any other direction returns
                // false.
                boolean ret = false;
                if (mStatus == 3 && mEZPlayer != null && mDeviceInfo != null) {
                    if (direction == 0 || 1 == direction) {
                        if (mDeviceInfo.isSupportPTZ()) {
                            ret = true;
                        }
                    } else if (2 == direction || 3 == direction) {
                        if (mDeviceInfo.isSupportPTZ()) {
                            ret = true;
                        }
                    }
                }
                return ret;
            }

            @Override
            public void onSingleClick() {
            }

            @Override
            public void onDoubleClick(MotionEvent e) {
            }

            @Override
            public void onZoom(float radio) {
                Utils.showLogE(TAG, "onZoom:" + radio);
                if (mEZPlayer != null && mDeviceInfo != null && mDeviceInfo.isSupportZoom()) {
                }
            }

            @Override
            public void onDrag(int direction, float distance, float speed) {
                Utils.showLogE(TAG, "onDrag:" + direction);
                if (mEZPlayer != null) {
                }
            }

            @Override
            public void onEnd(int direction) {
                Utils.showLogE(TAG, "onEnd:" + direction);
                if (mEZPlayer != null) {

                }
                if (mEZPlayer != null && mDeviceInfo != null && mDeviceInfo.isSupportZoom()) {
                }
            }

            @Override
            public void onZoomChange(float radio, CustomRect oRect, CustomRect currentRect) {
                Utils.showLogE(TAG, "onZoomChange:" + radio);
                if (mEZPlayer != null && mDeviceInfo != null && mDeviceInfo.isSupportZoom()) {

                } else if ((mStatus == 3) && (radio > 1) && (radio < (1 + 0.1f))) {

                } else {
                    //先默认全部空实现
                }
            }
        };
        // 边上可以上下左右移动的按钮
        rightBtn=(Button)findViewById(R.id.replay_right_btn);
        // These buttons use touch events instead of clicks, so a press and a release can each send
        // a PTZ command; see mOnTouchListener.
        upBtn=(Button)findViewById(R.id.replay_up_btn);
        leftBtn=(Button)findViewById(R.id.replay_left_btn);
        downBtn=(Button)findViewById(R.id.replay_down_btn);

        rightBtn.setOnTouchListener(mOnTouchListener);
        upBtn.setOnTouchListener(mOnTouchListener);
        leftBtn.setOnTouchListener(mOnTouchListener);
        downBtn.setOnTouchListener(mOnTouchListener);
        // 底部按钮
        playBtn = (ImageButton) findViewById(R.id.replay_play_btn);
        playLayout = (RelativeLayout) findViewById(R.id.replay_play_btn_layout);
        playBtn.setOnClickListener(mClick);
        playLayout.setOnClickListener(mClick);

        selectScreenBtn = (ImageButton) findViewById(R.id.replay_screen_btn);
        selectScreenLayout = (RelativeLayout) findViewById(R.id.replay_screen_btn_layout);
        selectScreenBtn.setOnClickListener(mClick);
        selectScreenLayout.setOnClickListener(mClick);

        talkBtn = (ImageButton) findViewById(R.id.replay_voice_btn);
        talkLayout = (RelativeLayout) findViewById(R.id.replay_voice_btn_layout);
        talkBtn.setOnClickListener(mClick);
        talkLayout.setOnClickListener(mClick);

        pointShowBtn = (ImageButton) findViewById(R.id.replay_point_btn);
        pointShowLayout = (RelativeLayout) findViewById(R.id.replay_point_btn_layout);
        pointShowBtn.setOnClickListener(mClick);
        pointShowLayout.setOnClickListener(mClick);

        qualityBtn = (ImageButton) findViewById(R.id.replay_quality_btn);
        qualityBLayout = (RelativeLayout) findViewById(R.id.replay_quality_btn_layout);
        qualityBLayout.setOnClickListener(mClick);
        qualityBtn.setOnClickListener(mClick);

        //全屏预览按钮
        fullScreenLayout= (RelativeLayout) findViewById(R.id.replay_full_screen_btn_layout);
        fullScreenBtn= (ImageButton) findViewById(R.id.replay_full_screen_btn);
        fullScreenLayout.setOnClickListener(mClick);
        fullScreenBtn.setOnClickListener(mClick);
        //质量、点预留布局
        pointLayout = (LinearLayout) findViewById(R.id.replay_point_layout);
        // Both panels start hidden; setCtrlLayoutShow shows or hides them later.
        pointLayout.setVisibility(View.GONE);

        qualityLayout = (LinearLayout) findViewById(R.id.replay_quality_layout);
        qualityLayout.setVisibility(View.GONE);
        //加载界面
        loadingView = findViewById(R.id.video_ijk_progress_bar_layout);
        loadingView.setVisibility(View.GONE);

        // 禁用所有控制
        setCtrlEnable(false);

        // Controls stay disabled here until handleMessage receives 102 from a player and the grid
        // is not open.
        setCtrlLayoutShow(SHOW_NULL);

    }
    /**
     * 控制所有按钮是否可以点击
     *
     * @param isOn 是否可以点击
     *             true:是, false:否
     */
    private void setCtrlEnable(boolean isOn) {
        // 右下方可控制按钮
        selectScreenBtn.setEnabled(isOn);
        // Each button and its layout are set together because both views take clicks. The
        // full-screen pair and the four direction buttons are not changed here.
        selectScreenLayout.setEnabled(isOn);
        playBtn.setEnabled(isOn);
        playLayout.setEnabled(isOn);
        talkBtn.setEnabled(isOn);
        talkLayout.setEnabled(isOn);
        pointShowBtn.setEnabled(isOn);
        pointShowLayout.setEnabled(isOn);
        qualityBtn.setEnabled(isOn);
        qualityBLayout.setEnabled(isOn);

    }

    /**
     * Starts the device fetch, sets up screen metrics and the handler, and registers the screen
     * broadcast receiver.
     */
    private void initData() {
        // The fetch runs in the background, and its result is handled on the main thread after
        // onCreate finishes.
        getDevices();
        mAudioPlayUtil = AudioPlayUtil.getInstance(getApplication());
        mLocalInfo = LocalInfo.getInstance();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mLocalInfo.setScreenWidthHeight(metric.widthPixels, metric.heightPixels);
        // 25 dp is converted to pixels and rounded up; for example, a density of 2.75 gives 68.75,
        // stored as 69.
        mLocalInfo.setNavigationBarHeight((int) Math.ceil(25 * getResources().getDisplayMetrics().density));
        // Handler(Callback) binds to the calling thread's looper, which is the main thread here,
        // so player messages are handled on the UI thread.
        mHandler = new Handler(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Paired with unregisterReceiver in onDestroy. The two calls must stay balanced, or the
        // unregister throws IllegalArgumentException.
        registerReceiver(mBroadcastReceiver, filter);
        // Created here so that it already exists when the task result calls getRealPlaySquareInfo.
        mRealPlaySquareInfo = new RealPlaySquareInfo();

    }

    /**
     * 获取设备列表
     */
    private void getDevices() {
        // Does not start the fetch once the activity is finishing.
        if (!this.isFinishing()) {
            new GetCamersInfoListTask().execute();
        }
    }

    /**
     * Fills mRealPlaySquareInfo from the RTSP URL's query parameters. It does nothing when
     * mRtspUrl is null or empty.
     */
    private void getRealPlaySquareInfo() {
        if (!TextUtils.isEmpty(mRtspUrl)) {
            Uri uri = Uri.parse(mRtspUrl.replaceFirst("&", "?"));
            try {
                // Integer.parseInt throws NumberFormatException on a missing (null) or non-numeric
                // value. Each number is parsed in its own try block, so one bad value leaves only
                // that field unchanged.
                mRealPlaySquareInfo.mSquareId = Integer.parseInt(uri.getQueryParameter("squareid"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                mRealPlaySquareInfo.mChannelNo = Integer.parseInt(com.videogo.util.Utils.getUrlValue(mRtspUrl, "channelno=", "&"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mRealPlaySquareInfo.mCameraName = uri.getQueryParameter("cameraname");
            try {
                mRealPlaySquareInfo.mSoundType = Integer.parseInt(uri.getQueryParameter("soundtype"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mRealPlaySquareInfo.mCoverUrl = uri.getQueryParameter("md5Serial");
            // An empty or missing md5Serial is kept as it is. Otherwise it becomes the server
            // address plus the value plus "_mobile.jpeg".
            if (!TextUtils.isEmpty(mRealPlaySquareInfo.mCoverUrl)) {
                mRealPlaySquareInfo.mCoverUrl =
                        mLocalInfo.getServAddr() + mRealPlaySquareInfo.mCoverUrl + "_mobile.jpeg";
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Utils.showLogE(TAG, "surfaceCreated");
        // If the player was started before the surface existed, it is attached to the surface
        // here.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Utils.showLogE(TAG, "surfaceDestroyed");
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    /**
     * 开始预览
     */
    private void startRealPlayMain() {
        // The code is read again on every call, so a code saved from the dialog is used on the
        // next attempt.
        if (mCameraInfo != null) {
            mVerifyCode = DataManager.getInstance(this).getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial());
        }
        Utils.showLogE(TAG, "startRealPlay" + mVerifyCode);
        // Nothing starts while mStatus is 1 (a start has already been issued) or 3 (set by the
        // screen button), or when there is no network. This prevents a second start while one is
        // pending.
        if (mStatus == 1 || mStatus == 3 || !ConnectionDetector.isNetworkAvailable(this)) {
            return;
        }
        if (mCameraInfo != null) {
            // The player is created once and reused across stops and restarts; only onDestroy
            // releases it.
            if (mEZPlayer == null) {
                mEZPlayer = MyApplication
                        .getOpenSDK()
                        .createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());

            }
            // Returns without touching mStatus, so a later call tries again. A null verify code
            // stops the start of an encrypted device. verifyCodeInputListener calls
            // back here after a code is saved.
            if (mEZPlayer == null || mDeviceInfo == null || (mDeviceInfo.getIsEncrypt() == 1 && mVerifyCode == null)) {
                return;
            }
            // The verify code is passed only for encrypted devices.
            if (mDeviceInfo.getIsEncrypt() == 1) {
                mEZPlayer.setPlayVerifyCode(mVerifyCode);
            }
            // mStatus is set to 1 before the start, so a call that comes in meanwhile returns
            // early at the check above.
            mStatus = 1;
            mEZPlayer.setHandler(mHandler);
            // mRealPlaySh may still be null if the surface is not ready; surfaceCreated passes the
            // holder on later.
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            Utils.showLogE(TAG, "mEZPlayer.startRealPlay()");
            // 开始播放
            loadingView.setVisibility(View.VISIBLE);
            mEZPlayer.startRealPlay();
        } else if (mRtspUrl != null) {
            // rtsp url播放
            mEZPlayer = EZOpenSDK.getInstance().createPlayerWithUrl(mRtspUrl);
            if (mEZPlayer != null) {
                mEZPlayer.setHandler(mHandler);
                mEZPlayer.setSurfaceHold(mRealPlaySh);
                mEZPlayer.startRealPlay();
            }
        }
    }

    /**
     * 开始小图预览
     */
    private void startRealPlayLittle() {
        // The device at list index i goes to tile i+1 for i from 0 to 3, and later devices are
        // ignored. With an empty list, only players that already exist are started.
        for (int i = 0; i < deviceList.size(); i++) {
            EZDeviceInfo deviceInfo = deviceList.get(i);
            // Tile 1 reuses the main player, which is still null if startRealPlayMain never
            // created one.
            if (i == 0 && mEZPlayer1 == null) {
                mEZPlayer1 = mEZPlayer;
            }
            if (i == 1 && mEZPlayer2 == null) {
                // Only devices with exactly one camera get a tile player. A null camera info
                // returns from the whole method, so no tile is started on that call.
                if (deviceInfo.getCameraNum() == 1 && deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() == 1) {
                    EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, 0);
                    if (cameraInfo == null) {
                        return;
                    }
                    // Every single-camera device gets a tile player here; any other device leaves
                    // its tile without one. For an encrypted device with no stored code, the dialog
                    // opens while the tile player is still null, and the player is then created
                    // with that null code.
                    String verifyCode = null;
                    if (deviceInfo != null && deviceInfo.getIsEncrypt() == 1) {
                        verifyCode = DataManager.getInstance(getApplicationContext()).getDeviceSerialVerifyCode(cameraInfo.getDeviceSerial());
                        if (verifyCode == null) {
                            Dialog dialog = VerifyCodeInput.VerifyCodeInputDialog(VideoPlayActivity.this, mEZPlayer2, smallVerifyCodeInputListener, deviceInfo.getDeviceName());
                            dialog.show();
                        }
                    }
                    mEZPlayer2 = MyApplication
                            .getOpenSDK()
                            .createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo());
                    if (deviceInfo.getIsEncrypt() == 1) {
                        mEZPlayer2.setPlayVerifyCode(verifyCode);
                    }
                }
            }
            if (i == 2 && mEZPlayer3 == null) {
                if (deviceInfo.getCameraNum() == 1 && deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() == 1) {
                    EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, 0);
                    if (cameraInfo == null) {
                        return;
                    }
                    String verifyCode = null;
                    if (deviceInfo != null && deviceInfo.getIsEncrypt() == 1) {
                        verifyCode = DataManager.getInstance(getApplicationContext()).getDeviceSerialVerifyCode(cameraInfo.getDeviceSerial());
                        if (verifyCode == null) {
                            Dialog dialog = VerifyCodeInput.VerifyCodeInputDialog(VideoPlayActivity.this, mEZPlayer3, smallVerifyCodeInputListener, deviceInfo.getDeviceName());
                            dialog.show();
                        }
                    }
                    mEZPlayer3 = MyApplication
                            .getOpenSDK()
                            .createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo());
                    if (deviceInfo.getIsEncrypt() == 1) {
                        mEZPlayer3.setPlayVerifyCode(verifyCode);
                    }
                }
            }
            if (i == 3 && mEZPlayer4 == null) {
                if (deviceInfo.getCameraNum() == 1 && deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() == 1) {
                    EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, 0);
                    if (cameraInfo == null) {
                        return;
                    }
                    String verifyCode = null;
                    if (deviceInfo != null && deviceInfo.getIsEncrypt() == 1) {
                        verifyCode = DataManager.getInstance(getApplicationContext()).getDeviceSerialVerifyCode(cameraInfo.getDeviceSerial());
                        if (verifyCode == null) {
                            Dialog dialog = VerifyCodeInput.VerifyCodeInputDialog(VideoPlayActivity.this, mEZPlayer4, smallVerifyCodeInputListener, deviceInfo.getDeviceName());
                            dialog.show();
                        }
                    }
                    mEZPlayer4 = MyApplication
                            .getOpenSDK()
                            .createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo());
                    if (deviceInfo.getIsEncrypt() == 1) {
                        mEZPlayer4.setPlayVerifyCode(verifyCode);
                    }
                }
            }
        }
        // Each player that exists gets the shared handler and its tile's current holder before it
        // starts. A null holder is replaced by the tile's surfaceCreated for tiles 2 to 4.
        if (mEZPlayer1 != null) {
            mEZPlayer1.setHandler(mHandler);
            mEZPlayer1.setSurfaceHold(mRealPlaySh1);
            Utils.showLogE(TAG, "mEZPlayer1.startRealPlay1()");
            mEZPlayer1.startRealPlay();
        }
        if (mEZPlayer2 != null) {
            mEZPlayer2.setHandler(mHandler);
            mEZPlayer2.setSurfaceHold(mRealPlaySh2);
            Utils.showLogE(TAG, "mEZPlayer1.startRealPlay2()");
            mEZPlayer2.startRealPlay();
        }
        if (mEZPlayer3 != null) {
            mEZPlayer3.setHandler(mHandler);
            mEZPlayer3.setSurfaceHold(mRealPlaySh3);
            Utils.showLogE(TAG, "mEZPlayer1.startRealPlay3()");
            mEZPlayer3.startRealPlay();
        }
        if (mEZPlayer4 != null) {
            mEZPlayer4.setHandler(mHandler);
            mEZPlayer4.setSurfaceHold(mRealPlaySh4);
            Utils.showLogE(TAG, "mEZPlayer1.startRealPlay4()");
            mEZPlayer4.startRealPlay();
        }
    }

    /**
     * 预览方法回调
     */
    private void replayFirst() {
        // In landscape nothing happens. In portrait it hides the keyboard, shows the main surface
        // and may start playback.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else {
            // The new Handler uses the main looper, so the keyboard is hidden on the UI thread 200
            // ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 关闭软键盘
                    if (mRealPlaySv != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mRealPlaySv.getWindowToken(), 0);
                    }
                }
            }, 200);
            mRealPlaySv.setVisibility(View.VISIBLE);

            Utils.showLogE(TAG, "onResume real play status:" + mStatus);
            // Starts when camera or device info is missing, or when the device status is 1, and
            // only if mStatus is 0, 4 or 5. For example, with device status 1 and mStatus 0 it
            // starts; with mStatus 2 it does nothing.
            if ((mCameraInfo == null || mDeviceInfo == null) || (mDeviceInfo.getStatus() == 1)) {
                if (mStatus == 2) {
                    //点击情况:暂停(2)
                } else if (mStatus == 0 || mStatus == 4 || mStatus == 5) {
                    startRealPlayMain();
                }
            }
            // Reset only on the portrait path.
            mIsOnStop = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Records the new orientation, which replayFirst reads.
        mOrientation = newConfig.orientation;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive after the activity starts finishing are ignored.
        if (!this.isFinishing()) {
            Log.e("hhhhh","返回码::::::"+msg.what);
            // A message from any player, including the tile players, hides the loading view.
            loadingView.setVisibility(View.GONE);//只要返回码就关闭加载动画

            switch (msg.what) {
                // 播放成功
                case 102: {
                    // While the grid is open, setBigScreenBtn(false) keeps the controls disabled,
                    // so a success message does not turn them back on.
                    if(!isReplayScreenClick){
                        setCtrlEnable(true);
                    }
                }
                break;

                // 播放失败
                case 103: {
                    // In grid mode the failure may come from any tile, not only the main player,
                    // so it is not handled as the main player's.
                    if(!isReplayScreenClick){
                        handlePlayFail(msg.obj);
                    }
                }
                break;

                // 云台控制失败
                case 124: {
                    // handlePtzControlFail only logs msg.arg1.
                    handlePtzControlFail(msg);
                }
                break;
                default:
                    break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well; a plain Handler does
        // nothing there.
        return false;
    }

    /**
     * 处理预览失败
     *
     * @param error
     */
    private void handlePlayFail(Object error) {
        // msg.obj must be an ErrorInfo or null. With null the code stays 0, and
        // updateRealPlayFailUI only logs it.
        int errorCode = 0;
        if (error != null) {
            ErrorInfo errorInfo = (ErrorInfo)error;
            errorCode = errorInfo.errorCode;
            Utils.showLogE(TAG, "handlePlayFail:" + errorInfo.errorCode);
        }

        // Stopping first sets mStatus to 2, so a play click or a saved verify code can start
        // playback again.
        stopRealPlay();
        updateRealPlayFailUI(errorCode);
    }


    /**
     * 处理云台控制失败
     *
     * @param msg
     */
    private void handlePtzControlFail(Message msg) {
        Utils.showLogE(TAG, "handlePtzControlFail:" + msg.arg1);
        switch (msg.arg1) {
            default:
                break;
        }
    }

    /**
     * 停止预览
     */
    private void stopRealPlay() {
        // Sets mStatus to 2 even when no player exists. Only the main player is stopped here;
        // smallRePlayShow stops tiles 2 to 4 itself.
        Utils.showLogE(TAG, "stopRealPlay");
        mStatus = 2;
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
        }

    }

    /**
     * 声音控制
     */
    private void onSoundBtnClick() {
        // Flips the sound flag held by LocalInfo and shows the matching icon, then applies the new
        // state to the player.
        if (mLocalInfo.isSoundOpen()) {
            mLocalInfo.setSoundOpen(false);
            talkBtn.setBackgroundResource(R.drawable.replay_no_voice);
        } else {
            mLocalInfo.setSoundOpen(true);
            talkBtn.setBackgroundResource(R.drawable.replay_have_voice);
        }
        // 设置声音
        setRealPlaySound();
    }

    /**
     * 设置声音
     */
    private void setRealPlaySound() {
        if (mEZPlayer != null) {
            // For camera playback the user's flag decides. For RTSP playback the soundtype value
            // parsed from the URL decides: soundtype=0 keeps the sound off even after the user
            // turns it on.
            if (mRtspUrl == null) {
                if (mLocalInfo.isSoundOpen()) {
                    mEZPlayer.openSound();
                } else {
                    mEZPlayer.closeSound();
                }
            } else {
                if (mRealPlaySquareInfo.mSoundType == 0) {
                    mEZPlayer.closeSound();
                } else {
                    mEZPlayer.openSound();
                }
            }
        }
    }

    /**
     * 更新预览失败UI
     *
     * @param errorCode 错误码
     */
    private void updateRealPlayFailUI(int errorCode) {
        Log.e(TAG, "updateRealPlayFailUI: errorCode:" + errorCode);
        // Error codes 400035 and 400036 open the verify-code dialog for mEZPlayer with
        // verifyCodeInputListener. This requires mDeviceInfo to be non-null.
        switch (errorCode) {
            // 验证码错误
            case 400035:
            case 400036:
                ToastUtil.makeShortText(getApplicationContext(), "用户验证码出错!");
                Dialog dialog = VerifyCodeInput.VerifyCodeInputDialog(VideoPlayActivity.this, mEZPlayer, verifyCodeInputListener, mDeviceInfo.getDeviceName());
                dialog.show();
                break;
            // 分享相关错误(把分享标志置为未分享)
            case 400901:
                // Changes only the local camera info object.
                if (mCameraInfo != null) {
                    mCameraInfo.setIsShared(0);
                }
                break;
            case 400902:
                // 重新登录
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        List<EZAreaInfo> infos = null;
                        try {
                            infos = EZGlobalSDK.getInstance().getAreaList();
                            if (infos != null) {
                                Utils.showLogE("application", "list count: " + infos.size());
                                EZAreaInfo area = infos.get(0);
                                EZGlobalSDK.getInstance().openLoginPage(area.getId());
                            }
                        } catch (BaseException e) {
                            e.printStackTrace();
                            EZOpenSDK.getInstance().openLoginPage();
                        }
                    }
                }).start();

                break;
            // 终端绑定码未关闭
            case 400903:
                ToastUtil.makeShortText(getApplicationContext(), "请在客户端关闭终端绑定!");
                break;
            default:
                break;
        }
    }

    /**
     * 屏幕锁屏广播
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only screen-off is checked, and it triggers no action; a user-present broadcast does
            // nothing either.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // 屏幕锁屏
            }
        }
    };

    /**
     * 取消播放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the main player, which is also tile 1, and the tile players 2 to 4.
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        if (mEZPlayer2 != null) {
            mEZPlayer2.release();
        }
        if (mEZPlayer3 != null) {
            mEZPlayer3.release();
        }
        if (mEZPlayer4 != null) {
            mEZPlayer4.release();
        }
        // Any handler call after this point would use null.
        mHandler = null;
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * 获取/更新设备列表
     */
    private class GetCamersInfoListTask extends AsyncTask<Void, Void, List<EZDeviceInfo>> {
        /**
         * Set in doInBackground and read in onPostExecute. Because AsyncTask orders these two
         * steps, no further synchronization is needed.
         */
        private int mErrorCode = 0;

        public GetCamersInfoListTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<EZDeviceInfo> doInBackground(Void... params) {
            // A null result makes onPostExecute skip the list update.
            if (VideoPlayActivity.this.isFinishing()) {
                return null;
            }
            if (!ConnectionDetector.isNetworkAvailable(VideoPlayActivity.this)) {
                // No network: 120006 is not one of onError's login codes, so it is shown as a
                // toast.
                mErrorCode = 120006;
                return null;
            }
            List<EZDeviceInfo> result = null;
            try {
                // Requests page 0 with a page size of 10, so at most ten devices load, and the
                // grid uses the first four of them.
                result = MyApplication.getOpenSDK().getDeviceList(0, 10);
            } catch (BaseException e) {
                // The SDK exception carries an ErrorInfo whose code is passed on to onError.
                ErrorInfo errorInfo = (ErrorInfo)e.getObject();
                mErrorCode = errorInfo.errorCode;
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<EZDeviceInfo> result) {
            super.onPostExecute(result);
            if (!VideoPlayActivity.this.isFinishing()) {
                // A null or empty result leaves the earlier list and device fields unchanged, but
                // an error code is still reported below.
                if (result != null && !result.isEmpty()) {
                    deviceList = result;
                    Utils.showLogE(TAG, "当前账号下的设备:::" + deviceList.size());
                    mDeviceInfo = deviceList.get(0);
                    // A device with several cameras leaves mCameraInfo as it was, which is null on
                    // the first load.
                    if (mDeviceInfo.getCameraNum() == 1 && mDeviceInfo.getCameraInfoList() != null && mDeviceInfo.getCameraInfoList().size() == 1) {
                        mCameraInfo = EZUtils.getCameraInfoFromDevice(mDeviceInfo, 0);
                        if (mCameraInfo == null) {
                            // This return also skips replayFirst and the error report.
                            return;
                        }
                    }

                    if (mCameraInfo != null) {
                        mCurrentQulityMode = mCameraInfo.getVideoLevel();
                    }
                    getRealPlaySquareInfo();
                    // Encrypted device with no stored code: the dialog opens, and replayFirst then
                    // creates the player and stops at the null code. After the code is entered,
                    // verifyCodeInputListener saves it and, because the player now exists, calls
                    // startRealPlayMain, which reads the saved code and starts.
                    if (mCameraInfo != null && mDeviceInfo.getIsEncrypt() == 1) {
                        mVerifyCode = DataManager.getInstance(getApplicationContext()).getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial());
                        if (mVerifyCode == null) {
                            Dialog inputDialog = VerifyCodeInput.VerifyCodeInputDialog(VideoPlayActivity.this, null, verifyCodeInputListener, mDeviceInfo.getDeviceName());
                            inputDialog.show();
                        }
                    }
                    replayFirst();
                }
                if (mErrorCode != 0) {
                    // 错误处理
                    onError(mErrorCode);

                }
            }

        }

        /**
         * Codes 110002, 110003 and 120004 open the login page; any other code is shown in a toast,
         * such as 120006 for no network.
         */
        protected void onError(int errorCode) {
            switch (errorCode) {
                case 110002:
                case 110003:
                case 120004:
                    // 要求用户重新登录
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            List<EZAreaInfo> infos = null;
                            try {
                                infos = EZGlobalSDK.getInstance().getAreaList();
                                if (infos != null) {
                                    EZAreaInfo area = infos.get(0);
                                    EZGlobalSDK.getInstance().openLoginPage(area.getId());
                                }
                            } catch (BaseException e) {
                                e.printStackTrace();
                                EZOpenSDK.getInstance().openLoginPage();
                            }
                        }
                    }).start();
                    break;
                default:
                    // 错误分类提示
                    ToastUtil.makeShortText(getApplicationContext(), "错误编码:::" + errorCode);
                    break;
            }
        }
    }

    /**
     * A press sends START and a release sends STOP for the matching direction. Other actions, such
     * as moves, send nothing.
     */
    private View.OnTouchListener mOnTouchListener=new View.OnTouchListener() {//按钮长按点击事件监听
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    switch (v.getId()) {
                        case R.id.replay_up_btn:
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.replay_down_btn:
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.replay_left_btn:
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.replay_right_btn:
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    switch (v.getId()) {
                        case R.id.replay_up_btn:
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.replay_down_btn:
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.replay_left_btn:
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        case R.id.replay_right_btn:
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                    }
                    break;
            }
            // Returning false lets the button handle the touch itself as well, for example to show
            // its pressed state.
            return false;
        }
    };
    /**
     * Saves the code under mCameraInfo's serial, so mCameraInfo must not be null. It restarts only
     * when the main player exists; startRealPlayMain still returns early while mStatus is 1 or 3.
     */
    private VerifyCodeInput.VerifyCodeInputListener verifyCodeInputListener = new VerifyCodeInput.VerifyCodeInputListener() {
        @Override
        public void onInputVerifyCode(String verifyCode, EZPlayer player) {
            DataManager.getInstance(VideoPlayActivity.this).setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), verifyCode);
            if (mEZPlayer != null) {
                startRealPlayMain();
            }
        }
    };

    /**
     * Tile dialogs use this listener, which has an empty body, so a code typed there is not
     * stored.
     */
    private VerifyCodeInput.VerifyCodeInputListener smallVerifyCodeInputListener = new VerifyCodeInput.VerifyCodeInputListener() {
        @Override
        public void onInputVerifyCode(String verifyCode, EZPlayer player) {
        }
    };

    private View.OnClickListener mClick = new View.OnClickListener() {//控件点击事件监听
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 点击播放监听
                case R.id.replay_play_btn_layout:
                case R.id.replay_play_btn:
                    // Any status other than 2 stops playback, and 2 starts it. For example, a
                    // playing view (1) stops and becomes 2, and the next click starts it again.
                    if (mStatus != 2) {
                        stopRealPlay();
                    } else {
                        startRealPlayMain();
                    }
                    break;
                // 点击声音监听
                case R.id.replay_voice_btn_layout:
                case R.id.replay_voice_btn:
                    onSoundBtnClick();
                    break;
                // 点击屏幕监听
                case R.id.replay_screen_btn_layout:
                case R.id.replay_screen_btn:
                    // Toggles the grid and sets mStatus to 3 in both directions. After the grid
                    // closes, startRealPlayMain returns early until a stop sets the status to 2.
                    smallRePlayShow();
                    setCtrlLayoutShow(SHOW_NULL);
                    mStatus = 3;
                    break;
                // 点击清晰度监听
                case R.id.replay_quality_btn_layout:
                case R.id.replay_quality_btn:

                    // A second click on the same button hides its panel again; see
                    // setCtrlLayoutShow.
                    setCtrlLayoutShow(SHOW_UI_QUALITY);
                    break;
                // 点击点监听
                case R.id.replay_point_btn_layout:
                case R.id.replay_point_btn:
                    setCtrlLayoutShow(SHOW_UI_CTRL);
                    break;
            }
        }
    };

    /**
     * 全屏预览显示(小图显示)
     */
    private void smallRePlayShow() {
        // Opening: stops the main player, shows the four tiles, disables everything except the
        // screen button and starts the tiles. Because tile 1 is the main player, the same player
        // restarts on tile 1's surface.
        if (!isSmallScreen) {

            stopRealPlay();
            if (mRealPlaySv != null) {
                mRealPlaySv.setVisibility(View.GONE);
            }
            mRealPlayLittlePlayRl.setVisibility(View.VISIBLE);
            mRealPlaySv1.setVisibility(View.VISIBLE);
            mRealPlaySv2.setVisibility(View.VISIBLE);
            mRealPlaySv3.setVisibility(View.VISIBLE);
            mRealPlaySv4.setVisibility(View.VISIBLE);
            isSmallScreen = true;
            isReplayScreenClick = true;
            setBigScreenBtn(false);
            startRealPlayLittle();
            selectScreenBtn.setBackgroundResource(R.drawable.replay_screen_small);
        } else {
            // Sets mStatus to 2 before the main player restarts below; the click handler then sets
            // it to 3.
            stopRealPlay();
            // Tiles 2 to 4 stop with the grid; startRealPlayLittle starts them again when it reopens.
            if (mEZPlayer2 != null) {
                mEZPlayer2.stopRealPlay();
            }
            if (mEZPlayer3 != null) {
                mEZPlayer3.stopRealPlay();
            }
            if (mEZPlayer4 != null) {
                mEZPlayer4.stopRealPlay();
            }
            isReplayScreenClick=false;
            // The controls return to enabled when the grid closes.
            setBigScreenBtn(true);
            mRealPlayLittlePlayRl.setVisibility(View.GONE);
            mRealPlaySv1.setVisibility(View.GONE);
            mRealPlaySv2.setVisibility(View.GONE);
            mRealPlaySv3.setVisibility(View.GONE);
            mRealPlaySv4.setVisibility(View.GONE);
            isSmallScreen = false;
            if (mRealPlaySv != null) {
                mRealPlaySv.setVisibility(View.VISIBLE);
            }
            // Restarts even while the main surface has no holder yet; surfaceCreated passes a
            // holder that arrives later to mEZPlayer.
            if ((mEZPlayer != null)) {
                Utils.showLogE(TAG, "mEZPlayer.startRealPlay()");
                if(loadingView.getVisibility()!=View.VISIBLE){
                    loadingView.setVisibility(View.VISIBLE);
                }
                mEZPlayer.startRealPlay();
            }
            selectScreenBtn.setBackgroundResource(R.drawable.replay_screen_big);
        }
    }

    /**
     * 控制方向按钮
     */
    private void ptzOption(final EZConstants.EZPTZCommand command, final EZConstants.EZPTZAction action) {
        // controlPTZ is called off the main thread, with a new thread for each press and each
        // release. Nothing orders a START after an earlier STOP, and the result is only logged.
        // Without camera info there is no camera to turn.
        if (mCameraInfo == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ptz_result = false;
                try {
                    // The controlPTZ call can throw, and its result is only logged.
                    ptz_result = MyApplication.getOpenSDK().controlPTZ(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), command, action, 1);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                Utils.showLogE(TAG, "controlPTZ ptzCtrl result: " + ptz_result);
            }
        }).start();
    }

    /**
     * 初始化底部控制视图显示(显示/隐藏)
     */
    private void setCtrlLayoutShow(int tag) {
        // At most one of the two panels is visible at a time. For example, SHOW_UI_CTRL while the
        // quality panel is shown hides that panel and shows the point panel, and a second
        // SHOW_UI_CTRL hides the point panel.
        if (tag == SHOW_NULL) {
            // 所有控制视图都不显示
            qualityLayout.setVisibility(View.GONE);
            pointLayout.setVisibility(View.GONE);

        }
        //质量键 点按钮切换
        else if (tag == SHOW_UI_CTRL) {

            if (qualityLayout.getVisibility() == View.VISIBLE) {
                qualityLayout.setVisibility(View.GONE);
            }
            if (pointLayout.getVisibility() != View.VISIBLE) {
                pointLayout.setVisibility(View.VISIBLE);
            } else {
                pointLayout.setVisibility(View.GONE);
            }
        }
        //点  质量按钮切换
        else if (tag == SHOW_UI_QUALITY) {
            if (pointLayout.getVisibility() == View.VISIBLE) {
                pointLayout.setVisibility(View.GONE);
            }
            if (qualityLayout.getVisibility() != View.VISIBLE) {
                qualityLayout.setVisibility(View.VISIBLE);
            } else {
                qualityLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 控制可操作按钮是否可以点击
     *
     * @param isOn 是否可以点击
     *             true:是, false:否
     */
    private void setBigScreenBtn(boolean isOn) {

        // 右下方可控制按钮
        selectScreenBtn.setEnabled(true);
        selectScreenLayout.setEnabled(true);
        playBtn.setEnabled(isOn);
        playLayout.setEnabled(isOn);
        talkBtn.setEnabled(isOn);
        talkLayout.setEnabled(isOn);
        pointShowBtn.setEnabled(isOn);
        pointShowLayout.setEnabled(isOn);
        qualityBtn.setEnabled(isOn);
        qualityBLayout.setEnabled(isOn);

    }

}

/*
 * Runs the door-station intercom screen. The shared talk and audio classes do the signalling while
 * this activity plays the ringtone, sizes and binds the video surface, and tracks the talk state.
 * While the screen is open it raises CommonUtils.isInSafeAc. Talk broadcasts start the ringtone
 * and video when ringing, or stop and close the screen. Video starts by querying a fixed device
 * name; a 200 ms timer then polls the query result, places a SIP call or monitor request, and
 * sends a mute setting. Closing or stopping the screen resumes talk and audio at once, then tears
 * everything down 2 seconds later.
 */
package com.zx.smartvilla.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixdavo.v700.audio;
import com.ixdavo.v700.dxml;
import com.ixdavo.v700.talk;
import com.zx.smartvilla.BaseActivity;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.R;
import com.zx.smartvilla.utils.CommonUtils;
import com.zx.smartvilla.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SafeActivity extends BaseActivity {
    private ImageView closeBtn, videoBtn;
    /**
     * False means idle; monitorDoorVideo flips it on each tap to alternate between starting and
     * stopping the talk.
     */
    private boolean isClose = false;
    private SurfaceView surfaceView;
    private Map<String, Integer> vScale = null;
    /**
     * Static cache computed on first use and kept for the process, so later changes to display
     * width do not resize the video.
     */
    private static Map<String, Integer> vScaleBig = null;
    private boolean isOpen = false;
    /**
     * Timer state: 1 means waiting for the device query result, 2 means a call or monitor request
     * has been sent and the mute request is due.
     */
    public int mode = 0;
    /**
     * Static, so one ringtone player is shared by every instance and by the static
     * player_start/player_stop calls.
     */
    private static MediaPlayer mPlayer = null;
    /**
     * player_start refuses to play while this is 1; the delayed teardown in stopMonitor resets it
     * to 0.
     */
    private static int mPlaying = 0;
    private ImageView iv_screen;
    private ImageButton updata_btn;
    
    private BroadcastReceiver mReceiver = new BroadcastReceiver(){
    	@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Utils.showLogE("SafeActivity", "onReceive::::" + action);
			// Ringing and ringback are handled the same way; any other talk status ignores the
			// broadcast.
			if (action.equals("com.zx.smarthome.receiver.TalkReceiver in ac")) {
				if (talk.mStatus == talk.sRinging) {
					player_start();
					showVideo();
				} else if (talk.mStatus == talk.sRingback) {
					player_start();
					showVideo();
				}
			} else if (action.equals("com.zx.smarthome.receiver.TalkReceiver in ac stop")) {
				player_stop();
				finish();
				CommonUtils.isInSafeAc=false;
			}
		}
    };

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.safe_openvideo_btn:
                    monitorDoorVideo();
                    break;
                case R.id.safe_close_btn:
                    stopMonitor();
                    CommonUtils.isInSafeAc=false;
                    finish();
                    break;
            }
        }
    };

    /**
     * Also serves as the main-thread handler for the delayed teardown in stopMonitor; message 2
     * marks the query as done by setting isOpen.
     */
    private Handler showMsg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(getApplicationContext(), "查询中...", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    isOpen = true;
                    Toast.makeText(getApplicationContext(), "查询成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_safe);
        setTitle(getResources().getString(R.string.base_ac_foot_text4));
        CommonUtils.isInSafeAc=true;
        initView();
        IntentFilter it=new IntentFilter();
        it.addAction("com.zx.smarthome.receiver.TalkReceiver in ac");
        it.addAction("com.zx.smarthome.receiver.TalkReceiver in ac stop");
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity, including while it is stopped.
        registerReceiver(mReceiver, it);
    }

    private void initView(){
        closeBtn= (ImageView) findViewById(R.id.safe_close_btn);
        closeBtn.setOnClickListener(onClickListener);
        videoBtn= (ImageView) findViewById(R.id.safe_openvideo_btn);
        videoBtn.setOnClickListener(onClickListener);
        surfaceView= (SurfaceView) findViewById(R.id.monitorSurfaceView);
        iv_screen=(ImageView)findViewById(R.id.iv_screen);
        // Covers a call that was already ringing before the screen opened, since the broadcast for
        // it may have been sent earlier.
        if (talk.mStatus == talk.sRinging) {
			player_start();
			showVideo();
		} else if (talk.mStatus == talk.sRingback) {
			player_start();
			showVideo();
		}
        // Reuses the base layout's update button as a shortcut to SetSipAddressActivity, forcing
        // it visible and changing its icon.
        updata_btn = (ImageButton) findViewById(R.id.base_ac_updata_btn);
        if(updata_btn.getVisibility()!=View.VISIBLE){
        	updata_btn.setVisibility(View.VISIBLE);
        }
        updata_btn.setBackgroundResource(R.drawable.safe_sip_set_icon);

        updata_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	Intent it=new Intent();
            	it.setClass(getApplicationContext(), SetSipAddressActivity.class);
            	startActivity(it);
            }
        });
    }
    
	public static boolean player_start() {
		// Stops any earlier player first, so at most one looping ringtone exists. talk_mode 1
		// picks ringback.wav and anything else picks ring1.wav, loaded from the assets of
		// MyApplication.mService. Any exception returns false with no sound.
		player_stop();

		if (mPlaying == 1) {
			return false;
		}

		try {
			mPlayer = new MediaPlayer();
			mPlayer.setLooping(true);
			AssetFileDescriptor afd;
			if (talk.talk_mode == 1) {
				afd = MyApplication.mService.getAssets().openFd("ringback.wav");
			} else {
				afd = MyApplication.mService.getAssets().openFd("ring1.wav");
			}
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The descriptor can be closed once setDataSource has taken the file offset and
			// length.
			afd.close();
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static void player_stop() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}
	
	/**
	 * Switches the talk status to talking, silences the ringtone, and starts the talk session and
	 * audio together.
	 */
	public static void talking() {
		talk.mStatus = talk.sTalking;
		player_stop();
		talk.request("/talk/start", null);
		audio.start();
	}

    private void monitorDoorVideo(){
        if(!isClose){
        	Utils.showLogE("monitorDoorVideo", "talking");
        	talking();
            videoBtn.setBackgroundResource(R.drawable.safe_video_btn_s);
            isClose=true;
        }else{
            //关闭门口机监控
        	isClose=false;
        	// Stopping the talk here leaves the video session running; only stopMonitor tears the
        	// video down.
        	talk.request("/talk/stop", null);
            audio.stop();
            Utils.showLogE("monitorDoorVideo", "talking stop");
            videoBtn.setBackgroundResource(R.drawable.safe_video_btn_n);
        }
    }
    
    private void showVideo(){
    	// Sizes the surface before binding it to talk, then queries the device; the placeholder
    	// image is hidden once video starts.
    	vScale=getScaleBigSize(this);
    	talk.setRect(0, 0, vScale.get("width"), vScale.get("height"));
    	resetVideoSize(vScale);
    	talk.setSurfaceView(surfaceView);
    	startMonitor("1019901");
    	talk.mStatus=talk.sTalking;
    	iv_screen.setVisibility(View.INVISIBLE);
    }
    
    @Override
	public void onStart() {
		super.onStart();		
		// Re-binds the surface every time the screen becomes visible, because onStop tears the
		// monitor down.
		vScale=getScaleBigSize(this);
    	talk.setRect(0, 0, vScale.get("width"), vScale.get("height"));
    	resetVideoSize(vScale);	
    	talk.setSurfaceView(surfaceView);
	}
    @Override
    public void onStop(){
    	super.onStop();
    	stopMonitor();
    	iv_screen.setVisibility(ImageView.VISIBLE);
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unregisterReceiver(mReceiver);
    	CommonUtils.isInSafeAc=false;
    }
    
    // 按屏幕宽度及 352x240 的视频比例计算显示尺寸
    public static Map<String,Integer> getScaleBigSize(Context context){
    	if(vScaleBig==null){
    		vScaleBig=new HashMap<String, Integer>();
    		int nvWidth = getScreenDimension(context)[0];
    		int nvHeight = (nvWidth * 240)/352;
    		vScaleBig.put("width", nvWidth);
    		vScaleBig.put("height", nvHeight);
    	}
    	return vScaleBig;
    }
    
    public static int[] getScreenDimension(Context context) {
		int vctWidth = context.getResources().getDisplayMetrics().widthPixels;
		int vctHeight = context.getResources().getDisplayMetrics().heightPixels;
		return new int[] { vctWidth, vctHeight };
	}
    private void resetVideoSize(Map<String,Integer> newSize){
    	ViewGroup.LayoutParams lParams = surfaceView.getLayoutParams();
    	lParams.width=newSize.get("width");
    	lParams.height=newSize.get("height");
    	surfaceView.setLayoutParams(lParams);
    }
    
    private void startMonitor(String deviceName) {
		// Clearing the previous results first means MonitorTimer acts only on the reply to this
		// query.
		talk.queryResult.sip.url = null;
		talk.queryResult.d600.name = null;
		talk.queryResult.d600.ip = null;
		dxml xml = new dxml();
		xml.setText("/params/name", deviceName);
		talk.request("/talk/device/query", xml.toString());
		tStart();
	}
    
    private void stopMonitor() {
    	Utils.showLogE("SafeActivity", "stopMonitor");
    	// Talk and audio are resumed at once, while the player, surface, talk session and timer
    	// are released 2000 ms later on the main thread.
    	talk.request("/talk/start", null);
	    audio.start();
        showMsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPlaying = 0;
                player_stop();
                talk.stopSurfaceView();
                talk.stop();
                talk.talk_mode = 0;
                tStop();
            }
        }, 2000);
	}
    
	private Timer mTimer = null;

	/**
	 * Synchronized with tStop because MonitorTimer calls tStop from the timer thread. Any running
	 * timer is cancelled first, and the first poll comes after 200 ms, then one every 200 ms.
	 */
	private synchronized void tStart() {
		tStop();
		mode = 1;
		mTimer = new Timer();
		mTimer.schedule(new MonitorTimer(), 200, 200);
	}
	
	private synchronized void tStop() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	// 轮询设备查询结果，查到后发起呼叫/监视并打开声音，超时后停止
	public class MonitorTimer extends TimerTask {
		/**
		 * Counts ticks; the 11th tick, about 2.2 s after start, stops the timer even if no result
		 * has arrived.
		 */
		private int timeout = 0;

		@Override
		public void run() {
			timeout++;
			if (timeout > 10) {
				tStop();
				return;
			}

			if (mode == 1) {
				// A SIP address takes priority over a name-and-IP result. If the reply lands after
				// 500 ms, tick 3 sends the call and, in the same tick, the mute request with mode
				// 0 and enable 1, then stops the timer.
				if (talk.queryResult.sip.url != null) {
					talk.talk_mode = 2;
					mode = 2;
					dxml p = new dxml();
					p.setText("/params/url", talk.queryResult.sip.url);
					talk.request("/talk/sip/call", p.toString());
				} else if (talk.queryResult.d600.name != null && talk.queryResult.d600.ip != null) {
					talk.talk_mode = 2;
					mode = 2;
					dxml p = new dxml();
					p.setText("/params/name", talk.queryResult.d600.name);
					p.setText("/params/ip", talk.queryResult.d600.ip);
					p.setInt("/params/mode", 1);
					talk.request("/talk/monitor", p.toString());
				}
			}

			if (mode == 2) {
				dxml p = new dxml();
				p.setInt("/params/mode", 0);
				p.setInt("/params/enable", 1);
				talk.request("/talk/mute", p.toString());
				tStop();
			}
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the shared flag before finishing, matching the close button and the stop
		// broadcast.
		CommonUtils.isInSafeAc=false;
		finish();
	}
}

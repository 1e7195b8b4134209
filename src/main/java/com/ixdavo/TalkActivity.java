/*
 * Shows an intercom call screen with a video surface, a ringtone and buttons to answer or hang up,
 * unlock and close. Static fields hold state that lives beyond one instance. talk_view points to
 * the visible screen so the static stop() can finish it from elsewhere. mPlayer and mPlaying are
 * shared by player_start, player_stop and playing. onCreate reads talk.mStatus to choose the
 * ringtone and the answer button's label. onStart sizes the surface and passes it to talk, and
 * onStop clears the static references and resets talk.talk_mode.
 */
package com.ixdavo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.ixdavo.v700.audio;
import com.ixdavo.v700.talk;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.R;

import java.util.HashMap;
import java.util.Map;

public class TalkActivity extends Activity {
    private Button btn_answer,btn_open,btn_close;
    private SurfaceView surfaceView=null;
    /**
     * Computed once and cached for the life of the process from the first Context passed in, so
     * later width changes are not picked up.
     */
    private static Map<String, Integer> vScaleBig =null; //窗口显示大小
    private Map<String,Integer> vScale=null;
    public static TalkActivity talk_view=null;
    public static Intent intent=null;
    private static MediaPlayer mPlayer = null;
    /**
     * playing() sets this to 1 and onStop resets it to 0. While it is 1, player_start plays no
     * ringtone.
     */
    private static int mPlaying = 0;  //正在播放
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_layout);
        // These flags show the call over the lock screen, wake the display, and keep it on while
        // the screen is open.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        talk_view=this;
        surfaceView = (SurfaceView)findViewById(R.id.talkSurfaceView);
        //应答/挂机
        btn_answer=(Button)findViewById(R.id.talk_answer);
        btn_answer.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		// While ringing, the button answers: it moves to the talking state, silences the
        		// ringtone before audio starts, asks for the call to begin and relabels itself to
        		// hang up. In any other state the same button hangs up.
        		if (talk.mStatus == talk.sRinging) {
        			talk.mStatus = talk.sTalking;
        			player_stop();
        			talk.request("/talk/start", null);
        			audio.start();	//启动声音传输
        			btn_answer.setText("挂机");
        		} else {
        			talk.request("/talk/stop", null);
        			stop();
        			finish();
        		}
        	}
        });
        //开锁
        btn_open=(Button)findViewById(R.id.talk_unlock);
        btn_open.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		talk.request("/talk/open", null);
        	}
        });
        //退出
        btn_close=(Button)findViewById(R.id.talk_close);
        btn_close.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		stop();
        		finish();
        	}
        });
        // The ringing and ringback states both call player_start. Which sound plays depends on
        // talk.talk_mode, not on the status.
        if (talk.mStatus == talk.sRinging)
        	player_start(); 	//开启门口机铃声
        else if (talk.mStatus == talk.sRingback)
        	player_start(); 	//开启室内铃声
        if (talk.mStatus == talk.sRinging){
            btn_answer.setText("应答");
        }else{
            btn_answer.setText("挂机");
        }
    }

    // 改变视频尺寸
    private void resetVideoSize(Map<String,Integer> newSize) {
        ViewGroup.LayoutParams lParams=surfaceView.getLayoutParams();
        lParams.width=newSize.get("width");
        lParams.height=newSize.get("height");
        surfaceView.setLayoutParams(lParams);
    }

    public static boolean player_start() {
       // Any current player is released first, so at most one MediaPlayer exists. Because of that,
       // a call made while mPlaying is 1 leaves no ringtone at all.
       player_stop();
       if (mPlaying == 1) //正在播放
       	return false;
       try {
    	  mPlayer = new MediaPlayer();
    	  // 循环播放
    	  mPlayer.setLooping(true);
    	  AssetFileDescriptor afd;
    	  // talk_mode 1 selects ringback.wav, and every other value selects ring1.wav.
    	  if (talk.talk_mode == 1)
    		  afd = MyApplication.mService.getAssets().openFd("ringback.wav");
          else
        	  afd = MyApplication.mService.getAssets().openFd("ring1.wav");
    	  mPlayer.setDataSource(afd.getFileDescriptor(),
                   afd.getStartOffset(), afd.getLength());
    	  afd.close();
          // Prepares synchronously before starting. A missing asset or any other exception is
          // printed and the method returns false.
          mPlayer.prepare(); // 预加载声音
          mPlayer.start();
          return true;
       } catch(Exception e) {
    	   e.printStackTrace();
       }
       return false;
    }
    
    public static void player_stop(){
    	// The null check lets this run repeatedly, and the field is cleared so a released player
    	// is never reused.
    	if (mPlayer != null) {
    		mPlayer.stop();
    		mPlayer.release();
    		mPlayer=null;
    	}
    }
    
    /**
     * The steps run in this order: compute the size, set talk's display rect, resize the surface,
     * then hand the surface to talk.
     */
    @Override
    protected void onStart() {
    	super.onStart();
        // 获取屏幕尺寸
        vScale=getScaleBigSize(this);
        // 设置tvPrj中显示的区域
        talk.setRect(0, 0,vScale.get("width"), vScale.get("height"));
        // 重设surfaceView尺寸。
        resetVideoSize(vScale);
        // 设置SurfaceView
        talk.setSurfaceView(surfaceView);
    }
    
    @Override
    public void onStop(){
    	super.onStop();
        // Clearing talk_view stops a later static stop() from finishing this already-stopped
        // instance.
        talk_view=null;
        mPlaying = 0;
   		intent=null;
   		talk.stopSurfaceView();
   		// Resetting talk_mode to 0 means the next ringtone is ring1.wav unless talk_mode is set to
   		// 1 again.
   		talk.talk_mode=0;
    }
    
    //获取大图时计算大小
    public static Map<String, Integer> getScaleBigSize(Context context) {
        if (vScaleBig==null) {
            vScaleBig=new HashMap<String, Integer>();
            int nvWidth;
            nvWidth=getScreenDimension(context)[0];
            // Height keeps a 352:240 ratio to the screen width, multiplying before dividing. For
            // example, a width of 480 gives 115200/352 = 327 after integer division.
            int nvHeight=nvWidth*240/352;
            vScaleBig.put("width", nvWidth);
            vScaleBig.put("height", nvHeight);
        }
        return vScaleBig;
    }

    //获取分辨率
    public static int[] getScreenDimension(Context context) {
        // Only index 0 (width) is used by getScaleBigSize. The height is returned but unused
        // there.
        int vctWidth = context.getResources().getDisplayMetrics().widthPixels;
        int vctHeight = context.getResources().getDisplayMetrics().heightPixels;
        int dem[] = {vctWidth, vctHeight};
        return dem;
    }

    /**
     * Marks playback as active, waits 200 ms on the calling thread, then silences the ringtone and
     * starts audio. An interrupt is printed and the steps still run.
     */
    public static void playing() {
    	mPlaying = 1;
    	try {Thread.sleep(200);
    	} catch (InterruptedException e) {
    		e.printStackTrace();
    	}
		player_stop();
		audio.start();
    }

    /**
     * Finishes the visible call screen if there is one, silences the ringtone, then stops the talk
     * session. Callers also use it from button handlers before their own finish().
     */
    public static void stop(){
    	if (talk_view != null) {
    		talk_view.finish();
    		talk_view = null;
    	}
    	player_stop();
    	talk.stop();  	//停止对讲
    }
}

/*
 * Full-screen intercom monitor screen that also owns a static ringtone player. Checking the camera
 * box sends a SIP query and a device query to talk and starts a Timer. The Timer polls
 * talk.queryResult every 200 ms, places a call or monitor request once an answer appears, sends a
 * mute request, and tells the UI-thread Handler to set isOpen. isOpen is what lets the door box
 * send its open request. onStart sizes the surface to the screen width and hands it to talk;
 * onStop clears the static state and cancels polling.
 */
package com.ixdavo.smarthome.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixdavo.v700.audio;
import com.ixdavo.v700.dxml;
import com.ixdavo.v700.talk;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MonitorActivity extends Activity {

    private SurfaceView surfaceView = null;

    /**
     * Set in onCreate and cleared in onStop or stop(), so the static stop() can finish whichever
     * instance is showing.
     */
    public static MonitorActivity talk_view = null;

    public static Intent intent = null;

    private static MediaPlayer mPlayer = null;
    /**
     * playing() sets this to 1 so that player_start refuses to ring while call audio runs; onStop
     * resets it to 0.
     */
    private static int mPlaying = 0;

    private CheckBox cb_open_door;
    private CheckBox cb_openoff_camera;
    
    /**
     * Becomes true only when the Handler receives message 2 after a query succeeds, and it gates
     * the door-open request.
     */
    private boolean isOpen = false;
    
    private ImageView iv_screen;

    private Map<String, Integer> vScale = null;
    /**
     * Built from the first context's screen width and then cached in a static field, so later
     * display changes are not picked up.
     */
    private static Map<String, Integer> vScaleBig = null;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_monitor_layout);
        // These flags let the screen wake the device and appear above the lock screen.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
         | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
         | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        talk_view = this;
        initView();
    }

    private void initView() {

        surfaceView = (SurfaceView) findViewById(R.id.monitorSurfaceView);
        
        cb_open_door = (CheckBox) findViewById(R.id.cb_open_door);
        cb_openoff_camera = (CheckBox) findViewById(R.id.cb_openoff_camera);
        
        iv_screen = (ImageView) findViewById(R.id.iv_screen);
        
        
        iv_screen.setVisibility(View.VISIBLE);
        
        cb_open_door.setChecked(false);
        cb_open_door.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box before the monitor connects only shows a prompt, and the box
                // stays checked. Unchecking never sends anything.
                if(isOpen && isChecked){
                    talk.request("/talk/open", null);
                }else if(isChecked){
                    Toast.makeText(MonitorActivity.this, "请先打开门口机", Toast.LENGTH_SHORT).show();
                }
                
            }
        });
        
        cb_openoff_camera.setChecked(false);
        
        cb_openoff_camera.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                
                // Only checking acts. Each check starts a fresh query with a fixed id and hides
                // the placeholder image over the video.
                if(isChecked){
                    startMonitor("1019901");
                    iv_screen.setVisibility(View.GONE);
                }
            }
        });
        
        // The ringtone starts on open only when talk reports the ringing or ringback status.
        if(talk.mStatus == talk.sRinging)
        {
            player_start();
        }
        else if(talk.mStatus == talk.sRingback)
        {
            player_start();
        }
    }
    

    private void resetVideoSize(Map<String,Integer> newSize){
        ViewGroup.LayoutParams lParams = surfaceView.getLayoutParams();
        // newSize must hold both "width" and "height"; a missing key would unbox null and throw.
        lParams.width = newSize.get("width");
        lParams.height = newSize.get("height");
        surfaceView.setLayoutParams(lParams);
    }

    public static boolean player_start() {
        // Any current player is released first, and then nothing starts if playing() has already
        // marked audio as active.
        player_stop();
        boolean result = false;
        if (mPlaying == 1) {
            return false;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setLooping(true);
            AssetFileDescriptor afd;
            // talk_mode 1 selects the ringback tone; every other mode uses the ring tone.
            if(talk.talk_mode == 1)
            {
                afd = MyApplication.mService.getAssets().openFd("ringback.wav");
            }
            else
            {
                afd = MyApplication.mService.getAssets().openFd("ring1.wav");
            }
            
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaPlayer does not need the descriptor after setDataSource returns, so it is
            // closed before prepare.
            afd.close();
            mPlayer.prepare();

            mPlayer.start();
            result = true;
        } catch (Exception e) {
            // A missing asset or a prepare failure ends up here, and the method reports false.
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public static void player_stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        //take new size
        vScale = getScaleBigSize(this);
        // For example, a 720 px wide screen gives 720 x 490, because 720*240/352 truncates 490.9
        // to 490.
        talk.setRect(0, 0, vScale.get("width"), vScale.get("height"));
        resetVideoSize(vScale);
        
        // The surface is handed to talk only after its layout size matches the rectangle set
        // above.
        talk.setSurfaceView(surfaceView);
    }


    @Override
    public void onStop()
    {
        super.onStop();
        // The ringtone is not stopped here. The query timer is cancelled and talk_mode is reset,
        // so a screen that goes to the background stops polling.
        talk_view = null;
        mPlaying = 0;
        intent = null;
        talk.stopSurfaceView();
        talk.talk_mode = 0;
        tStop();
    }

    //Get full screen's image size.
    public static Map<String,Integer> getScaleBigSize(Context context) {
        if(vScaleBig == null){
            vScaleBig = new HashMap<String, Integer>();
            int nvWidth = MonitorActivity.getScreenDimension(context)[0];
            
            // Height follows a 352:240 aspect ratio from the full screen width; the screen height
            // is not used.
            int nvHeight = nvWidth*240/352;
            vScaleBig.put("width", nvWidth);
            vScaleBig.put("height", nvHeight);
        }
        
        return vScaleBig;
    }

    public static int[] getScreenDimension(Context context) {

        int vctWidth = context.getResources().getDisplayMetrics().widthPixels;
        int vctHeight = context.getResources().getDisplayMetrics().heightPixels;
        int dem [] = new int[2];
        dem[0] = vctWidth;
        dem[1] = vctHeight;
        return dem;
    }

    /**
     * Blocks the calling thread for 200 ms before stopping the ringtone and starting audio.
     */
    public static void playing() {
        mPlaying = 1;
        try
        {
            Thread.sleep(200);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        player_stop();
        audio.start();
    }

    /**
     * Finishes the visible screen if there is one, then stops the ringtone and talk, even when no
     * screen is showing.
     */
    public static void stop() {
        if(talk_view != null) {
            talk_view.finish();
            talk_view = null;
        }

        player_stop();
        talk.stop();
    }
    
    
    private void startMonitor(String number){
        Toast.makeText(MonitorActivity.this, "查询中...", Toast.LENGTH_SHORT).show();
        // Clearing the earlier answers ensures the timer reacts only to results that arrive after
        // these requests.
        talk.queryResult.sip.url = null;
        talk.queryResult.d600.name = null;
        talk.queryResult.d600.ip = null;
       
        dxml p_sip = new dxml();
        dxml p_d600 = new dxml();
        p_sip.setText("/params/id", number);
        talk.request("/talk/sip/query", p_sip.toString());
        p_d600.setText("/params/name", null);
        talk.request("/talk/device/query", p_d600.toString());
        
        tStart();
    }
    
    
    
    /**
     * 0 means idle, 1 means waiting for a query answer, and 2 means a call or monitor request has
     * been sent. The UI thread and the timer thread both read and write it.
     */
    public int mode = 0;
    private Timer mTimer = null;

    /**
     * Created on the UI thread during construction, so toasts and isOpen updates posted from the
     * timer thread run on the UI thread. 0 means failure, 1 means querying, and 2 means connected.
     */
    private Handler showMsg = new Handler(){
        public void handleMessage(Message msg)
        {
            switch(msg.what){
            case 0:
                Toast.makeText(MonitorActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(MonitorActivity.this, "查询中...", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                isOpen = true;
                Toast.makeText(MonitorActivity.this, "", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    };

    private void tStart() {
        // Any earlier timer is cancelled so that only one poll runs; the first tick comes after
        // 200 ms, then every 200 ms.
        tStop();
        mode = 1;
        mTimer = new Timer();
        mTimer.schedule(new MonitorTimer(), 200, 200);
    }

    private void tStop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public class MonitorTimer extends TimerTask {
        private int timeout = 0;
        @Override
        public void run()
        {
            // On the 11th tick, about 2.2 s after start (200 + 10*200 ms), failure is reported and
            // polling stops.
            timeout++;
            if(timeout > 10) {
                showMsg.sendEmptyMessage(0);
                tStop();
            }
            else {
                if(mode == 1) {

                    // A SIP url wins over a device answer; the device branch needs both name and
                    // ip, and it does not send message 1.
                    if(talk.queryResult.sip.url != null) {
                        talk.talk_mode = 2;
                        mode = 2;
                        dxml p = new dxml();

                        p.setText("/params/url", talk.queryResult.sip.url);
                        talk.request("/talk/sip/call", p.toString());
                        showMsg.sendEmptyMessage(1);
                    }
                    else if(talk.queryResult.d600.name != null && talk.queryResult.d600.ip != null){
                        talk.talk_mode = 2;
                        mode = 2;
                        dxml p = new dxml();
                        p.setText("/params/name", talk.queryResult.d600.name);
                        p.setText("/params/ip", talk.queryResult.d600.ip);
                        p.setInt("/params/mode", 1);
                        talk.request("/talk/monitor", p.toString());
                    }
                }

                // This check follows in the same tick that set mode to 2, so the mute request and
                // message 2 come right after the call request, and then the timer ends.
                if(mode == 2) {
                    
                    dxml p = new dxml();
                    p.setInt("/params/mode", 0);
                    p.setInt("/params/enable", 1);
                    talk.request("/talk/mute", p.toString());
                    
                    showMsg.sendEmptyMessage(2);
                    
                    tStop();
                }
            }
        }
    }
}

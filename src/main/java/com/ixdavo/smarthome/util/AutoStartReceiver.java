/*
 * Handles two broadcasts. On boot completion it starts ScoketService unless the auto_start
 * preference is false; a missing preference counts as true. On the setup action it copies each
 * string extra that is present into its preference key, commits, and then calls talk.setConfig
 * with the context. Absent extras leave the stored values untouched.
 */
package com.ixdavo.smarthome.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixdavo.v700.talk;
import com.zx.smartvilla.ScoketService;
import com.zx.smartvilla.utils.Utils;

import java.util.logging.Logger;

public class AutoStartReceiver extends BroadcastReceiver {
    private static Logger log=Logger.getLogger(AutoStartReceiver.class.getSimpleName());

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Constant.bootCompleted)) {
            // A missing preference defaults to true, so the service starts after boot unless auto
            // start was switched off.
            Boolean auto = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("auto_start", true);
            if(auto){

                log.info("------> AutoStartReceiver complete...");
                Intent i = new Intent(context, ScoketService.class);
                context.startService(i);
            }
            
        }else if(intent.getAction().equals("com.ixdavo.iHome.setup")){
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor=sp.edit();
            
            // Only a null extra is skipped; an empty string is still stored. Extra names differ
            // from the keys: talk_room goes to KEY_TALK_FAMILY, talk_server to the manage server
            // IP, and talk_bitrate to the video bitrate.
            if(intent.getStringExtra("sip_proxy") != null){
                editor.putString(Constant.KEY_SIP_PROXY_IP, intent.getStringExtra("sip_proxy"));
            }
            if(intent.getStringExtra("sip_user") != null){
                editor.putString(Constant.KEY_SIP_USER, intent.getStringExtra("sip_user"));
            }
            if(intent.getStringExtra("sip_passwd") != null){
                editor.putString(Constant.KEY_SIP_PASSWORD, intent.getStringExtra("sip_passwd"));
            }
            
            
            if(intent.getStringExtra("talk_build") != null){
                editor.putString(Constant.KEY_TALK_BUILDING, intent.getStringExtra("talk_build"));
            }
            
            // String.valueOf logs "null" when the extra is absent.
            Log.e("talk_build", String.valueOf(intent.getStringExtra("talk_build")));
            if(intent.getStringExtra("talk_unit") != null){
                editor.putString(Constant.KEY_TALK_UNIT, intent.getStringExtra("talk_unit"));
            }
            if(intent.getStringExtra("talk_floor") != null){
                editor.putString(Constant.KEY_TALK_FLOOR, intent.getStringExtra("talk_floor"));
            }
            if(intent.getStringExtra("talk_room") != null){
                editor.putString(Constant.KEY_TALK_FAMILY, intent.getStringExtra("talk_room"));
            }
            if(intent.getStringExtra("talk_dcode") != null){
                editor.putString(Constant.KEY_TALK_DCODE, intent.getStringExtra("talk_dcode"));
            }
            if(intent.getStringExtra("talk_sync") != null){
                editor.putString(Constant.KEY_TALK_SYNC, intent.getStringExtra("talk_sync"));
            }
            if(intent.getStringExtra("talk_server") != null){
                editor.putString(Constant.KEY_OTHER_MANAGE_SERVER_IP, intent.getStringExtra("talk_server"));
            }
            if(intent.getStringExtra("talk_user") != null){
                editor.putString(Constant.KEY_TALK_USER, intent.getStringExtra("talk_user"));
            }
            if(intent.getStringExtra("talk_passwd") != null){
                editor.putString(Constant.KEY_TALK_PASSWORD, intent.getStringExtra("talk_passwd"));
            }
            if(intent.getStringExtra("talk_bitrate") != null){
                editor.putString(Constant.KEY_OTHER_VIDEO_BITRATE, intent.getStringExtra("talk_bitrate"));
            }
            // commit is synchronous, so the values are stored before talk.setConfig runs.
            editor.commit();
            Utils.showLogE("setConfig", "set SIP.................................");
            talk.setConfig(context);
        }

    }
}

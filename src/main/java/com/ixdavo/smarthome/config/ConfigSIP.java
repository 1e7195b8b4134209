/*
 * Writes SIP account, intercom, server and bitrate settings into the default SharedPreferences in
 * a single commit. The SIP fields are overwritten freely until a stored change flag becomes true;
 * after that, only a call with isModify set replaces them. The intercom, server and bitrate values
 * are reset to fixed defaults on every call.
 */
package com.ixdavo.smarthome.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zx.smartvilla.utils.Utils;

import static com.ixdavo.smarthome.util.Constant.*;

public class ConfigSIP {

    /**
     * 第一次启动时，设置此已修改的默认值false，以后不再设置
     * @param context
     * @param proxyIP
     * @param SIPUser
     * @param password
     * @param isModify
     */
    public static void saveSIPConfig(Context context, String proxyIP,String SIPUser,String password,boolean isModify){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor=sp.edit();
        
        // The flag is read before anything is written. If it is false, the passed values replace
        // the stored ones. If it is true, only isModify=true replaces them, so flag=true with
        // isModify=false leaves the stored user unchanged.
        boolean isModified=sp.getBoolean(KEY_SIP_CHANGE, false); 
        if(!isModified){//尚未修改时，覆盖本地保存的默认值
            editor.putString(KEY_SIP_USER, SIPUser);
            editor.putString(KEY_SIP_PASSWORD, password);
            editor.putString(KEY_SIP_PROXY_IP, proxyIP);
        }
        if(isModify){
            editor.putString(KEY_SIP_USER, SIPUser);
            editor.putString(KEY_SIP_PASSWORD, password);
            editor.putString(KEY_SIP_PROXY_IP, proxyIP);
        }
        // Once the flag is stored as true it stays true, whatever later calls pass as isModify.
        editor.putBoolean(KEY_SIP_CHANGE, isModified || isModify);
        
        // These keys are written unconditionally, replacing any values stored earlier, including
        // those set by the setup broadcast in AutoStartReceiver.
        editor.putString(KEY_TALK_BUILDING, "1");
        editor.putString(KEY_TALK_UNIT, "1");
        editor.putString(KEY_TALK_FLOOR, "11");
        editor.putString(KEY_TALK_FAMILY, "11");
        editor.putString(KEY_TALK_SYNC, "123456");
        editor.putString(KEY_TALK_DCODE, "3");
        editor.putString(KEY_TALK_USER, "8001");
        editor.putString(KEY_TALK_PASSWORD, "123456");
        
      editor.putString(KEY_OTHER_MANAGE_SERVER_IP, "192.168.12.40");
      editor.putString(KEY_OTHER_VIDEO_BITRATE, "256000");
      editor.commit();
      // The user is read back after commit, so the log shows the stored user. This differs from
      // SIPUser when the flag blocked the overwrite.
      Utils.showLogE("saveSIPConfig", "save-----newSIPConfig................"+sp.getString(KEY_SIP_USER, SIPUser));
    }
}

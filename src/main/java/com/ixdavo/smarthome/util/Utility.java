/*
 * Small helpers that report the app version text and check dotted IPv4 strings.
 */
package com.ixdavo.smarthome.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 工具类
 *
 */
public class Utility {
	public static String getAppVersion(Context context){
		PackageManager manager = context.getPackageManager();
		String code = "";
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			// Gives versionCode and versionName separated by two spaces, or an empty string if the
			// package lookup fails.
			code = info.versionCode + "  " + info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();

		}
		return code;
	}
	
	public static boolean checkIp(String checkIp){
		if(checkIp == null || checkIp.length() <= 0) return false;
		// Dots become '-' so that split's regex sees a literal separator, which means "1-2-3-4" is
		// also accepted.
		checkIp = checkIp.replace(".", "-");
		String [] ips = checkIp.split("-");
		if(ips.length != 4) return false;
		int [] ipInt = new int[4];
		try{
			 ipInt[0] = Integer.parseInt(ips[0]);
			 ipInt[1] = Integer.parseInt(ips[1]);
			 ipInt[2] = Integer.parseInt(ips[2]);
			 ipInt[3] = Integer.parseInt(ips[3]);
		}catch (Exception e) {
			return false;
		}
		if(ipInt[0] <= 0 || ipInt[0] > 255 || ipInt[3] <= 0 || ipInt[3] > 255)
			return false;
		for(int i=0; i<4; i++){
			if(ipInt[i] < 0 || ipInt[i] > 255){
				return false;
			}
		}
		return true;
	}
}

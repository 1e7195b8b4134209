/*
 * Compares two dotted version strings one part at a time, major part first, and reports whether
 * the second is newer than the first.
 */
package com.zx.smartvilla.utils;

/**
 * Describe:版本相关
 */
public class VersionUtils {
    /**
     * Returns true only when e is greater at the first part that differs. For example, s "1.2.9"
     * and e "1.3.0" tie at 1, then 3 > 2, giving true. Parts after the third are ignored, and a
     * tie on earlier parts with too few or non-numeric parts throws.
     */
    public static boolean checkVersion(String s,String e){
        int sever_number;
        int local_number;
        boolean vinfo = false;
        String[] local=s.split("\\.");
        String[] sever=e.split("\\.");
            sever_number=Integer.parseInt(sever[0]);
            local_number=Integer.parseInt(local[0]);
        if(sever_number>local_number){
            vinfo=true;
        }else if(sever_number==local_number){
            sever_number=Integer.parseInt(sever[1]);
            local_number=Integer.parseInt(local[1]);
            if(sever_number>local_number){
                vinfo=true;
            }else if(sever_number==local_number){
                sever_number=Integer.parseInt(sever[2]);
                local_number=Integer.parseInt(local[2]);
                if(sever_number>local_number){
                    vinfo=true;
                }
            }
        }
        return vinfo;

    }
}

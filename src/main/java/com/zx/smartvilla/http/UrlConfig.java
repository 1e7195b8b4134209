/*
 * Holds the server endpoint addresses and the integer request codes paired with them as static
 * constants. Most endpoints are built by appending a path to ROOT_URL, so changing ROOT_URL moves
 * them all together. UPLOAD_APK_URL, FUTUREWEATHER and GETHISTORYDEVICEDATALIST are complete
 * addresses of their own.
 */
package com.zx.smartvilla.http;

/**
 * URL请求路径配置
 */
public class UrlConfig {
    public static final String ROOT_URL = "https://home.villa-service.example/api/";// 获取访问根路径
    public static final String LOGIN_URL = ROOT_URL + "user/login";// 注册登录接口
    public static final int REQUEST_LOGIN_CODE = 1;// 请求返回码
    public static final String USERTYPE = "user"; // 用户类型
    public static final String terminal = "app";
    public static final String UPLOAD_URL = ROOT_URL + "file/upfile";
    public static final String UPLOAD_FILE_CTL = ROOT_URL + "file/ctl";


    public static final String VERSION_TYPE = "user";
    public static final String GET_VERSION = ROOT_URL + "rest/feedbackVersion/android/";
    public static final int GET_VERSION_CODE = 4;
    //升级路径
    public static final String UPLOAD_APK_URL = "https://home.villa-service.example/";

    /**
     * 意见反馈
     */
    public static final String FEED_BACK = ROOT_URL + "rest/fb?apikey=";
    /**
     * 修改密码
     */
    public static final String MOMDIFY_PSW = ROOT_URL + "rest/chpwd?apikey=";

    /**
     * 查询小区绑定房间
     */
    public static final String SELECTHOUSE = ROOT_URL + "user/findroom?apikey=";

    public static final int FINDEPBID_CODE = 17;// 请求返回码
    /**
     * Ends with a slash, so the caller appends a path segment. The addresses ending in "apikey="
     * instead expect the key value appended.
     */
    public static final String FINDEPBID = ROOT_URL + "rest/findepbid/";// 查询房间接口

    public static final int FINDBEDROOM_CODE = 16;// 请求返回码
    public static final String FINDBEDROOM = ROOT_URL + "rest/findbedroom/";// 查询卧室接口

    public static final int SELECTROOM_CODE = 33;// 请求返回码
    public static final String SELECTROOM = ROOT_URL + "user/select/";// 选择房间接口

    public static final int FINDALLDEVICE_CODE = 37;// 请求返回码
    public static final String FINDALLDEVICE = ROOT_URL + "rest/findep/";// 查询下的卧室下挂设备列表接口

    public static final int LOGOUT_CODE = 19;// 请求返回码
    public static final String LOGOUT = ROOT_URL + "user/logout";// 退出登录

    public static final int GETENVIRONMENT_CODE = 19;// 请求返回码
    public static final String GETENVIRONMENT = ROOT_URL + "envi/getEnvironment";// 获取室内环境气象传感器

    public static final int GETENVIEQPMSG_CODE = 20;// 请求返回码
    public static final String GETENVIEQPMSG = ROOT_URL + "envi/getEnvieqpMsg";// 获取新风机，净化器


    public static final int FUTUREWEATHER_CODE = 36;// 请求返回码
    /**
     * A complete address outside ROOT_URL, so a change to the root does not affect it.
     */
    public static final String FUTUREWEATHER = "http://op.juhe.cn/onebox/weather/query";// 未来天气

    /**
     * Also a complete address independent of ROOT_URL, and it has no paired request code here.
     */
    public static final String GETHISTORYDEVICEDATALIST = "http://203.0.113.10:8081/iot-aas/api/device/getHistoryDeviceDataList";

}

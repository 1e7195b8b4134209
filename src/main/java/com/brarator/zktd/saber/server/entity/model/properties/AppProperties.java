package com.brarator.zktd.saber.server.entity.model.properties;

import lombok.Data;

/**
 * @description: APP与后台通讯的UDP socket配置文件
 */
@Data
public class AppProperties {
    /**
     * Boxed Integer, so an unset value stays null rather than zero.
     */
    public Integer port;        // 本机监听UDP端口
    public Integer heartInterval;       //心跳间隔，单位毫秒
    public Integer sessionTimeout;      //超时间隔，单位毫秒
    public Integer securityPort;	     // 安全认证通知手机端的端口
}

/*
 * Remote server address and port, plus heartbeat, timeout and retry pool size; every value is
 * boxed, so unset ones stay null.
 */
package com.brarator.zktd.saber.server.entity.model.properties;

import lombok.Data;

@Data
public class S1Properties {
    public String  ip;             //STONE服务器ip地址
    public Integer port;           //STONE服务器端口
    public Integer heartInterval;  //心跳间隔，单位毫秒
    public Integer sessionTimeout; //超时间隔，单位毫秒
    public Integer poolSize;       //重试线程池最大并发数
}

/*
 * Port, heartbeat interval and session timeout held as boxed Integers, so any value left unset
 * stays null.
 */
package com.brarator.zktd.saber.server.entity.model.properties;

import lombok.Data;

/**
 * @description 设备模块UDP socket 配置
 */
@Data
public class D1Properties {
    public Integer port;
    public Integer heartInterval;
    public Integer sessionTimeout;
}

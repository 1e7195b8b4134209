/*
 * Port, heartbeat interval and session timeout as public fields, which Lombok @Data also wraps
 * with accessors.
 */
package com.brarator.zktd.saber.server.entity.model.properties;

import lombok.Data;

/**
 * @description Basic模型的通讯套接字配置
 */
@Data
public class B2Properties {
    public Integer port;
    public Integer heartInterval;
    public Integer sessionTimeout;
}

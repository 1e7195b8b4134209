/*
 * Port, heartbeat interval and session timeout settings; Lombok @Data generates the accessors.
 */
package com.brarator.zktd.saber.server.entity.model.properties;

import lombok.Data;

@Data
public class B1Properties {
    public Integer port;
    public Integer heartInterval;
    public Integer sessionTimeout;
}

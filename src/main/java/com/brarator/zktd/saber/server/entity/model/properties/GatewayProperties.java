/*
 * Port, heartbeat interval and session timeout settings; Lombok @Data supplies getters, setters
 * and equals.
 */
package com.brarator.zktd.saber.server.entity.model.properties;

import lombok.Data;

@Data
public class GatewayProperties {
    public Integer port;
    public Integer heartInterval;
    public Integer sessionTimeout;
}

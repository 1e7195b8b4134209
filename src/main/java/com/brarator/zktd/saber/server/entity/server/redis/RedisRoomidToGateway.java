/*
 * Serializable value object recording which server and gateway serve a room: the server's private
 * and public IPs and name, the gateway IP, the session ID, the serial number, the region and a
 * string creation time. Lombok @Data generates the accessors.
 */
package com.brarator.zktd.saber.server.entity.server.redis;

import java.io.Serializable;

import lombok.Data;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 *
 * 房间与网关对应关系的数据对象
 *
 */
@Data
public class RedisRoomidToGateway implements Serializable {

    /**
     * The fixed serialVersionUID lets serialized instances still deserialize after recompiling.
     * Changing it makes previously stored copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4567235888962183298L;

    /**
     * 服务器IP
     */
    private String targetServerIp;

    /**
     * 服务器公网IP
     */
    private String internetSaberIp;

    /**
     * 服务器名称
     */
    private String targetServerName;

    /**
     * 网关IP
     */
    private String gatewayIp;

    /**
     * 会话ID
     */
    private String sessionId;

    /**
     * 房间ID
     */
    private String roomId;

    /**
     * 序列号
     */
    private String scgSn;

    /**
     * 服务器REGION
     */
    private String regionId;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * Overrides Lombok's toString with reflection-based output of all fields.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString( this );
    }
}

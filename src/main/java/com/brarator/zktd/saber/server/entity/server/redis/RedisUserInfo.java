/*
 * Serializable data bean for one user session: the user, its session and room, the saber instance
 * serving it, and the device it came from. Lombok generates accessors, equals/hashCode, toString,
 * a no-args constructor and an all-args constructor taking the fields in declared order.
 */
package com.brarator.zktd.saber.server.entity.server.redis;

import com.brarator.zktd.saber.server.entity.json.enums.DeviceType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

/**
 * 用户信息
 */
@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class RedisUserInfo implements Serializable {

    /**
     * Fixed version id, so serialized copies stay readable after compatible class edits; changing
     * it makes earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -972992043178496685L;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 会话ID
     */
    private String sessionId;

    /**
     * 房间ID
     */
    private String roomId;

    /**
     * saber的IP地址
     */
    private String saberIp;

    /**
     * Saber容器名称
     */
    private String saberName;

    /**
     * 设备类型
     */
    private DeviceType deviceType;

    /**
     * 设备唯一id
     */
    private String deviceUniqueId;

    /**
     * 设备网卡MAC地址
     */
    private String macAddress;

    /**
     * 创建时间
     */
    private String createTime;

}

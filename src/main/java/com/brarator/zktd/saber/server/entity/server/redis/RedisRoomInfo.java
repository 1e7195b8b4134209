/*
 * Lombok-generated bean for the room state kept in Redis; every field, createTime included, is a
 * plain string.
 */
package com.brarator.zktd.saber.server.entity.server.redis;

import lombok.Data;

/**
 *
 * redis中记录的房间状态对象
 *
 */
@Data
public class RedisRoomInfo {

    private String roomId;
    private String saberIp;
    private String InternetSaberIp;
    private String saberName;
    private String createTime;
    private String communityname;
    private String builname;
    private String unitname;
    private String houseID;
}

/*
 * Data bean for a room: the saber's internal and public addresses, container name, creation time,
 * and location and gateway details, with Lombok accessors, equals/hashCode and toString.
 */
package com.brarator.zktd.saber.server.entity.server.redis.remote;

import lombok.Data;
import lombok.ToString;

/**
 * Room缓存数据Bean
 * 
 * eg: {"roomId": "rId0013", "saberIp": "192.168.146.10", "saberName": "saber-01", "createTime": "2018-09-08 09:49:58", "houseID" : "Gh203"}
 * 
 */
@Data
@ToString
public class RedisRoom {
    
    /**
     * saber房间ID
     */    
    private String roomId;
    
     /**
     * saber所在内部内网地址
     */
    private String saberIp;

    /**
     * saber的公网地址
     */    

    private String InternetSaberIp;
     /**
     * saber所在容器名称
     */    
    private String saberName;

    /**
     * Room相关信息
     */
    private String createTime;
    /**
     * These are all plain strings with only the default constructor, so each stays null until a
     * setter fills it.
     */
    private String communityname;
    private String builname;
    private String unitname;
    private String houseID;
    private String scgSn;
    private String regionId;
    private String gatewayLocalIp;
    private String gatewaySessionId;

}

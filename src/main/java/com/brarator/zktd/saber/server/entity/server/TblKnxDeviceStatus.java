/*
 * JPA entity for table tbl_knx_device_status, held in the Hibernate second-level cache with
 * read-write concurrency. Each row stores one status value for a room's KNX address and data
 * point, along with the node that reported it and its creation and last-update times. Lombok @Data
 * generates the accessors, and the id comes from IdEntity.
 */
package com.brarator.zktd.saber.server.entity.server;

import com.brarator.zktd.saber.server.entity.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 保存knx设备状态
 *
 *
 */
@Entity
@Table(name = "tbl_knx_device_status")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@Data
public class TblKnxDeviceStatus extends IdEntity {

    /**
     * 房间ID
     */
    private String roomId;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 状态点ID
     */
    private String dpId;

    /**
     * knx地址
     */
    private String knxAddress;

    /**
     * 状态
     */
    private String status;

    /**
     * 所在node的名称
     */
    private String nodeName;

    /**
     * 所在node的IP
     */
    private String nodeIp;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 上一次更新时间
     */
    private Date updateTime;

    /**
     * Writing toString here replaces the one Lombok would generate. The reflection-based version
     * lists every field by reflection, inherited ones included.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString( this );
    }

}

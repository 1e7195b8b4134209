/*
 * JPA entity for table tbl_region_session, cached with read-write concurrency. Each row maps a
 * region ID to the node name, session ID and LAN IP of the region's last session, plus a creation
 * time. Unlike the other entities, it declares its own string id instead of extending a base
 * class, and Lombok @Data generates the accessors.
 */
package com.brarator.zktd.saber.server.entity.server;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

/**
 * 用于表示region与node的映射关系
 *
 *
 */
@Entity
@Table(name = "tbl_region_session")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@Data
public class TblRegionSession implements Serializable {

    /**
     * Hibernate fills this id with a hex UUID string when the entity is persisted, so new
     * instances should leave it null.
     */
    @GenericGenerator(name = "idGenerator", strategy = "uuid")
    @GeneratedValue(generator = "idGenerator")
    @Id
    private String id;

    /**
     * RegionID
     */
    @Column
    private String regionId;

    /**
     * 上一次会话所在的节点
     */
    @Column
    private String nodeName;

    /**
     * 会话ID
     */
    @Column
    private String sessionId;

    /**
     * 上一次会话Node所在的内网IP
     */
    @Column
    private String lanIp;

    /**
     * 创建时间
     */
    @Column
    private Date createTime;

    /**
     * This explicit method takes precedence over Lombok's toString and prints every field through
     * reflection.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString( this );
    }
}

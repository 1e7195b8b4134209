/*
 * JPA entity for the tbl_cubitor_status table. Each row ties a room and session to a node's name
 * and IP, with an integer address, type and status strings, and create and update timestamps.
 * Lombok @Data generates the accessors, and the entity uses Hibernate's read-write second-level
 * cache.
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

@Data
@Entity
@Table(name = "tbl_cubitor_status")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class TblCubitorStatus implements Serializable {
    /**
     * Hibernate's "uuid" strategy fills this string id when the entity is saved, so it is null on
     * a new instance until then.
     */
    @GenericGenerator(name = "idGenerator", strategy = "uuid")
    @Id
    @GeneratedValue(generator = "idGenerator")
    private String id;
    @Column
    private String roomId;
    @Column
    private String sessionId;
    @Column
    private String nodeName;
    @Column
    private String nodeIp;
    @Column
    private Integer address;
    @Column
    private String type;
    @Column
    private String status;
    @Column
    private Date updateTime;
    @Column
    private Date createTime;

    /**
     * Replaces the Lombok-generated toString and prints every field through reflection.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}

/*
 * JPA entity for tbl_knx_address that links a room id to a block of KNX address text. roomId has
 * no @Column, but JPA still persists it by default because it is not transient.
 */
package com.brarator.zktd.saber.server.entity.server;

import com.brarator.zktd.saber.server.entity.IdEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "tbl_knx_address")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@Data
public class TblKnxAddress  extends IdEntity {

    /**
     * 机房Id
     */
    private String roomId;

    /**
     * length 2048 sets the column size when the schema is generated from this mapping.
     */
    @Column(length = 2048)
    private String knxAddressInfo;

    @Override
    public String toString() {
        // MULTI_LINE_STYLE prints each field on its own line.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}

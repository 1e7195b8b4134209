/*
 * JPA entity for the tbl_gateway_session table. Each row records a gateway's serial and IP against
 * a session, room and node, plus community, building, unit and house names. The two transient
 * fields are not stored. getRoomAddress replaces the Lombok getter and builds the address from the
 * four location parts on each call, while userCount only holds a value in memory. The entity uses
 * Hibernate's read-write second-level cache.
 */
package com.brarator.zktd.saber.server.entity.server;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Data
@Entity
@Table(name = "tbl_gateway_session")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class TblGatewaySession implements Serializable {
    private static final long serialVersionUID = 814092842579159643L;
    /**
     * Hibernate's "uuid" strategy fills this string id when the entity is saved.
     */
    @GenericGenerator(name = "idGenerator", strategy = "uuid")
    @Id
    @GeneratedValue(generator = "idGenerator")
    private String id;
    @Column
    private String scgSn;
    @Column
    private String gatewayIp;
    @Column
    private String sessionId;
    @Column
    private String roomId;
    @Column
    private String nodeName;
    @Column
    private String nodeIp;
    @Column
    private Date createTime;
    @Column
    private String communityname;
    @Column
    private String builname;
    @Column
    private String unitname;
    @Column
    private String houseID;
    /**
     * The Lombok setter stores a value here, but getRoomAddress ignores it and always rebuilds the
     * address.
     */
    @Transient
    private String roomAddress;
    @Transient
    private String userCount;

    @Override
    public String toString() {
        // Reflection reads the raw roomAddress field rather than calling getRoomAddress, so the
        // output shows the stored value, not the built address.
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Builds the address from the non-blank community, building, unit and house parts, joined by "-".
     */
    public String getRoomAddress() {
        // For example, community "A", building "B", a blank unit and house "101" give "A-B-101". A
        // blank house leaves a trailing dash, as in "A-B-", and all four blank gives "".
        StringBuffer sb = new StringBuffer();
        if (StringUtils.isNotBlank(communityname)) {
            sb.append(communityname);
            sb.append("-");
        }
        if (StringUtils.isNotBlank(builname)) {
            sb.append(builname);
            sb.append("-");
        }
        if (StringUtils.isNotBlank(unitname)) {
            sb.append(unitname);
            sb.append("-");
        }
        if (StringUtils.isNotBlank(houseID)) {
            sb.append(houseID);
        }
        return sb.toString();
    }
}

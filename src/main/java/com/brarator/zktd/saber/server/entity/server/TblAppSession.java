/*
 * JPA entity for one application session row, with a UUID string key and a read-write second-level
 * cache. Besides session, room, node and device columns, it stores four address parts that
 * getRoomAddress joins into a display string. That string is never persisted.
 */
package com.brarator.zktd.saber.server.entity.server;

import com.brarator.zktd.saber.server.entity.json.enums.DeviceType;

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

@Entity
@Table(name = "tbl_app_session")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@Data
public class TblAppSession implements Serializable {

	private static final long serialVersionUID = 2387266807912058861L;
	/**
	 * Hibernate generates the id as a UUID string when the entity is first saved.
	 */
	@GeneratedValue(generator = "idGenerator")
	@GenericGenerator(name = "idGenerator", strategy = "uuid")
	@Id
	private String id;
	@Column
	private String userName;
	@Column
	private String appIp;
	@Column
	private String sessionId;
	@Column
	private String roomId;
	@Column
	private String nodeName;
	@Column
	private String nodeIp;
	@Column
	private String communityname;
	@Column
	private String builname;
	@Column
	private String unitname;
	@Column
	private String houseID;
	@Column
	private DeviceType deviceType;
	@Column
	private Date createTime;
	/**
	 * Transient, so it never reaches the table. Lombok's generated getter is replaced by the
	 * explicit one below.
	 */
	@Transient
	private String roomAddress;

	/**
	 * Joins the non-blank parts with "-". Community "A", a blank building, unit "3" and house
	 * "101" give "A-3-101". A blank houseID leaves a trailing dash, as in "A-3-", and all blank
	 * parts give an empty string.
	 */
	public String getRoomAddress(){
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

	@Override
	public String toString() {
		// Reflection reads fields directly, so roomAddress prints as its stored field value, not
		// the composed address.
		return ToStringBuilder.reflectionToString(this);
	}
}

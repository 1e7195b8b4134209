/*
 * JPA entity for tbl_green_circle_status that stores one controller node's latest readings and
 * fault flags, keyed by room and session, with every value held as a string. Lombok @Data
 * generates the accessors, but Lombok skips any getter already written by hand, so the explicit
 * getters below take over for six fields and turn null into an empty string. Two @Transient fields
 * carry extra display values that are never persisted.
 */
package com.brarator.zktd.saber.server.entity.server;

import com.brarator.zktd.saber.server.entity.IdEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * READ_WRITE second-level caching lets Hibernate serve repeated loads of a row from its cache
 * while keeping that cache consistent when the entity is updated.
 */
@Entity
@Table(name = "tbl_green_circle_status")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@Data
public class TblGreenCircleStatus extends IdEntity{

    @Column
    private  String roomId;
    @Column
    private  String sessionId;

    @Column
    private String nodeName;

    /**
     * 控制器ip
     */
    @Column
    private String nodeIp;

    /**
     * 背光
     */
    @Column
    private String backLight;

    /**
     * 重启
     */
    @Column
    private String reset;

    /**
     * 模式
     */
    @Column
    private String model;
    /**
     * 风速
     */
    @Column
    private String windSpeed;

    /**
     * 湿度
     */
    @Column
    private String wet;

    /**
     * 设定湿度
     */
    @Column
    private String thermostatSet;

    /**
     * 湿度
     */
    @Column
    private String thermostatWet;

    /**
     * 温度
     */
    @Column
    private String thermostat;


    @Column
    private String errorWaterPurifer;
    /**
     * 净化箱C4故障
     */
    @Column(name = "error_purifation_box_c4")
    private String errorPurifationBoxC4;


    /**
     * 净化箱C9故障
     */
    @Column(name = "error_purifation_box_c9")
    private String errorPurifationBoxC9;


    /**
     * 电除尘故障
     */
    @Column
    private String errorElectrostaticDustRemoval;

    /**
     * 加湿器中水箱水满故障
     */
    @Column
    private String errorHumidifierWaterOverflow;

    /**
     * 加湿器RTC 电路过热故障
     */
    @Column
    private String errorHumidifierRtcOverheated;
    /**
     * 窗户磁吸失效故障
     */
    @Column
    private String errorWindowsMagneticDeficiency;

    /**
     * 网络状态更新时间
     */

    @Column
    private Date updateTime;

    /**
     * 修改时间默认创建时间
     */
    @Column
    private Date createTime;

    @Transient
    private String webNormalSet;

    @Transient
    private String webError;

    /**
     * Returns "" instead of null, so callers can print or concatenate the value without a null
     * check.
     */
    public String getWebNormalSet() {
        if(webNormalSet != null ){
            return webNormalSet;
        }
        return "";
    }

    public String getWebError() {
        if(webError != null){
            return webError;
        }
        return "";
    }

    /**
     * Only these thermostat fields, the water purifier fault and the two transient fields get the
     * null-to-"" fallback; other fields such as wet or model still return null through the Lombok
     * getters.
     */
    public String getThermostatSet() {
        if(thermostatSet != null){
            return thermostatSet;
        }
        return "";
    }

    public String getThermostatWet() {
        if(thermostatWet != null){
            return thermostatWet;
        }
        return "";
    }

    public String getThermostat() {
        if(thermostat != null){
            return thermostat;
        }
        return "";
    }

    public String getErrorWaterPurifer() {
        if(errorWaterPurifer != null){
            return errorWaterPurifer;
        }
        return "";
    }

    @Override
    public String toString() {
        // reflectionToString reads every field through reflection, including the transient ones.
        return ToStringBuilder.reflectionToString(this);
    }
}

/*
 * Plain data holder for a KNX address made of deviceId, mainAddress, dpId and a temperature type.
 * Lombok supplies accessors, equality and toString, and Jackson leaves out null fields when
 * serializing.
 */
package com.brarator.zktd.saber.server.entity.json.bean;

import com.brarator.zktd.saber.server.entity.protocol.enums.KnxTemperatureType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@Data
@ToString
@EqualsAndHashCode
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class KnxAddress {

    private String deviceId;
    private String mainAddress;
    private String dpId;
    private KnxTemperatureType knxTemperatureType;

}

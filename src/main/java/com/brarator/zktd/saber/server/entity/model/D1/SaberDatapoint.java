/*
 * KNX state datapoint that adds a temperature type to calimero's StateDP and can be rebuilt by
 * Jackson, which skips the listed inherited properties.
 */
package com.brarator.zktd.saber.server.entity.model.D1;

import com.brarator.zktd.saber.server.entity.protocol.enums.KnxTemperatureType;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import tuwien.auto.calimero.datapoint.StateDP;

/**
 * <pre>KNX数据点
 *
 * 继承StateDP, 组地址使用SaberGroupAddress,
 * 以便jackson序列化时只输出需要的字段
 * </pre>
 *
 */
@JsonIgnoreProperties({"stateBased","priority","expirationTimeout"})
public class SaberDatapoint extends StateDP {

    // 温度类型
    private KnxTemperatureType knxTemperatureType;

    // Jackson passes the JSON properties mainAddress, name, mainNumber, dpt and knxTemperatureType
    // here; mainAddress arrives as a SaberGroupAddress, itself built from its rawAddress.
    @JsonCreator
    public SaberDatapoint(@JsonProperty("mainAddress") SaberGroupAddress mainAddress,
                          @JsonProperty("name") String name,
                          @JsonProperty("mainNumber") int mainNumber,
                          @JsonProperty("dpt") String dptID,
                          @JsonProperty("knxTemperatureType") KnxTemperatureType knxTemperatureType) {
        // The temperature type is set after the StateDP constructor, which Java requires to run
        // first.
        super(mainAddress, name, mainNumber, dptID);
        this.knxTemperatureType=knxTemperatureType;
    }


    public KnxTemperatureType getKnxTemperatureType() {
        return knxTemperatureType;
    }

    public void setKnxTemperatureType(KnxTemperatureType knxTemperatureType) {
        this.knxTemperatureType = knxTemperatureType;
    }
}

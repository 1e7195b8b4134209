/*
 * A test switch with a room id and period; only the boolean defaults to false when unset.
 */
package com.brarator.zktd.saber.server.entity.model.properties;

import lombok.Data;

@Data
public class TestGreenCircleProperties {
    private boolean test;     //是否测试绿色圈
    private String roomId;
    private Integer period;
}

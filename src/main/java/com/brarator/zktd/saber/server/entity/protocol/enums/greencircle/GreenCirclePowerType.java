/*
 * Power states coded 0 for OFF and 1 for ON, with a reverse lookup from that code to the constant.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums.greencircle;

public enum GreenCirclePowerType {

    OFF(0),
    ON(1);

    private int value;

    private GreenCirclePowerType(
            int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code other than 0 or 1, for example 2, returns null rather than a default state.
     */
    public static GreenCirclePowerType getTypeByValue(int value) {
        for (GreenCirclePowerType greenCirclePowerType : GreenCirclePowerType
                .values()) {
            if (greenCirclePowerType.getValue() == value) {
                return greenCirclePowerType;
            }
        }
        return null;
    }
}

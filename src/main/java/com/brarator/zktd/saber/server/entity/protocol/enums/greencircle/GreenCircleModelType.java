/*
 * Three operating modes coded 1, 2 and 3, with a reverse lookup from that code to the constant.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums.greencircle;

public enum GreenCircleModelType {

    AERATION(1),
    COOL(2),
    HOT(3);

    private int value;

    private GreenCircleModelType(
            int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for any code outside 1 to 3, such as 0.
     */
    public static GreenCircleModelType getTypeByValue(int value) {
        for (GreenCircleModelType greenCircleModelType : GreenCircleModelType.values()) {
            if (greenCircleModelType.getValue() == value) {
                return greenCircleModelType;
            }
        }
        return null;
    }

}

/*
 * Three speed levels coded 1, 2 and 4, with a reverse lookup from that code to the constant.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums.greencircle;

public enum GreenCircleSpeedType {

    SLOW(1),
    NORMAL(2),
    FAST(4);
    /**
     * 风速
     */
    private int value;

    private GreenCircleSpeedType(
            int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The codes are not contiguous, so 3 returns null, as does any value other than 1, 2 or 4.
     */
    public static GreenCircleSpeedType getTypeByValue(int value) {
        for (GreenCircleSpeedType greenCircleSpeedType : GreenCircleSpeedType
                .values()) {
            if (greenCircleSpeedType.getValue() == value) {
                return greenCircleSpeedType;
            }
        }
        return null;
    }
}

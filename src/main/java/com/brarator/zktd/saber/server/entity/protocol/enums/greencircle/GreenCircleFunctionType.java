/*
 * Four function constants, each carrying a numeric code, plus a lookup that turns a received code
 * into its constant.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums.greencircle;

public enum GreenCircleFunctionType {

    SPEED(0x1E03),
    POWER(0xFF07),
    MODEL(0xFF08),
    TEMPERATURE(0x09);
    private int value;

    private GreenCircleFunctionType(
            int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Compares the code exactly against all four constants and returns null for an unknown code,
     * and switching on that null result throws NullPointerException.
     */
    public static GreenCircleFunctionType getTypeByValue(
            int functionId) {
        GreenCircleFunctionType[] typies = GreenCircleFunctionType.values();
        for (GreenCircleFunctionType greenCircleFunctionType : typies) {
            if (greenCircleFunctionType.getValue() == functionId) {
                return greenCircleFunctionType;
            }
        }

        return null;
    }

}

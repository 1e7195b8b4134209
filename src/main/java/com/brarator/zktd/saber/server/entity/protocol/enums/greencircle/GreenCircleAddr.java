/*
 * Thirteen address constants, each holding its own number from 1 to 13, plus a reverse lookup from
 * the numeric address back to the constant.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums.greencircle;

public enum GreenCircleAddr {

    ONE(1),
    TOW(2),
    THRESS(3),
    FOUR(4),
    FIVE(5),
    SIX(6),
    SEVEN(7),
    EIGHT(8),
    NINE(9),
    TEN(10),
    ELEVEN(11),
    TWELVE(12),
    THIRTEEN(13);

    private int value;

    private GreenCircleAddr(
            int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order and returns the first constant whose number matches, so 0 or 14
     * yields null.
     */
    public static GreenCircleAddr getAddrByValue(
            int addr) {
        GreenCircleAddr[] addrs = GreenCircleAddr.values();
        for (GreenCircleAddr greenCircleAddr : addrs) {
            if (greenCircleAddr.getValue() == addr) {
                return greenCircleAddr;
            }
        }

        return null;
    }

}

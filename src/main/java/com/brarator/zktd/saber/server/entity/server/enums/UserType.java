/*
 * Maps the numeric userType codes 1 to 4 to constants and converts stored codes back to them.
 */
package com.brarator.zktd.saber.server.entity.server.enums;

/**
 *
 * userType值
 *
 */
public enum UserType {


    SINGLE_USER(1),
    SINGLE_USER_2(2),
    SINGLE_USER_3(3),
    MULTI_USER(4);

    private int value;

    UserType(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Checks each constant in turn. For example, 4 yields MULTI_USER, while an unknown code such
     * as 0 or 5 returns null, which callers must handle.
     */
    public static UserType getTypeByValue(int value) {
        for (UserType type : UserType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}

/*
 * Maps each protocol return code to its 32-bit wire value and looks codes up by value. Codes
 * written with a leading hex digit of 8 or above, such as 0xd1014000, are negative Java ints. They
 * compare correctly only against a value read as a signed int, not against a widened unsigned
 * number.
 */
package com.brarator.zktd.saber.server.entity.protocol.response;

public enum ReturnCode {
    SUCCESS(0x00000000),
    DOUBLE_SUCCESS(0x00000001),
    SUCCESS_GATEWAY_INVALID(0x00004000),
    SYSTEM_ERROR(0xd1014000),
    SESSION_TIMEOUT(0xd1014002),
    SESSION_INVALID(0xd1014003),
    SYSTEM_MAINTENANCE(0xd1014004),
    ROOMID_INVALID(0xd1014005),
    SYSTEM_BUSY(0xd1014006),
    ROOMID_NOT_EMPTY(0xd1014007),
    SESSION_ALREADY_EXIST(0xd1014008),
    REGIONID_NOT_EMPTY(0xd1014009),
    SEQ_NOT_EMPTY(0xd101400a),
    ROOMID_MUST_BE_EMPTY(0xd101400b),
    SESSIONID_NOT_EMPTY(0xd101400c),
    USERNAME_NOT_EMPTY(0xd101400d),
    LOCAL_SESSIONID_NOT_EMPTY(0xd101400e),
    SCGSN_NOT_EMPTY(0xd101400f),
    LOCAL_CHANNEL_INVALID(0xd1014010),
    SUCCESS_BUT_CLOUD_INVALID(0xd1014011),
    DATA_INVALID(0xd1014012),
    SESSION_TIMEOUT_NOT_EMPTY(0xd1014013),
    DEVICE_UNIQUE_ID_NOT_EMPTY(0xd1014014),
    GATEWAY_SESSIONID_INVALID(0xd1014015),
    FAILURE(0xd1024000),
    RECONNECT(0xd1024007),
    FAILURE_APPSERVER_NOT_CONNECT_CENTERSERVER(0xd1024001),
    LOGIN_USER_NOT_EXIST(0xd1034001),
    LOGIN_PASSWORD_NOTVALID(0xd1034002),
    SECOND_LOGIN(0xd1034003),
    GATEWAY_DISCONNECT(0xd1044001),
    GATEWAY_NOT_EXIST(0xd1044002),
    KNX_COMMAND_TYPE_NOT_EMPTY(0xb2010000),
    KNX_ADDRESS_NOT_EMPTY(0xb2010001),
    KNX_COMMAND_TYPE_ADDRESS_NOT_MATCH(0xb2010002),
    KNX_VALUE_INVALID(0xb2010003),
    CUBITOR_CONTROL_TYPE_NOT_EMPTY(0xb2010004),
    CUBITOR_COMMAND_TYPE_NOT_EMPTY(0xb2010005),
    CUBITOR_ADDRESS_NOT_EMPTY(0xb2010006),
    CUBITOR_VALUE_TYPE_NOT_EMPTY(0xb2010007);

    private int value;

    private ReturnCode(int value) {
        this.value = value;
    }

    /**
     * Scans all constants in declaration order and returns the first one whose value matches. An
     * unrecognized value yields null, so callers must handle null instead of expecting an
     * exception.
     */
    public static ReturnCode getReturnCode(int value) {
        for (ReturnCode returnCode : ReturnCode.values()) {
            if (returnCode.getValue() == value) {
                return returnCode;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}

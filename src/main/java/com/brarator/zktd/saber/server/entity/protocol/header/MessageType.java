/*
 * Message direction codes, 1 for request and 2 for response, with a lookup from the wire value to
 * the constant.
 */
package com.brarator.zktd.saber.server.entity.protocol.header;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public enum MessageType {

    REQUEST(1), RESPONSE(2);

    private int value;

    private MessageType(
            int value) {
        this.value = value;
    }

    /**
     * Scans the constants linearly, and any other value, such as 0 or 3, returns null.
     */
    public static MessageType getMessageType(
            int type) {
        MessageType[] types = MessageType.values();
        for (MessageType messageType : types) {
            if (messageType.value == type) {
                return messageType;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    /**
     * Replaces the constant name with a reflective field dump, so use name() where the bare
     * constant name is needed.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}

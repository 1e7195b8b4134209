/*
 * Reads and writes a descriptor body holding command pairs, each made of a 16-bit address and a
 * 16-bit value. The ByteBuf constructor decodes the pairs and types each value through
 * GreenCircleTool into commandMap, while the map constructor takes ready pairs. encodeAsByteBuf
 * writes a header, a count byte, then the pairs.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc.greencircle;

import com.brarator.zktd.saber.server.entity.json.GreenValue;
import com.brarator.zktd.saber.server.entity.json.enums.GreenCommandAddress;
import com.brarator.zktd.saber.server.entity.protocol.desc.Descriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.TagType;

import io.netty.buffer.ByteBuf;
import lombok.Data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@Data
public class GreenCircleControlDescriptor extends Descriptor{
    private static final TagType TAG = TagType.GREEN_CIRCLE_CONTROL;
    /**
     * Keyed by address, so a repeated address keeps only its last value, and HashMap iteration
     * order sets the order pairs are written in.
     */
    private Map<GreenCommandAddress,GreenValue> commandMap = new HashMap<>();

    public GreenCircleControlDescriptor(ByteBuf in) {
        super(in);
        if (TAG.equals(getTag())) {
            // skip the entry count byte
            in.readByte();
            // The count byte is not used: pairs are read while at least four bytes remain, so any
            // 1 to 3 trailing bytes stay unread.
            while (in.readableBytes() > 3) {
                int address = in.readUnsignedShort();
                int value = in.readUnsignedShort();
                GreenCommandAddress greenCommandAddress = GreenCommandAddress.getAddress(address);
                // Addresses that getAddress does not recognise are dropped.
                if (greenCommandAddress != null) {
                    GreenValue greenValue = GreenCircleTool.getGreenValue(greenCommandAddress,value);
                    if (greenValue != null) {
                        commandMap.put(greenCommandAddress, greenValue);
                    }
                }
            }
        }
    }

    public GreenCircleControlDescriptor(Map<GreenCommandAddress, GreenValue> commandMap) {
        super();
        setTag(TAG);
        this.commandMap = commandMap;
    }

    @Override
    public void encodeAsByteBuf(ByteBuf out) {
        if (commandMap.size() > 0) {
            // The length is the count byte plus 4 bytes per pair, so 3 pairs give 3*4+1 = 13. An
            // empty map writes nothing, not even the header.
            encodeHeadAsByteBuf(out, commandMap.size() * 4 + 1);
            out.writeByte(commandMap.size());
            Set<GreenCommandAddress> keySet = commandMap.keySet();
            Iterator<GreenCommandAddress> iter = keySet.iterator();
            while (iter.hasNext()) {
                GreenCommandAddress greenCommandAddress = iter.next();
                GreenValue greenValue = commandMap.get(greenCommandAddress);
                out.writeShort(greenCommandAddress.getValue());
                out.writeShort(greenValue.getValue());
            }
        }
    }

    /**
     * Counts 4 bytes per pair without the count byte, and returns 0 when the map is empty.
     */
    public int getLength() {
        int length = 0;
        if (commandMap.size() > 0) {
            length = commandMap.size() * 4;
        }
        return length;
    }

    @Override
    public String toString() {
        // Takes the place of the Lombok toString. The result is a leading newline, then key=value
        // and a space for each pair.
        StringBuffer sb = new StringBuffer("\n");
        Set<GreenCommandAddress> keySet = commandMap.keySet();
        Iterator<GreenCommandAddress> iter = keySet.iterator();
        while (iter.hasNext()) {
            GreenCommandAddress key = iter.next();
            GreenValue value = commandMap.get(key);
            sb.append(key).append("=").append(value).append(" ");
        }
        return sb.toString();
    }
}

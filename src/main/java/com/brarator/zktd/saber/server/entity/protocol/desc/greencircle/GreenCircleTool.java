/*
 * Assigns a GreenValueType to a raw 16-bit command value, based on the address it came from, so
 * the descriptor decoder gets a typed GreenValue. The raw value is stored unchanged. Only the type
 * depends on the address, and several address groups share one type.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc.greencircle;

import com.brarator.zktd.saber.server.entity.json.GreenValue;
import com.brarator.zktd.saber.server.entity.json.enums.GreenCommandAddress;
import com.brarator.zktd.saber.server.entity.json.enums.GreenValueType;

public class GreenCircleTool {
    /**
     * Always returns a new, non-null GreenValue. For example, THERMOSTAT_WET_3 with value 45 gives
     * value 45 and type WET. A null address makes the switch throw NullPointerException, so
     * callers must check for null first.
     */
    public static GreenValue getGreenValue(GreenCommandAddress address,Integer value) {
        GreenValue greenValue = new GreenValue();
        // Set before the switch, so every address, matched or not, keeps its raw value.
        greenValue.setValue(value);
        switch (address) {
            //铜管屏背光控制
            case BACK_LIGHT:
                greenValue.setValueType(GreenValueType.INTEGER);
                break;
            //重置
            case RESET:
                greenValue.setValueType(GreenValueType.REST);
                break;
            //新风模式
            case MODEL:
                greenValue.setValueType(GreenValueType.MODEL);
                break;
            //新风风速
            case WIND_SPEED:
                greenValue.setValueType(GreenValueType.WIND_SPEED);
                break;
            //加湿
            case WET:
                greenValue.setValueType(GreenValueType.WET_MODEL);
                break;
            //恒温温控设置温度点 1-13
            case THERMOSTAT_SET_1:
            case THERMOSTAT_SET_2:
            case THERMOSTAT_SET_3:
            case THERMOSTAT_SET_4:
            case THERMOSTAT_SET_5:
            case THERMOSTAT_SET_6:
            case THERMOSTAT_SET_7:
            case THERMOSTAT_SET_8:
            case THERMOSTAT_SET_9:
            case THERMOSTAT_SET_10:
            case THERMOSTAT_SET_11:
            case THERMOSTAT_SET_12:
            case THERMOSTAT_SET_13:
                // Set points share the TEMPERATURE type with the current-point readings below, so
                // the type alone cannot tell a set point from a reading; only the address can.
                greenValue.setValueType(GreenValueType.TEMPERATURE);
                break;
            //恒温加湿设置温度点 1-13
            case THERMOSTAT_WET_1:
            case THERMOSTAT_WET_2:
            case THERMOSTAT_WET_3:
            case THERMOSTAT_WET_4:
            case THERMOSTAT_WET_5:
            case THERMOSTAT_WET_6:
            case THERMOSTAT_WET_7:
            case THERMOSTAT_WET_8:
            case THERMOSTAT_WET_9:
            case THERMOSTAT_WET_10:
            case THERMOSTAT_WET_11:
            case THERMOSTAT_WET_12:
            case THERMOSTAT_WET_13:
                // These set points get WET, which is a different type from the WET_MODEL used for
                // the WET address.
                greenValue.setValueType(GreenValueType.WET);
                break;
            //恒温器当前点 1-13
            case THERMOSTAT_1:
            case THERMOSTAT_2:
            case THERMOSTAT_3:
            case THERMOSTAT_4:
            case THERMOSTAT_5:
            case THERMOSTAT_6:
            case THERMOSTAT_7:
            case THERMOSTAT_8:
            case THERMOSTAT_9:
            case THERMOSTAT_10:
            case THERMOSTAT_11:
            case THERMOSTAT_12:
            case THERMOSTAT_13:
                greenValue.setValueType(GreenValueType.TEMPERATURE);
                break;
            //净水器故障 1-5
            case ERROR_WATER_PURIFER_1:
            case ERROR_WATER_PURIFER_2:
            case ERROR_WATER_PURIFER_3:
            case ERROR_WATER_PURIFER_4:
            case ERROR_WATER_PURIFER_5:
            //净化盒 120L C4故障
            case ERROR_PURIFATION_BOX_C4:
            //净化盒 200L C9故障
            case ERROR_PURIFATION_BOX_C9:
            //静电除尘故障
            case ERROR_ELECTROSTATIC_DUST_REMOVAL:
            //加湿器缺水故障
            case ERROR_HUMIDIFIER_WATER_OVERFLOW:
            //加湿器PTC过热
            case ERROR_HUMIDIFIER_RTC_OVERHEATED:
             //窗户磁检断路故障
            case ERROR_WINDOWS_MAGNETIC_DEFICIENCY:
                // Every fault address above falls through to this single ERROR type.
                greenValue.setValueType(GreenValueType.ERROR);
                break;
            // Any other address leaves setValueType uncalled, so the returned object carries the
            // value with whatever type GreenValue starts with.
            default:break;
        }
        return greenValue;
    }
}

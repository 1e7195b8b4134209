/*
 * Carries a device's state as seven string properties for JSON mapping, with value-based equality.
 * Jackson 1.x reads the class annotation and leaves null properties out when serializing, so unset
 * fields produce no keys. equals and hashCode visit the same seven fields in the same order, and
 * canEqual lets a subclass refuse equality with this base type.
 */
package com.brarator.zktd.saber.server.entity.protocol.json;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class KnxDeviceInfo {

    /**
     * All values are kept as the strings given; the setters do no parsing or range checks.
     */
    private String airModel;
    private String currTemp;
    private String humidity;
    private String power;
    private String setTemp;
    private String startStop;
    private String wind;

    /**
     * Prints the class name, the identity hash and every field via reflection, with null fields
     * shown as <null>.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Starts at 1, and for each field multiplies by 59 and adds the field's hash, with null adding
     * 0; int overflow wraps silently. Because it uses the same fields as equals, equal objects
     * always hash alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $power = this.getPower();
        result = result * PRIME + ($power == null ? 0 : $power.hashCode());
        final Object $startStop = this.getStartStop();
        result = result * PRIME + ($startStop == null ? 0 : $startStop.hashCode());
        final Object $airModel = this.getAirModel();
        result = result * PRIME + ($airModel == null ? 0 : $airModel.hashCode());
        final Object $currTemp = this.getCurrTemp();
        result = result * PRIME + ($currTemp == null ? 0 : $currTemp.hashCode());
        final Object $setTemp = this.getSetTemp();
        result = result * PRIME + ($setTemp == null ? 0 : $setTemp.hashCode());
        final Object $wind = this.getWind();
        result = result * PRIME + ($wind == null ? 0 : $wind.hashCode());
        final Object $humidity = this.getHumidity();
        result = result * PRIME + ($humidity == null ? 0 : $humidity.hashCode());
        return result;
    }

    /**
     * Two instances are equal when each of the seven fields is null on both sides or equal by
     * String.equals, so two objects with power "1" and every other field null are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof KnxDeviceInfo)) {
            return false;
        }
        final KnxDeviceInfo other = (KnxDeviceInfo) o;
        // Asks the other object whether it accepts this one, so a subclass whose canEqual requires
        // its own type is never equal to a plain KnxDeviceInfo in either direction.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$power = this.getPower();
        final Object other$power = other.getPower();
        if (this$power == null ? other$power != null : !this$power.equals(other$power)) {
            return false;
        }
        final Object this$startStop = this.getStartStop();
        final Object other$startStop = other.getStartStop();
        if (this$startStop == null ? other$startStop != null : !this$startStop.equals(other$startStop)) {
            return false;
        }
        final Object this$airModel = this.getAirModel();
        final Object other$airModel = other.getAirModel();
        if (this$airModel == null ? other$airModel != null : !this$airModel.equals(other$airModel)) {
            return false;
        }
        final Object this$currTemp = this.getCurrTemp();
        final Object other$currTemp = other.getCurrTemp();
        if (this$currTemp == null ? other$currTemp != null : !this$currTemp.equals(other$currTemp)) {
            return false;
        }
        final Object this$setTemp = this.getSetTemp();
        final Object other$setTemp = other.getSetTemp();
        if (this$setTemp == null ? other$setTemp != null : !this$setTemp.equals(other$setTemp)) {
            return false;
        }
        final Object this$wind = this.getWind();
        final Object other$wind = other.getWind();
        if (this$wind == null ? other$wind != null : !this$wind.equals(other$wind)) {
            return false;
        }
        final Object this$humidity = this.getHumidity();
        final Object other$humidity = other.getHumidity();
        if (this$humidity == null ? other$humidity != null : !this$humidity.equals(other$humidity)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true for any KnxDeviceInfo, including subclasses, which keeps equals symmetric as
     * long as a subclass that adds state also overrides canEqual, equals and hashCode together.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof KnxDeviceInfo;
    }

    /**
     * The setters accept null, which clears the value and drops its key from JSON output.
     */
    public void setAirModel(final String airModel) {
        this.airModel = airModel;
    }

    public void setCurrTemp(final String currTemp) {
        this.currTemp = currTemp;
    }

    public void setHumidity(final String humidity) {
        this.humidity = humidity;
    }

    public void setPower(final String power) {
        this.power = power;
    }

    public void setSetTemp(final String setTemp) {
        this.setTemp = setTemp;
    }

    public void setStartStop(final String startStop) {
        this.startStop = startStop;
    }

    public void setWind(final String wind) {
        this.wind = wind;
    }

    public String getPower() {
        return this.power;
    }

    public String getStartStop() {
        return this.startStop;
    }

    public String getAirModel() {
        return this.airModel;
    }

    public String getCurrTemp() {
        return this.currTemp;
    }

    public String getSetTemp() {
        return this.setTemp;
    }

    public String getWind() {
        return this.wind;
    }

    public String getHumidity() {
        return this.humidity;
    }
}

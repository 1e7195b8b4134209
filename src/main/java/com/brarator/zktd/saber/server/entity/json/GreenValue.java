/*
 * Pairs a GreenValueType with an integer value, forming one entry of the green-wave command maps.
 * It defines value equality so that two entries compare by content.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.GreenValueType;

import java.io.Serializable;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@Getter
@Setter
public class GreenValue implements Serializable{
    private GreenValueType valueType;
    private Integer value;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public GreenValue(GreenValueType valueType,Integer value){
        this.valueType=valueType;
        this.value=value;
    }

    public GreenValue(){}
    @Override
    public boolean equals(Object o){
        // The same reference is equal. A null or non-GreenValue argument fails the instanceof
        // check. Otherwise the enum types compare by identity and the values compare as ints, so
        // both values must be non-null.
        boolean result=true;
        if(this != o){
            if(!(o instanceof GreenValue)){
                result=false;
            }else if(this.valueType!=((GreenValue) o).getValueType()){
                result=false;
            }else if(this.value.intValue()!=((GreenValue) o).getValue().intValue()){
                result=false;
            }
        }
        return result;
    }

    @Override
    public int hashCode(){
        // This hashes the same two fields that equals compares, so equal instances get equal hash
        // codes.
        return Objects.hash(valueType, value);
    }
}

/*
 * KNX group address that Jackson builds from its integer rawAddress through the annotated
 * constructor, ignoring the derived group-part properties.
 */
package com.brarator.zktd.saber.server.entity.model.D1;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import tuwien.auto.calimero.GroupAddress;
import tuwien.auto.calimero.exception.KNXFormatException;

/**
 * 可由jackson从原始地址值反序列化的KNX组地址
 */
@JsonIgnoreProperties({ "type","mainGroup","middleGroup","subGroup8","subGroup11" })
public class SaberGroupAddress extends GroupAddress {


	// Parses a textual group address, throwing KNXFormatException when the text is malformed.
	public SaberGroupAddress(String groupaddr) throws KNXFormatException {
		super(groupaddr);
	}

	@JsonCreator
	public SaberGroupAddress(@JsonProperty("rawAddress") int rawAddress) {
		super(rawAddress);
	}
	
}

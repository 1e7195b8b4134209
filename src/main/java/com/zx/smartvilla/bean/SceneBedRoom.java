/*
 * A bedroom scene that adds only a serialization version to WebIdEntity.
 */
package com.zx.smartvilla.bean;

/**
 * 卧室（BedRoom）下的情景
 */
public class SceneBedRoom extends WebIdEntity {

	private static final long serialVersionUID = 1L;
}

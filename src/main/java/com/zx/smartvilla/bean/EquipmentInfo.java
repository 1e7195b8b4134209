/*
 * Adds no fields of its own to WebIdEntity.
 */
package com.zx.smartvilla.bean;

/**
 * 卧室（BedRoom）下的设备
 */
public class EquipmentInfo extends WebIdEntity {

	private static final long serialVersionUID = 1L;
}

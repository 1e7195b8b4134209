/*
 * Adds no fields of its own to WebIdEntity.
 */
package com.zx.smartvilla.bean;

/**
 * 房间里的一个情景
 */
public class Profile extends WebIdEntity {

	private static final long serialVersionUID = 1L;
}

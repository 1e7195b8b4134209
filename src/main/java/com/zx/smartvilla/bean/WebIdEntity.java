/*
 * Empty abstract Serializable base type with a fixed serialVersionUID.
 */
package com.zx.smartvilla.bean;

import java.io.Serializable;

public abstract class WebIdEntity implements Serializable{
	
	private static final long serialVersionUID = -5298049970076154668L;

}

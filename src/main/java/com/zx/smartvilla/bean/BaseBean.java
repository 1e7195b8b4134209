/*
 * Empty Serializable type whose fixed serialVersionUID keeps its serialized identity stable.
 */
package com.zx.smartvilla.bean;

import java.io.Serializable;

public class BaseBean implements Serializable
{

	private static final long serialVersionUID = 6355029605888584438L;



}

/*
 * One-method callback reporting an item click by its position.
 */
package com.zx.smartvilla.utils;

public interface CommonListener {
	public void onClick(int position);
}

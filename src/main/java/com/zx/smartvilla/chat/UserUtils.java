/*
 * Empty class with no fields or methods.
 */
package com.zx.smartvilla.chat;

public class UserUtils {

}

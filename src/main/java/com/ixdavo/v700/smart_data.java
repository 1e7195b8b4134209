/*
 * Holds the last received smart-home device states: light, curtain and air values for 20 zones
 * plus kitchen readings, all created in the constructor so that zones 0..19 are never null.
 */
package com.ixdavo.v700;

import com.ixdavo.smarthome.util.Constant;

public class smart_data
{
	
	public class Kitchen
	{
	    public int temperature = 0;
	    public int humidity = 0;
	    public int[] devices = new int[Constant.SMART_KITCHEN_DEVICES_COUNT];
	}

	public class __zone
	{
		public class __light
		{
			public int[] onoff = new int[8];
		}

		public class __curtain
		{
			public int[] onoff = new int[2];
			public int[] index = new int[2];
		}
		
		public class Air
		{
		    /**
		     * -1 means no air state has arrived yet, while update_data writes 0 for absent tags.
		     */
		    public int onoff = -1;
		    public int index = -1;
		    public int mode = -1;
		}

		public __light light = new __light();
		public __curtain curtain = new __curtain();
		public Air air = new Air();
	}
	
	public int scene = -1;
	public Kitchen kitchen = null;
	public __zone[] zone = new __zone[20];

	public smart_data()
	{
		for(int i = 0; i < 20; i++)
		{
			zone[i] = new __zone();
		}
		kitchen = new Kitchen();
	}
}

/*
 * Holds the per-zone smart-home configuration for 20 zones: each zone has a light count with a
 * type table, a curtain count and an air count, and the class also holds static name tables.
 */
package com.ixdavo.v700;

import android.content.Context;

public class smart_conf
{
	public static String[] zoneName = {"客厅", "餐厅", "主卧", "次卧", "书房", "厨房", "走廊"};
	public static String[] lightName = {"普通", "壁灯", "顶灯", "台灯", "落地灯", "吊灯", "水晶灯", "聚光灯"};

	public class __zone
	{
		public class __light
		{
			public int max = 8;
			/**
			 * The array is sized from max at construction, so it stays 8 long even after max is
			 * overwritten.
			 */
			public int type[] = new int[max];
		}

		public class __curtain
		{
			public int max = 1;
		}

		public class Air
		{
		    public int max = 1;
		}

		public int type;
		public __light light = new __light();
		public __curtain curtain = new __curtain();
		public Air air = new Air();
	}

	public int index;
	public __zone[] zone = new __zone[20];

	public smart_conf(Context mContext)
	{
		for(int i = 0; i < 20; i++)
		{
			zone[i] = new __zone();
		}
	}
}

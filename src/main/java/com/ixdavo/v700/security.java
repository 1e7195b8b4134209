/*
 * Keeps the alarm state of 16 zones and the current defence mode in static fields, which update
 * and io fill from XML bodies and sync sends back. init must run first, because it allocates zone
 * and io_st and stores the Context used for the state-change broadcast.
 */
package com.ixdavo.v700;

import android.content.Context;
import android.content.Intent;

import com.ixdavo.smarthome.util.Constant;

import java.util.logging.Logger;

public class security
{
	private static Context mContext = null;
	private static Logger log = Logger.getLogger("security");

	public static final int max_zone = 16;

	public static int defence = 0;
	public static alarm_zone[] zone;
	public static int[] io_st;


	public static void init(Context context)
	{
		zone = new alarm_zone[max_zone];

		for(int i = 0; i < max_zone; i++)
		{
			zone[i] = new alarm_zone(context);
		}
		
		io_st = new int[max_zone];
	
		mContext = context;
	}

	public static void sync()
	{
		dxml p = new dxml();

		p.setInt("/params/defence", defence);

		talk.request("/talk/slave/security", p.toString());

		log.info("------> Security sync ...");
	}
	
	public static void update(String param)
	{
		if(param != null)
		{
			dxml p = new dxml();

			p.parse(param);

			for(int i = 0; i < max_zone; i++)
			{
				// The -1 default acts as a presence test, so a zone whose defence tag is absent
				// keeps its old values.
				if(p.getInt("/params/zone" + i + "/defence", -1) != -1)
				{
					zone[i].defence = p.getInt("/params/zone" + i + "/defence", 0);
					zone[i].type = p.getInt("/params/zone" + i + "/type", 0);
					zone[i].delay = p.getInt("/params/zone" + i + "/delay", 0);
					zone[i].sensor = p.getInt("/params/zone" + i + "/sensor", 0);
					
					for(int j = 0; j < 4; j++)
					{
						zone[i].scene[j] = p.getInt("/params/zone" + i + "/scene" + j, 0);
					}
				}
			}

			// Only a body with a top-level defence changes the mode and sends the broadcast; a
			// body with zone data alone sends nothing.
			if(p.getInt("/params/defence", -1) != -1)
			{
				defence = p.getInt("/params/defence", 0);

				mContext.sendBroadcast(new Intent("com.ixdavo.smarthome.UpdateSecurityState"));

				log.info("------> Security update，defence = " + defence);
			}
		}
	}

	public static void setDefence(int defence_st)
	{
		if(defence_st == Constant.SECURITY_WITHDRAW)
		{
			for(int i = 0; i < max_zone; i++)
			{
				zone[i].defence = 0;
			}
		}
		else
		{
			for(int i = 0; i < max_zone; i++)
			{
				// Modes other than withdraw index scene by defence_st - 1, so they must be 1..4;
				// for example, mode 2 copies each zone's scene[1].
				zone[i].defence = zone[i].scene[defence_st - 1];
			}
		}

		defence = defence_st;
		
		// Only the overall defence value is sent, not the per-zone values set above.
		sync();
	}
	
	public static void io(String param)
	{
		if(param != null)
		{
			dxml p = new dxml();
		
			p.parse(param);

			for(int i = 0; i < max_zone; i++)
			{
				// States 1 and 2 latch: once seen, they are kept through later io messages until
				// io_clear resets them.
				if(io_st[i] == 1 || io_st[i] == 2)
					;
				else{
					io_st[i] = p.getInt("/params/io" + i, 0);
				}
			}
		}
	}
	public static void io_clear()
	{
			for(int i = 0; i < max_zone; i++)
			{
				io_st[i] = 0;
			}
	}
}

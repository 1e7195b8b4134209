/*
 * Mirrors the smart-home room configuration and device states in the static conf and data objects,
 * and sends control requests. update_conf and update_data apply parsed messages to these objects,
 * and each loop over lights or curtains is bounded by both the announced count and the array size.
 * sync_conf and the control methods build params documents and pass them to talk.request. init
 * must run before any other call, because it creates conf, data and the Context used for the
 * device-state broadcast.
 */
package com.ixdavo.v700;

import android.content.Context;
import android.content.Intent;

import java.util.logging.Logger;

public class smart
{
	private static Context mContext = null;
	private static Logger log = Logger.getLogger("smart");

	public static smart_conf conf;
	public static smart_data data;

	public static void init(Context context)
	{
		conf = new smart_conf(context);
		data = new smart_data();
		mContext = context;
	}

	public static void update_conf(dxml p)
	{
		
		// An absent index keeps the current value, and the index is stored even when the zone
		// check below rejects the message.
		conf.index = p.getInt("/params/index", conf.index);
		int zone = p.getInt("/params/zone", 0);
		if(zone < 0 || zone >= conf.zone.length)
		{
			return;
		}
		conf.zone[zone].type = p.getInt("/params/type", 0);

		conf.zone[zone].light.max = p.getInt("/params/light/max", 0);
		// light.type was sized from the initial max of 8, so an announced max of 10 copies only
		// t0..t7, while light.max itself keeps 10.
		int lightMax = Math.min(conf.zone[zone].light.max, conf.zone[zone].light.type.length);
		for(int i = 0;i < lightMax; i++)
		{
			conf.zone[zone].light.type[i] = p.getInt("/params/light/t" + i, 0);
		}
		
		conf.zone[zone].curtain.max = p.getInt("/params/curtain/max", 0);
	}
	
	public static void update_data(dxml p)
	{
		int zone = p.getInt("/params/zone", 0);

		data.scene = p.getInt("/params/scene", data.scene);
		// zone is checked against both tables, because the light and curtain counts come from
		// conf.
		if(zone >= 0 && zone < data.zone.length && zone < conf.zone.length)
		{
			data.zone[zone].air.onoff = p.getInt("/params/air/s0", 0);
			data.zone[zone].air.index = p.getInt("/params/air/index", 0);
			data.zone[zone].air.mode = p.getInt("/params/air/m0", 0);
			   
			int lightMax = Math.min(conf.zone[zone].light.max, data.zone[zone].light.onoff.length);
			for (int i = 0; i < lightMax; i++) {
				data.zone[zone].light.onoff[i] = p.getInt("/params/light/s" + i, 0);
			}
			
			int curtainMax = Math.min(conf.zone[zone].curtain.max, data.zone[zone].curtain.onoff.length);
			for (int i = 0; i < curtainMax; i++) 
			{
				data.zone[zone].curtain.onoff[i] = p.getInt("/params/curtain/s" + i, 0);
			}
		}
		// Kitchen readings are applied for every message, even when zone is out of range, and
		// absent tags become 0.
		data.kitchen.temperature = p.getInt("/params/t0", 0);
		data.kitchen.humidity = p.getInt("/params/h0", 0);
		
		for (int i = 0; i < data.kitchen.devices.length; i++) 
		{
			data.kitchen.devices[i] = p.getInt("/params/kitchen/s" + i, 0);
		}
		
		mContext.sendBroadcast(new Intent("com.ixdavo.smarthome.UpdateDevicesState"));
	}

	public static void sync_conf()
	{
		// Sends one request per zone up to conf.index, capped at 20; for example, index 3 sends
		// zones 0, 1 and 2.
		int zoneCount = Math.min(conf.index, conf.zone.length);
		for(int i = 0; i < zoneCount; i++)
		{
			dxml p = new dxml();

			// index is included only in the first zone's message.
			if(i == 0)
			{
				p.setInt("/params/index", conf.index);
			}

			p.setInt("/params/zone", i);
			p.setInt("/params/type", conf.zone[i].type);

			p.setInt("/params/light/max", conf.zone[i].light.max);
			int lightMax = Math.min(conf.zone[i].light.max, conf.zone[i].light.type.length);
			for(int j = 0; j < lightMax; j++)
			{
				p.setInt("/params/light/t" + j, conf.zone[i].light.type[j]);
			}

			p.setInt("/params/curtain/max", conf.zone[i].curtain.max);

			talk.request("/talk/slave/smart/conf", p.toString());			
		}
	}

	/**
	 * This only sends the command and leaves data untouched.
	 */
	public static void lightControl(int module, int light, int onoff)
	{
		dxml p = new dxml();

		p.setText("/params/cmd", "light");
		p.setInt("/params/module", module);
		p.setInt("/params/light", light);
		p.setInt("/params/onoff", onoff);

		talk.request("/talk/slave/smart/control", p.toString());
	}

	public static void curtainControl(int module, int index, int onoff)
	{
		dxml p = new dxml();
	
		p.setText("/params/cmd", "curtain");
		p.setInt("/params/module", module);
		p.setInt("/params/index", index);
		p.setInt("/params/onoff", onoff);

		// Unlike the other controls, this writes the new state to data before sending, so module
		// must be 0..19 or the array access throws.
		data.zone[module].curtain.onoff[0]= onoff;
		data.zone[module].curtain.index[0] = index;
		
		talk.request("/talk/slave/smart/control", p.toString());
	}

	public static void airControl(int module, int onoff, int index)
	{
		dxml p = new dxml();

		p.setText("/params/cmd", "air");
		p.setInt("/params/module", module);
		p.setInt("/params/onoff", onoff);
		p.setInt("/params/index", index);

		talk.request("/talk/slave/smart/control", p.toString());
	}

	public static void sceneControl(int scene)
	{
		dxml p = new dxml();

		p.setText("/params/cmd", "scene");
		p.setInt("/params/mode", scene);

		talk.request("/talk/slave/smart/control", p.toString());
	}
	
	public static void assistControl(int module, int index, int onoff)
	{
		dxml p = new dxml();

		p.setText("/params/cmd", "assistant");
		p.setInt("/params/module", module);
		p.setInt("/params/index", index);
		p.setInt("/params/onoff", onoff);

		talk.request("/talk/slave/smart/control", p.toString());
	}
	
	public static void smartKitchenControl(int module, int index, int onoff)
	{
		dxml p = new dxml();

		p.setText("/params/cmd", "kitchen");
		p.setInt("/params/module", module);
		p.setInt("/params/index", index);
		p.setInt("/params/onoff", onoff);

		log.info("module: " + module + " index: " + index + " onoff: " + onoff);
		talk.request("/talk/slave/smart/control", p.toString());
	}
	
	public static void refreshDeviceState(int nRoomIndex)
	{
		dxml p = new dxml();

		// Requests the states of one room; zone is not range-checked here.
		p.setText("/params/cmd", "query");
		p.setInt("/params/zone", nRoomIndex);

		talk.request("/talk/slave/smart/control", p.toString());
	}
	
	public static void refreshSmtKitchenTmpAndHumiState()
	{
		dxml p = new dxml();
 
		p.setText("/params/cmd", "env");

		talk.request("/talk/slave/smart/control", p.toString());
	}
}

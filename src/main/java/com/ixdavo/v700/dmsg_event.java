/*
 * Routes incoming messages to handlers by URL path and builds their XML replies. setup_event fills
 * a static list with one anonymous subclass per path, and each subclass overrides process to parse
 * the body with dxml and update shared static state in MyApplication, talk, security or smart.
 * event searches the list in order for the first handler whose url equals the given path and
 * returns its reply. It returns null when no handler matches or setup_event has not run. Replies
 * come from dmsg_ack, which writes a result code into a parsed body.
 */
package com.ixdavo.v700;

import android.content.Context;
import android.util.Log;

import com.ixdavo.TalkActivity;
import com.ixdavo.smarthome.util.Constant;
import com.zx.smartvilla.MyApplication;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

public class dmsg_event
{
	private static Context mContext = null;
	private static Logger log = Logger.getLogger("dmsg_event");
	
	private static List<dmsg_event> event_list = null;
	
	public String url;
	
	public static void init(Context context)
	{
		mContext = context;
	}
	
	public dmsg_event(String url)
	{
		this.url = url;
	}
	
	/**
	 * This is the base-class reply, and every handler registered in setup_event overrides it.
	 */
	public String process(String body)
	{
		return "ok";
	}
	
	/**
	 * Sets /params/resultCode on the parsed body and serializes the result; every handler below
	 * passes 200 with a null body.
	 */
	public static String dmsg_ack(int result, String body)
	{
		dxml p = new dxml();
		p.parse(body);
		p.setInt("/params/resultCode", result);
		return p.toString();
	}
	
	public static String event(String url, String body)
	{
		String ack = null;
		
		// Until setup_event has run the list is null, so every path yields a null ack.
		if(event_list != null)
		{
			for(dmsg_event ev : event_list)
			{
				// url must be non-null, and the first registered match wins, so a later handler
				// for the same path is never reached.
				if(url.equals(ev.url))
				{
					ack = ev.process(body);
					break;
				}
			}
		}
		
		return ack;
	}
	
	/**
	 * Each call builds a new list, so a second call replaces the handlers instead of doubling
	 * them.
	 */
	public static void setup_event()
	{
		event_list = new LinkedList<dmsg_event>();
		
		// /ui/talk/start
		dmsg_event ev_talk_start = new dmsg_event("/ui/talk/start")
		{
			public String process(String body)
			{
				MyApplication.isVideoCalling = true;
				// talk_mode 0 marks a session started through this path, while the ringing handler
				// sets 1 before the same showTalk call.
				talk.talk_mode = 0;
				MyApplication.showTalk();
				
				return dmsg_ack(200, null);
			}
		};
		event_list.add(ev_talk_start);
		
		// /ui/talk/stop
		dmsg_event ev_talk_stop = new dmsg_event("/ui/talk/stop")
		{
			public String process(String body)
			{
				MyApplication.isVideoCalling = false;
				
				try
				{
					Thread.sleep(100);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				
				MyApplication.stopTalk();
				
				return dmsg_ack(200, null);
			}
		};
		event_list.add(ev_talk_stop);
		
		// /ui/talk/play
		dmsg_event ev_talk_play = new dmsg_event("/ui/talk/play")
		{
			public String process(String body)
			{
				TalkActivity.playing();
				return dmsg_ack(200, null);
			}
		};
		event_list.add(ev_talk_play);
		
		// /ui/slave/device
		dmsg_event ev_slave_device = new dmsg_event("/ui/slave/device")
		{
			public String process(String body)
			{
				dxml p = new dxml();
				
				p.parse(body);
				// A missing resultCode reads as 0 and counts as disconnected; only exactly 200
				// sets the state to true.
				if(p.getInt("/params/resultCode", 0) == 200)
				{
					MyApplication.setConnectionState(true);
				}
				else
				{
					MyApplication.setConnectionState(false);
				}
				
				return dmsg_ack(200, null);
			}
		};
		event_list.add(ev_slave_device);
		
		// /ui/sip/register
		dmsg_event ev_register = new dmsg_event("/ui/sip/register")
		{
			public String process(String body)
			{
				dxml p = new dxml();
				
				p.parse(body);
				// An absent or 0 register value means unregistered, and any other value, for
				// example 1 or 2, means registered.
				if(p.getInt("/params/register", 0) == 0)
				{
					MyApplication.setSipState(false);
				}
				else
				{
					MyApplication.setSipState(true);
				}
				
				return dmsg_ack(200, null);
			}
		};
		event_list.add(ev_register);
		
		// /ui/sip/result
		dmsg_event ev_sip_result = new dmsg_event("/ui/sip/result")
		{
			public String process(String body)
			{
				dxml p = new dxml();
				
				p.parse(body);
				// The value is stored as received, and an absent result becomes 0.
				talk.sipResult = p.getInt("/params/result", 0);
				
				return dmsg_ack(200, null);
			}
		};
		event_list.add(ev_sip_result);
		
		// /ui/security/data
		dmsg_event ev_security = new dmsg_event("/ui/security/data")
		{
			public String process(String body)
			{
				security.update(body);
				
				return dmsg_ack(200, null);
			}
		};
		event_list.add(ev_security);
		
		// /ui/mcu/io
		dmsg_event ev_io = new dmsg_event("/ui/mcu/io")
		{
			public String process(String body)
			{
				
				// security.io first latches the zone states into io_st, which the loop below then
				// reads.
				security.io(body);
				
				dxml p = new dxml();
				p.parse(body);
				
				for(int i = 0;i < security.max_zone; i++)
				{
					if(security.io_st[i] == 1 || security.io_st[i] == 2)
					{
						if(security.zone[i].type == Constant.SECURITY_24H)
						{
						}
						else if(security.zone[i].type == Constant.SECURITY_DELAY)
						{
							if(security.defence <= Constant.SECURITY_WITHDRAW || security.defence >= Constant.SECURITY_SLEEP) 
							{
							}
							else
							{
								if(security.zone[i].scene[security.defence - 1] == 1 )
								{
								}
								else
								{
								}
							}
						}
						else if(security.zone[i].type == Constant.SECURITY_ENERGY)
						{
						}
						else
						{
						}
					}
				}
							
				
				return dmsg_ack(200, null);
			}
		};
		event_list.add(ev_io);
		
		// /ui/sip/query
		dmsg_event ev_sip_query = new dmsg_event("/ui/sip/query")
		{
			public String process(String body)
			{
				dxml p = new dxml();
				
				p.parse(body);
				
				// Only the first reply is kept: once url is set, later query messages change
				// nothing and are only logged.
				if(talk.queryResult.sip.url == null)
				{
					talk.queryResult.sip.url = new String(p.getText("/params/url"));
					talk.queryResult.sip.mode = p.getInt("/params/mode", 0);
				}
				
				log.info("/ui/sip/query " + talk.queryResult.sip.url);
				
				return dmsg_ack(200, null);
			}
		};
		event_list.add(ev_sip_query);
		
		// /ui/device/query
		dmsg_event ev_device_query = new dmsg_event("/ui/device/query")
		{
			public String process(String body)
			{
				dxml p = new dxml();
				
				p.parse(body);
				
				// The same first-reply-wins rule applies here, keyed on name, and ip is only
				// written together with name.
				if(talk.queryResult.d600.name == null)
				{
					talk.queryResult.d600.name = new String(p.getText("/params/name"));
					talk.queryResult.d600.ip = new String(p.getText("/params/ip"));
				}
				
				return dmsg_ack(200, null);
			}
		};
		event_list.add(ev_device_query);
		
		// An incoming ring is handled like /ui/talk/start, except that talk_mode is set to 1.
		dmsg_event ev_ringing = new dmsg_event("/ui/sip/ringing")
		{
			public String process(String body)
			{
				MyApplication.isVideoCalling = true;
				talk.talk_mode = 1;		
				Log.e("dmsg_event", "/ui/sip/ringing");
				MyApplication.showTalk();
				return dmsg_ack(200, null);
			}
		};
		event_list.add(ev_ringing);
		
		dmsg_event ev_smart_conf =  new dmsg_event("/ui/smart/conf")
		{
			public String process(String body)
			{
				dxml p = new dxml();
				
				p.parse(body);
				
				// The body is parsed here, and smart.update_conf reads its fields from the parsed
				// document.
				smart.update_conf(p);
				
				return dmsg_ack(200, null);
			}
		};
		
		event_list.add(ev_smart_conf);
		
		dmsg_event ev_smart_data = new dmsg_event("/ui/smart/data")
		{
			public String process(String body)
			{
				dxml p = new dxml();
				
				p.parse(body);
				
				smart.update_data(p);
				
				return dmsg_ack(200, null);
			}
		};
		event_list.add(ev_smart_data);
	}
}

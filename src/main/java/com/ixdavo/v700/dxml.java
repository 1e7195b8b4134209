package com.ixdavo.v700;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * An XML message addressed by paths: "/params/zone3/defence" is the text of element defence in
 * zone3 in params. Setting a path creates the elements it names; reading a missing one gives the
 * default (getInt) or null (getText).
 */
public class dxml
{
	private static class node
	{
		final String name;
		String text = "";
		final List<node> child = new ArrayList<node>();

		node(String name)
		{
			this.name = name;
		}

		node find(String n)
		{
			for(node c : child)
			{
				if(c.name.equals(n))
					return c;
			}
			return null;
		}
	}

	private node root = new node("");

	/** Replaces the document with the one in text; null, empty or broken text leaves it empty. */
	public void parse(String text)
	{
		root = new node("");
		if(text == null || text.length() == 0)
			return;
		try
		{
			XmlPullParser xp = Xml.newPullParser();
			xp.setInput(new StringReader(text));
			List<node> stack = new ArrayList<node>();
			stack.add(root);
			for(int ev = xp.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = xp.next())
			{
				node top = stack.get(stack.size() - 1);
				if(ev == XmlPullParser.START_TAG)
				{
					node n = new node(xp.getName());
					top.child.add(n);
					stack.add(n);
				}
				else if(ev == XmlPullParser.END_TAG)
				{
					top.text = top.text.trim();
					stack.remove(stack.size() - 1);
				}
				else if(ev == XmlPullParser.TEXT)
				{
					top.text += xp.getText();
				}
			}
			if(stack.size() != 1)
				root = new node("");
		}
		catch(Exception e)
		{
			root = new node("");
		}
	}

	private node get(String path, boolean create)
	{
		node n = root;
		for(String part : path.split("/"))
		{
			if(part.length() == 0)
				continue;
			node c = n.find(part);
			if(c == null)
			{
				if(!create)
					return null;
				c = new node(part);
				n.child.add(c);
			}
			n = c;
		}
		return n;
	}

	public String getText(String path)
	{
		node n = get(path, false);
		return n == null ? null : n.text;
	}

	public void setText(String path, String text)
	{
		get(path, true).text = text == null ? "" : text;
	}

	/** The value at path, or def when it is missing or not a number. */
	public int getInt(String path, int def)
	{
		String s = getText(path);
		if(s == null)
			return def;
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch(NumberFormatException e)
		{
			return def;
		}
	}

	public void setInt(String path, int value)
	{
		setText(path, String.valueOf(value));
	}

	private static void write(StringBuilder sb, node n)
	{
		sb.append('<').append(n.name).append('>');
		for(node c : n.child)
			write(sb, c);
		sb.append(n.text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		sb.append("</").append(n.name).append('>');
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		for(node c : root.child)
			write(sb, c);
		return sb.toString();
	}
}

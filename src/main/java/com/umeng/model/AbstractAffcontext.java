/*
 * Holds one ad's content, read from its "context" object. Every field uses optInt or optString, so
 * a missing key gives 0 or "" instead of an exception. AdsTest drives the click kinds 0, 1 and 2
 * through atarget.
 */
package com.umeng.model;

import org.json.JSONObject;

// what an ad shows, and where a click on it goes (TargetType)
public class AbstractAffcontext
{
	private int atarget;
	private String atargeturl;
	private String deeplinkurl;
	private String acontext;
	private String atitle;
	private String icon_url;

	public AbstractAffcontext(JSONObject o)
	{
		atarget = o.optInt("atarget");
		atargeturl = o.optString("atargeturl");
		deeplinkurl = o.optString("deeplinkurl");
		acontext = o.optString("acontext");
		atitle = o.optString("atitle");
		icon_url = o.optString("icon_url");
	}

	public int getAtarget()
	{
		return atarget;
	}

	public String getAtargeturl()
	{
		return atargeturl;
	}

	public String getDeeplinkurl()
	{
		return deeplinkurl;
	}

	public String getAcontext()
	{
		return acontext;
	}

	public String getAtitle()
	{
		return atitle;
	}

	public String getIcon_url()
	{
		return icon_url;
	}
}

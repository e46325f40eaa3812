/*
 * Builds the JSON body posted to the ad server. initAsk must run first, since it fills the package
 * name, its versionName and the ask log type. The setters then add the ad's ids, and setLtype
 * swaps in another log type for a log.
 */
package com.umeng.model;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.umeng.util.Constants;

import org.json.JSONException;
import org.json.JSONObject;

// what the library posts to the ad server: the app, and for a log the ad and the log type
public class RequestModel
{
	private Activity act;
	private String pkgname;
	private String version;
	private String appid;
	private int gserialno;
	private int fserialno;
	private int ltype;

	public RequestModel(Activity act)
	{
		this.act = act;
	}

	public void initAsk()
	{
		pkgname = act.getPackageName();
		try
		{
			version = act.getPackageManager().getPackageInfo(pkgname, 0).versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			// An unknown package sends an empty version instead of failing the request.
			version = "";
		}
		ltype = Constants.Logtype.A_ASK.ordinal();
	}

	public void setGserialno(int gserialno)
	{
		this.gserialno = gserialno;
	}

	public void setLtype(int ltype)
	{
		this.ltype = ltype;
	}

	public void setAppid(String appid)
	{
		this.appid = appid;
	}

	public void setFserialno(int fserialno)
	{
		this.fserialno = fserialno;
	}

	public String getJsonStr() throws JSONException
	{
		// Ids never set go out as 0. An appid never set is null, and JSONObject.put with null
		// leaves that key out.
		return new JSONObject().put("pkgname", pkgname).put("version", version)
				.put("appid", appid).put("gserialno", gserialno)
				.put("fserialno", fserialno).put("ltype", ltype).toString();
	}
}

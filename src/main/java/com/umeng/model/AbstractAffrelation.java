/*
 * Parses one ad row. Its scalar fields default to 0 or "" when their key is missing.
 */
package com.umeng.model;

import org.json.JSONException;
import org.json.JSONObject;

// one ad row of the server's reply: its channel (ADQdao), its kind (AdType) and what it shows
public class AbstractAffrelation
{
	private int qdao;
	private int ftype;
	private int fgserialno;
	private int fserialno;
	private String appid;
	private AbstractAffcontext context;

	public AbstractAffrelation(JSONObject o) throws JSONException
	{
		qdao = o.optInt("qdao");
		ftype = o.optInt("ftype");
		fgserialno = o.optInt("fgserialno");
		fserialno = o.optInt("fserialno");
		appid = o.optString("appid");
		// getJSONObject throws when "context" is missing, and ResponseModel then fails the whole
		// reply, not just this row: ResponseUtil falls back to no ads and HubResponseModel keeps
		// its previous rows.
		context = new AbstractAffcontext(o.getJSONObject("context"));
	}

	public int getQdao()
	{
		return qdao;
	}

	public int getFtype()
	{
		return ftype;
	}

	public int getFgserialno()
	{
		return fgserialno;
	}

	public int getFserialno()
	{
		return fserialno;
	}

	public String getAppid()
	{
		return appid;
	}

	public AbstractAffcontext getContext()
	{
		return context;
	}
}

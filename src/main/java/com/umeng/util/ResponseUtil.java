package com.umeng.util;

import com.umeng.log.WindLogUtil;
import com.umeng.model.ResponseModel;

import org.json.JSONException;

// the ad server's last reply
public class ResponseUtil
{
	public static ResponseModel response;

	public static ResponseModel getDefaultResponse()
	{
		// Empty until a reply comes, so lookups give null rather than failing.
		if (response == null)
			response = new ResponseModel();
		return response;
	}

	// a reply that can't be read leaves no ads
	public static ResponseModel getDefaultResponse(String result)
	{
		try
		{
			response = new ResponseModel(result);
		} catch (JSONException e)
		{
			WindLogUtil.e("bad reply " + result, e);
			response = new ResponseModel();
		}
		return response;
	}
}

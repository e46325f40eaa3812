package com.tchub.model.resp;

import com.umeng.model.ResponseModel;

import org.json.JSONException;

// the hub's cross-promotion ads, rows as in the ad server's reply
public class HubResponseModel extends ResponseModel
{
	/**
	 * Starts empty, so isReady is false until a load brings rows.
	 */
	private static HubResponseModel model = new HubResponseModel();

	private HubResponseModel()
	{
	}

	private HubResponseModel(String json) throws JSONException
	{
		super(json);
	}

	public static HubResponseModel getDefaultResponseModel()
	{
		return model;
	}

	/**
	 * This replaces all hub rows at once; bad JSON throws and leaves the earlier rows in place.
	 */
	public static void load(String json) throws JSONException
	{
		model = new HubResponseModel(json);
	}

	// true once the hub's ads are in
	public static boolean isReady()
	{
		return model.getTotal() > 0;
	}
}

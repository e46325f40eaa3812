package com.umeng.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// the server's reply: {"rows":[...]}, the ads to show
public class ResponseModel
{
	private List<AbstractAffrelation> rows = new ArrayList<AbstractAffrelation>();

	public ResponseModel()
	{
	}

	/**
	 * A reply without rows, or any one row without a context, throws, so then no row is kept.
	 */
	public ResponseModel(String json) throws JSONException
	{
		JSONArray arr = new JSONObject(json).getJSONArray("rows");
		for (int i = 0; i < arr.length(); i++)
			rows.add(new AbstractAffrelation(arr.getJSONObject(i)));
	}

	public int getTotal()
	{
		return rows.size();
	}

	/**
	 * The live list, not a copy.
	 */
	public List<AbstractAffrelation> getRows()
	{
		return rows;
	}

	public boolean hasContext(int qdao, int ftype)
	{
		return getFFRelation(qdao, ftype) != null;
	}

	public AbstractAffrelation getFFRelation(int qdao, int ftype)
	{
		return getFFRelation(qdao, ftype, -1);
	}

	// the first row of that channel and kind; of that group serial number unless it is -1
	public AbstractAffrelation getFFRelation(int qdao, int ftype, int fgserialno)
	{
		for (AbstractAffrelation af : rows)
		{
			if (af.getQdao() == qdao && af.getFtype() == ftype
					&& (fgserialno == -1 || af.getFgserialno() == fgserialno))
				return af;
		}
		return null;
	}
}

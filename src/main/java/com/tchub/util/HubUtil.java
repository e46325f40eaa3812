/*
 * Fetches the hub's cross-promotion rows for one of the app's ad rows on a background thread and
 * stores them in HubResponseModel, whose isReady turns true once any row arrives. getInstance
 * keeps the first Activity it is given, and later calls with another Activity get that same
 * instance.
 */
package com.tchub.util;

import android.app.Activity;

import com.tchub.model.resp.HubResponseModel;
import com.umeng.log.WindLogUtil;
import com.umeng.model.AbstractAffrelation;
import com.umeng.model.RequestModel;
import com.umeng.ui.R;
import com.umeng.util.HttpUtil;

public class HubUtil
{
	private static HubUtil instance;
	private Activity act;

	private HubUtil(Activity act)
	{
		this.act = act;
	}

	public static HubUtil getInstance(Activity act)
	{
		if (instance == null)
			instance = new HubUtil(act);
		return instance;
	}

	// fetches the hub's ads of this row from the ad server, off the main thread
	public void Init(final AbstractAffrelation af)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				RequestModel model = new RequestModel(act);
				model.initAsk();
				model.setGserialno(af.getFgserialno());
				model.setAppid(af.getAppid());
				model.setFserialno(af.getFserialno());
				try
				{
					String url = act.getString(R.string.serverUrl)
							+ "/mkfenfa/version.asp?Action=posthub&v=" + "v1.3.8326";
					// sendPost gives "" when the server can't be reached; loading "" throws
					// JSONException, which is logged, and the previous hub model stays.
					HubResponseModel.load(HttpUtil.sendPost(url, model.getJsonStr()));
				} catch (Exception ex)
				{
					WindLogUtil.e("hub error", ex);
				}
			}
		}).start();
	}
}

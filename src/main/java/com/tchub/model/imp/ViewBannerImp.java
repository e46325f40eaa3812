package com.tchub.model.imp;

import android.app.Activity;

import com.tchub.model.resp.HubResponseModel;
import com.umeng.model.AbstractAffrelation;
import com.umeng.ui.DynamicBanner;
import com.umeng.util.Constants;

// the hub's banner, in the place of the app's own
public class ViewBannerImp
{
	public ViewBannerImp(Activity act, HubResponseModel model)
	{
		AbstractAffrelation af = model.getFFRelation(Constants.ADQdao.Q_HUB.ordinal(),
				Constants.AdType.AD_BANNER.ordinal());
		// Without a hub banner row nothing is shown; the constructor does all the work.
		if (af != null)
			DynamicBanner.ShowBanner(act, af);
	}
}

/*
 * Shows the hub's interstitial, the first hub row of that kind, one at a time. isViewChaShow
 * blocks a second popup until removeAd, run by the close control, clears it.
 */
package com.tchub.model.imp;

import android.app.Activity;
import android.view.View;

import com.tchub.model.resp.HubResponseModel;
import com.umeng.model.AbstractAffrelation;
import com.umeng.ui.DynamicCha;
import com.umeng.util.Constants;

// the hub's interstitial, in the place of the app's own
public class ViewChaImp
{
	private static View chaView;

	public ViewChaImp(Activity act, HubResponseModel model)
	{
		AbstractAffrelation af = model.getFFRelation(Constants.ADQdao.Q_HUB.ordinal(),
				Constants.AdType.AD_CHA.ordinal());
		if (af == null || Constants.isViewChaShow)
			return;
		Constants.isViewChaShow = true;
		chaView = DynamicCha.popup(act, af, 0x99000000, v -> removeAd());
	}

	/**
	 * This works with nothing up, since remove skips a null view, so tests call it to reset state.
	 */
	public static void removeAd()
	{
		DynamicCha.remove(chaView);
		chaView = null;
		Constants.isViewChaShow = false;
	}
}

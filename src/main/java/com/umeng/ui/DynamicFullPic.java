/*
 * Shows the app's own full-screen splash, the first row of that kind, on an opaque black overlay
 * from DynamicCha.popup. isShow_fullpic stops a second splash until btnClickBack removes it and
 * clears the flag.
 */
package com.umeng.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.umeng.model.AbstractAffrelation;
import com.umeng.util.Constants;
import com.umeng.util.ResponseUtil;

public class DynamicFullPic
{
	private static View kaiView;

	// the app's own full-screen splash
	public static void InitKaiping(Activity act)
	{
		AbstractAffrelation af = ResponseUtil.getDefaultResponse().getFFRelation(
				Constants.ADQdao.Q_SELF.ordinal(), Constants.AdType.AD_KAI.ordinal());
		if (af == null || Constants.isShow_fullpic)
			return;
		Constants.isShow_fullpic = true;
		kaiView = DynamicCha.popup(act, af, Color.BLACK, DynamicFullPic::btnClickBack);
	}

	public static void btnClickBack(View v)
	{
		DynamicCha.remove(kaiView);
		kaiView = null;
		Constants.isShow_fullpic = false;
	}
}

/*
 * Shows the app's own interstitial over the current activity and removes it again. popup builds
 * the full-window overlay that this class, DynamicFullPic and ViewChaImp all use, and each caller
 * keeps its own view and shown flag. isShow_cha blocks a second interstitial until btnClickBack
 * clears it.
 */
package com.umeng.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.umeng.model.AbstractAffrelation;
import com.umeng.util.Constants;
import com.umeng.util.ResponseUtil;

public class DynamicCha
{
	/**
	 * The interstitial now up, or null.
	 */
	private static View chaView;

	// the app's own interstitial: ffid -1 the first one, else the one of that group serial number
	public static void InitCha(Activity act, int ffid)
	{
		AbstractAffrelation af = ResponseUtil.getDefaultResponse().getFFRelation(
				Constants.ADQdao.Q_SELF.ordinal(), Constants.AdType.AD_CHA.ordinal(), ffid);
		if (af == null || Constants.isShow_cha)
			return;
		Constants.isShow_cha = true;
		chaView = popup(act, af, 0x99000000, DynamicCha::btnClickBack);
	}

	/**
	 * Ignores its argument, so it can be called with null, or with nothing up, to reset.
	 */
	public static void btnClickBack(View v)
	{
		remove(chaView);
		chaView = null;
		Constants.isShow_cha = false;
	}

	// the ad over the whole activity, with a close control; the splash and the hub interstitial too
	public static View popup(Activity act, AbstractAffrelation af, int background,
			View.OnClickListener close)
	{
		RelativeLayout over = new RelativeLayout(act);
		// An ARGB colour: 0x99000000 is black at alpha 0x99 (153 of 255), so the activity shows
		// dimly through it.
		over.setBackgroundColor(background);
		over.setClickable(true);// the game below gets no touches
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		over.addView(DynamicBanner.bindAd(act, af), lp);

		Button btnClose = new Button(act);
		btnClose.setText("X");
		btnClose.setOnClickListener(close);
		RelativeLayout.LayoutParams lpClose = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpClose.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		over.addView(btnClose, lpClose);

		act.addContentView(over, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return over;
	}

	public static void remove(View v)
	{
		// A view never shown or already removed has no parent, so a null or repeated call does
		// nothing.
		if (v != null && v.getParent() != null)
			((ViewGroup) v.getParent()).removeView(v);
	}
}

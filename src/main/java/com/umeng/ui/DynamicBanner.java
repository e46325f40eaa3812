/*
 * Shows one banner ad in the host activity and handles its clicks. InitBanner picks the first
 * banner row from ResponseUtil.response and hands it to ShowBanner. ShowBanner lays a new
 * container over the activity's content and fills it with the view that bindAd builds. bindAd
 * sends a show log, fills in the text, loads the icon off the UI thread, and routes clicks to
 * goDetail, which dispatches on the target type. All state is static: act, rlMain0, layout_2 and
 * Affrelation, plus Constants.isShow_banner, which HidBanner reads.
 */
package com.umeng.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.log.WindLogUtil;
import com.umeng.model.AbstractAffcontext;
import com.umeng.model.AbstractAffrelation;
import com.umeng.model.ResponseModel;
import com.umeng.util.Constants;
import com.umeng.util.DownUtil;
import com.umeng.util.HttpUtil;
import com.umeng.util.ResponseUtil;
import com.umeng.util.WindTcUtil;

public class DynamicBanner
{
	private static Activity act;
	private static RelativeLayout rlMain0 = null;
	/**
	 * No code in this class changes it, so the banner always aligns to the parent's top.
	 */
	private static boolean istop = true;
	private static LinearLayout layout_2;
	static AbstractAffrelation Affrelation = null;

	/**
	 * isShow_banner is three-state: -1 means no server config, 0 hidden, 1 shown. A request that
	 * matches the current state does nothing. For example, state 1 with ishide true becomes 0 and
	 * GONE, and a second true call leaves it alone. It acts on the rlMain0 from the latest
	 * ShowBanner.
	 */
	public static void HidBanner(boolean ishide)
	{
		if (Constants.isShow_banner == -1)// 没有获取到服务器配置信息
		{
			return;
		}
		if (Constants.isShow_banner == 0)// hidden status
		{
			if (!ishide)
			{
				Constants.isShow_banner = 1;
				rlMain0.setVisibility(View.VISIBLE);
			}
		} else if (Constants.isShow_banner == 1)// shown status
		{
			if (ishide)
			{
				Constants.isShow_banner = 0;
				rlMain0.setVisibility(View.GONE);
			}
		}
	}

	// a click on any ad view, the banner's or another's
	public static void goDetail(Activity act_, AbstractAffrelation Affrelation)
	{
		AbstractAffcontext ct = Affrelation.getContext();
		// atarget is compared with enum ordinals, so its integer values must follow the
		// declaration order of Constants.TargetType.
		if (ct.getAtarget() == Constants.TargetType.TR_MARKET.ordinal())
		{
			WindTcUtil.sendLog(act_, Affrelation, Constants.Logtype.A_CLICK
					.ordinal());
			// Market targets use atargeturl as a package id, while web and APK targets use
			// deeplinkurl. startActivity's ActivityNotFoundException is not caught here.
			String str = "market://details?id=" + ct.getAtargeturl();
			Intent localIntent = new Intent("android.intent.action.VIEW");
			localIntent.setData(Uri.parse(str));
			act_.startActivity(localIntent);
		} else if (ct.getAtarget() == Constants.TargetType.TR_WEB.ordinal())
		{
			WindTcUtil.sendLog(act_, Affrelation, Constants.Logtype.A_CLICK
					.ordinal());
			Uri uri = Uri.parse(ct.getDeeplinkurl());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			act_.startActivity(intent);
		} else if (ct.getAtarget() == Constants.TargetType.TR_APK.ordinal())
		{
			// downIng allows one download at a time. This method only sets it. The click log is
			// sent only when a download starts.
			if (!DownUtil.downIng)
			{
				DownUtil.downIng = true;// sametime only download 1 file
				WindTcUtil.sendLog(act_, Affrelation, Constants.Logtype.A_CLICK
						.ordinal());
				DownUtil.Down(act_, ct.getDeeplinkurl());
			} else
			{
				// A repeat click during a download only shows a please-wait toast.
				Toast.makeText(act_, "正在下载，请稍候...", Toast.LENGTH_LONG).show();
			}
		} else if (ct.getAtarget() == Constants.TargetType.TR_SHOW.ordinal())
		{
			// Show targets send no click log here, and any other atarget value does nothing.
			DynamicCha.InitCha(act_, Affrelation.getFgserialno());
		}
	}

	public static void InitBanner(final Activity activity)
	{
		act = activity;
		WindLogUtil.i("InitBanner....");
		// Called before ResponseUtil.response is read; its return value is unused.
		ResponseUtil.getDefaultResponse();
		ResponseModel model = ResponseUtil.response;

		// Loops up to getTotal(), not the size of the rows list, and stops at the first banner
		// row, so later banner rows are ignored.
		for (int i = 0; i < model.getTotal(); i++)
		{
			AbstractAffrelation aa = model.getRows().get(i);
			if (aa.getFtype() == Constants.AdType.AD_BANNER.ordinal())// banner
			{
				Affrelation = aa;
				break;
			}
		}
		if (Affrelation == null)
		{
			WindLogUtil.i("Initbanner...no return .");
			return;
		}
		ShowBanner(activity, Affrelation);
	}

	// the banner of this row: the app's own, or the hub's
	public static void ShowBanner(final Activity activity, AbstractAffrelation af)
	{
		act = activity;
		Affrelation = af;
		// need banner ad
		Constants.isShow_banner = 1;// start show
		// Each call makes a new container and adds it with addContentView. Calling twice therefore
		// stacks two banners, and HidBanner controls only the newer one.
		rlMain0 = new RelativeLayout(act);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		if (istop)
			lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		else
			lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);

		act.addContentView(rlMain0, lp1);
		layout_2 = bindAd(act, Affrelation);
		LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rlMain0.addView(layout_2, lp11);

		// 获取Configuration对象
		Configuration mConfiguration = act.getResources().getConfiguration();
		// 获取当前屏幕方向
		int ori = mConfiguration.orientation;
		if (ori == Configuration.ORIENTATION_LANDSCAPE)
		{
			WindowManager wm = (WindowManager) act
					.getSystemService(Context.WINDOW_SERVICE);

			int width = wm.getDefaultDisplay().getWidth();
			// In landscape the banner is narrowed to two thirds of the screen and centred with a
			// left margin. For example, width 1920 gives diffwidth 640, a width of 1280 and a
			// margin of 320, leaving 320 on each side. Integer division rounds down.
			int diffwidth = width * 1 / 3;
			width = width - diffwidth;
			RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(
					width, ViewGroup.LayoutParams.WRAP_CONTENT);
			parm.setMargins(diffwidth / 2, 0, 0, 0);
			// Replaces the LinearLayout params given at addView with RelativeLayout params, which
			// is the type rlMain0 expects.
			layout_2.setLayoutParams(parm);
		}

		WindLogUtil.i("InitBanner....end");
	}

	// the banner layout filled with this row's ad, its clicks going to goDetail; sends the show log
	public static LinearLayout bindAd(final Activity activity,
			final AbstractAffrelation Affrelation)
	{
		// send show log
		WindTcUtil.sendLog(activity, Affrelation, Constants.Logtype.A_SHOW
				.ordinal());
		final AbstractAffcontext ct = Affrelation.getContext();
		// The description is the text before the first '@'. For example, "Fast app@x" gives "Fast
		// app". Text with '@' at index 0, or with no '@', is kept whole.
		String dc = ct.getAcontext();
		int pos = dc.indexOf("@");
		if (pos > 0)
			dc = dc.substring(0, pos);
		LayoutInflater mInflater = activity.getLayoutInflater();
		View contentView = mInflater.inflate(R.layout.banner, null);

		LinearLayout layout_2 = contentView.findViewById(R.id.lin_all);
		// One listener serves both the whole layout and the install button, so either leads to
		// goDetail.
		View.OnClickListener click = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				goDetail(activity, Affrelation);
			}
		};
		layout_2.setOnClickListener(click);
		contentView.findViewById(R.id.ad_install).setOnClickListener(click);
		TextView title = contentView.findViewById(R.id.ad_title);
		TextView describe = contentView.findViewById(R.id.ad_description);
		final ImageView ad_icon = contentView.findViewById(R.id.ad_icon);
		title.setText(ct.getAtitle());
		describe.setText(dc);

		// The icon is fetched on a new thread so the network call stays off the UI thread, then
		// set through runOnUiThread. On an exception the stack trace is printed and the icon keeps
		// the layout's default.
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					final Bitmap bm = HttpUtil.getImageBitmap(ct.getIcon_url());
					activity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							ad_icon.setImageBitmap(bm);
						}
					});
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
		return layout_2;
	}
}

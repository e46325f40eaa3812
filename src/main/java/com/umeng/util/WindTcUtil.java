/*
 * Static ad controller. Init stores the activity and, if the date gate passes, fetches the ad
 * config on a background thread; the instance handler parses it, sets isInit, and may start a
 * banner and the hub module. Each show method first checks canShow and isInit, then prefers a
 * self-hosted ad (Q_SELF) and otherwise falls back to the hub source. Interstitials are throttled
 * through firsttime, and the Constants flags stop one overlay from stacking on another. Exit and
 * agreement dialogs, log posting and a preferences-backed consent flag are also provided.
 */
package com.umeng.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.tchub.model.imp.ViewBannerImp;
import com.tchub.model.imp.ViewChaImp;
import com.tchub.model.resp.HubResponseModel;
import com.tchub.util.HubUtil;
import com.umeng.log.WindLogUtil;
import com.umeng.model.AbstractAffrelation;
import com.umeng.model.RequestModel;
import com.umeng.model.ResponseModel;
import com.umeng.ui.DynamicBanner;
import com.umeng.ui.DynamicCha;
import com.umeng.ui.DynamicFullPic;
import com.umeng.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class WindTcUtil {
	public static boolean isInit = false;
	private static Activity activity;

	public static boolean autoShow = false;

	/**
	 * Held as a yyyyMMdd integer; those integers sort in calendar order, so comparing the numbers
	 * compares the dates. Init replaces the value with the caller's.
	 */
	private static int cutoffDate = 20260807;

	public WindTcUtil(boolean showba) {
		autoShow = showba;
	}



	/**
	 * Formats today as a yyyyMMdd int and returns true only when it is at or after cutoffDate. Any
	 * formatting or parsing failure also gives false, so every ad path stays off.
	 */
	public static boolean canShow() {
		boolean ret = false;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
			int date = Integer.parseInt(sdf.format(new Date()));// new Date()为获取当前系统时间
			if (date < cutoffDate) {
				WindLogUtil.i("canShow=" + false);
			} else {
				ret = true;
			}

		} catch (Exception e) {
			WindLogUtil.i("canShow2=" + false);
		}

		return ret;
	}

	/**
	 * The cutoff is overwritten before it is checked, so tday governs this call and every later
	 * canShow. If the gate fails, nothing is fetched, isInit stays false and all show methods do
	 * nothing.
	 */
	public void Init(Activity act, int tday) {

		WindLogUtil.i("int......");
		cutoffDate = tday;
		if (canShow()) {
			activity = act;
			// The config request runs off the calling thread; its result comes back through
			// handler as message 1.
			Thread accessWebServiceThread = new Thread(new WebServiceHandler());
			accessWebServiceThread.start();
		}
	}

	public static void LogOnOff(boolean isOpen) {
		WindLogUtil.setIsdebug(isOpen);
	}

	// 显示与隐藏
	public static void HidBanner(boolean hide) {
		if (canShow()) {

			try {
				if (!isInit) {
					WindLogUtil.i("not init ba...return");
					return;
				}
				DynamicBanner.HidBanner(hide);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Poll counter shared by banner timers. It rises once per tick that sees a hub model, and
	 * polling is cancelled when it reaches 10. It is set to 12 once a banner is dispatched, so
	 * later ShowBanner calls skip polling.
	 */
	static int bidx = 0;

	public void ShowBanner() {
		if (canShow()) {
			try {
				if (!isInit) {
					WindLogUtil.i("not init ba...return");
					return;
				}
				ResponseUtil.getDefaultResponse();
				ResponseModel model = ResponseUtil.response;
				boolean self = model.hasContext(Constants.ADQdao.Q_SELF.ordinal(),
						Constants.AdType.AD_BANNER.ordinal());

				// A self-hosted banner takes priority and ends the call, so the hub path below is
				// never started.
				if (self) {

					DynamicBanner.InitBanner(activity);
					return;
				}
				// 互推 模式
				WindLogUtil.i(" got hob banner");
				// Polls the hub model once per second, starting now. The TimerTask runs on the
				// Timer's own thread, which is why the banner is built by posting message 2 to
				// handler.
				if (bidx < 10) {
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {

							HubResponseModel model = HubResponseModel.getDefaultResponseModel();
							if (model != null) {
								bidx++;
								WindLogUtil.i("bidxxx:" + bidx);
								if (bidx >= 10) {
									cancel();
								}
								if (HubResponseModel.isReady()) {
									// 子线程初始化Looper
									Looper.prepare();
									// Setting this past 10 stops any later ShowBanner call from
									// starting a new timer.
									bidx = 12;

									Message message = new Message();
									message.what = 2;
									handler.sendMessage(message);

									// Looper.loop blocks this timer thread from here on.
									Looper.loop();
									cancel();
								} else {
									WindLogUtil.i(" xx  hob bnner not ready");
								}

							}

						}
					}, 0, 1000);
				} else {
					WindLogUtil.i(" xx  hob null");
				}

				ResponseUtil.getDefaultResponse();
				ResponseModel model2 = ResponseUtil.response;
				model2.hasContext(Constants.ADQdao.Q_PP.ordinal(),
						Constants.AdType.AD_BANNER.ordinal());

			} catch (Exception e) {

			}
		}

	}

	// 弹出插页
	private static long firsttime = 0;

	/**
	 * Shows one interstitial. It returns early if the gate is closed, the controller isn't
	 * initialised, or an interstitial, full picture or hub interstitial is flagged as showing.
	 */
	public static void ProcessAd() {
		
		try {
			if (canShow()) { 

				if (!isInit) {
					WindLogUtil.i("not init ca...return");
					return;
				}
				if (Constants.isShow_cha) {
					WindLogUtil.i("isShow_cha true...return");
					return;
				}
				long timenow = System.currentTimeMillis();

				// A firsttime below 1 skips the throttle: 0 before any ad, after showKai resets
				// it, or -1 after the agreement is refused. Elapsed time is truncated to whole
				// seconds. From firsttime t, a call at t+299999 ms gives 299 and returns; a call
				// at t+300000 ms gives 300 and proceeds.
				if (firsttime >= 1) {
					try {
						if ((timenow - firsttime) / 1000 < 5 * 60) {
							WindLogUtil.i("no 5...return");
							return;
						}
					} catch (Exception ex) {
						WindLogUtil.e(ex.getMessage());

					}

				}

				// isShow_cha was already ruled out above, so only the full-picture and
				// hub-interstitial flags can stop the call here.
				boolean ret = Constants.isShow_cha;
				ret = (ret || Constants.isShow_fullpic);
				ret = (ret || Constants.isViewChaShow);
				if (ret) {
					return;
				}

				ResponseUtil.getDefaultResponse();
				ResponseModel model = ResponseUtil.response;
				boolean self = model.hasContext(Constants.ADQdao.Q_SELF.ordinal(),
						Constants.AdType.AD_CHA.ordinal());

				if (self) {
					// The throttle timestamp is set only when an ad is actually started, so a
					// failed or skipped attempt doesn't start the five-minute wait.
					firsttime = timenow;
					DynamicCha.InitCha(activity, -1);
					return;
				}
				// 互推 模式
				WindLogUtil.i(" go hob cha");
				HubResponseModel model2 = HubResponseModel.getDefaultResponseModel();
				if (model2 != null) {

					if (HubResponseModel.isReady()) {
						new ViewChaImp(activity, model2);
						firsttime = timenow;

					} else {
						WindLogUtil.i(" xx  hob not ready");
					}

				} else {
					WindLogUtil.i(" xx  hob null");
				}
			}
		} catch (Exception ee) {
		}
	}

	/**
	 * Shows a self-hosted full-screen ad if the config has one. If isShow_fullpic is still false
	 * afterwards, it clears the throttle and calls ProcessAd so an interstitial can appear at
	 * once.
	 */
	public static void showKai() {
		if (canShow()) {
			try {
				if (!isInit) {
					WindLogUtil.i("not init kai...return");
					return;
				}

				ResponseUtil.getDefaultResponse();
				ResponseModel model = ResponseUtil.response;
				boolean self = model.hasContext(Constants.ADQdao.Q_SELF.ordinal(),
						Constants.AdType.AD_KAI.ordinal());
				if (Constants.isShow_fullpic) {
					return;
				}
				if (self) {
					DynamicFullPic.InitKaiping(activity);
				}

				if (!Constants.isShow_fullpic) {
					firsttime = 0;
					ProcessAd();
				}

			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Posts one log record on a new thread. It takes the serials and app id from af and the log
	 * kind from logtype. The server URL comes from the static activity, not act, so Init must have
	 * stored it; failures are caught and logged.
	 */
	public static void sendLog(final Activity act, final AbstractAffrelation af, final int logtype) {
		Thread sendPostThread = new Thread(new Runnable() {

			@Override
			public void run() {

				RequestModel model = new RequestModel(act);
				model.initAsk();
				model.setGserialno(af.getFgserialno());
				model.setLtype(logtype);
				model.setAppid(af.getAppid());
				model.setFserialno(af.getFserialno());

				String js;
				try {
					js = model.getJsonStr();
					WindLogUtil.i("sendLog.js=" + js);
					String net = activity.getString(R.string.serverUrl);
					String url = net + "/mkfenfa/version.asp?Action=postlog&v=" + "v1.3.8326";

					HttpUtil.sendPost(url, js);

				} catch (Exception ex) {
					WindLogUtil.e("parse json error", ex);

				}
			}
		});
		sendPostThread.start();
	}

	/**
	 * Runs on its own thread and hands the POST result to handler as message 1 under the key
	 * result. handleMessage then runs on the looper of the thread that built this WindTcUtil.
	 * Looper.loop keeps this thread alive after the post.
	 */
	private class WebServiceHandler implements Runnable {

		@Override
		public void run() {
			WindLogUtil.i("WebServiceHandler...");

			// 子线程初始化Looper
			Looper.prepare();

			try {
				// 得到返回结果
				String result = sendPost();
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				message.what = 1;
				message.obj = "zxn";
				message.setData(bundle);
				handler.sendMessage(message);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Looper.loop();
		}
	}

	/**
	 * Instance handler bound to the looper of the thread that constructed this object.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {

				String result = msg.getData().getString("result");
				// Either an empty or missing result, or a config with no entries (below), leaves
				// isInit false, so every show method stays inert.
				if (result == null || result.length() < 1) {
					return;
				}
				ResponseUtil.getDefaultResponse(result);

				try {

					if (ResponseUtil.response.getTotal() < 1) {

						return;
					}
				} catch (Exception ex) {
					WindLogUtil.e("", ex);
					return;
				}

				// Set only after a non-empty config has been parsed into ResponseUtil.response,
				// which all show methods read.
				isInit = true;
				if (autoShow) {
					WindLogUtil.i("autoShow=" + autoShow);
					ShowBanner();
				}

				if (Constants.IS_TEST) {
					ProcessAd();
				}

				// AD_CHA

				if (ResponseUtil.response.hasContext(Constants.ADQdao.Q_HUB.ordinal(),
						Constants.AdType.AD_CHA.ordinal())) {

					AbstractAffrelation affrelation = ResponseUtil.response.getFFRelation(Constants.ADQdao.Q_HUB.ordinal(),
							Constants.AdType.AD_CHA.ordinal());
					try {
						WindLogUtil.i("qingqiu adhub ");
						HubUtil hUtil = HubUtil.getInstance(activity);
						hUtil.Init(affrelation);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (ResponseUtil.response.hasContext(Constants.ADQdao.Q_HUB.ordinal(),
						Constants.AdType.AD_BANNER.ordinal())) {

					AbstractAffrelation affrelation = ResponseUtil.response.getFFRelation(Constants.ADQdao.Q_HUB.ordinal(),
							Constants.AdType.AD_BANNER.ordinal());
					try {
						WindLogUtil.i("qingqiu adhub ");
						HubUtil hUtil = HubUtil.getInstance(activity);
						hUtil.Init(affrelation);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
				break;
			// Sent by the ShowBanner polling timer once the hub model is ready.
			case 2: {
				HubResponseModel model = HubResponseModel.getDefaultResponseModel();
				new ViewBannerImp(activity, model);
			}
				break;
			}

		}
	};

	/**
	 * Static handler bound to the looper of the thread on which this class is first initialised.
	 * Message 1000 closes the self-hosted interstitial, the full picture and the hub interstitial,
	 * ignoring any failure.
	 */
	private static Handler aHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:

				try {
					DynamicCha.btnClickBack(null);

					DynamicFullPic.btnClickBack(null);

					ViewChaImp.removeAd();
				} catch (Exception et) {

				}
				break;
			}
		}
	};

	/**
	 * Returns the server's reply to the config POST, or "" on any failure. The handler treats ""
	 * as having no config.
	 */
	private String sendPost() {

		RequestModel model = new RequestModel(activity);
		model.initAsk();

		String js;
		try {
			js = model.getJsonStr();
			WindLogUtil.i("sendPost.js=" + js);
			String net = activity.getString(R.string.serverUrl);
			String url = net + "/mkfenfa/version.asp?Action=postversion0&v=" + "v1.3.8326";

			return HttpUtil.sendPost(url, js);
		} catch (Exception ex) {
			WindLogUtil.e("parse json error", ex);
			return "";
		}

	}

	/**
	 * Builds a GET query carrying the device id from TelephonyManager and a fixed package
	 * argument.
	 */
	private String sendGet() {

		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();

		String net = activity.getString(R.string.serverUrl);
		String url = net + "/mkfenfa/version.asp?Action=getversion0&ArgLen=2&Arg2=" + imei + "&Arg1=com_wordtiger_cargame";

		return HttpUtil.sendGet(url);

	}

	/**
	 * Returns whether any ad overlay was flagged as showing when called, letting the caller
	 * consume the back press. It also posts message 1000 to close them. Before the gate opens it
	 * returns false and posts nothing.
	 */
	public static boolean backButtonClicked(Activity act) {
		if (!canShow()) {
			return false;
		}

		boolean ret = false;
		try {
			ret = Constants.isShow_cha;
			ret = (ret || Constants.isShow_fullpic);
			ret = (ret || Constants.isViewChaShow);
			Message msg = aHandler.obtainMessage();
			msg.what = 1000;
			msg.sendToTarget();

		} catch (Exception ex) {

		}
		return ret;
	}

	/**
	 * Exit confirmation. Confirming takes transient audio focus, finishes act and kills the
	 * process. The other button offers a full-screen ad via showKai only when the gate is open and
	 * config has loaded; otherwise it just dismisses.
	 */
	public static void dialog(final Activity act, int icon) {

		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setIcon(icon);
		builder.setTitle(R.string.exist);
		builder.setMessage(R.string.exist_sure);
		builder.setPositiveButton(R.string.exist_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				WindTcUtil.muteAudioFocus(act, true);

				act.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}

		});

		if (canShow() && isInit) {
			builder.setNegativeButton(R.string.exist_more, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					try {
						WindTcUtil.showKai();
					} catch (Exception et) {

					}
				}
			});
		} else {
			builder.setNegativeButton(R.string.exist_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
		}

		builder.create().show();
	}

	/**
	 * 暂停音乐
	 */
	@SuppressLint("NewApi")
	private static boolean muteAudioFocus(Context context, boolean bMute) {

		try {
			if (context == null) {
				Log.d("ANDROID_LAB", "context is null.");
				return false;
			}

			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

			boolean bool = false;
			if (bMute) {
				int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
				bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
			} else {
				int result = am.abandonAudioFocus(null);
				bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
			}

			Log.d("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result=" + bool);
			return bool;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * getPreferences is scoped to the activity class, so a value saved through one activity isn't
	 * visible through another's. commit writes synchronously.
	 */
	private static void SaveData(Activity act, String key, String value) {
		SharedPreferences prefs = act.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	private static String GetData(Activity act, String key, String defaultValue) {
		SharedPreferences prefs = act.getPreferences(Activity.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}

	/**
	 * Returns label + "_tc1.0_" + versionName, for example "Game_tc1.0_2.1". On any lookup failure
	 * it returns the label found so far, possibly empty, followed by "_tc1.0_".
	 */
	public static String getUMengName(Activity act) {

		String appname = "";
		try {
			PackageManager manager = act.getPackageManager();
			ApplicationInfo applicationInfo = manager.getApplicationInfo(act.getPackageName(), 0);
			appname = (String) manager.getApplicationLabel(applicationInfo);

			PackageInfo info = manager.getPackageInfo(act.getPackageName(), 0);
			String version = info.versionName;
			return appname + "_tc1.0_" + version;
		} catch (Exception e) {
			e.printStackTrace();
		}

		WindLogUtil.i("getUMengName:" + appname);

		return appname + "_tc1.0_";

	}

	public static boolean isAutoShow() {
		return autoShow;
	}

	public static void setAutoShow(boolean autoShow) {
		WindTcUtil.autoShow = autoShow;
	}

	/**
	 * Consent flag read again from preferences on each showXieyi call; 0 means not yet agreed.
	 */
	private static int showxy = 0;

	/**
	 * Shows the agreement dialog only while the stored "showxy" value is 0; a missing or
	 * unparsable value counts as 0.
	 */
	public static void showXieyi(final Activity act) {

		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		try {
			String s = GetData(act, "showxy", "0");
			showxy = Integer.parseInt(s);
		} catch (Exception e1) {
			showxy = 0;
		}
		try {
			if (showxy != 0) {
				return;
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
			int date = Integer.parseInt(sdf.format(new Date()));// new Date()为获取当前系统时间
			String msg="为了方便开发者继续优化该应用，本应用将收集部分基础数据。仅限于：1、读取手机状态和身份。本应用会读取手机的状态-手机序列号。2、获取网络粗略位置。";
			// A strict comparison, unlike canShow: on the cutoff day itself ads are allowed but
			// this toast is not shown.
			if (cutoffDate < date) {
				Toast.makeText(act,msg, Toast.LENGTH_SHORT).show();
			}

			builder.setTitle("用户协议");
			builder.setMessage(msg);
			// The positive button is labelled as refusal. It stores 0 so the dialog returns on the
			// next launch, sets firsttime to -1, takes audio focus, then finishes and kills the
			// process.
			builder.setPositiveButton("不同意", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					SaveData(act, "showxy", "0");
					firsttime=-1;
					WindTcUtil.muteAudioFocus(act, true);

					act.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}

			});

			builder.setNegativeButton("同      意", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					// Storing 1 makes every later showXieyi return at once.
					SaveData(act, "showxy", "1");
					try {
						dialog.dismiss();

					} catch (Exception et) {

					}
				}
			});

			builder.create().show();
		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

}

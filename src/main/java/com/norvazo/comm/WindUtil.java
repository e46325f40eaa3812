/*
 * Holds static helpers for the host app. The exit dialog confirms leaving, then requests transient
 * audio focus, finishes the activity and kills the process. SaveData and GetData store and read
 * strings in the activity's private preferences. getUMengName builds a name from the app label and
 * version name. LogOnOff switches WindLogUtil's debug flag. The banner position flag is kept in a
 * static field that only isIsbannerTop and setIsbannerTop read and write.
 */
package com.norvazo.comm;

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
import android.util.Log;
import android.widget.RelativeLayout;

import com.umeng.log.WindLogUtil;

public class WindUtil
{
	private static boolean isbannerTop = true;
	private static RelativeLayout rlMain0 = null;
	private static boolean pinbiArea = true;
	private static String pname = "";
	private static int isOpen = -1;

	public static void Init()
	{
	}

	public static void showOnOf(boolean isShow, boolean isOff, boolean isPush)
	{
	}

	public static void BannerFull(boolean isbf)
	{
	}

	/**
	 * Gates WindLogUtil's i, w and two-argument d calls. Its e, Trace and one-argument d calls
	 * print whatever this is set to.
	 */
	public static void LogOnOff(boolean isOpen)
	{
		WindLogUtil.setIsdebug(isOpen);
	}

	public static boolean isIsbannerTop()
	{
		return isbannerTop;
	}

	public static void setIsbannerTop(boolean isbannerTop)
	{
		WindUtil.isbannerTop = isbannerTop;
	}

	public static boolean canShow()
	{

		return false;
	}

	public static void ProcessAd(Activity act)
	{
	}

	@SuppressLint("NewApi")
	private static void Loaddata(Activity act)
	{
	}

	private static void LoadWandoudata(Activity act)
	{
	}

	private static void LoadDYDdata(Activity act)
	{
	}

	public static void HidBanner(boolean ishide)
	{
	}

	public static void ShowBanner(final Activity act, RelativeLayout rl,
			boolean istop)
	{
	}

	private static void ShowBanner(final Activity act, boolean istop,
			boolean isLogo)
	{
	}

	/**
	 * icon is a drawable resource id, and the title, message and button texts are R.string ids.
	 * The dialog is built and shown at once, so call this from the activity's UI thread, as
	 * Android dialogs require.
	 */
	public static void dialog(final Activity act, int icon)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(act); // 先得到构造器
		builder.setIcon(icon); // 设置图标
		builder.setTitle(R.string.exist); // 设置标题
		builder.setMessage(R.string.exist_sure); // 设置内容
		builder.setPositiveButton(R.string.exist_ok,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						// The boolean result is ignored, so exit goes ahead whether or not focus
						// is granted.
						muteAudioFocus(act, true);// take audio focus before exiting
						act.finish();
						// Killing our own pid ends the whole process, not just this activity, so
						// no code after this runs.
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});
		builder.setNegativeButton(R.string.exist_cancel,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

		// 参数都设置完成了，创建并显示出来
		builder.create().show();
	}

	@SuppressLint("NewApi")
	private static boolean muteAudioFocus(Context context, boolean bMute)
	{
		boolean bool = false;
		try
		{
			if (context == null)
			{
				Log.d("ANDROID_LAB", "context is null.");
				return false;
			}
			AudioManager am = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			int result = 0;
			if (bMute)
			{
				result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			} else
			{
				result = am.abandonAudioFocus(null);
			}
			bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
			Log.d("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result=" + bool);
		} catch (Exception e)
		{
			// audio focus is best effort; failures are ignored
		}
		return bool;
	}

	public static int IsAdOpen(Activity act)
	{

		return 0;
	}

	private static void SaveData(Activity act, String key, String value)
	{
		// getPreferences keeps a file per activity class, so a value saved from one activity is
		// not seen by GetData called from another. commit writes synchronously, and its return
		// value is ignored.
		SharedPreferences settings = act.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);

		editor.commit();
	}

	private static String GetData(Activity act, String key, String defaultValue)
	{
		// Returns defaultValue when this activity's preferences lack the key.
		SharedPreferences prefs = act.getPreferences(Context.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}

	/**
	 * The result is label + "_null_" + versionName. For example, label "Demo" and version "1.2"
	 * give "Demo_null_1.2", and a null versionName gives "Demo_null_null".
	 */
	public static String getUMengName(Activity act)
	{
		String appname = "";
		try
		{
			PackageManager manager = act.getPackageManager();
			ApplicationInfo applicationInfo = manager.getApplicationInfo(
					act.getPackageName(), 0);

			appname = (String) manager.getApplicationLabel(applicationInfo);
			PackageInfo info = manager.getPackageInfo(act.getPackageName(), 0);
			String version = info.versionName;
			WindLogUtil.i("getUMengName:" + appname + "," + version);
			appname += "_null_" + version;
		} catch (Exception e)
		{
			WindLogUtil.e("getUMengName error  " + e.getMessage());
			e.printStackTrace();
			WindLogUtil.i("getUMengName:" + appname);
		}
		return appname;

	}

	public static void setPinbiArea(boolean ispinbi)
	{
		pinbiArea = ispinbi;
	}

	public static void SetPname(String pkgname)
	{
		pname = pkgname;
	}

}

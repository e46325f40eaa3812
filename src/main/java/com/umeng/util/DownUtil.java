/*
 * Downloads an APK into the app's external files folder on a background thread, then opens the
 * package installer for it on the UI thread.
 */
package com.umeng.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.log.WindLogUtil;

import java.io.File;
import java.io.FileOutputStream;

public class DownUtil
{
	/**
	 * Cleared at the end of each run, whether the download worked or failed; this class only ever
	 * clears it.
	 */
	public static boolean downIng = false;// a download is running

	// downloads the apk in the background, then opens the installer for it
	public static void Down(final Activity act, final String url)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					// getName keeps only the last name. A segment like ..%2Fstubs%2Fgame.apk
					// decodes to ../stubs/game.apk and is still saved as game.apk in that folder.
					File file = new File(act.getExternalFilesDir(null), new File(Uri.parse(url).getLastPathSegment()).getName());
					HttpUtil.copy(HttpUtil.open(url).getInputStream(), new FileOutputStream(file));
					final Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					act.runOnUiThread(new Runnable()
					{
						public void run()
						{
							try
							{
								act.startActivity(intent);
							} catch (Exception e)
							{
								WindLogUtil.e("install " + url, e);
							}
						}
					});
				} catch (Exception e)
				{
					WindLogUtil.e("Down " + url, e);
				}
				downIng = false;
			}
		}).start();
	}
}

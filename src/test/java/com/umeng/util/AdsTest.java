/*
 * Tests the banner: its text and icon after init, nothing asked before the cutoff, an empty reply
 * leaving the library uninitialised, hiding and showing, each click target kind, and the show and
 * click logs reaching the server.
 */
package com.umeng.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.umeng.model.AbstractAffrelation;
import com.umeng.ui.DynamicBanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AdTest
{
	View banner()
	{
		waitFor(() -> shown("Racing") != null);
		// Two levels above the title is the view the tests click and search for the icon.
		return (View) shown("Racing").getParent().getParent();
	}

	@Test
	public void initShowsTheBannerWithItsIcon()
	{
		init(true);
		View banner = banner();
		assertNotNull(shown("Race on city roads"));
		ImageView icon = (ImageView) banner.findViewById(com.umeng.ui.R.id.ad_icon);
		// The icon arrives after the banner appears, so the test waits for a drawable.
		waitFor(() -> icon.getDrawable() != null);
		assertNotNull(icon.getDrawable());
	}

	@Test
	public void beforeTheCutoffNothingIsAsked() throws Exception
	{
		new WindTcUtil(true).Init(act, FUTURE);
		// Gives any background request time to finish before checking that none was made.
		Thread.sleep(1000);
		waitFor(() -> true);
		assertFalse(WindTcUtil.isInit);
		assertNull(ResponseUtil.response);
	}

	@Test
	public void replyWithoutRowsLeavesItUninitialised() throws Exception
	{
		// Removing every postversion0 row makes the server answer {"rows":[]}: a reply is stored,
		// but init stays false.
		serve("postversion0");
		new WindTcUtil(true).Init(act, PAST);
		waitFor(() -> ResponseUtil.response != null);
		assertNotNull(ResponseUtil.response);
		assertFalse(WindTcUtil.isInit);
	}

	@Test
	public void hideAndShowTheBannerAgain()
	{
		init(true);
		banner();
		WindTcUtil.HidBanner(true);
		assertNull(shown("Racing"));
		WindTcUtil.HidBanner(false);
		assertNotNull(shown("Racing"));
	}

	@Test
	public void clickOpensTheTargetOfEachKind() throws Exception
	{
		init(true);
		click(banner());
		assertEquals("market://details?id=com.example.racing",
				shadowOf(act).getNextStartedActivity().getDataString());

		DynamicBanner.goDetail(act, row(1, "http://localhost:18080/racing.html"));
		assertEquals("http://localhost:18080/racing.html", shadowOf(act).getNextStartedActivity().getDataString());

		// downIng is static, so it is cleared before the first download here.
		DownUtil.downIng = false;
		DynamicBanner.goDetail(act, row(0, "http://localhost:18080/game.apk"));
		// The second call, made while the first download runs, is expected to give only the wait
		// toast.
		DynamicBanner.goDetail(act, row(0, "http://localhost:18080/game.apk"));
		assertEquals("正在下载，请稍候...", ShadowToast.getTextOfLatestToast());
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent install = shadowOf(act).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new java.io.File(install.getData().getPath()).length() > 0);

		java.io.File dir = act.getExternalFilesDir(null), outside = new java.io.File(dir.getParentFile(), "stubs");
		outside.mkdirs();
		// An encoded ../ in the last segment must still be saved inside the app's files folder.
		DynamicBanner.goDetail(act, row(0, "http://localhost:18080/..%2Fstubs%2Fgame.apk"));
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertEquals(new java.io.File(dir, "game.apk").getPath(), shadowOf(act).getNextStartedActivity().getData().getPath());
		assertFalse(new java.io.File(outside, "game.apk").exists());

		// Target kind 2 is expected to bring up the Racing 2 ad.
		DynamicBanner.goDetail(act, row(2, ""));
		assertNotNull(shown("Racing 2"));
	}

	/**
	 * A row with only fgserialno and a context; every other field takes its 0 or "" default.
	 */
	static AbstractAffrelation row(int atarget, String url) throws Exception
	{
		return new AbstractAffrelation(new JSONObject().put("fgserialno", 1).put("context",
				new JSONObject().put("atarget", atarget).put("deeplinkurl", url)));
	}

	@Test
	public void showAndClickLogsReachTheServer()
	{
		init(true);
		View banner = banner();
		waitFor(() -> AdServer.logs.size() >= 1);
		// The show log is expected with ltype 1 and the click log with ltype 2, carrying the test
		// app's package name.
		assertTrue(AdServer.logs.get(0).contains("\"ltype\":1"));
		click(banner);
		waitFor(() -> AdServer.logs.size() >= 2);
		assertTrue(AdServer.logs.get(1).contains("\"ltype\":2"));
		assertTrue(AdServer.logs.get(1).contains("\"pkgname\":\"com.umeng.ui\""));
	}
}

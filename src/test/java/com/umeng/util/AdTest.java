/*
 * Base class for the Robolectric tests. Before each test it starts the local ad server once per
 * JVM, serves the full sample rows, undoes the static state earlier tests leave behind, and builds
 * a fresh Activity. Its helpers run the main looper, wait for background work and search the
 * window for shown text.
 */
package com.umeng.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tchub.model.imp.ViewChaImp;
import com.tchub.model.resp.HubResponseModel;
import com.umeng.ui.DynamicCha;
import com.umeng.ui.DynamicFullPic;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;

import stubs.AdServer;

// a host activity against the stand-in ad server, with nothing up and nothing initialised
public abstract class AdTest
{
	/**
	 * Cutoffs for WindTcUtil.Init: with PAST the library asks the server, and with FUTURE the
	 * tests expect nothing to be asked.
	 */
	static final int PAST = 20200101;
	static final int FUTURE = 20991231;
	private static boolean started;
	Activity act;

	@Before
	public void setUp() throws Exception
	{
		if (!started)
			AdServer.start(Paths.get("stubs/ads.json"), 18080);
		started = true;
		AdServer.logs.clear();
		serve();
		WindTcUtil.isInit = false;
		ResponseUtil.response = null;
		HubResponseModel.load("{\"rows\":[]}");
		// The ad flags and views are static, so closing them here keeps one test's popups from
		// blocking the next.
		DynamicCha.btnClickBack(null);
		DynamicFullPic.btnClickBack(null);
		ViewChaImp.removeAd();
		// Ten minutes is past the five-minute wait ChaTest checks, so a first ProcessAd can show
		// an interstitial.
		chaShownAgo(10);
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	// as if the last interstitial had come that many minutes ago
	static void chaShownAgo(int minutes) throws Exception
	{
		Field firsttime = WindTcUtil.class.getDeclaredField("firsttime");
		firsttime.setAccessible(true);
		firsttime.setLong(null, System.currentTimeMillis() - minutes * 60000L);
	}

	// the sample data less the rows that hold any of these
	static void serve(String... omit) throws Exception
	{
		List<String> rows = Files.readAllLines(Paths.get("stubs/ads.json"));
		// Drops every line that contains any omit string; with none given, all lines stay.
		rows.removeIf(row -> Arrays.stream(omit).anyMatch(row::contains));
		Path file = Files.createTempFile("ads", ".json");
		Files.write(file, rows);
		AdServer.data = file;
	}

	void init(boolean autoShow)
	{
		WindTcUtil.isInit = false;
		new WindTcUtil(autoShow).Init(act, PAST);
		waitFor(() -> WindTcUtil.isInit);
	}

	static void waitFor(BooleanSupplier done)
	{
		// At most 250 rounds of 20 ms, about five seconds. On timeout it returns quietly, and the
		// caller's assertion reports the failure.
		for (int i = 0; i < 250; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			try
			{
				Thread.sleep(20);
			} catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	static void click(View v)
	{
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// the shown TextView with this text, or null
	View shown(String text)
	{
		shadowOf(Looper.getMainLooper()).idle();
		return find(act.getWindow().getDecorView(), text);
	}

	private static View find(View v, String text)
	{
		// isShown needs every ancestor visible too, so the text of a hidden banner is not found.
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}
}

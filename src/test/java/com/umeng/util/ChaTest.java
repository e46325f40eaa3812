/*
 * Tests the interstitial and the splash. No interstitial comes over a splash or within five
 * minutes of the last one. A splash comes when its row exists, and otherwise the interstitial. The
 * back key closes what is up, and the exit dialog's negative button shows the splash.
 */
package com.umeng.util;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChaTest extends AdTest
{
	@Test
	public void interstitialNotAgainWithinFiveMinutesNorOverASplash() throws Exception
	{
		// init(false), so nothing shows until the test asks.
		init(false);
		WindTcUtil.showKai();
		WindTcUtil.ProcessAd();
		assertNull(shown("Racing 2"));
		click(shown("X"));

		WindTcUtil.ProcessAd();
		assertTrue(Constants.isShow_cha);
		click(shown("X"));
		assertFalse(Constants.isShow_cha);
		assertNull(shown("Racing 2"));

		// Four minutes since the last interstitial blocks another; five lets it show.
		chaShownAgo(4);
		WindTcUtil.ProcessAd();
		assertNull(shown("Racing 2"));
		chaShownAgo(5);
		WindTcUtil.ProcessAd();
		assertNotNull(shown("Racing 2"));
	}

	@Test
	public void splashAndWithoutOneTheInterstitial() throws Exception
	{
		init(false);
		WindTcUtil.showKai();
		assertTrue(Constants.isShow_fullpic);
		assertNotNull(shown("Racing 3"));
		assertFalse(Constants.isShow_cha);

		serve("Racing 3");
		init(false);
		// Closes the splash still up from the first half, whose flag is still set.
		click(shown("X"));
		WindTcUtil.showKai();
		assertFalse(Constants.isShow_fullpic);
		assertNotNull(shown("Racing 2"));
	}

	@Test
	public void backKeyClosesWhatIsUp()
	{
		init(false);
		WindTcUtil.showKai();
		assertTrue(WindTcUtil.backButtonClicked(act));
		assertNull(shown("Racing 3"));
		assertFalse(Constants.isShow_fullpic);
		// With nothing up, the back key is not consumed.
		assertFalse(WindTcUtil.backButtonClicked(act));
	}

	@Test
	public void exitDialogMoreShowsTheSplash()
	{
		init(false);
		WindTcUtil.dialog(act, 0);
		AlertDialog dg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更多精彩", dg.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(dg.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertNotNull(shown("Racing 3"));
		assertFalse(act.isFinishing());
	}
}

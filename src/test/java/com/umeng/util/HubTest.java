/*
 * Tests that the hub's ads fill in when the app's own are missing: first the hub banner, then the
 * hub interstitial, which the back key closes.
 */
package com.umeng.util;

import static org.junit.Assert.*;

import com.tchub.model.resp.HubResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HubTest extends AdTest
{
	@Test
	public void withoutOwnBannerTheHubBanner() throws Exception
	{
		// The quotes match only the row titled exactly Racing, so Racing 2 and Racing 3 stay.
		serve("\"Racing\"");
		init(true);
		waitFor(() -> shown("Puzzle") != null);
		assertNotNull(shown("Puzzle"));
	}

	@Test
	public void withoutOwnInterstitialTheHubOneUntilTheBackKey() throws Exception
	{
		serve("Racing 2");
		init(false);
		waitFor(HubResponseModel::isReady);
		WindTcUtil.ProcessAd();
		assertTrue(Constants.isViewChaShow);
		assertNotNull(shown("Puzzle 2"));
		assertTrue(WindTcUtil.backButtonClicked(act));
		assertNull(shown("Puzzle 2"));
		assertFalse(Constants.isViewChaShow);
	}
}

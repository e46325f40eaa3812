/*
 * Tests the exit dialog before init and in the WindUtil variant, the agreement dialog before and
 * after the cutoff, and the name and log switch that both variants share.
 */
package com.umeng.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norvazo.comm.WindUtil;
import com.umeng.log.WindLogUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitAndAgreementTest extends AdTest
{
	@Test
	public void exitDialogOkFinishesAndBeforeInitOffersCancel()
	{
		WindTcUtil.dialog(act, 0);
		AlertDialog dg = ShadowAlertDialog.getLatestAlertDialog();
		// Before init the negative button carries a different label from the one ChaTest sees
		// after init.
		assertEquals("取消", dg.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(dg.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(act.isFinishing());
	}

	@Test
	public void nullVariantDialogShowsItsStrings()
	{
		WindUtil.dialog(act, 0);
		AlertDialog dg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dg).getTitle().toString());
		assertEquals("确定要退出吗？", shadowOf(dg).getMessage().toString());
		assertEquals("确定", dg.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", dg.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(dg.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(act.isFinishing());
	}

	@Test
	public void agreementAskedUntilAgreedDisagreeFinishesAndAfterCutoffToo()
	{
		new WindTcUtil(false).Init(act, FUTURE);
		WindTcUtil.showXieyi(act);
		AlertDialog dg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户协议", shadowOf(dg).getTitle().toString());
		// Cancelling leaves the agreement unanswered, so the next call asks again.
		dg.cancel();
		// reset clears the recorded dialogs, so getLatestAlertDialog reports only what the next
		// call shows.
		ShadowAlertDialog.reset();
		WindTcUtil.showXieyi(act);
		dg = ShadowAlertDialog.getLatestAlertDialog();
		click(dg.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(act.isFinishing());

		// After init with the past cutoff, showXieyi shows a toast and then the dialog. Its
		// negative button is remembered, so a further call shows no dialog.
		init(false);
		ShadowAlertDialog.reset();
		WindTcUtil.showXieyi(act);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("为了方便开发者"));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
		ShadowAlertDialog.reset();
		WindTcUtil.showXieyi(act);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void appNameOfBothVariantsAndLogSwitch()
	{
		// Each class gives its own middle part of the name, and the other parts match.
		assertEquals("WindTc_tc1.0_1.0", WindTcUtil.getUMengName(act));
		assertEquals("WindTc_null_1.0", WindUtil.getUMengName(act));
		// Logging is turned on through WindUtil and off through WindTcUtil, and only "on" is
		// logged, so both act on the same switch.
		WindUtil.LogOnOff(true);
		WindLogUtil.i("on");
		WindTcUtil.LogOnOff(false);
		WindLogUtil.i("off");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(WindLogUtil.LOG_TAG);
		assertEquals("on", logs.get(logs.size() - 1).msg);
	}
}

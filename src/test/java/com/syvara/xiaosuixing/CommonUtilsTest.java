/*
 * Checks the static rules in CommonUtils with fixed inputs: phone and password checks, MD5 hex,
 * date strings and pinyin initials, plus the ways handleResponse turns a JSON reply into a
 * boolean, a toast or a re-login dialog. Only the reply test needs an Activity, and it reads
 * Robolectric's shadow toasts, dialogs, started activities and broadcasts.
 */
package com.syvara.xiaosuixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.syvara.xiaosuixing.net.CommonUtils;
import com.syvara.xiaosuixing.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shared rules the screens rest on: input checks, hashing, dates, pinyin, reply handling. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void phoneAndPasswordRules() {
		// Eleven-digit numbers such as 138… and 189… pass, and so does one with a leading 0
		// (twelve characters), while the 170 prefix and numbers of ten or twelve digits without a
		// leading 0 fail.
		assertTrue(CommonUtils.isValidPhone("13800138000"));
		assertTrue(CommonUtils.isValidPhone("013800138000"));
		assertTrue(CommonUtils.isValidPhone("18912345678"));
		assertFalse(CommonUtils.isValidPhone("17012345678"));
		assertFalse(CommonUtils.isValidPhone("1380013800"));
		assertFalse(CommonUtils.isValidPhone("138001380001"));
		// Passwords of 8 to 16 characters that mix letters and digits pass. "abc1234" (7) and
		// "abc12345678901234" (17) fall outside that range, all-digit and all-letter strings fail,
		// and so does an underscore.
		assertTrue(CommonUtils.isValidPassword("abc12345"));
		assertTrue(CommonUtils.isValidPassword("A1j2V8z8t0G5o3A5"));
		assertFalse(CommonUtils.isValidPassword("12345678"));
		assertFalse(CommonUtils.isValidPassword("abcdefgh"));
		assertFalse(CommonUtils.isValidPassword("abc1234"));
		assertFalse(CommonUtils.isValidPassword("abc12345678901234"));
		assertFalse(CommonUtils.isValidPassword("abc_12345"));
	}

	@Test
	public void md5HexIsLowercaseHex() {
		// The result is a lowercase 32-character hex digest, and null input gives null.
		assertEquals("d6b0ab7f1c8ab8f514db9a6d85de160a", CommonUtils.md5Hex("abc12345"));
		assertEquals("e10adc3949ba59abbe56e057f20f883e", CommonUtils.md5Hex("123456"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", CommonUtils.md5Hex(""));
		assertNull(CommonUtils.md5Hex(null));
	}

	@Test
	public void datesAndPinyinInitial() {
		// getCurrentDate gives yyyyMMdd; 0 months back is today, and 12 months back has the year
		// one lower.
		String today = CommonUtils.getCurrentDate();
		assertTrue(today.matches("\\d{8}"));
		assertEquals(today, CommonUtils.getDateMonthsAgo(0));
		String yearAgo = CommonUtils.getDateMonthsAgo(12);
		assertEquals(Integer.parseInt(today.substring(0, 4)) - 1, Integer.parseInt(yearAgo.substring(0, 4)));
		// A yyyyMMddHHmmss string turns into millis that formatTimestamp prints back as the same
		// moment; a string in any other form gives 0.
		long millis = CommonUtils.parseDateTimeToMillis("20240131083005");
		assertEquals("2024年01月31日 08:30:05", CommonUtils.formatTimestamp(millis));
		assertEquals(0, CommonUtils.parseDateTimeToMillis("2024-01-31"));
		// The initial of the first character: the pinyin initial in upper case for a Chinese
		// character, upper case for a Latin letter, and unchanged for a digit.
		assertEquals("B", CommonUtils.getPinyinInitials("北京"));
		assertEquals("G", CommonUtils.getPinyinInitials("广州"));
		assertEquals("A", CommonUtils.getPinyinInitials("abc"));
		assertEquals("3", CommonUtils.getPinyinInitials("3号线"));
	}

	@Test
	public void handleResponseBranches() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// retcode "0" returns true with no toast and no dialog.
		assertTrue(CommonUtils.handleResponse(activity, activity, "{\"retcode\":\"0\",\"retmsg\":\"成功\"}"));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// Any other code returns false and toasts the retmsg.
		assertFalse(CommonUtils.handleResponse(activity, activity, "{\"retcode\":\"1\",\"retmsg\":\"密码错误\"}"));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

		// retcode "19" with no dialog context shows no dialog.
		assertFalse(CommonUtils.handleResponse(activity, null, "{\"retcode\":\"19\",\"retmsg\":\"请重新登录\"}"));
		assertNull(ShadowDialog.getLatestDialog());
		// With a context, retcode "19" shows a dialog holding the retmsg; confirm closes it and
		// starts LoginActivity, and the first broadcast carries the Withdraw action.
		assertFalse(CommonUtils.handleResponse(activity, activity, "{\"retcode\":\"19\",\"retmsg\":\"请重新登录\"}"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("请重新登录", ((TextView) dialog.findViewById(R.id.dialog_not_login_text)).getText().toString());
		dialog.findViewById(R.id.dialog_not_login_confirm).performClick();
		assertFalse(dialog.isShowing());
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("com.aoliwei.woyinzhihui.Withdraw",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

		CommonUtils.handleResponse(activity, activity, "{\"retcode\":\"19\",\"retmsg\":\"请重新登录\"}");
		Dialog second = ShadowDialog.getLatestDialog();
		// Cancel closes the dialog and starts no activity; by then two broadcasts have been
		// recorded.
		second.findViewById(R.id.dialog_not_login_cancel).performClick();
		assertFalse(second.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
	}
}

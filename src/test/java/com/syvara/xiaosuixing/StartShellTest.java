/*
 * Tests the app's start-up path: the splash screen storing the location and prefetching data, the
 * first-run guide, the start-up adverts screen and where it leads, the main screen's tabs,
 * dialogs, broadcasts, push badge and back-to-exit, and the version check with the APK download.
 * Each test gets a fresh BackendServer from AppRun and clears the static login, advert and
 * app-package responses the app caches. tearDown clears the set location and the killed-process
 * record. Most tests open MainActivity first because its start-up launches the guide and adverts
 * screens. Their intents are then taken from AppRun's queue of started activities, and every wait
 * goes through AppRun.waitFor.
 */
package com.syvara.xiaosuixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.syvara.xiaosuixing.models.AdvidsResponse;
import com.syvara.xiaosuixing.models.AppPackageResponse;
import com.syvara.xiaosuixing.models.CheckVersionResponse;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.standin.BackendServer;
import com.syvara.xiaosuixing.ui.AdvertisementActivity;
import com.syvara.xiaosuixing.ui.GuideActivity;
import com.syvara.xiaosuixing.ui.LoginActivity;
import com.syvara.xiaosuixing.ui.SplashActivity;
import com.syvara.xiaosuixing.ui.WebActivity;
import com.syvara.xiaosuixing.ui.gesturelock.GestureUnlockActivity;
import com.syvara.xiaosuixing.ui.gesturelock.views.PatternCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Start, first-run guide, start-up adverts, main screen, update. */
@RunWith(RobolectricTestRunner.class)
public class StartShellTest {

	private BackendServer server;
	private Application app;

	@Before
	public void setUp() {
		server = AppRun.startServer();
		app = RuntimeEnvironment.getApplication();
		LoginResponse.loginResponse = null;
		AdvidsResponse.advidsResponse = null;
		AppPackageResponse.appPackageResponse = null;
	}

	@After
	public void tearDown() {
		com.baidu.location.LocationClient.clearLocation();
		ShadowProcess.clearKilledProcesses();
		AppRun.stopServer(server);
	}

	@Test
	public void splashSavesFixPrefetchesAndOpensMain() {
		// The location is set on LocationClient before the splash opens, so the splash has a
		// location to store; tearDown clears it again.
		com.baidu.location.LocationClient.setLocation("广州市", "广东省广州市天河区天河路", "广东省", 113.33, 23.14);
		// Opening the package's launch intent starts the splash as a launcher would.
		SplashActivity splash = AppRun.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// The splash finishes only after both prefetched replies are stored under the "data" key
		// of their prefs.
		assertTrue(AppRun.waitFor(() -> splash.isFinishing() && prefs("AppPackage").contains("data")
				&& prefs("IndexAdvidsData").contains("data")));
		assertStarted(MainActivity.class);
		SharedPreferences gps = prefs("gps_location");
		// The gps prefs hold strings, so three fields are joined with spaces and checked in one
		// assert.
		assertEquals("广州市 广东省 113.33", gps.getString("city", "") + " " + gps.getString("province", "") + " "
				+ gps.getString("longitude", ""));
		assertEquals("广州市", prefs("location").getString("city", null));
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.aoliwei.woyinzhihui.location".equals(i.getAction())));
		assertTrue(prefs("IndexAdvidsData").getString("data", "").contains("公交出行享九折"));
		assertEquals(3, AdvidsResponse.advidsResponse.getAdvids().size());
		assertTrue(prefs("AppPackage").getString("data", "").contains("com.citycard.bus.app"));
		assertNotNull(AppPackageResponse.appPackageResponse);
	}

	@Test
	public void guideShowsThreePagesOnlyOnFirstStart() {
		// The first main start launches the guide, because firstIn has not yet been written.
		openMain();
		GuideActivity guide = AppRun.open(started(GuideActivity.class));
		ViewPager pager = guide.findViewById(R.id.guide_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// The start button's label is not found while the first page is shown.
		assertFalse(AppRun.texts(pager).contains("开始体验"));
		// Two swipes reach index 2, the last of the three pages, where the start button is
		// visible.
		swipe(pager, true);
		swipe(pager, true);
		assertEquals(2, pager.getCurrentItem());
		View start = pager.getChildAt(2).findViewById(R.id.guide_start_BT);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertTrue(guide.isFinishing());
		// Tapping start records that the first run is over, so opening main again below launches
		// no guide.
		assertFalse(prefs("firstIn").getBoolean("isFirstIn", true));
		drainStarted();
		openMain();
		assertNull(started(GuideActivity.class));
	}

	@Test
	public void advertsPageEveryThreeSecondsThenLoginAndTapOpensPage() throws Exception {
		openMain();
		// The adverts intent taken from main's starts is reused to open the adverts screen again.
		Intent adIntent = started(AdvertisementActivity.class);
		AdvertisementActivity ads = openAdverts(adIntent);
		ViewPager pager = ads.findViewById(R.id.adver_viewpager);
		// The server sends two adverts. The pager moves from 0 to 1 on its timer, and after the
		// last one the screen finishes and starts login.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertTrue(AppRun.waitFor(() -> pager.getCurrentItem() == 1));
		assertTrue(AppRun.waitFor(ads::isFinishing));
		assertStarted(LoginActivity.class);
		// The adverts reply is cached in the AdvidsData prefs; the failing-server test below
		// relies on such a cache.
		assertTrue(prefs("AdvidsData").getString("data", "").contains("新学期充值优惠"));

		AdvertisementActivity again = openAdverts(adIntent);
		((ViewGroup) again.findViewById(R.id.adver_viewpager)).getChildAt(0).findViewById(R.id.adver_image).performClick();
		Intent web = assertStarted(WebActivity.class);
		assertEquals(server.url() + "/html/adv11.html", web.getStringExtra("app_url"));
		assertEquals("欢迎使用校随行", web.getStringExtra("title_name"));
		assertTrue(again.isFinishing());
		// the countdown wakes within 3 s of real time and must not open login after a tap
		Thread.sleep(3500);
		AppRun.idle(100);
		assertNull(AppRun.nextStarted());
	}

	@Test
	public void advertsLeaveToGestureUnlockOrLoginWhenReplyFails() {
		openMain();
		Intent adIntent = started(AdvertisementActivity.class);
		// A saved four-cell lock pattern and stored account make the back key lead to gesture
		// unlock instead of login.
		MyApplication.getInstance().getGestureLockManager().saveLockPattern(
				Arrays.asList(new PatternCell(0, 0), new PatternCell(0, 1), new PatternCell(0, 2), new PatternCell(1, 2)));
		prefs("account").edit().putString("userid", "13800138000").putString("password", "abc12345").commit();
		AdvertisementActivity ads = openAdverts(adIntent);
		ads.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertStarted(GestureUnlockActivity.class);
		assertTrue(ads.isFinishing());

		// server gone (its address kept), cached reply: adverts still shown
		server.stop();
		// The AdvidsData cache from the first open fills the pager even though the request now
		// fails.
		AdvertisementActivity cached = openAdverts(adIntent);
		assertEquals(2, ((ViewPager) cached.findViewById(R.id.adver_viewpager)).getAdapter().getCount());
		cached.finish();

		// no cache either, lock switched off: login at once
		prefs("AdvidsData").edit().clear().commit();
		prefs("SetLock").edit().putBoolean("lockState", false).commit();
		drainStarted();
		AdvertisementActivity none = AppRun.open(adIntent);
		// Without a reply or a cache the screen finishes on its own and goes to login.
		assertTrue(AppRun.waitFor(none::isFinishing));
		assertStarted(LoginActivity.class);
		// A new server puts a live one back in the field, which tearDown stops.
		server = AppRun.startServer();
	}

	@Test
	public void advertsLeaveToLoginOnEmptyListOrUnreadableReply() throws Exception {
		openMain();
		Intent adIntent = started(AdvertisementActivity.class);
		// The two replies are valid JSON with an empty advids list and an HTML body. Each must
		// still finish the screen and lead to login.
		for (String reply : new String[] {"{\"retcode\":\"0\",\"retmsg\":\"成功\",\"advids\":[]}", "<html>502 Bad Gateway</html>"}) {
			// Port 0 binds any free loopback port. The property below is set to that port before
			// the adverts screen opens.
			HttpServer stub = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			stub.createContext("/", x -> {
				byte[] body = reply.getBytes(StandardCharsets.UTF_8);
				// The body length is sent in the headers before the body, and close ends the
				// exchange.
				x.sendResponseHeaders(200, body.length);
				x.getResponseBody().write(body);
				x.close();
			});
			stub.start();
			System.setProperty("xiaosuixing.server", "http://127.0.0.1:" + stub.getAddress().getPort());
			drainStarted();
			AdvertisementActivity ads = AppRun.open(adIntent);
			// The reply doubles as the assertion message, so a failure names which reply broke.
			assertTrue(reply, AppRun.waitFor(ads::isFinishing));
			// peekStarted checks that something started without taking it; assertStarted then
			// takes that intent and checks its class.
			assertNotNull(reply, AppRun.peekStarted());
			assertStarted(LoginActivity.class);
			// stop(0) shuts the stub at once, before the next reply's stub binds.
			stub.stop(0);
		}
	}

	@Test
	public void mainTabsDialogBroadcastsBadgeAndBackTwice() {
		MainActivity main = openMain();
		ViewPager pager = main.findViewById(R.id.main_viewpager);
		TextView allAppText = main.findViewById(R.id.main_menu_allapp_TV);
		int white = main.getResources().getColor(R.color.white);
		// Main opens on page 2 with the update dialog showing, which is dismissed first.
		shownDialog("发现新版本").findViewById(R.id.dialog_cancel_BT).performClick();
		assertEquals(2, pager.getCurrentItem());
		swipe(pager, false);
		assertEquals(1, pager.getCurrentItem());
		// The all-apps label is white only while page 1 is shown.
		assertEquals(white, allAppText.getCurrentTextColor());
		swipe(pager, true);
		assertEquals(2, pager.getCurrentItem());
		assertFalse(white == allAppText.getCurrentTextColor());

		swipe(pager, true);
		assertEquals(3, pager.getCurrentItem());
		// Without a login, page 3 shows the not-logged-in dialog, and cancelling it returns the
		// pager to page 2.
		Dialog dialog = shownDialog("您还没有登录");
		dialog.findViewById(R.id.dialog_not_login_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, pager.getCurrentItem());
		// The centre menu item also asks for a login, and confirming opens LoginActivity.
		main.findViewById(R.id.main_menu_center_LL).performClick();
		drainStarted();
		shownDialog("您还没有登录").findViewById(R.id.dialog_not_login_confirm).performClick();
		assertStarted(LoginActivity.class);

		main.findViewById(R.id.main_menu_allapp_LL).performClick();
		assertEquals(1, pager.getCurrentItem());
		// Each pair is an action suffix and the main page that broadcast selects: More 4, Unpay 3,
		// Withdraw 2.
		for (String[] tab : new String[][] {{"More", "4"}, {"Unpay", "3"}, {"Withdraw", "2"}}) {
			main.sendBroadcast(new Intent("com.aoliwei.woyinzhihui." + tab[0]));
			AppRun.idle(100);
			assertEquals(Integer.parseInt(tab[1]), pager.getCurrentItem());
		}

		TextView badge = main.findViewById(R.id.main_menu_nwe_message_TV);
		assertEquals(View.GONE, badge.getVisibility());
		// Two pushes with distinct message ids give a badge of 2. A second MainActivity shows the
		// same count, so the count does not belong to one instance.
		push("m1");
		push("m2");
		assertTrue(AppRun.waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2")));
		assertEquals("2", ((TextView) openMain().findViewById(R.id.main_menu_nwe_message_TV)).getText().toString());

		// The first back press only shows the toast; the press that follows kills the process.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void mainLeavesNoReceiversWhenDestroyed() {
		// A full setup then destroy must leave no receiver whose class is in exactly the app's
		// root package.
		Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().destroy();
		assertFalse(shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver.getClass().getPackage().getName().equals("com.syvara.xiaosuixing")));
	}

	@Test
	public void updateDialogDownloadsApkWithProgressThenInstalls() {
		openMain();
		Dialog dialog = shownDialog("发现新版本");
		// The dialog shows the offered version 1.0.3 and a cancel label, so this update is
		// optional.
		String texts = AppRun.texts(dialog.getWindow().getDecorView());
		assertTrue(texts, texts.contains("发现新版本:1.0.3") && texts.contains("取消"));
		dialog.findViewById(R.id.dialog_update_BT).performClick();
		assertEquals("正在后台下载最新版本", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		drainStarted();
		// The download runs in the background, and the next started intent is the install request.
		assertTrue(AppRun.waitFor(() -> AppRun.peekStarted() != null));
		Intent install = AppRun.nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("xiaosuixing-1.0.3.apk", apk.getName());
		// The server's APK is 262144 bytes (256 KiB). The notification with id 5 reports the same
		// number as its progress maximum.
		assertEquals(262144, apk.length());
		Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
		assertEquals("校随行", note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("下载完成", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(262144, note.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
	}

	@Test
	public void manualCheckFailureUpToDateAndForcedUpdate() {
		MainActivity main = openMain();
		shownDialog("发现新版本").findViewById(R.id.dialog_cancel_BT).performClick();
		View checkRow = main.findViewById(R.id.more_check_version_RL);

		// failed manual check (server gone, its address kept): the loading dialog goes away
		server.stop();
		// The manual check shows a loading dialog first; with no server it must still close.
		checkRow.performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(AppRun.texts(loading.getWindow().getDecorView()).contains("正在检测版本"));
		assertTrue(AppRun.waitFor(() -> !loading.isShowing()));

		// installed version is current; after the start check's update the first answer stays silent
		server = AppRun.startServer();
		// An installed version of 1.0.3 makes the server's latest version count as current.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.3";
		checkRow.performClick();
		Dialog loading2 = ShadowDialog.getLatestDialog();
		// The first manual check only closes its dialog; the second shows the up-to-date toast
		// with the version.
		assertTrue(AppRun.waitFor(() -> !loading2.isShowing()));
		checkRow.performClick();
		assertTrue(AppRun.waitFor(() -> "已经是最新版本(1.0.3)".equals(ShadowToast.getTextOfLatestToast())));

		// This reply's dialog has no cancel button, which is the forced case.
		main.showVersionDialog(CheckVersionResponse.getAppNewVersionResponse("{\"retcode\":\"0\",\"operaction\":\"3\","
				+ "\"appversioninfo\":{\"currverseq\":\"1.0.4\",\"discribtion\":\"a-b\",\"downloadurl\":\"/apk/x.apk\"}}"));
		assertFalse(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("取消"));
	}

	@Test
	public void startCheckSendsInstalledVersion() {
		// The version is set before main opens, so the start check already sends 1.0.3 and no
		// update dialog appears.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.3";
		openMain().findViewById(R.id.more_check_version_RL).performClick();
		assertTrue(AppRun.waitFor(() -> "已经是最新版本(1.0.3)".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> AppRun.texts(d.getWindow().getDecorView()).contains("发现新版本")));
	}

	private MainActivity openMain() {
		return AppRun.open(new Intent(app, MainActivity.class));
	}

	private AdvertisementActivity openAdverts(Intent intent) {
		AdvertisementActivity ads = AppRun.open(intent);
		// The progress bar goes away once the adverts request has been answered or has failed.
		assertTrue(AppRun.waitFor(() -> ads.findViewById(R.id.progressBar).getVisibility() == View.GONE));
		return ads;
	}

	/** The showing dialog with the text (other screens' dialogs may come and go meanwhile). */
	private static Dialog shownDialog(String text) {
		// The array holder lets the lambda hand back its result; when several dialogs match, the
		// last match is kept.
		Dialog[] found = new Dialog[1];
		assertTrue(text, AppRun.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(text)) {
					found[0] = d;
				}
			}
			return found[0] != null;
		}));
		return found[0];
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static Intent assertStarted(Class<? extends Activity> type) {
		// The next queued intent is taken and must be of the given class; the intent is returned
		// for further checks.
		Intent intent = AppRun.nextStarted();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Takes the started activities until one of the type; null when none. */
	private static Intent started(Class<? extends Activity> type) {
		// Intents of other classes met on the way are taken and dropped.
		for (Intent i; (i = AppRun.nextStarted()) != null; ) {
			if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	private static void drainStarted() {
		while (AppRun.nextStarted() != null) {
		}
	}

	/** A quick finger drag over most of the width, below the home banner: to the left (next page) or right. */
	private static void swipe(View view, boolean toNext) {
		// The drag runs at three quarters of the height, from 90% to 10% of the width for the next
		// page. With a width of 1000 it goes 900, 820 … 100 in ten 20 ms moves, and lifts at 220
		// ms.
		float w = view.getWidth(), y = view.getHeight() * 0.75f;
		float from = toNext ? w * 0.9f : w * 0.1f, to = toNext ? w * 0.1f : w * 0.9f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, to, y, 0));
		// the host draws no frames: drawing here lets the pager settle on its page
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// Two rounds of a 500 ms idle followed by a draw give the pager's settle animation time
		// and frames to finish.
		for (int i = 0; i < 2; i++) {
			AppRun.idle(500);
			view.getRootView().draw(canvas);
		}
	}

	private void push(String messid) {
		// Every field but the message id is fixed, so separate ids count as separate messages.
		String json = "{\"typename\":\"系统通知\",\"title\":\"通知\",\"msgcontent\":\"内容\",\"msgtype\":1,\"linkurl\":\"\","
				+ "\"picurl\":\"\",\"createdate\":\"20240101\",\"createtime\":120000,\"messid\":\"" + messid
				+ "\",\"displayorder\":1,\"isshowonpage\":\"1\",\"isshownotice\":\"0\"}";
		// The broadcast uses the JPush custom-message action, with the app's package as category
		// and target, and carries the JSON as its extra.
		app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.syvara.xiaosuixing")
				.setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, json)
				.putExtra(JPushInterface.EXTRA_MESSAGE, "内容").putExtra(JPushInterface.EXTRA_TITLE, "通知"));
	}
}

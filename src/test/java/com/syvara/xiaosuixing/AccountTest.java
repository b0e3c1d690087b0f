/*
 * Robolectric tests that drive the account screens against a local backend server started for each
 * test. They check toasts, started intents, stored preferences and the fields the server records.
 * Each test resets the static session and the push alias and tags before it runs, because those
 * static fields persist across tests in one JVM. Helpers log in through the real login screen,
 * type into fields, synthesise gestures at the centres of lock-grid cells, and post directly to
 * the server to prepare accounts. AppRun supplies the server, the queue of started intents,
 * polling waits and idle time.
 */
package com.syvara.xiaosuixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.net.CommonUtils;
import com.syvara.xiaosuixing.standin.BackendServer;
import com.syvara.xiaosuixing.ui.BeifujinActivity;
import com.syvara.xiaosuixing.ui.LoginActivity;
import com.syvara.xiaosuixing.ui.RegistActivity;
import com.syvara.xiaosuixing.ui.SafeCentetActivity;
import com.syvara.xiaosuixing.ui.SetLockActivity;
import com.syvara.xiaosuixing.ui.WebActivity;
import com.syvara.xiaosuixing.ui.gesturelock.GestureLockSetActivity;
import com.syvara.xiaosuixing.ui.gesturelock.GestureUnlockActivity;
import com.syvara.xiaosuixing.ui.gesturelock.views.GestureLockManager;
import com.syvara.xiaosuixing.ui.gesturelock.views.PatternCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;

/** Login, registration, passwords, binding, questions, security centre, gesture lock, logout, balance. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * USER with password PWD is the account the login helper uses and whose server fields the
	 * tests check. OTHER is registered only inside logoutAndSwitchUser.
	 */
	static final String USER = "13800138000";
	static final String PWD = "abc12345";
	static final String OTHER = "13900003333";

	BackendServer server;

	@Before
	public void setUp() {
		server = AppRun.startServer();
		// Static session and push fields survive between tests, so each test starts logged out
		// with no alias or tags.
		LoginResponse.loginResponse = null;
		JPushInterface.alias = null;
		JPushInterface.tags = null;
	}

	@After
	public void tearDown() {
		AppRun.stopServer(server);
		LoginResponse.loginResponse = null;
	}

	@Test
	public void passwordLogin() throws Exception {
		String phone = "13900001111";
		post("/account/getRandCode.do", "mobileno", phone);
		// Registers the account directly on the server with the code it just issued, so the screen
		// test starts from an existing account.
		post("/account/regist.do", "userid", phone, "checkcode", server.lastCode(phone), "passwd", CommonUtils.md5Hex(PWD));
		// Seeds the saved location preferences before the login screen is built.
		prefs("gps_location").edit().putString("city", "广州市").putString("addStr", "广东省广州市天河区天河路")
				.putString("province", "广东省").putString("longitude", "113.33").putString("latitude", "23.14").commit();
		LoginActivity login = build(LoginActivity.class);
		click(login, R.id.longin_reset_BT);
		// The reset button opens a web page over https.
		assertTrue(AppRun.nextStarted().getStringExtra("app_url").startsWith("https://"));
		click(login, R.id.login_BT);
		assertEquals("帐号不能为空", toast());
		type(login, R.id.login_userid_ET, phone);
		click(login, R.id.login_BT);
		assertEquals("密码不能为空", toast());
		type(login, R.id.login_password_ET, "abc99999");
		click(login, R.id.login_BT);
		waitToast("密码错误");
		// A rejected password must leave no session.
		assertNull(LoginResponse.loginResponse);

		type(login, R.id.login_password_ET, PWD);
		click(login, R.id.login_BT);
		// Success is judged by the screen finishing and the push tags being set, both of which
		// follow the server's answer.
		assertTrue(AppRun.waitFor(() -> login.isFinishing() && JPushInterface.tags != null));
		LoginResponse session = LoginResponse.loginResponse;
		assertEquals(phone, session.getUserid());
		assertNotNull(session.getBarcode());
		// The push alias is the customer id, both on the server and locally.
		assertEquals(session.getCustid(), server.alias(phone));
		assertEquals(session.getCustid(), JPushInterface.alias);
		assertEquals(new HashSet<>(Arrays.asList("gz_citizen", "gz_student")), JPushInterface.tags);
		// Credentials are stored locally, with the password kept as MD5 hex.
		assertEquals(phone, prefs("account").getString("userid", ""));
		assertEquals(CommonUtils.md5Hex(PWD), prefs("account").getString("password", ""));
		// The login is also announced by a broadcast with the login action.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.aoliwei.woyinzhihui.Login".equals(i.getAction())));
		// No gesture pattern is set yet, so login moves on to the pattern setup screen.
		assertEquals(GestureLockSetActivity.class.getName(), started());
	}

	@Test
	public void registration() {
		String phone = "13900002222";
		RegistActivity regist = build(RegistActivity.class);
		click(regist, R.id.regist_getcheckcode_BT);
		assertEquals("请输入手机号", toast());
		type(regist, R.id.regist_userid_ET, phone);
		click(regist, R.id.regist_getcheckcode_BT);
		TextView countdown = regist.findViewById(R.id.regist_unclick_BT);
		assertTrue(AppRun.waitFor(() -> countdown.getVisibility() == View.VISIBLE));
		// The countdown may already have ticked, so anything from 50 to 60 seconds is accepted.
		assertTrue(countdown.getText().toString().matches("重新获取\\((60|5\\d)秒\\)"));

		// A digits-only password fails the length-and-content rule before the code is checked.
		type(regist, R.id.regist_password_ET, "12345678", R.id.regist_checkcode_ET, "1");
		click(regist, R.id.regist_finish_BT);
		assertEquals("密码长度为8-16个字符,包含数字和字母", toast());
		// A code with an extra leading character must be rejected by the server.
		type(regist, R.id.regist_password_ET, PWD, R.id.regist_checkcode_ET, "x" + server.lastCode(phone));
		click(regist, R.id.regist_finish_BT);
		waitToast("验证码错误");
		type(regist, R.id.regist_checkcode_ET, server.lastCode(phone));
		click(regist, R.id.regist_finish_BT);
		finished(regist);
		assertEquals("注册成功,请登录", toast());
		assertEquals(CommonUtils.md5Hex(PWD), server.field(phone, "passwd"));
		assertEquals(phone, prefs("account").getString("userid", ""));
		assertEquals(LoginActivity.class.getName(), started());
		// the first time is over: the back key now only closes
		RegistActivity again = build(RegistActivity.class);
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
		assertNull(AppRun.nextStarted());
	}

	@Test
	public void alterLoginPassword() {
		login();
		Activity alter = fromSafeCentre(R.id.safe_alter_password_RL);
		click(alter, R.id.alter_password_ok_BT);
		assertEquals("旧密码不能为空", toast());
		type(alter, R.id.alter_old_password_ET, PWD);
		click(alter, R.id.alter_password_ok_BT);
		assertEquals("新密码不能为空", toast());
		type(alter, R.id.alter_new_password_ET, "abc67890", R.id.alter_new_confirm_password_ET, "abc67890");
		click(alter, R.id.alter_password_ok_BT);
		finished(alter);
		assertEquals("修改登录密码成功", toast());
		assertEquals(CommonUtils.md5Hex("abc67890"), server.field(USER, "passwd"));
	}

	@Test
	public void alterPayPassword() {
		login();
		Activity alter = fromSafeCentre(R.id.safe_alter_bfj_password_RL);
		// The forgot-password link is checked before the form itself.
		click(alter, R.id.alter_reset_bfj_password);
		Intent forgot = AppRun.nextStarted();
		assertEquals("忘记支付密码", forgot.getStringExtra("title_name"));
		assertTrue(forgot.getStringExtra("app_url").endsWith("{pbusicode=100005}"));
		assertTrue(forgot.getStringExtra("app_url").startsWith("https://"));
		click(alter, R.id.alter_reset_submit_BT);
		assertEquals("请输入原备付金密码", toast());
		// The old pay password is wrong here; the 123456 entered below is accepted.
		type(alter, R.id.old_bfj_password_ET, "654321", R.id.new_bfj_password_ET, "112233",
				R.id.new_bfj_confirm_password_ET, "112233", R.id.login_password_ET, PWD);
		click(alter, R.id.alter_reset_submit_BT);
		waitToast("原支付密码错误");
		type(alter, R.id.old_bfj_password_ET, "123456");
		click(alter, R.id.alter_reset_submit_BT);
		finished(alter);
		assertEquals("修改成功", toast());
		assertEquals(CommonUtils.md5Hex("112233"), server.field(USER, "paypasswd"));
	}

	@Test
	public void bindId() {
		login();
		Activity bind = fromSafeCentre(R.id.safe_bind_id_RL);
		type(bind, R.id.bind_name_ET, "张明");
		// Submitting with only a name shows the pay password prompt.
		click(bind, R.id.bind_id_submit_BT);
		assertEquals("请输支付密码", toast());
		type(bind, R.id.bind_pay_ET, "123456", R.id.bind_id_ET, "44010119900101123X");
		click(bind, R.id.bind_id_submit_BT);
		finished(bind);
		assertEquals("实名认证成功", toast());
		assertEquals("张明", server.field(USER, "realname"));
		assertEquals("44010119900101123X", server.field(USER, "idnum"));
	}

	@Test
	public void securityQuestions() {
		login();
		setQuestion(R.id.safe_set_login_question_RL, R.id.set_login_question_BT, R.id.set_login_question_ET,
				R.id.set_login_password_ET, R.id.set_login_question_submit_BT, PWD);
		assertEquals("2", server.field(USER, "question0"));
		assertEquals("王芳", server.field(USER, "answer0"));
		setQuestion(R.id.safe_set_pay_question_RL, R.id.set_pay_question_BT, R.id.set_pay_question_ET,
				R.id.set_pay_question_bfj_password_ET, R.id.set_pay_question_submit_BT, "123456");
		assertEquals("2", server.field(USER, "question1"));
		assertEquals("王芳", server.field(USER, "answer1"));
	}

	private void setQuestion(int row, int choose, int answer, int password, int submit, String pwd) {
		Activity screen = fromSafeCentre(row);
		TextView button = screen.findViewById(choose);
		// Clicks until the question popup has its four entries; item 1 is the mother's-name
		// question.
		assertTrue(AppRun.waitFor(() -> button.performClick() && popupList().getCount() == 4));
		popupList().performItemClick(null, 1, 1);
		assertEquals("您母亲的姓名是？", button.getText().toString());
		type(screen, answer, "王芳", password, pwd);
		click(screen, submit);
		finished(screen);
		assertEquals("设置密保成功", toast());
	}

	@Test
	public void securityCentreAndLockSwitch() {
		SafeCentetActivity safe = build(SafeCentetActivity.class);
		TextView prompt = safe.findViewById(R.id.safe_prompt_TV);
		assertEquals("未设置", prompt.getText().toString());
		click(safe, R.id.safe_gesture_lock_RL);
		Activity set = AppRun.open(AppRun.nextStarted());
		assertEquals(GestureLockSetActivity.class, set.getClass());
		// Draws the same four-cell pattern twice, once to choose and once to confirm, pressing the
		// continue button after each.
		for (int i = 0; i < 2; i++) {
			draw(set.findViewById(R.id.gesturepwd_create_lockview), 0, 1, 2, 5);
			click(set, R.id.gesturepwd_create_right_BT);
		}
		// Lets the already-open security centre refresh its prompt; a freshly built one must show
		// the same text.
		AppRun.idle(100);
		assertEquals("打开", prompt.getText().toString());
		assertEquals("打开", text(build(SafeCentetActivity.class), R.id.safe_prompt_TV));
		// With a pattern set, the same row now opens the lock settings instead of the setup
		// screen.
		click(safe, R.id.safe_gesture_lock_RL);
		Activity setLock = AppRun.open(AppRun.nextStarted());
		assertEquals(SetLockActivity.class, setLock.getClass());
		setLock.findViewById(R.id.toggleview).performClick();
		assertEquals("开关关闭状态", toast());
		// Switching off is stored as lockState false in the SetLock preferences.
		assertFalse(prefs("SetLock").getBoolean("lockState", true));
		AppRun.idle(100);
		assertEquals("关闭", prompt.getText().toString());
		assertEquals("关闭", text(build(SafeCentetActivity.class), R.id.safe_prompt_TV));

		// Resetting the pattern first requires unlocking with the current one, which then opens
		// setup.
		click(setLock, R.id.set_reset_gesture_lock_RL);
		Intent reset = AppRun.nextStarted();
		assertEquals("reSetLock", reset.getStringExtra("reSetLock"));
		Activity unlock = AppRun.open(reset);
		draw(unlock.findViewById(R.id.gesturepwd_unlock_lockview), 0, 1, 2, 5);
		assertTrue(unlock.isFinishing());
		assertEquals(GestureLockSetActivity.class.getName(), started());
	}

	@Test
	public void closedScreensKeepNoReceivers() {
		// Builds and destroys each screen, then checks that no receiver is left for either action.
		Robolectric.buildActivity(LoginActivity.class).setup().destroy();
		Robolectric.buildActivity(SafeCentetActivity.class).setup().destroy();
		for (String action : new String[] {"com.aoliwei.woyinzhihui.Login", "com.aoliwei.woyinzhihui.SetLock"}) {
			assertFalse(action, shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(action)));
		}
	}

	@Test
	public void gestureLock() {
		login();
		Activity set = AppRun.open(AppRun.nextStarted());
		View lock = set.findViewById(R.id.gesturepwd_create_lockview);
		// Three cells are too few; four is the minimum accepted.
		draw(lock, 0, 1, 2);
		assertEquals("至少连接4个点，请重新绘制", text(set, R.id.gesturepwd_create_text));
		// A valid first choice, confirmed by the button.
		draw(lock, 0, 1, 2, 5);
		click(set, R.id.gesturepwd_create_right_BT);
		// A confirmation with a different pattern is rejected.
		draw(lock, 0, 3, 6, 7);
		assertEquals("与上次绘制不一致，请重试", text(set, R.id.gesturepwd_create_text));
		draw(lock, 0, 1, 2, 5);
		click(set, R.id.gesturepwd_create_right_BT);
		assertEquals("手势密码设置成功", toast());
		assertTrue(set.isFinishing());
		// The saved key must match the drawn pattern through the manager the app itself uses.
		assertTrue(MyApplication.getInstance().getGestureLockManager().checkPattern(cells(0, 1, 2, 5)));

		// With the session cleared, the unlock screen must restore it from the correct pattern.
		LoginResponse.loginResponse = null;
		Activity unlock = build(GestureUnlockActivity.class);
		draw(unlock.findViewById(R.id.gesturepwd_unlock_lockview), 0, 1, 2, 5);
		finished(unlock);
		assertEquals(USER, LoginResponse.loginResponse.getUserid());

		Activity wrong = build(GestureUnlockActivity.class);
		// Four wrong attempts leave one try. The fifth closes the screen, sends the user to login
		// and blanks the saved password.
		for (int i = 0; i < 4; i++) {
			draw(wrong.findViewById(R.id.gesturepwd_unlock_lockview), 0, 3, 6, 7);
		}
		assertEquals("密码错误，还可以再输入1次", text(wrong, R.id.gesturepwd_unlock_text));
		assertFalse(wrong.isFinishing());
		draw(wrong.findViewById(R.id.gesturepwd_unlock_lockview), 0, 3, 6, 7);
		assertTrue(wrong.isFinishing());
		assertEquals(LoginActivity.class.getName(), started());
		assertEquals("", prefs("account").getString("password", null));
	}

	@Test
	public void patternRules() {
		// On a fresh app before any save, no key is set and every check fails.
		GestureLockManager manager = new GestureLockManager(RuntimeEnvironment.getApplication());
		assertFalse(manager.isLockPatternSet());
		assertFalse(manager.checkPattern(cells(0, 1, 2, 5)));
		manager.saveLockPattern(cells(0, 1, 2, 5));
		assertTrue(manager.isLockPatternSet());
		assertTrue(manager.checkPattern(cells(0, 1, 2, 5)));
		// The digest depends on order and length, so reversed or shortened patterns fail.
		assertFalse(manager.checkPattern(cells(5, 2, 1, 0)));
		assertFalse(manager.checkPattern(cells(0, 1, 2)));
		// A second manager reads the same file, so the key survives re-creation.
		assertTrue(new GestureLockManager(RuntimeEnvironment.getApplication()).checkPattern(cells(0, 1, 2, 5)));
	}

	@Test
	public void logoutAndSwitchUser() throws Exception {
		// Logs in directly on the server only to obtain a token for uploading the head picture.
		String token = JsonParser.parseString(post("/account/login.do", "userid", USER, "passwd", CommonUtils.md5Hex(PWD)))
				.getAsJsonObject().get("token").getAsString();
		post("/account/updatePersonalPhoto.do", "userid", USER, "token", token,
				"pic", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
		Activity main = startApp();
		click(main, R.id.index_head_LL);
		login(AppRun.open(AppRun.nextStarted()));
		assertEquals(USER, text(main, R.id.index_userid_TV));
		assertEquals(USER, text(main, R.id.more_user_id_TV));
		Bitmap head = LoginResponse.loginResponse.getHeadPhotoBitmap();
		// The session's head bitmap is asserted to be 1 px wide, and both head views must show
		// that same bitmap.
		assertEquals(1, head.getWidth());
		assertEquals(head, picture(main, R.id.more_headpic));
		assertEquals(head, picture(main, R.id.index_headpic));

		click(main, R.id.index_more_BT);
		// Popup item 3 logs out.
		popupList().performItemClick(null, 3, 3);
		assertEquals("成功退出", toast());
		AppRun.idle(100);
		assertNull(LoginResponse.loginResponse);
		assertEquals("请登录", text(main, R.id.index_userid_TV));
		assertEquals("请登录", text(main, R.id.more_user_id_TV));
		// After logout the more screen's head picture is replaced and the index one is cleared.
		assertFalse(head.equals(picture(main, R.id.more_headpic)));
		assertNull(picture(main, R.id.index_headpic));
		assertEquals("", prefs("account").getString("password", null));

		// switch user: to the account with a picture, then to a new one without
		post("/account/getRandCode.do", "mobileno", OTHER);
		post("/account/regist.do", "userid", OTHER, "checkcode", server.lastCode(OTHER), "passwd", CommonUtils.md5Hex(PWD));
		// Switches first to USER, who has a picture, then to OTHER, who has none, through popup
		// item 2. The started-intent queue is drained before each switch so the next intent is the
		// login screen.
		for (String user : new String[] {USER, OTHER}) {
			while (AppRun.nextStarted() != null) {
			}
			click(main, R.id.index_more_BT);
			popupList().performItemClick(null, 2, 2);
			Activity login = AppRun.open(AppRun.nextStarted());
			assertEquals(LoginActivity.class, login.getClass());
			// Captured before each login, so after the loop it holds the picture shown before
			// OTHER logged in, which must then change.
			head = picture(main, R.id.more_headpic);
			type(login, R.id.login_userid_ET, user, R.id.login_password_ET, PWD);
			click(login, R.id.login_BT);
			finished(login);
			assertEquals(user, text(main, R.id.more_user_id_TV));
		}
		assertFalse(head.equals(picture(main, R.id.more_headpic)));
	}

	@Test
	public void balance() {
		login();
		Activity beifujin = build(BeifujinActivity.class);
		// Waits for the balance loaded from the server.
		assertTrue(AppRun.waitFor(() -> "128.50元".equals(text(beifujin, R.id.beifujin_balance_TV))));
		click(beifujin, R.id.beifujin_recharge_RL);
		Intent recharge = AppRun.nextStarted();
		// Recharge opens a web screen whose URL ends with the recharge business code.
		assertEquals(WebActivity.class.getName(), recharge.getComponent().getClassName());
		assertEquals("备付金充值", recharge.getStringExtra("title_name"));
		assertTrue(recharge.getStringExtra("app_url").endsWith("{busicode=100001}"));
	}

	private static void login() {
		login(build(LoginActivity.class));
	}

	/** Logs the seed account in through the login screen; the screens it opens stay queued. */
	private static void login(Activity login) {
		type(login, R.id.login_userid_ET, USER, R.id.login_password_ET, PWD);
		click(login, R.id.login_BT);
		finished(login);
	}

	/** Starts the app from its launcher screen and follows the screens it opens up to MainActivity. */
	private static Activity startApp() {
		Context app = RuntimeEnvironment.getApplication();
		// Opens the app through its launcher intent.
		Activity screen = AppRun.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		while (!(screen instanceof MainActivity)) {
			Activity current = screen;
			// Each intermediate screen must finish or start another before the loop moves on; the
			// next started intent becomes the new screen.
			assertTrue(AppRun.waitFor(() -> current.isFinishing() || AppRun.peekStarted() != null));
			screen = AppRun.open(AppRun.nextStarted());
		}
		AppRun.idle(1000);
		return screen;
	}

	private static Activity fromSafeCentre(int row) {
		// Drains leftover started intents so the next one comes from this click.
		while (AppRun.nextStarted() != null) {
		}
		click(build(SafeCentetActivity.class), row);
		return AppRun.open(AppRun.nextStarted());
	}

	private static <T extends Activity> T build(Class<T> type) {
		// setup() takes the activity through create, start and resume.
		return Robolectric.buildActivity(type).setup().get();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Types into the fields, given as id, text pairs. */
	private static void type(Activity a, Object... fields) {
		// Fields alternate id then text; an odd count or wrong types throw.
		for (int i = 0; i < fields.length; i += 2) {
			((TextView) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Bitmap picture(Activity a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	private static void finished(Activity a) {
		// Polls until the activity is finishing, failing the test otherwise.
		assertTrue(AppRun.waitFor(a::isFinishing));
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static void waitToast(String text) {
		// The expected text doubles as the failure message.
		assertTrue(text, AppRun.waitFor(() -> text.equals(toast())));
	}

	private static String started() {
		return AppRun.nextStarted().getComponent().getClassName();
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static ListView popupList() {
		// Uses the popup shown most recently, whichever screen opened it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.title_list);
	}

	static List<PatternCell> cells(int... indexes) {
		List<PatternCell> list = new ArrayList<>();
		for (int i : indexes) {
			// Index 5 becomes row 1, column 2, the same row*3+column order the manager hashes.
			list.add(new PatternCell(i / 3, i % 3));
		}
		return list;
	}

	/** Draws over the cells (row * 3 + column) of a LockPatternView, then lets 2 s pass. */
	static void draw(View view, int... indexes) {
		long t = SystemClock.uptimeMillis();
		// n cells make n+1 events, 20 ms apart: a down at the first cell, moves through the rest,
		// and an up repeated at the last cell's centre.
		for (int i = 0; i <= indexes.length; i++) {
			int cell = indexes[Math.min(i, indexes.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == indexes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Points are cell centres computed by the same sixths the view uses, for example cell
			// 5 at 5/6 of the width and half the height.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, view.getWidth() * (2 * (cell % 3) + 1) / 6f,
					view.getHeight() * (2 * (cell / 3) + 1) / 6f, 0));
		}
		AppRun.idle(2000);
	}

	/** Posts to the backend stand-in directly (preparing its state), fields as name, value pairs. */
	private String post(String path, String... fields) throws Exception {
		JsonObject json = new JsonObject();
		for (int i = 0; i < fields.length; i += 2) {
			json.addProperty(fields[i], fields[i + 1]);
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		c.setDoOutput(true);
		// The body is one form field, data, holding the URL-encoded JSON.
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(("data=" + URLEncoder.encode(json.toString(), "UTF-8")).getBytes("UTF-8"));
		}
		// The delimiter \A matches only at the start of input, so next() returns the whole
		// response body.
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}
}

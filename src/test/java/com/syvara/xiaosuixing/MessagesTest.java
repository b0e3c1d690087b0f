/*
 * Tests push messages from arrival to display. It sends the push SDK's custom-message broadcast,
 * then checks notifications, MessageDao rows for each user, MainActivity's group list and unread
 * badge, the group screen and the notification settings. LoginResponse.loginResponse and
 * MainActivity.isActive are static and reset around each test; login, row listing and menu clicks
 * come from OrdersTest's helpers. json() uses the content as messid, so lookups by "messid" pass
 * the content text.
 */
package com.syvara.xiaosuixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.syvara.xiaosuixing.db.MessageDao;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.bean.PushMssageInfo;
import com.syvara.xiaosuixing.net.CommonUtils;
import com.syvara.xiaosuixing.standin.BackendServer;
import com.syvara.xiaosuixing.ui.MessageGroupActivity;
import com.syvara.xiaosuixing.ui.PushMessageActivity;
import com.syvara.xiaosuixing.ui.SetNotificationActivity;
import com.syvara.xiaosuixing.ui.WebActivity;
import com.syvara.xiaosuixing.views.xlistview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private BackendServer server;
	private Application app;

	@Before
	public void setUp() {
		LoginResponse.loginResponse = null;
		// Cleared before and after each test so a main screen from one test does not carry over to
		// the next.
		MainActivity.isActive = false;
		app = RuntimeEnvironment.getApplication();
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		LoginResponse.loginResponse = null;
		MainActivity.isActive = false;
		AppRun.stopServer(server);
	}

	@Test
	public void pushMessage() {
		ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// logged out, app not running: stored without a user, tapped from a cold start, the older one last
		String link = server.url() + "/html/a.html";
		// The last argument is the HHmmss createtime: 80000 is 08:00:00 and 93005 is 09:30:05.
		push("校园活动", "运动会", "周五运动会", link, "", 80000);
		assertTrue(AppRun.waitFor(() -> notes.size() == 1));
		push("校园通知", "停水通知", "明天停水", "", "", 93005);
		assertTrue(AppRun.waitFor(() -> notes.size() == 2));
		Notification plain = note(notes, "明天停水");
		assertEquals("停水通知", plain.extras.getString(Notification.EXTRA_TITLE));
		// With default preferences, a notification uses DEFAULT_ALL.
		assertEquals(Notification.DEFAULT_ALL, plain.defaults);
		// Logged out, the message is stored under the user id "no login", so the lookup passes an
		// empty user.
		assertEquals("no login", new MessageDao(app).getMessagesBy("messid", "明天停水", "").get(0).getUserid());
		// Tapping the link notification starts several screens; started() skips to the
		// WebActivity, which carries the link and title.
		AppRun.open(shadowOf(note(notes, "周五运动会").contentIntent).getSavedIntent());
		Intent page = started(WebActivity.class);
		assertEquals(link, page.getStringExtra("app_url"));
		assertEquals("运动会", page.getStringExtra("title_name"));
		Intent tap = shadowOf(plain.contentIntent).getSavedIntent();
		// Tapping the plain notification opens MainActivity, which goes on to start
		// PushMessageActivity; its text shows the body with two ideographic spaces of indent.
		MainActivity main = AppRun.open(tap);
		Activity shown = AppRun.open(started(PushMessageActivity.class));
		String texts = AppRun.texts(shown.getWindow().getDecorView());
		assertTrue(texts, texts.contains("停水通知") && texts.contains("　　明天停水"));

		// logged in, app running, sound off: one picture notification that opens the link
		app.getSharedPreferences("notification_check", Context.MODE_PRIVATE).edit().putBoolean("sound", false).commit();
		OrdersTest.login(true);
		push("校园活动", "迎新晚会", "今晚七点", link, server.url() + "/img/x.png", 190000);
		assertTrue(AppRun.waitFor(() -> notes.size() == 3));
		// Idles a second and counts again, so a second notification for the picture message would
		// be caught.
		AppRun.idle(1000);
		assertEquals(3, notes.size());
		Notification picture = null;
		// Keeps the last notification built with BigPictureStyle, the only picture message here.
		for (Notification n : notes.getAllNotifications()) {
			if ("android.app.Notification$BigPictureStyle".equals(n.extras.getString(Notification.EXTRA_TEMPLATE))) {
				picture = n;
			}
		}
		assertEquals(Notification.DEFAULT_VIBRATE, picture.defaults);
		String userid = LoginResponse.loginResponse.getUserid();
		// When logged in, the message is stored under the current user's id.
		assertEquals(userid, new MessageDao(app).getMessagesBy("messid", "今晚七点", userid).get(0).getUserid());
		Intent open = shadowOf(picture.contentIntent).getSavedIntent();
		assertEquals(link, open.getStringExtra("app_url"));
		assertEquals("迎新晚会", open.getStringExtra("title_name"));

		// lists and badge
		assertTrue(AppRun.waitFor(() -> rowTexts(main.findViewById(R.id.msg_box_xlistView)).contains("今晚七点")));
		// The badge counts all three unread messages.
		assertEquals("3", ((TextView) main.findViewById(R.id.main_menu_nwe_message_TV)).getText().toString());
	}

	@Test
	public void messageCentre() {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		OrdersTest.login(true);
		String link = server.url() + "/html/a.html";
		// Three pushes in two types: two in the activity group, one of them with a link, and one
		// in the notice group.
		push("校园活动", "迎新晚会", "今晚七点", link, "", 190000);
		push("校园活动", "社团招新", "周六报名", "", "", 200000);
		push("校园通知", "停水通知", "明天停水", "", "", 93005);
		XListView groups = main.findViewById(R.id.msg_box_xlistView);
		TextView badge = main.findViewById(R.id.main_menu_nwe_message_TV);
		assertTrue(AppRun.waitFor(() -> OrdersTest.rows(groups).size() == 2));
		assertEquals("2", unread(groupRow(groups, "校园活动")));
		assertEquals("1", unread(groupRow(groups, "校园通知")));
		assertTrue(rowTexts(groups), rowTexts(groups).contains("校园活动 周六报名") && rowTexts(groups).contains("校园通知 明天停水"));
		assertEquals("3", badge.getText().toString());

		// open a group: read, and its messages
		View row = groupRow(groups, "校园活动");
		// The click position is one past the row's index in rows(), which is the offset this
		// list's item positions carry.
		groups.performItemClick(row, OrdersTest.rows(groups).indexOf(row) + 1, 0);
		Intent intent = started(MessageGroupActivity.class);
		assertEquals("校园活动", intent.getStringExtra("title"));
		// Opening a group marks its messages read: the badge drops from 3 to 1 and the group's
		// count is hidden.
		assertTrue(AppRun.waitFor(() -> "1".equals(badge.getText().toString())
				&& unread(groupRow(groups, "校园活动")) == null));
		MessageGroupActivity group = AppRun.open(intent);
		XListView list = group.findViewById(R.id.msg_group_context_xlistView);
		List<View> items = OrdersTest.rows(list);
		assertEquals(2, items.size());
		// newest first: a2 without link, then a1 with it
		while (AppRun.nextStarted() != null) {
		}
		// Rows are newest first, so index 1 is the linked message; clicking it starts the web page
		// with its link and title.
		View linkRow = items.get(1);
		list.performItemClick(linkRow, 2, 0);
		Intent web = AppRun.nextStarted();
		assertEquals(link, web.getStringExtra("app_url"));
		assertEquals("迎新晚会", web.getStringExtra("title_name"));
		// Position 1, drawn through the adapter, is the message without a link, and clicking it
		// starts nothing.
		list.performItemClick(list.getAdapter().getView(1, linkRow, list), 1, 0);
		assertNull(AppRun.nextStarted());

		// The long-press dialog's copy action puts the message content on the clipboard and
		// confirms with a toast.
		list.getOnItemLongClickListener().onItemLongClick(list, items.get(0), 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_copy_msg_TV).performClick();
		assertEquals("周六报名", ((ClipboardManager) group.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
		list.getOnItemLongClickListener().onItemLongClick(list, items.get(0), 1, 0);
		// The delete action removes the message; the list refreshes asynchronously, down to one
		// row.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_msg_TV).performClick();
		assertTrue(AppRun.waitFor(() -> OrdersTest.rows(list).size() == 1));
		// Saving straight through the DAO sends no broadcast, so the row only appears after a
		// pull-to-refresh.
		save(json("校园活动", "讲座", "明早讲座", "", "", 80000), LoginResponse.loginResponse.getUserid());
		OrdersTest.pull(list);
		assertTrue(AppRun.waitFor(() -> rowTexts(list).contains("明早讲座")));

		// mark all read from the menu, then delete a group
		save(json("校园通知", "停电通知", "后天停电", "", "", 100000), LoginResponse.loginResponse.getUserid());
		// Menu item 1 marks every message read: the badge hides and the DAO's unread count for the
		// user is 0.
		OrdersTest.menuItem(main, R.id.msg_box_more_BT, 1);
		assertTrue(AppRun.waitFor(() -> badge.getVisibility() == View.GONE));
		assertEquals(0, new MessageDao(app).countUnchecked(LoginResponse.loginResponse.getUserid()));
		// The group's name is read before the positive button deletes it, so the DAO can then be
		// checked for it.
		groups.getOnItemLongClickListener().onItemLongClick(groups, OrdersTest.rows(groups).get(0), 1, 0);
		String first = ((TextView) OrdersTest.rows(groups).get(0).findViewById(R.id.msg_box_group_name_TV)).getText().toString();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.waitFor(() -> OrdersTest.rows(groups).size() == 1));
		assertFalse(new MessageDao(app).hasGroup(first));

		// notification settings
		OrdersTest.menuItem(main, R.id.msg_box_more_BT, 0);
		SetNotificationActivity settings = AppRun.open(started(SetNotificationActivity.class));
		settings.findViewById(R.id.set_notification_sound_LL).performClick();
		SharedPreferences prefs = app.getSharedPreferences("notification_check", Context.MODE_PRIVATE);
		assertFalse(prefs.getBoolean("sound", true));
		settings.findViewById(R.id.set_notification_vibrate_LL).performClick();
		assertFalse(prefs.getBoolean("vibrate", true));

		// leaving the screen unregisters the message centre's receivers
		screen.pause().stop().destroy();
		// The receiver list must hold none of the three message-centre receiver names after
		// destroy.
		String left = OrdersTest.receivers();
		assertFalse(left, left.matches(".* (ListRefresh|NoOp|ListReload)Receiver .*"));
	}

	@Test
	public void groupOrder() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The replace turns the stored message's displayorder from 1 into 0 before it is saved.
		OrdersTest.login(true);
		// a group without a display order (0) comes after the ordered ones, even when stored first
		save(json("校园通知", "停水通知", "明天停水", "", "", 93005).replace("\"displayorder\":1", "\"displayorder\":0"),
				LoginResponse.loginResponse.getUserid());
		push("校园活动", "迎新晚会", "今晚七点", "", "", 190000);
		XListView groups = main.findViewById(R.id.msg_box_xlistView);
		assertTrue(AppRun.waitFor(() -> OrdersTest.rows(groups).size() == 2));
		assertEquals("校园活动", ((TextView) OrdersTest.rows(groups).get(0).findViewById(R.id.msg_box_group_name_TV)).getText().toString());
	}

	@Test
	public void messageDaoPerUser() {
		// Sets the current user to A, which the user-less saveMessage below stores under.
		LoginResponse.getRegisteResponse("{\"userid\":\"A\"}");
		MessageDao dao = new MessageDao(app);
		save(json("g1", "t", "c1", "", "", 93005), "A");
		dao.saveMessage(PushMssageInfo.getResponse(json("g1", "t", "c2", "", "", 100000)));
		save(json("g2", "t", "c3", "", "", 110000), "B");
		// A has c1 and c2, newest first: c2 at 10:00:00 before c1 at 09:30:05.
		List<PushMssageInfo> mine = dao.getMessagesForUser("A");
		assertEquals(2, mine.size());
		assertEquals("c2", mine.get(0).getMessid());
		// HHmmss keeps its leading zero: 09:30:05
		assertEquals(CommonUtils.parseDateTimeToMillis(CommonUtils.getCurrentDate() + "093005"), mine.get(1).getCreatetime());
		assertEquals(2, dao.countUnchecked("A"));
		assertEquals(2, dao.countUnchecked("B"));
		dao.markTypeChecked("g1");
		assertEquals(0, dao.countUnchecked("A"));
		assertEquals(1, dao.countUnchecked("B"));
		// A group stays while any of its messages remain and goes when the last one is deleted.
		dao.deleteMessage(mine.get(0));
		assertTrue(dao.hasGroup("g1"));
		dao.deleteMessage(mine.get(1));
		assertFalse(dao.hasGroup("g1"));
		assertTrue(dao.hasGroup("g2"));

		// a second user gets a type the first one already has: a group row of its own
		save(json("g3", "t", "c4", "", "", 120000), "A");
		LoginResponse.getRegisteResponse("{\"userid\":\"B\"}");
		save(json("g3", "t", "c5", "", "", 130000), "B");
		assertEquals(1, dao.getGroups("B").size());
	}

	/** A push payload; the content is also the message id. */
	private static String json(String type, String title, String content, String link, String pic, int time) {
		// msgtype is 1 when there is no link and 2 when there is one. createdate is today, so
		// 93005 reads as 09:30:05 on the current day.
		return String.format("{\"typename\":\"%s\",\"messid\":\"%s\",\"title\":\"%s\",\"msgcontent\":\"%s\","
				+ "\"linkurl\":\"%s\",\"picurl\":\"%s\",\"msgtype\":%d,\"createdate\":\"%s\",\"createtime\":%d,"
				+ "\"displayorder\":1,\"isshowonpage\":\"1\",\"isshownotice\":\"1\"}", type, content, title, content,
				link, pic, link.isEmpty() ? 1 : 2, CommonUtils.getCurrentDate(), time);
	}

	private void save(String json, String userid) {
		// Stores directly for the given user, with no broadcast and no notification.
		new MessageDao(app).saveMessageForUser(PushMssageInfo.getResponse(json), userid);
	}

	/** Sends the push SDK's custom message broadcast. */
	private void push(String type, String title, String content, String link, String pic, int time) {
		app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
				.setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, json(type, title, content, link, pic, time))
				.putExtra(JPushInterface.EXTRA_MESSAGE, content).putExtra(JPushInterface.EXTRA_TITLE, title));
		// Idles 200 ms so the receiver can store the message and post its notification.
		AppRun.idle(200);
	}

	/** The first started activity of the type; the others the app started before it are passed over. */
	private static Intent started(Class<?> type) {
		Intent intent;
		do {
			intent = AppRun.nextStarted();
		} while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
		// Null when no started activity of that type was queued.
		return intent;
	}

	/**
	 * Finds a notification by its EXTRA_TEXT, the message content; null when none matches.
	 */
	private static Notification note(ShadowNotificationManager notes, String text) {
		for (Notification n : notes.getAllNotifications()) {
			if (text.equals(n.extras.getString(Notification.EXTRA_TEXT))) {
				return n;
			}
		}
		return null;
	}

	/**
	 * Matches on the group-name text of each row; null when no row has that name.
	 */
	private static View groupRow(ListView list, String name) {
		for (View row : OrdersTest.rows(list)) {
			if (name.equals(((TextView) row.findViewById(R.id.msg_box_group_name_TV)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	/** The unread count a group row shows, or null when hidden. */
	private static String unread(View row) {
		TextView count = row.findViewById(R.id.msg_no_read_num_TV);
		return count.getVisibility() == View.VISIBLE ? count.getText().toString() : null;
	}

	private static String rowTexts(ListView list) {
		// Joins each row's texts with a newline; the result serves both for contains checks and as
		// an assertion message.
		StringBuilder sb = new StringBuilder();
		for (View row : OrdersTest.rows(list)) {
			sb.append(AppRun.texts(row)).append('\n');
		}
		return sb.toString();
	}
}

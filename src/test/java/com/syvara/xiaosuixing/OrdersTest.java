/*
 * Drives the orders pages of MainActivity end to end against the BackendServer that AppRun starts
 * before each test and stops after it. The test logs in and waits for the all-orders and unpaid
 * lists to fill. It then walks through tab switching, paging with the list footer,
 * pull-to-refresh, opening an order's pay page, the home menu's unpaid shortcut and logout,
 * reloading from the load-fail views, recreation and destruction. The static helpers read list
 * rows through the adapter, send the app's login request, tap popup menu items and send touch
 * gestures. LoginResponse.loginResponse is static state shared with the app, so setUp and tearDown
 * both clear it.
 */
package com.syvara.xiaosuixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.LoginRequest;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.net.CommonUtils;
import com.syvara.xiaosuixing.standin.BackendServer;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	private BackendServer server;

	@Before
	public void setUp() {
		// Clearing the static login before any screen opens keeps a session left by an earlier
		// test from making the order pages load at once.
		LoginResponse.loginResponse = null;
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		LoginResponse.loginResponse = null;
		AppRun.stopServer(server);
	}

	@Test
	public void ordersTab() {
		// The activity is set up before anyone logs in, so its lists stay empty until the login
		// broadcast below reaches the order pages.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		login(true);
		XListView all = main.findViewById(R.id.order_all_xlistView);
		XListView unpaid = main.findViewById(R.id.order_no_pay_xlistView);
		// The first pages the server returns hold 10 orders in all and 3 unpaid ones; waitFor
		// polls because the replies arrive on other threads.
		assertTrue(AppRun.waitFor(() -> rows(all).size() == 10 && rows(unpaid).size() == 3));
		assertEquals(View.VISIBLE, all.getVisibility());
		// The three unpaid orders among the ten are told apart by the red background on their
		// state view, which redRows counts.
		assertEquals(3, redRows(rows(all)));
		// MainActivity.unpaidCountText is a static TextView that mirrors how many unpaid rows are
		// loaded.
		assertEquals("3", MainActivity.unpaidCountText.getText().toString());

		ViewPager pages = main.findViewById(R.id.transaction_viewpager);
		TextView allTab = main.findViewById(R.id.transaction_all_tv);
		TextView unpaidTab = main.findViewById(R.id.transaction_nopay_tv);
		// The click selects page 1 and turns that tab green. Moving the pager back with
		// setCurrentItem then shows that the tab colours follow the pager's page, not only clicks.
		unpaidTab.performClick();
		assertEquals(1, pages.getCurrentItem());
		assertEquals(main.getResources().getColor(R.color.green), unpaidTab.getCurrentTextColor());
		pages.setCurrentItem(0, true);
		assertEquals(main.getResources().getColor(R.color.green), allTab.getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.black), unpaidTab.getCurrentTextColor());

		// load more appends page 2, then there is no page 3
		all.findViewById(R.id.xlistview_footer_text).performClick();
		assertTrue(AppRun.waitFor(() -> rows(all).size() == 15));
		// A second footer tap finds no third page, so it shows the toast and the row count stays
		// at 15.
		all.findViewById(R.id.xlistview_footer_text).performClick();
		assertTrue(AppRun.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(15, rows(all).size());
		// The unpaid list gains its second page of 2 rows (3 + 2 = 5), and the count text follows.
		unpaid.findViewById(R.id.xlistview_footer_text).performClick();
		assertTrue(AppRun.waitFor(() -> rows(unpaid).size() == 5));
		assertEquals("5", MainActivity.unpaidCountText.getText().toString());

		// A refresh replaces the appended pages with the first one, so the count drops from 15
		// back to 10.
		pull(all);
		assertTrue(AppRun.waitFor(() -> rows(all).size() == 10));

		// Emptying AppRun's queue of started intents makes the next nextStarted return the intent
		// from the row click.
		while (AppRun.nextStarted() != null) {
		}
		View row = rows(all).get(1);
		String id = ((TextView) row.findViewById(R.id.transaction_order_id)).getText().toString();
		// performItemClick takes an adapter position, which counts the header views ahead of the
		// rows that rows() returns.
		all.performItemClick(row, 2, 0);
		Intent pay = AppRun.nextStarted();
		assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(server.url() + "/html/pay.html?orderid=" + id, pay.getStringExtra("app_url"));
		assertEquals("订单详细", pay.getStringExtra("title_name"));

		// home menu: unpaid orders shortcut, then logout
		ViewPager tabs = main.findViewById(R.id.main_viewpager);
		// Item 1 of the home "more" menu jumps to main page 3 and selects the unpaid orders page
		// (1).
		menuItem(main, R.id.index_more_BT, 1);
		assertEquals(3, tabs.getCurrentItem());
		assertEquals(1, pages.getCurrentItem());
		// Item 3 logs out. After idling, both lists are empty and hidden behind their load-fail
		// views.
		menuItem(main, R.id.index_more_BT, 3);
		AppRun.idle(100);
		assertEquals(0, rows(all).size());
		assertEquals(0, rows(unpaid).size());
		View allFail = main.findViewById(R.id.order_all_load_fail_LL);
		assertEquals(View.GONE, all.getVisibility());
		assertEquals(View.VISIBLE, allFail.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.order_no_pay_load_fail_LL).getVisibility());

		// a new session, then each load-fail view asks for the first page again
		login(false);
		main.findViewById(R.id.order_no_pay_load_fail_LL).performClick();
		assertTrue(AppRun.waitFor(() -> rows(unpaid).size() == 3 && unpaid.getVisibility() == View.VISIBLE));
		// Logging out again brings back the all-orders fail view before the next login.
		menuItem(main, R.id.index_more_BT, 3);
		login(false);
		allFail.performClick();
		assertTrue(AppRun.waitFor(() -> rows(all).size() == 10 && all.getVisibility() == View.VISIBLE));

		// the system recreates the main screen: a login fills the order pages that it shows
		screen.recreate();
		// recreate leaves the static login set. Clearing it means the wait inside login() ends
		// only on a fresh reply, and the broadcast then reaches the new instance's receivers.
		LoginResponse.loginResponse = null;
		login(true);
		// screen.get() now returns the new instance, whose views differ from those read above.
		XListView shown = screen.get().findViewById(R.id.order_no_pay_xlistView);
		assertTrue(AppRun.waitFor(() -> rows(shown).size() == 3));

		// leaving the screen unregisters the order pages' receivers
		screen.pause().stop().destroy();
		String left = receivers();
		// Each name is bracketed by spaces in receivers(), so the pattern matches whole simple
		// class names only; the full list is the failure message.
		assertFalse(left, left.matches(".* (TransactionsLogin|UnpayBroadcast|Withdraw|EmptyState)Receiver .*"));
	}

	/** The class names of the receivers still registered, each between spaces. */
	static String receivers() {
		// The leading space gives the first name a space before it too, e.g. " A B ".
		StringBuilder sb = new StringBuilder(" ");
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			sb.append(w.broadcastReceiver.getClass().getSimpleName()).append(' ');
		}
		return sb.toString();
	}

	/** Logs the seeded account in through the app's LoginRequest; with broadcast, tells the app as LoginCallback does. */
	static void login(boolean broadcast) {
		// On success the reply is parsed into the static LoginResponse. Failures are ignored, so
		// the wait below times out and its assertion fails.
		new LoginRequest(new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				LoginResponse.getRegisteResponse(response);
			}

			@Override
			public void onFailure(String reason) {
			}
		}, "13800138000", CommonUtils.md5Hex("abc12345")).sendRequest();
		assertTrue(AppRun.waitFor(() -> LoginResponse.loginResponse != null));
		if (broadcast) {
			// This action is the one the order pages' receivers listen for after a login.
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.aoliwei.woyinzhihui.Login"));
		}
	}

	/** Opens a title menu with its button and taps an item. */
	static void menuItem(MainActivity main, int button, int position) {
		main.findViewById(button).performClick();
		// The latest popup window is the one the button click just opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = popup.getContentView().findViewById(R.id.title_list);
		// getView builds a fresh item view for the position, and the click is passed with id 0.
		items.performItemClick(items.getAdapter().getView(position, null, items), position, 0);
		AppRun.idle(100);
	}

	/** The order rows a list shows, without the XListView header and footer. */
	static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		if (adapter != null) {
			// Header and footer entries are skipped. With 1 header, 10 orders and 1 footer, the
			// count is 12 and i runs 1..10, giving 10 views. These are new views built by the
			// adapter, not the ones on screen.
			for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
				rows.add(adapter.getView(i, null, list));
			}
		}
		return rows;
	}

	private static int redRows(List<View> rows) {
		int red = 0;
		for (View row : rows) {
			View state = row.findViewById(R.id.transaction_order_state);
			// Only a ColorDrawable background is compared; any other background is not counted as
			// red.
			if (state.getBackground() instanceof ColorDrawable && ((ColorDrawable) state.getBackground()).getColor()
					== row.getResources().getColor(R.color.red)) {
				red++;
			}
		}
		return red;
	}

	/** The pull-down gesture on a list. */
	static void pull(View list) {
		// The touch goes down near the top (y 10), drags to 600 over 150 ms and lifts. The events
		// go straight to onTouchEvent, not through dispatch, so the list itself handles the pull.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
	}
}

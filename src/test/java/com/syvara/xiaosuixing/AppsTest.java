package com.syvara.xiaosuixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.AdvidsResponse;
import com.syvara.xiaosuixing.models.AppPackageRequest;
import com.syvara.xiaosuixing.models.AppPackageResponse;
import com.syvara.xiaosuixing.models.GetAdvidsRequest;
import com.syvara.xiaosuixing.models.IndexAppRequest;
import com.syvara.xiaosuixing.models.IndexAppResponse;
import com.syvara.xiaosuixing.models.CityModel;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.bean.AppInfo;
import com.syvara.xiaosuixing.models.bean.OtherApps;
import com.syvara.xiaosuixing.service.DownloadService;
import com.syvara.xiaosuixing.standin.BackendServer;
import com.syvara.xiaosuixing.ui.AppGroupActivity;
import com.syvara.xiaosuixing.ui.AppListActivity;
import com.syvara.xiaosuixing.ui.CityActivity;
import com.syvara.xiaosuixing.ui.OtherAppsActivity;
import com.syvara.xiaosuixing.ui.SelectCityActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * Runs under Robolectric, so activities, the main looper, the window manager and the package
 * manager are simulated inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {

	/**
	 * Started in setUp and stopped in tearDown, so each test gets its own backend; expected URLs
	 * are built from server.url().
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		// Clears the caches before the server starts, so static state left by any earlier test in
		// the same JVM cannot leak in.
		reset();
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		// Cleared again after the test; stopServer also removes the server system property that
		// the app's requests follow.
		reset();
		AppRun.stopServer(server);
	}

	/**
	 * These fields are static, so they outlive a single test; each one is set back to null.
	 */
	private static void reset() {
		LoginResponse.loginResponse = null;
		AdvidsResponse.advidsResponse = null;
		AppPackageResponse.appPackageResponse = null;
		IndexAppResponse.indexAppResponse = null;
	}

	@Test
	public void homeTab() {
		// Fetches the advert reply through the app's own request and hands it to
		// AdvidsResponse.getRegisteResponse before the screen is built; the return value is
		// dropped, so the call is made only for its effect.
		AdvidsResponse.getRegisteResponse(ask(cb -> new GetAdvidsRequest(cb, "2")));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = main.findViewById(R.id.gridview);
		// Four app cells plus the trailing add cell are shown while logged out.
		shows(grid, "公交查询 水费缴纳 话费充值 校园一卡通 添加应用");

		// three adverts: three dots, the first lit; auto-scroll moves on and the dot follows
		ViewPager banner = main.findViewById(R.id.index_viewpager);
		// One dot per advert; the enabled dot marks the current page.
		ViewGroup dots = main.findViewById(R.id.index_point_RL);
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isEnabled());
		// waitFor advances the looper clock 20 ms per round, which lets the banner's timed
		// auto-scroll reach page 1.
		assertTrue(AppRun.waitFor(() -> banner.getCurrentItem() == 1));
		assertTrue(dots.getChildAt(1).isEnabled() && !dots.getChildAt(0).isEnabled());
		// Empties the queue of started activities, so nextStarted() below returns the banner's
		// start and nothing queued earlier.
		drain();
		// ViewPager children need not be in page order, so the page is found by its title text.
		page(banner, "校园卡充值送好礼").performClick();
		Intent web = AppRun.nextStarted();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The web page URL is built from the running server's address.
		assertEquals(server.url() + "/html/adv21.html", web.getStringExtra("app_url"));
		assertEquals("校园卡充值送好礼", web.getStringExtra("title_name"));

		// logged out an app needs a login; the city label opens the city choice
		tap(grid, 0);
		// While logged out, tapping an app shows a toast instead of opening a screen.
		assertEquals("请登录后再操作", ShadowToast.getTextOfLatestToast());
		// Null means the tap started no activity at all.
		assertEquals(null, AppRun.nextStarted());
		main.findViewById(R.id.index_location_text_LL).performClick();
		assertEquals(SelectCityActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

		// logged in: the account's apps, a tap opens the app's page, the last cell the app groups
		OrdersTest.login(true);
		// After login the grid shows the account's apps in place of the default ones.
		shows(grid, "公交查询 地铁线路 校园一卡通 食堂消费 添加应用");
		tap(grid, 1);
		web = AppRun.nextStarted();
		assertEquals(server.url() + "/html/app1002.html", web.getStringExtra("app_url"));
		assertEquals("地铁线路", web.getStringExtra("title_name"));
		// Position 4 is the last cell, the add-app cell, which opens the app groups.
		tap(grid, 4);
		assertEquals(AppGroupActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

		// the menu opens below the more button at the right edge of the screen
		main.findViewById(R.id.index_more_BT).performClick();
		// The root of the popup's content is the window view itself, so its layout params are
		// WindowManager.LayoutParams with the window's x.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
		// Lets a layout pass run so the menu has its real width.
		AppRun.idle(100);
		// The popup's right edge, x plus width, must sit 10 px in from the screen width.
		assertEquals(main.getResources().getDisplayMetrics().widthPixels - 10,
				((WindowManager.LayoutParams) menu.getLayoutParams()).x + menu.getWidth());
	}

	@Test
	public void partnerAppInstalledAndRemoved() throws Exception {
		// As with the adverts, the app package reply is fetched and passed to the parser before
		// the screen opens.
		AppPackageResponse.getRegisteResponse(ask(cb -> new AppPackageRequest(cb, "1")));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = main.findViewById(R.id.gridview);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(grid).endsWith("校园一卡通 添加应用")));
		// The package is faked on the host first, so the receiver finds it installed when the
		// broadcast arrives.
		install("com.citycard.bus.app", "城市公交");
		packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.citycard.bus.app");
		// The new app's label appears just before the add cell.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(grid).endsWith("校园一卡通 城市公交 添加应用")));

		// The package is removed before the broadcast, matching the order the system uses.
		shadowOf(main.getPackageManager()).removePackage("com.citycard.bus.app");
		packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.citycard.bus.app");
		assertTrue(AppRun.waitFor(() -> AppRun.texts(grid).endsWith("校园一卡通 添加应用")));
	}

	@Test
	public void selectCity() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ExpandableListView groups = main.findViewById(R.id.all_app_ex_listView);
		shows(groups, "交通出行 生活缴费 校园服务");

		// the server is out of reach: the retry view, which loads again once it is back
		ServerSocket free = new ServerSocket(0);
		System.setProperty("xiaosuixing.server", "http://127.0.0.1:" + free.getLocalPort());
		free.close();
		// Drains earlier starts so the city label's start is the next one.
		drain();
		main.findViewById(R.id.index_location_text_LL).performClick();
		SelectCityActivity select = AppRun.open(AppRun.nextStarted());
		View retry = select.findViewById(R.id.select_city_refresh_ll);
		// After the failed load, the retry view becomes visible.
		assertTrue(AppRun.waitFor(() -> retry.getVisibility() == View.VISIBLE));
		// The server address is restored before the click, so the retry reaches the live backend.
		System.setProperty("xiaosuixing.server", server.url());
		retry.performClick();
		ListView list = select.findViewById(R.id.city_list);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null));
		// Each cell's text is read from a fresh adapter view, so a cell that opens a letter group
		// shows the letter before the city, for example "B 北京".
		assertEquals("B 北京 C 成都 G 广州 H 杭州 N 南京 S 上海 深圳 T 天津 W 武汉 X 西安 Z 重庆 长沙", cells(list));

		// In this list, position 5 is "S 上海", the first S entry, so touching S must scroll there.
		letters(select, list, 5);

		// Position 6 is 深圳, the cell after "S 上海".
		tap(list, 6);
		assertEquals("深圳", ShadowToast.getTextOfLatestToast());
		assertTrue(select.isFinishing());
		// The chosen city and its area code are stored in two preference files.
		assertEquals("深圳", prefs("location", "city"));
		assertEquals("0755", prefs("location_num", "number"));
		shows(main.findViewById(R.id.index_location_text_LL), "深圳");
		shows(main.findViewById(R.id.location_text_LL), "深圳");
		// The all-apps groups reload for the new city.
		shows(groups, "城市出行 便民服务");
	}

	@Test
	public void offlineCityList() {
		// The database file is deleted first, so the screen starts without one at this path.
		File db = new File("/data/data/com.syvara.xiaosuixing/china_city_name.db");
		db.getParentFile().mkdirs();
		db.delete();
		// The GPS city preference fills the location label at the top of the screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("gps_location", 0).edit()
				.putString("city", "广州市").commit();
		ActivityController<CityActivity> screen = Robolectric.buildActivity(CityActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CityActivity.class)).setup();
		CityActivity city = screen.get();
		assertEquals("广州市", ((TextView) city.findViewById(R.id.city_gps_location_TV)).getText().toString());
		ListView list = city.findViewById(R.id.city_list);
		// Here 重庆 and 长沙 fall under C, so S comes later: cells 0 to 7 are B 北京, C 成都, 重庆, 长沙, G
		// 广州, H 杭州, N 南京, S 上海, which is why S lands on position 7.
		assertEquals("B 北京 C 成都 重庆 长沙 G 广州 H 杭州 N 南京 S 上海 深圳 T 天津 W 武汉 X 西安", cells(list));
		TextView overlay = letters(city, list, 7);

		// leaving the screen takes the letter overlay off the window
		screen.pause().stop().destroy();
		// After destroy, the overlay view is no longer among the window manager's views.
		assertTrue(!windowViews(city).contains(overlay));
		// Deleted again so later tests meet the same starting state.
		db.delete();
	}

	@Test
	public void allAppsTab() {
		Context app = RuntimeEnvironment.getApplication();
		// The chosen city, 广州 with area code 020, differs from the GPS city, 深圳市, so the reset
		// button has something to ask about.
		app.getSharedPreferences("location", 0).edit().putString("city", "广州").commit();
		app.getSharedPreferences("location_num", 0).edit().putString("number", "020").commit();
		app.getSharedPreferences("gps_location", 0).edit().putString("city", "深圳市").commit();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		ExpandableListView groups = main.findViewById(R.id.all_app_ex_listView);
		shows(groups, "交通出行 生活缴费 校园服务");
		assertEquals("广州", label(main, R.id.location_text_LL));

		// one group open at a time
		tap(groups, 0);
		// Flat positions count expanded children: group 0 is at 0, its single child row is at 1,
		// so group 1 is at 2.
		tap(groups, 2);
		assertTrue(groups.isGroupExpanded(1) && !groups.isGroupExpanded(0));
		drain();
		// Group 1's child view is an AdapterView of apps; a fresh one is built and its first cell,
		// 水费缴纳, is tapped.
		tap((AdapterView<?>) groups.getExpandableListAdapter().getChildView(1, 0, true, null, groups), 0);
		Intent web = AppRun.nextStarted();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.url() + "/html/app1003.html", web.getStringExtra("app_url"));
		assertEquals("水费缴纳", web.getStringExtra("title_name"));

		// switch to the GPS city: asked first, then label and list follow
		main.findViewById(R.id.reset_location_BT).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// The question names both cities, the chosen one first.
		assertEquals("您当前选择的城市为广州,是否切换到深圳市", AppRun.texts(ask.findViewById(R.id.dialog_text_TV)));
		ask.findViewById(R.id.dialog_confirm_BT).performClick();
		assertTrue(!ask.isShowing());
		shows(main.findViewById(R.id.location_text_LL), "深圳市");
		shows(groups, "城市出行 便民服务");

		// leaving the main screen lets go of the receivers of the home and all-apps tabs
		screen.pause().stop().destroy();
		// Simple class names of the receivers that the two tabs register.
		List<String> tabs = Arrays.asList("LoginStateReceiver", "IndexLogoutReceiver", "CityChangeReceiver",
				"PackageChangeReceiver", "LocationBroadcastReceiver", "AllAppRefreshReceiver");
		// None of them may still be registered after the main screen is destroyed.
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertTrue(!tabs.contains(w.broadcastReceiver.getClass().getSimpleName()));
		}
	}

	@Test
	public void appGroupsSubscribe() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		OrdersTest.login(true);
		GridView grid = main.get().findViewById(R.id.gridview);
		shows(grid, "公交查询 地铁线路 校园一卡通 食堂消费 添加应用");
		drain();
		tap(grid, 4);
		// The main screen is paused before the next screen starts, as the system would do.
		main.pause();
		ActivityController<AppGroupActivity> group = Robolectric.buildActivity(AppGroupActivity.class,
				AppRun.nextStarted()).setup();
		ListView groupList = group.get().findViewById(R.id.app_group_list);
		shows(groupList, "交通出行 生活缴费 校园服务");

		groupList.performItemClick(groupList.getChildAt(0), 0, 0);
		group.pause();
		AppListActivity apps = AppRun.open(AppRun.nextStarted());
		ListView appList = apps.findViewById(R.id.app_list_listview);
		AppRun.idle(100);
		assertEquals("公交查询 地铁线路 停车缴费 违章查询", AppRun.texts(appList));
		// Only visible rows are read: the first two apps are already subscribed.
		assertEquals("true true false false", ticks(appList));
		// Row 1 turns 地铁线路 off and row 2 turns 停车缴费 on; committing sends the new set.
		appList.performItemClick(appList.getChildAt(1), 1, 0);
		appList.performItemClick(appList.getChildAt(2), 2, 0);
		apps.findViewById(R.id.app_list_commit_BT).performClick();
		// The screen finishes once the server has replied.
		assertTrue(AppRun.waitFor(apps::isFinishing));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		// back on the groups screen and then home: the grid shows the change
		group.resume();
		// cells builds fresh views from the adapter and so sees the new data, while the grid's
		// attached children, read by shows just below, still hold the old list.
		assertTrue(AppRun.waitFor(() -> cells(grid).startsWith("公交查询 校园一卡通")));
		shows(grid, "公交查询 地铁线路 校园一卡通 食堂消费 添加应用");
		group.get().findViewById(R.id.app_group_back_BT).performClick();
		group.pause().stop().destroy();
		main.resume();
		// Only after the main screen resumes does the visible grid show the new set, with 停车缴费
		// appended before the add cell.
		shows(grid, "公交查询 校园一卡通 食堂消费 停车缴费 添加应用");
	}

	/** A phone's half screen in landscape: the app list scrolls. */
	@Test
	@Config(qualifiers = "h180dp")
	public void appListScrolled() {
		// Logs in so the group and app lists load for an account.
		OrdersTest.login(false);
		AppGroupActivity group = AppRun.open(new Intent(app(), AppGroupActivity.class));
		ListView groupList = group.findViewById(R.id.app_group_list);
		// Also waits until the index reply is cached, which the app list needs.
		assertTrue(AppRun.waitFor(() -> groupList.getChildCount() > 0 && IndexAppResponse.indexAppResponse != null));
		drain();
		groupList.performItemClick(groupList.getChildAt(0), 0, 0);
		AppListActivity apps = AppRun.open(AppRun.nextStarted());
		ListView appList = apps.findViewById(R.id.app_list_listview);
		AppRun.idle(100);

		// at the end of the list each row shows its own tick; taps count where the row is scrolled away
		appList.scrollListBy(1000);
		assertEquals("true false false", ticks(appList));
		// Child 0 is adapter position 1 (地铁线路, turned off) and child 2 is position 3 (违章查询, turned
		// on).
		appList.performItemClick(appList.getChildAt(0), 1, 0);
		appList.performItemClick(appList.getChildAt(2), 3, 0);
		// Scrolled back before commit, so the choices must survive their rows being scrolled away
		// and reused.
		appList.scrollListBy(-1000);
		apps.findViewById(R.id.app_list_commit_BT).performClick();
		assertTrue(AppRun.waitFor(apps::isFinishing));
		LoginResponse login = LoginResponse.loginResponse;
		// Reads the account's apps straight from the server to confirm what the commit saved.
		IndexAppResponse now = IndexAppResponse.getRegisteResponse(ask(cb -> new IndexAppRequest(cb, login.getUserid(),
				login.getToken())));
		StringBuilder names = new StringBuilder();
		for (AppInfo info : now.getApps()) {
			names.append(info.getBusiname()).append(' ');
		}
		assertEquals("公交查询 校园一卡通 食堂消费 违章查询", names.toString().trim());
	}

	@Test
	public void otherApps() {
		// the host binds the manifest's service, as the system would
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		// Makes bindService on the host return this service's binder for the DownloadService
		// component.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), DownloadService.class), service.onBind(new Intent()));
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		drain();
		main.get().findViewById(R.id.more_othre_apps_RL).performClick();
		ActivityController<OtherAppsActivity> screen = Robolectric.buildActivity(OtherAppsActivity.class,
				AppRun.nextStarted()).setup();
		OtherAppsActivity other = screen.get();
		XListView list = other.findViewById(R.id.other_apps_xlistview);
		assertTrue(AppRun.waitFor(() -> OrdersTest.rows(list).size() == 2));
		assertEquals("一卡通支付 0.31MB 立即下载 下载", AppRun.texts(OrdersTest.rows(list).get(0)));
		// Tapping the footer asks for more, and there is none.
		list.findViewById(R.id.xlistview_footer_text).performClick();
		assertTrue(AppRun.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast())));

		// download, pause, resume; the finished APK goes to the installer
		View row = OrdersTest.rows(list).get(0);
		Button button = row.findViewById(R.id.download_btn);
		button.performClick();
		// The button's text follows the download: 下载, then 暂停 while running, then 继续 while paused,
		// then 安装 when done.
		assertTrue(AppRun.waitFor(() -> "暂停".equals(button.getText().toString())));
		button.performClick();
		assertTrue(AppRun.waitFor(() -> "继续".equals(button.getText().toString())));
		assertEquals("暂停下载", ShadowToast.getTextOfLatestToast());
		ProgressBar progress = row.findViewById(R.id.progressBar);
		// Paused part-way, so progress lies strictly between 0 and 100.
		assertTrue(progress.getProgress() > 0 && progress.getProgress() < 100);
		assertTrue(AppRun.texts(row.findViewById(R.id.file_size_TV)).endsWith("MB/0.3MB"));
		button.performClick();
		assertEquals("继续下载", ShadowToast.getTextOfLatestToast());
		assertTrue(AppRun.waitFor(() -> "安装".equals(button.getText().toString())));
		assertEquals("完成 安装", AppRun.texts(row.findViewById(R.id.download_state_TV)) + " " + button.getText());
		// The finished file is handed to the installer with the APK MIME type, in a
		// start-for-result.
		Intent installer = shadowOf(other).getNextStartedActivityForResult().intent;
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(installer.getData().getPath());
		// The saved APK must be exactly 327680 bytes long.
		assertEquals(327680, apk.length());

		screen.pause().stop().destroy();
		// Deleted so no later test starts from a finished download.
		apk.delete();

		// an installed app opens
		install("com.citycard.bus.app", "城市公交");
		other = AppRun.open(new Intent(app(), OtherAppsActivity.class));
		XListView again = other.findViewById(R.id.other_apps_xlistview);
		assertTrue(AppRun.waitFor(() -> OrdersTest.rows(again).size() == 2));
		Button open = OrdersTest.rows(again).get(1).findViewById(R.id.download_btn);
		// With the package installed, the second app's button reads 打开.
		assertEquals("打开", open.getText().toString());
		drain();
		open.performClick();
		// Opening starts an activity in the installed package, found through the launcher entry
		// that install adds.
		assertEquals("com.citycard.bus.app", AppRun.nextStarted().getComponent().getPackageName());
	}

	@Test
	public void cityModelOrder() {
		// TreeSet orders the cities by CityModel's own comparison; five names come out, so none of
		// them compared equal.
		TreeSet<CityModel> set = new TreeSet<>();
		String[][] cities = {{"深圳", "S"}, {"长沙", "C"}, {"北京", "B"}, {"上海", "S"}, {"重庆", "C"}};
		for (String[] c : cities) {
			CityModel model = new CityModel();
			model.setCityName(c[0]);
			model.setNameSort(c[1]);
			set.add(model);
		}
		StringBuilder sb = new StringBuilder();
		for (CityModel model : set) {
			sb.append(model.getCityName()).append(' ');
		}
		// Grouped by sort letter B, C, S; within C, 重庆 comes before 长沙, and within S, 上海 before
		// 深圳.
		assertEquals("北京 重庆 长沙 上海 深圳", sb.toString().trim());
	}

	@Test
	public void otherAppButtonStates() throws Exception {
		// Only a download URL and a package name are set; nothing has been downloaded or installed
		// yet.
		OtherApps bus = new Gson().fromJson("{\"downloadUrl\":\"http://x/apk/citybus.apk\","
				+ "\"packageName\":\"com.citycard.bus.app\"}", OtherApps.class);
		bus.initButtonState(app());
		assertEquals("下载", bus.getButtonState());
		// A partial file named like the URL's file without .apk moves the state to 继续, and its 3
		// bytes are read as the downloaded size.
		File part = new File(StoragePaths.apkDir, "citybus");
		FileOutputStream out = new FileOutputStream(part);
		out.write(new byte[3]);
		out.close();
		bus.initButtonState(app());
		assertEquals("继续", bus.getButtonState());
		assertEquals(3, bus.getDownloadSize());
		// A file with the full name moves the state to 安装, even while the partial file still
		// exists.
		File apk = new File(StoragePaths.apkDir, "citybus.apk");
		apk.createNewFile();
		bus.initButtonState(app());
		assertEquals("安装", bus.getButtonState());
		// Once the package is installed the state is 打开, even though both files are still present.
		install("com.citycard.bus.app", "城市公交");
		bus.initButtonState(app());
		assertEquals("打开", bus.getButtonState());
		part.delete();
		apk.delete();
	}

	/** Installs a package on the host, as the system would. */
	static void install(String pkg, String label) {
		// The label is set on the ApplicationInfo, so label lookups return it.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.name = label;
		info.applicationInfo.nonLocalizedLabel = label;
		android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).installPackage(info);
		// A MAIN/LAUNCHER entry for the package, so a launch intent for it resolves to pkg +
		// ".Main".
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = pkg;
		launcher.activityInfo.name = pkg + ".Main";
		launcher.activityInfo.applicationInfo = info.applicationInfo;
		shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(pkg), launcher);
		// A 48x48 bitmap serves as the icon, so views that load the app's icon get one.
		shadowOf(pm).setApplicationIcon(pkg, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
				Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
	}

	/** The system's package broadcast, delivered to the manifest receivers that take it. */
	private static void packageBroadcast(String action, String pkg) throws Exception {
		// The data is a package: URI, as the system sends for package changes.
		Intent intent = new Intent(action, Uri.parse("package:" + pkg));
		List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryBroadcastReceivers(intent, 0);
		// Exactly one manifest receiver must take this action.
		assertEquals(1, receivers.size());
		// Each receiver is created by reflection and called directly on the test thread with the
		// application as its context.
		for (ResolveInfo info : receivers) {
			((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance())
					.onReceive(RuntimeEnvironment.getApplication(), intent);
		}
	}

	/** The reply body of a request of the app's own. */
	static String ask(Function<ResponseCallback, BaseRequest> request) {
		// One-slot array, because the anonymous callback can only write to an effectively final
		// variable.
		final String[] body = new String[1];
		request.apply(new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				body[0] = response;
			}

			// Failures are ignored, so a failed request makes waitFor time out after about ten
			// seconds and the assertion below fail.
			@Override
			public void onFailure(String reason) {
			}
		}).sendRequest();
		assertTrue(AppRun.waitFor(() -> body[0] != null));
		return body[0];
	}

	/** The texts of a grid's cells. */
	static String cells(AdapterView<?> grid) {
		// Builds each position's view with a null convertView; when the adapter is null, the
		// result is an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			sb.append(AppRun.texts(grid.getAdapter().getView(i, null, grid))).append(' ');
		}
		return sb.toString().trim();
	}

	static void tap(AdapterView<?> list, int position) {
		// Taps with a freshly built view for the position and row id 0, so positions outside the
		// visible rows can be tapped.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** The banner page with the title. */
	private static View page(ViewPager banner, String title) {
		for (int i = 0; i < banner.getChildCount(); i++) {
			TextView text = banner.getChildAt(i).findViewById(R.id.index_viewpager_title_TV);
			if (title.equals(text.getText().toString())) {
				return banner.getChildAt(i);
			}
		}
		// No page with that title: the test fails, naming the title.
		throw new AssertionError(title);
	}

	/** Touches the letter S on the letter bar: the list jumps to first, the overlay shows S for 1.5 s. */
	private static TextView letters(Activity screen, ListView list, int first) {
		View bar = screen.findViewById(R.id.cityLetterListView);
		long t = SystemClock.uptimeMillis();
		// 18.5/26 of the height is the middle of the 19th of 26 equal bands, where S falls in A to
		// Z; the up event comes 50 ms after the down.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f,
				bar.getHeight() * 18.5f / 26, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f,
				bar.getHeight() * 18.5f / 26, 0));
		// Lets the looper run so the scroll and the overlay take effect.
		AppRun.idle(100);
		assertEquals(first, list.getFirstVisiblePosition());
		TextView overlay = null;
		// The last TextView the window manager holds is taken as the letter overlay.
		for (View v : windowViews(screen)) {
			if (v instanceof TextView) {
				overlay = (TextView) v;
			}
		}
		assertEquals("S", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// 1500 ms later the overlay is hidden.
		AppRun.idle(1500);
		assertEquals(View.GONE, overlay.getVisibility());
		return overlay;
	}

	private static List<View> windowViews(Activity screen) {
		// The shadow window manager lists every view added to it, which includes the overlay.
		return ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
	}

	/** Waits until the view shows the texts. */
	static void shows(View view, String texts) {
		// The waitFor result is ignored; the assert then reports the expected and the actual texts
		// if they differ.
		AppRun.waitFor(() -> texts.equals(AppRun.texts(view)));
		assertEquals(texts, AppRun.texts(view));
	}

	/** The city label of a tab. */
	private static String label(MainActivity main, int area) {
		return AppRun.texts(main.findViewById(area));
	}

	private static String prefs(String file, String key) {
		// Mode 0 is private; a missing key gives null.
		return app().getSharedPreferences(file, 0).getString(key, null);
	}

	private static String ticks(ListView list) {
		StringBuilder sb = new StringBuilder();
		// Reads only the attached, visible rows, not the whole adapter.
		for (int i = 0; i < list.getChildCount(); i++) {
			sb.append(((CheckBox) list.getChildAt(i).findViewById(R.id.app_list_name_checkbox)).isChecked()).append(' ');
		}
		return sb.toString().trim();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static void drain() {
		// Each call removes one queued intent; the loop stops when the queue is empty.
		while (AppRun.nextStarted() != null) {
		}
	}
}

package com.syvara.xiaosuixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.AdvidsResponse;
import com.syvara.xiaosuixing.models.AppPackageRequest;
import com.syvara.xiaosuixing.models.AppPackageResponse;
import com.syvara.xiaosuixing.models.GetAdvidsRequest;
import com.syvara.xiaosuixing.models.IndexAppResponse;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.standin.BackendServer;
import com.syvara.xiaosuixing.ui.AppGroupActivity;
import com.syvara.xiaosuixing.ui.SelectCityActivity;
import com.syvara.xiaosuixing.ui.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {

	private BackendServer server;

	@Before
	public void setUp() {
		reset();
		server = JobRun.startServer();
	}

	@After
	public void tearDown() {
		reset();
		JobRun.stopServer(server);
	}

	private static void reset() {
		LoginResponse.loginResponse = null;
		AdvidsResponse.getAdvidsResponse = null;
		AppPackageResponse.appPackage = null;
		IndexAppResponse.indexAppResponse = null;
	}

	@Test
	public void homeTab() {
		AdvidsResponse.getRegisteResponse(ask(cb -> new GetAdvidsRequest(cb, "2")));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = main.findViewById(R.id.gridview);
		assertTrue(JobRun.waitFor(() -> "公交查询 水费缴纳 话费充值 校园一卡通 添加应用".equals(cells(grid))));

		// three adverts: three dots, the first lit; auto-scroll moves on and the dot follows
		ViewPager banner = main.findViewById(R.id.index_viewpager);
		ViewGroup dots = main.findViewById(R.id.index_point_RL);
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertTrue(JobRun.waitFor(() -> banner.getCurrentItem() == 1));
		assertTrue(dots.getChildAt(1).isEnabled() && !dots.getChildAt(0).isEnabled());
		drain();
		page(banner, "校园卡充值送好礼").performClick();
		Intent web = JobRun.nextStarted();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.url() + "/html/adv21.html", web.getStringExtra("app_url"));
		assertEquals("校园卡充值送好礼", web.getStringExtra("title_name"));

		// logged out an app needs a login; the city label opens the city choice
		tap(grid, 0);
		assertEquals("请登录后再操作", ShadowToast.getTextOfLatestToast());
		assertEquals(null, JobRun.nextStarted());
		main.findViewById(R.id.index_location_text_LL).performClick();
		assertEquals(SelectCityActivity.class.getName(), JobRun.nextStarted().getComponent().getClassName());

		// logged in: the account's apps, a tap opens the app's page, the last cell the app groups
		OrdersTest.login(true);
		assertTrue(JobRun.waitFor(() -> "公交查询 地铁线路 校园一卡通 食堂消费 添加应用".equals(cells(grid))));
		tap(grid, 1);
		web = JobRun.nextStarted();
		assertEquals(server.url() + "/html/app1002.html", web.getStringExtra("app_url"));
		assertEquals("地铁线路", web.getStringExtra("title_name"));
		tap(grid, 4);
		assertEquals(AppGroupActivity.class.getName(), JobRun.nextStarted().getComponent().getClassName());
	}

	@Test
	public void partnerAppInstalledAndRemoved() throws Exception {
		AppPackageResponse.getRegisteResponse(ask(cb -> new AppPackageRequest(cb, "1")));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = main.findViewById(R.id.gridview);
		assertTrue(JobRun.waitFor(() -> cells(grid).endsWith("校园一卡通 添加应用")));
		install("com.citycard.bus.app", "城市公交");
		packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.citycard.bus.app");
		assertTrue(JobRun.waitFor(() -> cells(grid).endsWith("校园一卡通 城市公交 添加应用")));

		shadowOf(main.getPackageManager()).removePackage("com.citycard.bus.app");
		packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.citycard.bus.app");
		assertTrue(JobRun.waitFor(() -> cells(grid).endsWith("校园一卡通 添加应用")));
	}

	/** Installs a package on the host, as the system would. */
	static void install(String pkg, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.name = label;
		info.applicationInfo.nonLocalizedLabel = label;
		android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).installPackage(info);
		shadowOf(pm).setApplicationIcon(pkg, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
				Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
	}

	/** The system's package broadcast, delivered to the manifest receivers that take it. */
	private static void packageBroadcast(String action, String pkg) throws Exception {
		Intent intent = new Intent(action, Uri.parse("package:" + pkg));
		List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryBroadcastReceivers(intent, 0);
		assertEquals(1, receivers.size());
		for (ResolveInfo info : receivers) {
			((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance())
					.onReceive(RuntimeEnvironment.getApplication(), intent);
		}
	}

	/** The reply body of a request of the app's own. */
	static String ask(Function<ResponseCallback, BaseRequest> request) {
		final String[] body = new String[1];
		request.apply(new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				body[0] = response;
			}

			@Override
			public void onFailure(String reason) {
			}
		}).sendRequest();
		assertTrue(JobRun.waitFor(() -> body[0] != null));
		return body[0];
	}

	/** The texts of a grid's cells. */
	static String cells(AdapterView<?> grid) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			sb.append(JobRun.texts(grid.getAdapter().getView(i, null, grid))).append(' ');
		}
		return sb.toString().trim();
	}

	static void tap(AdapterView<?> list, int position) {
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
		throw new AssertionError(title);
	}

	static void drain() {
		while (JobRun.nextStarted() != null) {
		}
	}
}

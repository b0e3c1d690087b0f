/*
 * Drives the card screen, the head-photo change, the More tab rows, the QR scanner and the web
 * page screen in Robolectric, against a BackendServer started for each test. Tests that need a
 * user log in through the real LoginActivity, move from MainActivity's More tab to the screen
 * under test, and then check views, toasts, dialogs and the fields the server stored.
 * LoginResponse.loginResponse and CameraManager's preview image are static, so setUp and tearDown
 * reset them and no login or camera frame carries into the next test. The helpers at the end find
 * views, click popup items, build solid or QR bitmaps and decode QR codes with ZXing, so each
 * image is checked by its content.
 */
package com.syvara.xiaosuixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mining.app.zxing.camera.CameraManager;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.standin.BackendServer;
import com.syvara.xiaosuixing.ui.AboutUsActivity;
import com.syvara.xiaosuixing.ui.EditSmartCardActivity;
import com.syvara.xiaosuixing.ui.LoginActivity;
import com.syvara.xiaosuixing.ui.MoreFragment;
import com.syvara.xiaosuixing.ui.OtherAppsActivity;
import com.syvara.xiaosuixing.ui.ScanQRCodeActivity;
import com.syvara.xiaosuixing.ui.ScanResulActivity;
import com.syvara.xiaosuixing.ui.SelectPictureActivity;
import com.syvara.xiaosuixing.ui.SmartCardActivity;
import com.syvara.xiaosuixing.ui.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** My card, head photo, the More tab, QR scan and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class CardMoreScanTest {

	/**
	 * The card number that every QR image on the card screen must decode to, whether it is shown
	 * on screen or saved to a file.
	 */
	private static final String CARDNO = "8860000000000001";
	/**
	 * Started fresh in setUp and stopped in tearDown; uploaded() reads what the app sent to it.
	 */
	private BackendServer server;
	private Application app;

	@Before
	public void setUp() {
		// Starts each test logged out, whatever an earlier test left in the static field.
		LoginResponse.loginResponse = null;
		app = RuntimeEnvironment.getApplication();
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		LoginResponse.loginResponse = null;
		// Clears the camera frame fed to the scanner so a later scanner test does not decode an
		// old QR image.
		CameraManager.setPreviewImage(null);
		AppRun.stopServer(server);
	}

	/**
	 * Native graphics mode gives real pixel data, which the QR decoding and the centre-colour
	 * checks need. The test shows the card, saves its QR image after one failed attempt, edits the
	 * card, checks that the edits come back from the server, and then checks the logged-out guard
	 * on the menu.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void smartCardShowsSavesAndEdits() throws Exception {
		login();
		// Built with a controller, not AppRun.open, so the test can pause the card screen while
		// the edit screen runs and resume it afterwards to make it reload.
		ActivityController<SmartCardActivity> card = Robolectric.buildActivity(SmartCardActivity.class,
				clickMoreRow(openMore(), R.id.more_smart_card_RL)).setup();
		SmartCardActivity cardScreen = card.get();
		// The loading panel turns GONE once the data has arrived; reading the fields before that
		// would see them empty.
		waitGone(cardScreen, R.id.smart_card_loading_LL);
		assertEquals("张明", text(cardScreen, R.id.smart_card_name_TV));
		assertEquals("13800138000", text(cardScreen, R.id.smart_card_phonenum_TV));
		assertEquals(CARDNO, decode(image(cardScreen, R.id.qr_code_IV)));

		// the folder cannot be made (a file has its name): a failure, no crash
		File blocked = new File(Environment.getExternalStorageDirectory(), "woyinzhihuiPic");
		// Creates the storage root so that createNewFile can put a plain file where the picture
		// folder should go.
		blocked.getParentFile().mkdirs();
		assertTrue(blocked.createNewFile());
		// Popup item 2 saves the QR image; with the folder path taken by a file, the save must end
		// in the failure toast.
		popupItem(cardScreen, 2);
		assertEquals("二维码保存失败", ShadowToast.getTextOfLatestToast());
		// Removing the blocking file lets the next save create the folder.
		assertTrue(blocked.delete());

		popupItem(cardScreen, 2);
		// The saved file is named after the user's phone number; decoding it shows that the file
		// holds the card's QR image.
		File saved = new File(Environment.getExternalStorageDirectory(), "woyinzhihuiPic/13800138000.jpg");
		try (FileInputStream in = new FileInputStream(saved)) {
			assertEquals(CARDNO, decode(BitmapFactory.decodeStream(in)));
		}
		assertEquals("二维码已经保存到本地", ShadowToast.getTextOfLatestToast());

		// Popup item 1 starts the edit screen; the card screen is paused so that card.resume()
		// below acts like a return to it.
		popupItem(cardScreen, 1);
		card.pause();
		EditSmartCardActivity edit = AppRun.open(AppRun.nextStarted());
		waitGone(edit, R.id.edit_smart_card_loading_LL);
		assertEquals("020-87654321", text(edit, R.id.smart_card_edit_telephonenum_ET));
		LinearLayout rows = edit.findViewById(R.id.smart_card_add_edit_LL);
		// The edit screen opens with two rows in this layout, and the second one holds the extra
		// number 13900139000.
		assertEquals(2, rows.getChildCount());
		assertEquals("13900139000", text(rows.getChildAt(1), R.id.item_smart_card_phonenum_ET));
		// Two adds give four rows (0 to 3), and row 3 gets a number. Row 2 is removed before row
		// 1, so row 3 moves to index 2 and then to index 1. The list ends as [0, new number], two
		// rows again, which is what the reopened screen shows below.
		edit.findViewById(R.id.smart_card_add_edit_IB).performClick();
		edit.findViewById(R.id.smart_card_add_edit_IB).performClick();
		((EditText) rows.getChildAt(3).findViewById(R.id.item_smart_card_phonenum_ET)).setText("13700137000");
		rows.getChildAt(2).findViewById(R.id.item_smart_card_remove_edit_IB).performClick();
		rows.getChildAt(1).findViewById(R.id.item_smart_card_remove_edit_IB).performClick();
		assertEquals(2, rows.getChildCount());

		// The photo is picked twice, red and then blue, through the gallery and crop steps; the
		// blue centre checked later shows that the last pick is the one kept.
		for (int colour : new int[] {Color.RED, Color.BLUE}) {
			edit.findViewById(R.id.edit_smart_card_photo).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gallery).performClick();
			Intent gallery = shadowOf(edit).getNextStartedActivity();
			// The gallery result only carries a URI, which the screen passes on to the crop
			// request.
			shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
			Intent crop = shadowOf(edit).getNextStartedActivity();
			// The crop result hands the bitmap back under the "data" extra.
			shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", solid(colour)));
		}

		((EditText) edit.findViewById(R.id.smart_card_edit_name_ET)).setText("李华");
		((EditText) edit.findViewById(R.id.smart_card_edit_phonenum_ET)).setText("13600136000");
		((EditText) edit.findViewById(R.id.smart_card_edit_telephonenum_ET)).setText("020-12345678");
		// Submitting runs asynchronously, so the test waits for the screen to finish before it
		// reads the success toast.
		edit.findViewById(R.id.edit_smart_card_submit_BT).performClick();
		assertTrue(AppRun.waitFor(edit::isFinishing));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// Resuming makes the card screen load again; the new name arrives asynchronously, so it is
		// waited for.
		card.resume();
		assertTrue(AppRun.waitFor(() -> "李华".equals(text(cardScreen, R.id.smart_card_name_TV))));
		assertEquals("13600136000", text(cardScreen, R.id.smart_card_phonenum_TV));
		assertEquals(Color.BLUE, centre(image(cardScreen, R.id.smart_card_headpic)));
		assertEquals(CARDNO, decode(image(cardScreen, R.id.qr_code_IV)));
		// A fresh edit screen loads from the server, which shows that the added number and the
		// removed row were stored, not only shown.
		EditSmartCardActivity again = AppRun.open(new Intent(app, EditSmartCardActivity.class));
		waitGone(again, R.id.edit_smart_card_loading_LL);
		assertEquals("020-12345678", text(again, R.id.smart_card_edit_telephonenum_ET));
		LinearLayout reopened = again.findViewById(R.id.smart_card_add_edit_LL);
		assertEquals(2, reopened.getChildCount());
		assertEquals("13700137000", text(reopened.getChildAt(1), R.id.item_smart_card_phonenum_ET));

		// logged out meanwhile (as the logout broadcast leaves it): the menu asks to log in, both buttons answer
		LoginResponse.loginResponse = null;
		// With no login, popup item 1 shows the not-logged-in dialog, and its cancel button only
		// closes it.
		popupItem(cardScreen, 1);
		Dialog notLogin = ShadowDialog.getLatestDialog();
		notLogin.findViewById(R.id.dialog_not_login_cancel).performClick();
		assertFalse(notLogin.isShowing());
		// Popup item 2 is guarded the same way; confirm closes the dialog and starts
		// LoginActivity.
		popupItem(cardScreen, 2);
		Dialog notLogin2 = ShadowDialog.getLatestDialog();
		notLogin2.findViewById(R.id.dialog_not_login_confirm).performClick();
		assertFalse(notLogin2.isShowing());
		assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
	}

	/**
	 * The xiaosuixing.server system property sets the backend address the app uses; pointing it at
	 * an address where requests fail puts both card screens into their failure state.
	 */
	@Test
	public void cardScreensReloadAfterFailure() {
		login();
		System.setProperty("xiaosuixing.server", "http://127.0.0.1:1");
		SmartCardActivity cardScreen = AppRun.open(new Intent(app, SmartCardActivity.class));
		EditSmartCardActivity edit = AppRun.open(new Intent(app, EditSmartCardActivity.class));
		String fail = "数据加载失败,请点击重新加载";
		// Both screens load at the same time, so the test waits until each shows the retry text.
		assertTrue(AppRun.waitFor(() -> fail.equals(text(cardScreen, R.id.smart_card_load_fail_TV))
				&& fail.equals(text(edit, R.id.edit_smart_card_load_fail_TV))));
		// Points the app back at the running server before the retry.
		System.setProperty("xiaosuixing.server", server.url());
		// The loading panel also takes the retry tap; once the reload succeeds, both screens hide
		// it.
		cardScreen.findViewById(R.id.smart_card_loading_LL).performClick();
		edit.findViewById(R.id.edit_smart_card_loading_LL).performClick();
		waitGone(cardScreen, R.id.smart_card_loading_LL);
		waitGone(edit, R.id.edit_smart_card_loading_LL);
		assertEquals("张明", text(cardScreen, R.id.smart_card_name_TV));
		assertEquals("张明", text(edit, R.id.smart_card_edit_name_ET));
	}

	/**
	 * MainActivity is opened before the login, so the More tab, shown after the login, has to pick
	 * up the new user. The head picture is then changed through the camera, the gallery and a
	 * preset, and each change is checked both in what the server received and in what the tab
	 * shows.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void headPhotoFromMoreTab() throws Exception {
		MainActivity main = AppRun.open(new Intent(app, MainActivity.class));
		login();
		Fragment more = openMore(main);
		assertEquals("13800138000", text(main, R.id.more_user_id_TV));

		// camera, then the crop result
		main.findViewById(R.id.more_headpic).performClick();
		// The camera choice starts ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT URI. The camera
		// result carries no data, so the crop request must reuse that same URI.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera).performClick();
		Intent camera = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(main).getNextStartedActivity();
		assertEquals(shot, crop.getData());
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", solid(Color.RED)));
		// The upload is asynchronous, so the success toast is the signal that it finished.
		assertTrue(AppRun.waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast())));
		// uploaded() decodes the picbase64 field the server stored; a red centre shows that the
		// cropped bitmap itself was uploaded.
		assertEquals(Color.RED, centre(uploaded()));
		assertEquals(Color.RED, centre(image(main, R.id.more_headpic)));

		// gallery: the second change uploads the new picture
		ShadowToast.reset();
		main.findViewById(R.id.more_headpic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gallery).performClick();
		Intent gallery = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/8")));
		crop = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", solid(Color.GREEN)));
		assertTrue(AppRun.waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(Color.GREEN, centre(uploaded()));
		assertEquals(Color.GREEN, centre(image(main, R.id.more_headpic)));

		// a preset picture
		main.findViewById(R.id.more_headpic).performClick();
		Dialog photoDialog = ShadowDialog.getLatestDialog();
		photoDialog.findViewById(R.id.dialog_select).performClick();
		// The preset picker loads its grid before any choice can be made.
		SelectPictureActivity select = AppRun.open(shadowOf(main).getNextStartedActivity());
		waitGone(select, R.id.select_picture_loading);
		// Pressing OK with nothing chosen only gives the prompt toast.
		select.findViewById(R.id.select_picture_ok_BT).performClick();
		assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
		GridView grid = select.findViewById(R.id.select_picture_GV);
		// Clicks grid position 2 with a view made fresh by the adapter; its id argument is also 2.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		select.findViewById(R.id.select_picture_ok_BT).performClick();
		assertTrue(AppRun.waitFor(select::isFinishing));
		// Decodes the drawable for the third preset and takes its centre pixel, so the upload and
		// the tab are compared with the picture itself.
		int preset = centre(BitmapFactory.decodeResource(app.getResources(), R.drawable.select_headpic_3));
		assertEquals(preset, centre(uploaded()));
		assertEquals(preset, centre(image(main, R.id.more_headpic)));
		// Choosing a preset also closes the photo-source dialog it was started from.
		assertFalse(photoDialog.isShowing());

		// the card keeps its QR image
		SmartCardActivity cardScreen = AppRun.open(clickMoreRow(more, R.id.more_smart_card_RL));
		waitGone(cardScreen, R.id.smart_card_loading_LL);
		assertEquals(CARDNO, decode(image(cardScreen, R.id.qr_code_IV)));
	}

	@Test
	public void moreTabRecreatedAndReleased() {
		// the system recreates the main screen (a rotation): the restored More tab checks for updates,
		// and once the screen is gone its receivers are gone too
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		openMore(main.get());
		// recreate() destroys and rebuilds the activity; openMore on the new instance finds the
		// restored MoreFragment.
		main.recreate();
		Fragment more = openMore(main.get());
		// The version check is tapped on the restored fragment to show that it still works after
		// the rebuild.
		more.getView().findViewById(R.id.more_check_version_RL).performClick();
		main.pause().stop().destroy();
		// After destroy, no registered receiver may still match the head-picture action.
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("com.aoliwei.woyinzhihui.AlterPic")));
	}

	/**
	 * Runs logged out. The web rows must start WebActivity with the right title and page URL, two
	 * rows start their own screens, and each guarded row shows the not-logged-in dialog instead of
	 * a screen.
	 */
	@Test
	public void moreRowsOpenTheirScreens() {
		Fragment more = openMore();
		int[] rows = {R.id.more_about_us_RL, R.id.more_feedback_RL, R.id.more_merchant_RL};
		String[] titles = {"关于我们", "我要吐槽", "商户列表"};
		// Each code is appended after "pbusicode=1000"; for example, "13}" gives the merchant
		// page's data value {pbusicode=100013}.
		String[] codes = {"08}", "12}", "13}"};
		for (int i = 0; i < rows.length; i++) {
			Intent web = clickMoreRow(more, rows[i]);
			assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
			assertEquals(titles[i], web.getStringExtra("title_name"));
			assertEquals("http://m.portal.example/page/getPage.do?data={pbusicode=1000" + codes[i],
					web.getStringExtra("app_url"));
		}
		assertEquals(ScanQRCodeActivity.class.getName(),
				clickMoreRow(more, R.id.more_scan_qr_code_RL).getComponent().getClassName());
		assertEquals(OtherAppsActivity.class.getName(),
				clickMoreRow(more, R.id.more_othre_apps_RL).getComponent().getClassName());

		// The card, beifujin and safe-centre rows and the head picture all need a login: each
		// shows a dialog, starts nothing, and closes on cancel.
		for (int row : new int[] {R.id.more_smart_card_RL, R.id.more_beifujin_RL, R.id.more_safe_center_RL,
				R.id.more_headpic}) {
			more.getView().findViewById(row).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertNull(AppRun.nextStarted());
			dialog.findViewById(R.id.dialog_not_login_cancel).performClick();
			assertFalse(dialog.isShowing());
		}
		// Confirm in the same dialog starts LoginActivity.
		more.getView().findViewById(R.id.more_smart_card_RL).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_not_login_confirm).performClick();
		assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

		// AboutUsActivity is opened directly to check that its back button finishes it.
		AboutUsActivity aboutUs = AppRun.open(new Intent(app, AboutUsActivity.class));
		aboutUs.findViewById(R.id.about_us_back_BT).performClick();
		assertTrue(aboutUs.isFinishing());
	}

	/**
	 * The MediaPlayer info provider gives every sound source a duration of 100 ms and no
	 * preparation delay, so the scanner's media player can prepare under Robolectric.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scanDecodesQrFrame() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ScanQRCodeActivity scan = AppRun.open(clickMoreRow(openMore(), R.id.more_scan_qr_code_RL));
		SurfaceView preview = scan.findViewById(R.id.preview_view);
		// Robolectric makes no real surface, so the holder callbacks are fired by hand to start
		// the preview.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// A plain white frame holds no code; after a second of idling the scanner must still be
		// open and must have started nothing.
		CameraManager.setPreviewImage(solid(Color.WHITE));
		AppRun.idle(1000);
		assertFalse(scan.isFinishing());
		assertNull(AppRun.nextStarted());

		String url = server.url() + "/page/scan";
		// A frame holding the URL's QR code must finish the scanner, vibrate for 200 ms, and start
		// the result screen with the text under "result".
		CameraManager.setPreviewImage(qr(url));
		assertTrue(AppRun.waitFor(scan::isFinishing));
		Vibrator vibrator = (Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
		Intent result = AppRun.nextStarted();
		assertEquals(url, result.getStringExtra("result"));
		ScanResulActivity page = AppRun.open(result);
		// An http result is loaded into the result screen's web view.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.resul_webview)).getLastLoadedUrl());

		// A file: URL result is not loaded into the web view.
		ScanResulActivity text = AppRun.open(new Intent(app, ScanResulActivity.class).putExtra("result", "file:///sdcard/a"));
		assertNull(shadowOf((WebView) text.findViewById(R.id.resul_webview)).getLastLoadedUrl());
	}

	@Test
	public void webPageShowsTitleAndUrl() {
		// Opened from the merchant row, so the title and URL come from that row's intent.
		WebActivity web = AppRun.open(clickMoreRow(openMore(), R.id.more_merchant_RL));
		assertEquals("商户列表", text(web, R.id.web_title_TV));
		assertEquals("http://m.portal.example/page/getPage.do?data={pbusicode=100013}",
				shadowOf((WebView) web.findViewById(R.id.web_webview)).getLastLoadedUrl());
		web.findViewById(R.id.web_back_BT).performClick();
		assertTrue(web.isFinishing());
	}

	/**
	 * Logs in with credentials the server accepts and waits for the login screen to finish. It
	 * then drains every queued activity start, so a later nextStarted() only sees what the test
	 * itself triggered.
	 */
	private void login() {
		LoginActivity login = AppRun.open(new Intent(app, LoginActivity.class));
		((EditText) login.findViewById(R.id.login_userid_ET)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_password_ET)).setText("abc12345");
		login.findViewById(R.id.login_BT).performClick();
		assertTrue(AppRun.waitFor(login::isFinishing));
		while (AppRun.nextStarted() != null) {
			// the gesture set-up screen the login opens
		}
	}

	private Fragment openMore() {
		// Opens a new MainActivity each time, so there is no login unless one was made before.
		return openMore(AppRun.open(new Intent(app, MainActivity.class)));
	}

	/**
	 * Switches to the More tab and idles for 500 ms so the fragment is attached, then drains
	 * queued starts. It returns the first fragment that is a MoreFragment and fails with an
	 * AssertionError when there is none.
	 */
	private static Fragment openMore(FragmentActivity main) {
		main.findViewById(R.id.main_menu_more_LL).performClick();
		AppRun.idle(500);
		while (AppRun.nextStarted() != null) {
			// the first-run guide MainActivity opens
		}
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MoreFragment) {
				return f;
			}
		}
		throw new AssertionError("no More tab");
	}

	/**
	 * Returns the intent the row's click started, or null if it started nothing.
	 */
	private static Intent clickMoreRow(Fragment more, int row) {
		more.getView().findViewById(row).performClick();
		return AppRun.nextStarted();
	}

	/**
	 * Opens the card screen's title popup from its more button, then clicks the given list
	 * position using a view taken from the adapter.
	 */
	private static void popupItem(Activity screen, int position) {
		screen.findViewById(R.id.smart_card_more_BT).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(R.id.title_list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private String uploaded() {
		// The base64 head picture the server stored for the test user.
		return server.field("13800138000", "picbase64");
	}

	private static void waitGone(Activity screen, int id) {
		// Fails the test if the view is not GONE within AppRun.waitFor's limit.
		assertTrue(AppRun.waitFor(() -> screen.findViewById(id).getVisibility() == View.GONE));
	}

	private static String text(Activity screen, int id) {
		// Searches from the decor view so that the View overload below serves both activities and
		// single rows.
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static Bitmap image(Activity screen, int id) {
		// Expects the ImageView to hold a BitmapDrawable; any other drawable fails the cast.
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
	}

	private static int centre(String base64) {
		// Decodes base64 to image bytes and then to a bitmap, so a stored upload can be compared
		// by colour.
		byte[] b = Base64.decode(base64, Base64.DEFAULT);
		return centre(BitmapFactory.decodeByteArray(b, 0, b.length));
	}

	private static int centre(Bitmap bitmap) {
		// The middle pixel; for the 120×120 solid bitmaps this is (60, 60).
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static Bitmap solid(int color) {
		// 120×120 ARGB_8888, filled with one colour so that any pixel, the centre included, shows
		// it.
		Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	private static Bitmap qr(String text) throws Exception {
		// Encodes the text as a 300×300 QR matrix and copies it pixel by pixel into black and
		// white, so the scanner's camera frame can be decoded.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		return bitmap;
	}

	private static String decode(Bitmap bitmap) throws Exception {
		// Feeds the bitmap's ARGB pixels to ZXing through a luminance source and HybridBinarizer;
		// the decode throws when it finds no code, which fails the calling test.
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(w, h, pixels)))).getText();
	}
}

/*
 * Runs the main screen: a five-page ViewPager with a bottom tab bar, where page index and
 * currentTab share one numbering (0 message center, 1 all apps, 2 home, 3 transactions, 4 more).
 * onCreate routes notification extras, opens the ad and guide screens, builds the pages, registers
 * five broadcast receivers that onDestroy unregisters, refreshes the unread badge and, when
 * online, sends a version check. Tab clicks and page swipes both call resetTabIcons, which clears
 * only the tab named by currentTab, so currentTab must always match the highlighted tab. The
 * version dialogs, the APK download and the install intents share updateDialog, progressDialog and
 * isDownloading.
 */
package com.syvara.xiaosuixing;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.callback.NetworkUtil;
import com.syvara.xiaosuixing.models.CheckVersionRequest;
import com.syvara.xiaosuixing.models.CheckVersionResponse;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.bean.AppVersionInfo;
import com.syvara.xiaosuixing.models.bean.PushMssageInfo;
import com.syvara.xiaosuixing.service.UpdateChecker;
import com.syvara.xiaosuixing.db.MessageDao;
import com.syvara.xiaosuixing.ui.AdvertisementActivity;
import com.syvara.xiaosuixing.ui.AllAppFragment;
import com.syvara.xiaosuixing.ui.BaseActivity;
import com.syvara.xiaosuixing.ui.GuideActivity;
import com.syvara.xiaosuixing.ui.IndexFragment;
import com.syvara.xiaosuixing.ui.LoginActivity;
import com.syvara.xiaosuixing.ui.MessageBoxFragment;
import com.syvara.xiaosuixing.ui.MoreFragment;
import com.syvara.xiaosuixing.ui.PushMessageActivity;
import com.syvara.xiaosuixing.ui.TransactionsFragment;
import com.syvara.xiaosuixing.ui.WebActivity;
import com.syvara.xiaosuixing.ui.gesturelock.GestureUnlockActivity;
import com.syvara.xiaosuixing.views.CopyMsgDialog;
import com.syvara.xiaosuixing.views.CustomDialog;

import java.io.File;
import java.util.ArrayList;

import com.google.gson.JsonSyntaxException;

/**
 *  主要用来管理五个fragment
 */

public class MainActivity extends BaseActivity implements UpdateChecker {

    /**
     *  刷新未支付订单数的文本框
     */
    public static TextView unpaidCountText;
    /**
     * Bottom menu tab containers; initViews wires each one to onClick.
     */
    private LinearLayout allAppLayout;
    private LinearLayout transactionsLayout;
    private LinearLayout centerLayout;
    private LinearLayout moreLayout;

    /**
     * Tab icons and labels switch between the pressed and normal look in onClick, resetTabIcons
     * and MainPageChangeListener; the home tab uses indexButton alone and has no label.
     */
    ImageView allAppIcon;
    ImageView transactionsIcon;
    ImageView centerIcon;
    ImageView moreIcon;

    TextView allAppText;
    TextView transactionsText;
    TextView centerText;
    TextView moreText;

    /**
     * Pages in ViewPager order; the list index is the page number used by every tab switch.
     */
    private ArrayList<Fragment> fragments;
    ViewPager viewPager;
    /**
     * Tab currently highlighted. It starts at 2 to match the home page selected in onCreate, and
     * resetTabIcons reads it to know which tab to clear.
     */
    int currentTab = 2;
    Button indexButton;
    /**
     * Set true in onCreate; it is static, so every instance of this activity shares it.
     */
    public static Boolean isActive = false;
    /**
     * While true, the next back press only warns; while false it kills the process.
     * MainActivityHandler sets it back to true on message 1.
     */
    boolean backPressArmed = true;
    /**
     * Created during construction on the main thread, so the handler is bound to the main looper
     * and its messages run there.
     */
    Handler handler = new MainActivityHandler(this);
    boolean versionChecked = false;
    private ViewPager.OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);
    /**
     * Display width in pixels, read once in onCreate; it is static so other classes can read it.
     */
    public static int screenWidth;
    private TextView newMessageText;
    /**
     * Latest not-login dialog. Each showNotLoginDialog call replaces it, and the cancel case in
     * onClick dismisses only this one.
     */
    Dialog notLoginDialog;
    /**
     * Latest version dialog; checkVersion starts no new check while it is showing.
     */
    CopyMsgDialog updateDialog;
    /**
     * Description lines of the offered version. showVersionDialog splits them on '-' just before
     * it attaches DescriptionAdapter.
     */
    String[] descriptionLines;
    /**
     * Loading dialog that checkVersion shows after it sends the version request.
     */
    CopyMsgDialog progressDialog;
    /**
     * downloadApk sets this true; while it is true, checkVersion refuses to start a new check.
     */
    boolean isDownloading = false;
    private PushMssageInfo pushMessage;
    /**
     * Created and registered in registerReceivers and unregistered in onDestroy; each receiver
     * holds this activity.
     */
    private DismissAndRefreshReceiver dismissAndRefreshReceiver;
    private Tab2SelectReceiver tab2SelectReceiver;
    private Tab3SelectReceiver tab3SelectReceiver;
    private Tab4SelectReceiver tab4SelectReceiver;
    private RefreshReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        isActive = true;
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Extras choose the route. With no extras the ad screen opens. With extras, getInt returns
        // 0 for a missing "receiver" key, so no case matches and neither a push page nor the ad
        // opens.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            switch (extras.getInt("receiver")) {
                case 1:

                    // Case 1 parses the "json" extra into a push message and opens its link in
                    // WebActivity, titled with the JPush notification title. Malformed JSON only
                    // prints a stack trace, and no page opens.
                    String json = extras.getString("json");
                    try {
                        pushMessage = PushMssageInfo.getResponse(json);
                        Intent intent = new Intent(context, WebActivity.class);
                        String title = extras.getString(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_TITLE);
                        intent.putExtra("app_url", pushMessage.getLinkurl());            // 维护的app跳转地址
                        intent.putExtra("title_name", title);
                        startActivity(intent);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    // Case 2 forwards every extra unchanged to PushMessageActivity.
                    Intent intent = new Intent(context, PushMessageActivity.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                    break;
            }
        } else {
            Intent adIntent = new Intent(this, AdvertisementActivity.class);//广告
            startActivity(adIntent);
        }

        // The first-run flag defaults to true when it was never stored. This method only reads it,
        // so the guide opens on each launch until other code writes false.
        SharedPreferences preferences = getSharedPreferences("firstIn", Context.MODE_PRIVATE);
        boolean isFirstIn = preferences.getBoolean("isFirstIn", true);
        if (isFirstIn) {
            Intent intent = new Intent(context, GuideActivity.class);
            startActivity(intent);
        }
        // initViews must run first, because setCurrentItem and updateUnreadBadge use the pager and
        // badge views it looks up.
        initViews();
        viewPager.setCurrentItem(2); // 初始第三屏幕
        registerReceivers();
        updateUnreadBadge();
        
        // The version check is sent only when a network is available; offline launches skip it and
        // show nothing.
        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
        	new CheckVersionRequest(new VersionCheckCallback(this), getVersionName(), "1", "1").sendRequest();
		}
    }

    /**
     *  在线更新提示窗
     * @param response
     */
    public void showVersionDialog(CheckVersionResponse response) {
        // Each call builds a fresh dialog from dialog_check_version and stores it in updateDialog,
        // replacing any earlier one.
        View view = View.inflate(getApplicationContext(), R.layout.dialog_check_version, null);
        AppVersionInfo info = response.getAppversioninfo();
        View lineView = view.findViewById(R.id.dialog_line_view);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title_TV);
        titleView.setText("发现新版本:" + info.getCurrverseq());
        ListView listView = (ListView) view.findViewById(R.id.dialog_listview);
        // Each '-' starts a new line. "-fix A-fix B" splits into "", "fix A" and "fix B", since
        // split keeps a leading empty piece but drops trailing ones.
        descriptionLines = info.getDiscribtion().split("-");
        listView.setAdapter(new DescriptionAdapter(this));
        Button cancelBT = (Button) view.findViewById(R.id.dialog_cancel_BT);
        // Operation code "3" is a forced update. The cancel button and its divider are hidden, and
        // with setCancelable(false) below, the update button is the only way out. Any other code
        // shows both buttons.
        if (response.getOperaction().equals("3")) { // 强制更新
            lineView.setVisibility(View.GONE);
            cancelBT.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
            cancelBT.setVisibility(View.VISIBLE);
        }
        cancelBT.setOnClickListener(new DismissClickListener(this));
        Button confirmBT = (Button) view.findViewById(R.id.dialog_update_BT);
        // The confirm listener receives both the version info and the full response.
        confirmBT.setOnClickListener(new UpdateClickListener(this, info, response));
        updateDialog = new CopyMsgDialog(this, 0, 0, view, R.style.SetPhotoDialog);
        // The dialog is not cancelable, so the back key and outside taps leave it open; only its
        // buttons act.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    private void initViews() {
        fragments = new ArrayList<Fragment>();
        Fragment indexFragment = new IndexFragment();               // 首页
        Fragment moreFragment = new MoreFragment(this);           // 更多
        Fragment messageBoxFragment = new MessageBoxFragment(); // 消息中心
        Fragment transactionsFragment = new TransactionsFragment(); // 交易记录
        Fragment allAppFragment = new AllAppFragment();         // 应用中心

        // The order of these calls fixes the page numbers: 0 message box, 1 all apps, 2 home, 3
        // transactions, 4 more. onClick, resetTabIcons and MainPageChangeListener all rely on
        // these numbers.
        fragments.add(messageBoxFragment);
        fragments.add(allAppFragment);
        fragments.add(indexFragment);
        fragments.add(transactionsFragment);
        fragments.add(moreFragment);

        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        // A limit of 4 keeps all five pages attached, so the pager never destroys any of them when
        // switching tabs.
        viewPager.setOffscreenPageLimit(4);
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Swipes, and setCurrentItem calls that actually change the page, both reach
        // pageChangeListener, which redoes the tab highlight and applies the login check.
        viewPager.setOnPageChangeListener(pageChangeListener);
        indexButton = (Button) findViewById(R.id.main_menu_index_BT);
        allAppLayout = (LinearLayout) findViewById(R.id.main_menu_allapp_LL);
        transactionsLayout = (LinearLayout) findViewById(R.id.main_menu_transactions_LL);
        centerLayout = (LinearLayout) findViewById(R.id.main_menu_center_LL);
        moreLayout = (LinearLayout) findViewById(R.id.main_menu_more_LL);
        allAppIcon = (ImageView) findViewById(R.id.main_menu_allapp_IV);
        transactionsIcon = (ImageView) findViewById(R.id.main_menu_transactions_IV);
        centerIcon = (ImageView) findViewById(R.id.main_menu_center_IV);
        moreIcon = (ImageView) findViewById(R.id.main_menu_more_IV);
        allAppText = (TextView) findViewById(R.id.main_menu_allapp_TV);
        transactionsText = (TextView) findViewById(R.id.main_menu_transactions_TV);
        centerText = (TextView) findViewById(R.id.main_menu_message_center_TV);
        moreText = (TextView) findViewById(R.id.main_menu_more_TV);
        newMessageText = (TextView) findViewById(R.id.main_menu_nwe_message_TV);
        // All five tab views send their clicks to onClick, which tells them apart by view id.
        indexButton.setOnClickListener(this);
        allAppLayout.setOnClickListener(this);
        transactionsLayout.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        // Static reference so other code can update the unpaid count; it points at the view of the
        // instance that ran initViews last.
        unpaidCountText = (TextView) findViewById(R.id.main_menu_no_pay_num_TV);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, including the not-login dialog buttons. It clears whichever tab
        // currentTab names before the switch highlights a new one.
        resetTabIcons();
        switch (v.getId()) {
            case R.id.main_menu_center_LL: // 消息中心
                // A real page change also fires onPageSelected. That call resets and highlights
                // again, and it shows the not-login dialog for pages 0 and 3 when nobody is logged
                // in. This case then sets currentTab to 0 anyway.
                viewPager.setCurrentItem(0, true);
                centerIcon.setBackgroundResource(R.drawable.selector_main_menu_message_center_pressed);
                centerText.setTextColor(getResources().getColor(R.color.white));
                currentTab = 0;
                break;
            case R.id.main_menu_allapp_LL: // 全部应用
                viewPager.setCurrentItem(1, true);
                allAppIcon.setBackgroundResource(R.drawable.selector_main_menu_allapp_pressed);
                allAppText.setTextColor(getResources().getColor(R.color.white));
                currentTab = 1;
                break;
            case R.id.main_menu_transactions_LL: // 交易记录
                viewPager.setCurrentItem(3, true);
                transactionsIcon.setBackgroundResource(R.drawable.selector_main_menu_transactions_pressed);
                transactionsText.setTextColor(getResources().getColor(R.color.white));
                currentTab = 3;
                break;
            case R.id.main_menu_more_LL: // 更多
                viewPager.setCurrentItem(4, true);
                moreIcon.setBackgroundResource(R.drawable.selector_main_menu_more_pressed);
                moreText.setTextColor(getResources().getColor(R.color.white));
                currentTab = 4;
                break;
            case R.id.main_menu_index_BT: // 首页
                viewPager.setCurrentItem(2, true);
                // The home tab has no label, so only the button background changes.
                indexButton.setBackgroundResource(R.drawable.selector_main_menu_index_pressed);
                currentTab = 2;
                break;
            case R.id.dialog_not_login_confirm:
                SharedPreferences setLockSetPreferences = getSharedPreferences("SetLock", MODE_PRIVATE);
                // The gesture-lock flag defaults to true when it was never stored.
                boolean lockState = setLockSetPreferences.getBoolean("lockState", true); // 手势密码锁状态，默认开启

                SharedPreferences preferences = getSharedPreferences("account", MODE_PRIVATE);
                String userid = preferences.getString("userid", "");
                String password = preferences.getString("password", "");

                // The gesture unlock screen opens only when a pattern is set, the lock is enabled,
                // and both the stored userid and password are non-empty; otherwise LoginActivity
                // opens. Example: with a pattern set and the lock on but an empty password,
                // LoginActivity opens.
                if (MyApplication.getInstance().getGestureLockManager().isLockPatternSet() && lockState && !userid.equals("") && !password.equals("")) {
                    Intent intent = new Intent(context, GestureUnlockActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.dialog_not_login_cancel:
                // Cancel closes the dialog and falls back to the home page, page 2.
                notLoginDialog.dismiss();
                viewPager.setCurrentItem(2, true);
                indexButton.setBackgroundResource(R.drawable.selector_main_menu_index_pressed);
                currentTab = 2;
                break;
        }
    }

    /**
     * 设置tab icon为未点击状态
     */
    final void resetTabIcons() {
        // Only the tab named by currentTab is reset, so currentTab must name the highlighted tab.
        // Home (2) has no label to recolor.
        switch (currentTab) {
            case 0:
                centerIcon.setBackgroundResource(R.drawable.main_menu_individual_center_bt_selector);
                centerText.setTextColor(getResources().getColor(R.color.buttom_text_normal));
                break;
            case 1:
                allAppIcon.setBackgroundResource(R.drawable.main_menu_allapp_bt_selector);
                allAppText.setTextColor(getResources().getColor(R.color.buttom_text_normal));
                break;
            case 2:
                indexButton.setBackgroundResource(R.drawable.main_menu_index_bt_selector);
                break;
            case 3:
                transactionsIcon.setBackgroundResource(R.drawable.main_menu_transactions_bt_selector);
                transactionsText.setTextColor(getResources().getColor(R.color.buttom_text_normal));
                break;
            case 4:
                moreIcon.setBackgroundResource(R.drawable.main_menu_more_bt_selector);
                moreText.setTextColor(getResources().getColor(R.color.buttom_text_normal));
                break;
        }
    }

    /**
     * 显示未登录提示框
     */
    public void showNotLoginDialog() {
        // Both buttons route to onClick, where the dialog_not_login_confirm and
        // dialog_not_login_cancel cases handle them.
        View view = View.inflate(context, R.layout.dialog_not_login, null);
        Button confirmBT = (Button) view.findViewById(R.id.dialog_not_login_confirm);
        confirmBT.setOnClickListener(this);
        Button cancelBT = (Button) view.findViewById(R.id.dialog_not_login_cancel);
        cancelBT.setOnClickListener(this);
        // Each call creates a new dialog and overwrites notLoginDialog, so onClick can dismiss
        // only the latest one.
        notLoginDialog = new CustomDialog(this, 0, 0, view, R.style.SetPhotoDialog);
        notLoginDialog.setCancelable(false);
        notLoginDialog.show();
    }

    // 监听back键
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        boolean flag = true;
        // Every back event except ACTION_UP is consumed here and never reaches super; all other
        // keys and the back release go through super.
        if (e.getKeyCode() == KeyEvent.KEYCODE_BACK && e.getAction() != KeyEvent.ACTION_UP) {
            // A press while armed starts BackPressResetTimer and shows the exit hint; a press
            // while disarmed ends the process.
            if (backPressArmed) {
                new BackPressResetTimer(this).start();
                Toast.makeText(context, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            } else {
                // The analytics library is told the process is ending before killProcess stops it
                // at once, and onDestroy does not run.
                com.umeng.analytics.MobclickAgent.onKillProcess(context);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else {
            flag = super.dispatchKeyEvent(e);
        }
        return flag;
    }



    // 注册广播接收器
    private void registerReceivers() {
        // Five receivers are registered, one per action string, and each is given this activity.
        // Each one must be unregistered in onDestroy, and unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        IntentFilter intentLoginFilter = new IntentFilter("com.aoliwei.woyinzhihui.Login");
        dismissAndRefreshReceiver = new DismissAndRefreshReceiver(this);
        registerReceiver(dismissAndRefreshReceiver, intentLoginFilter);

        IntentFilter intentTab2Filter = new IntentFilter("com.aoliwei.woyinzhihui.Withdraw");
        tab2SelectReceiver = new Tab2SelectReceiver(this);
        registerReceiver(tab2SelectReceiver, intentTab2Filter);

        IntentFilter intentTab3Filter = new IntentFilter("com.aoliwei.woyinzhihui.Unpay");
        tab3SelectReceiver = new Tab3SelectReceiver(this);
        registerReceiver(tab3SelectReceiver, intentTab3Filter);

        IntentFilter intentTab4Filter = new IntentFilter("com.aoliwei.woyinzhihui.More");
        tab4SelectReceiver = new Tab4SelectReceiver(this);
        registerReceiver(tab4SelectReceiver, intentTab4Filter);

        IntentFilter refreshFilter = new IntentFilter("com.aoliwei.woyinzhihui.NewMessage");
        refreshReceiver = new RefreshReceiver(this);
        registerReceiver(refreshReceiver, refreshFilter);
    }



    // 更新未读消息数目
    final void updateUnreadBadge() {
        MessageDao dao = new MessageDao(context);
        // userId stays empty when no login response is stored.
        String userId = "";
        LoginResponse loginResponse = LoginResponse.loginResponse;
        if (loginResponse != null) {
            userId = loginResponse.getUserid();
        }
        // A non-zero unchecked count shows the badge with that number; for example, 3 shows "3".
        // Zero hides the badge. The count is queried twice, once to test it and once to display
        // it.
        if (dao != null && dao.countUnchecked(userId) != 0) {
            newMessageText.setVisibility(View.VISIBLE);
            newMessageText.setText(String.valueOf(dao.countUnchecked(userId)));
        } else {
            newMessageText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors registerReceivers: each receiver registered there is unregistered here, so none
        // keeps a reference to this activity after it is destroyed.
        unregisterReceiver(dismissAndRefreshReceiver);
        unregisterReceiver(tab2SelectReceiver);
        unregisterReceiver(tab3SelectReceiver);
        unregisterReceiver(tab4SelectReceiver);
        unregisterReceiver(refreshReceiver);
    }

    /**
     * 获取app版本号
     */
    public String getVersionName() {
        // Falls back to "0" if the package lookup throws; the exception is only printed.
        String version = "0";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }   
    
    /**
     * 安装apk
     */
    void installApk(File apkFile) {
        // Asks the system to view a file Uri with the APK MIME type, which the package installer
        // handles; the request code is 0.
        Intent intentt = new Intent();
        intentt.setAction(Intent.ACTION_VIEW);
        intentt.addCategory(Intent.CATEGORY_DEFAULT);
        intentt.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        startActivityForResult(intentt, 0);
    }  

    

	@Override
	public void checkVersion() {
		// True when no version dialog exists yet or the last one was closed.
		boolean dialogIsDismiss = updateDialog == null || (!updateDialog.isShowing());
		// A check starts only when no download is running, a network is available and no version
		// dialog is showing. It then shows a non-cancelable progress dialog.
		if (!isDownloading && NetworkUtil.isNetworkAvailable(getApplicationContext()) && dialogIsDismiss) {
			System.out.println("-------onDownload-----1----");
			new CheckVersionRequest(new VersionCheckCallback(this), getVersionName(), "1", "1").sendRequest();
			View view = View.inflate(context, R.layout.dialog_loading_progress, null);
			TextView text = (TextView) view.findViewById(R.id.progress_dialog_txt);
			text.setText("正在检测版本");
			progressDialog = new CopyMsgDialog(this, 0, 0, view, R.style.SetPhotoDialog);
			progressDialog.setCancelable(false);
			progressDialog.show();
		} else if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(context, "无网络状态,请检查网络连接", Toast.LENGTH_SHORT).show();
		} else if (isDownloading) {
			Toast.makeText(context, "正在下载最新版本", Toast.LENGTH_SHORT).show();
		} else {
			System.out.println("-----onDownload-----2--------");
		}
	}

    final PendingIntent createInstallPendingIntent(File apkFile) {
        // Builds the same install intent as installApk, wrapped so it can be launched from outside
        // the activity.
        Intent installIntent = new Intent();
        installIntent.setAction(Intent.ACTION_VIEW);
        installIntent.addCategory(Intent.CATEGORY_DEFAULT);
        installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching PendingIntent is
        // reused, with its extras replaced, instead of a new one being made.
        return PendingIntent.getActivity(context, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }  

    void downloadApk(String fileUrl) {
        // Set before anything else, so checkVersion refuses new checks for the rest of the
        // download; nothing in this method sets it back.
        isDownloading = true;
        File dir = new File(StoragePaths.apkDir);
        // mkdirs creates the whole external apk path when it is missing; its result is not
        // checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Builder for an ongoing notification with all default alerts, handed to the download
        // callback together with the manager.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentTitle("校随行").setDefaults(NotificationCompat.DEFAULT_ALL).setSmallIcon(R.drawable.ic_launcher).setTicker("开始下载").setOngoing(true);
        com.lidroid.xutils.HttpUtils downloader = new com.lidroid.xutils.HttpUtils();
        // The file name is everything after the last '/': "files/v2/app.apk" gives "app.apk". A
        // string with no '/' gives the whole string, since lastIndexOf returns -1.
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        // xUtils download with autoResume true and autoRename false, saving to apkDir plus that
        // name, so an existing partial file of the same name is resumed.
        downloader.download(fileUrl, StoragePaths.apkDir + fileName, true, false, new ApkDownloadCallback(this, builder, manager, fileName));
    }
}

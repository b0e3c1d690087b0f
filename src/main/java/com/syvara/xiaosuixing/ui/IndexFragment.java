/*
 * Builds the home screen: a header with user id, head photo and city, an auto-scrolling advert
 * banner with page dots, an overflow menu, and an app grid. onCreateView inflates the root, wires
 * the views, registers four broadcast receivers and requests the default app list. A logged-in
 * user also triggers a per-user app request, and either callback rebuilds the grid through
 * refreshAppGrid. The adapter, receivers, callbacks and scroll helpers read package-private fields
 * here and static response objects directly. Receivers are unregistered in onDestroyView, and the
 * scroll thread stops once onDestroy clears autoScrolling.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvara.xiaosuixing.MyApplication;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.AdvidsResponse;
import com.syvara.xiaosuixing.models.AppPackageResponse;
import com.syvara.xiaosuixing.models.DefaultAppsRequest;
import com.syvara.xiaosuixing.models.IndexAppRequest;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.bean.Advid;
import com.syvara.xiaosuixing.models.bean.IndexActionBean;
import com.syvara.xiaosuixing.models.bean.InstallAppInfo;
import com.syvara.xiaosuixing.ui.gesturelock.GestureUnlockActivity;
import com.syvara.xiaosuixing.ui.gesturelock.views.GestureLockManager;
import com.syvara.xiaosuixing.views.CustomDialog;
import com.syvara.xiaosuixing.views.IndexPopup;
import com.syvara.xiaosuixing.views.ItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment implements ItemClickListener {

    private ImageButton moreButton;
    private IndexPopup moreMenu;
    private View rootView;
    private AppGridAdapter gridAdapter;
    private Dialog notLoginDialog;

    /**
     * Installed apps named by AppPackageResponse. It is null until refreshAppGrid first runs, and
     * each rebuild replaces it with a new list.
     */
    ArrayList<InstallAppInfo> installedApps;
    ViewPager viewPager;
    /**
     * Banner page views in pager order. With fewer than four adverts it also holds repeated copies
     * of the pages.
     */
    List<View> pageViews;
    LinearLayout pointContainer;

    DisplayImageOptions imageOptions;
    /**
     * Shared ImageLoader singleton. initViews initialises it with a default configuration before
     * any image is displayed.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    List<Advid> advids;

    private GridView gridView;

    TextView cityText;
    ImageView headPhoto;
    TextView userIdText;

    /**
     * Loop flag read by AutoScrollThread on its own thread. onDestroy clears it to end the loop.
     */
    boolean autoScrolling = true;
    /**
     * Built with the no-argument Handler constructor, so it handles messages on the looper of the
     * thread that constructs the fragment.
     */
    Handler scrollHandler = new IndexScrollHandler(this);
    /**
     * Index of the highlighted page dot. initViews resets it to 0 once any dot exists.
     */
    int selectedPoint = 1;
    private PackageChangeReceiver installReceiver;
    private LoginStateReceiver loginReceiver;
    private IndexLogoutReceiver withdrawReceiver;
    private CityChangeReceiver cityReceiver;
    /**
     * Latest per-user app request. LoginStateReceiver replaces it on each login broadcast.
     */
    IndexAppRequest indexAppRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView must be assigned before initViews and before any request callback runs, since
        // both look up views in it.
        rootView = inflater.inflate(R.layout.fragment_index, null);
        initViews();
        // Receivers are registered only after initViews, because they write to cityText,
        // userIdText and headPhoto.
        registerReceivers();
        // The city label starts from saved preferences. Later changes arrive through
        // CityChangeReceiver.
        String cityName = activity.getSharedPreferences("location",Context.MODE_PRIVATE).getString("city", "");
        cityText.setText(cityName);
        // Its callback rebuilds the grid, or on failure replays the cached default list.
        DefaultAppsRequest appsRequest = new DefaultAppsRequest(new DefaultAppsCallback(this));
        appsRequest.sendRequest();
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clear the Fragment's internal field "mChildFragmentManager" via reflection
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // A missing field or denied access is rethrown unchecked, so detaching fails if the
            // support Fragment class has no private mChildFragmentManager field.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        // The popup gets this fragment as its ItemClickListener, so menu taps arrive in
        // onItemSelected. Its items are added next, in the order onItemSelected relies on.
        moreMenu = new IndexPopup(this, activity, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, getActivity());
        initActionItems();
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
        // Every image shows the loading drawable while loading, for an empty URI and on failure.
        // Images are cached both in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.image_loading)
        .showImageForEmptyUri(R.drawable.image_loading)
        .showImageOnFail(R.drawable.image_loading)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
        userIdText = (TextView) rootView.findViewById(R.id.index_userid_TV);
        headPhoto = (ImageView) rootView.findViewById(R.id.index_headpic);
        LinearLayout locationText = (LinearLayout) rootView.findViewById(R.id.index_location_text_LL);
        locationText.setOnClickListener(this);
        cityText = (TextView) rootView.findViewById(R.id.index_city_TV);
        final LoginResponse loginResponse = LoginResponse.loginResponse;
        // Only a logged-in user gets the per-user app request and the user id label here.
        // Otherwise both wait for LoginStateReceiver.
        if(loginResponse!=null){
            indexAppRequest = new IndexAppRequest(new IndexAppsCallback(this), loginResponse.getUserid(),loginResponse.getToken());
            indexAppRequest.sendRequest();
            String userName = loginResponse.getUserid();
            userIdText.setText(userName);
        }
        pointContainer = (LinearLayout) rootView.findViewById(R.id.index_point_RL);
        viewPager = (ViewPager) rootView.findViewById(R.id.index_viewpager);
        moreButton = (ImageButton) rootView.findViewById(R.id.index_more_BT);
        moreButton.setOnClickListener(this);
        pageViews = new ArrayList<View>();
        // Advert data comes from the static response if it is set, otherwise from JSON cached in
        // the "IndexAdvidsData" preferences. Unreadable cached JSON is logged and treated as no
        // data.
        AdvidsResponse getAdvidsResponse = AdvidsResponse.advidsResponse;
        try {
            String jsonData = activity.getSharedPreferences("IndexAdvidsData", Context.MODE_PRIVATE).getString("data", "");
            if (getAdvidsResponse==null && !jsonData.equals("")) {
                getAdvidsResponse = AdvidsResponse.getRegisteResponse(jsonData);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if(getAdvidsResponse!=null){
            advids = getAdvidsResponse.getAdvids();
            // Each real advert gets one page and one dot.
            for (int i = 0; i < advids.size(); i++) {
                View view = View.inflate(activity, R.layout.index_viewpager_item, null);
                ImageView image = (ImageView) view.findViewById(R.id.index_viewpager_image_IV);
                imageLoader.displayImage( advids.get(i).getPicfile(),image,imageOptions);
                TextView tv = (TextView) view.findViewById(R.id.index_viewpager_advur_TV);
                tv.setText(advids.get(i).getAdvurl());
                TextView title = (TextView) view.findViewById(R.id.index_viewpager_title_TV);
                title.setText(advids.get(i).getAdvtitle());
                view.setOnClickListener(new AdvertItemClickListener(this));
                pageViews.add(view);
                addPointView();
            }
            // With 2 or 3 adverts, every page is added a second time but without dots. For
            // example, 2 adverts give 4 pages (0,1,0,1) and 2 dots. The adapter still receives
            // advids.size(), the real count.
            if(pageViews.size()==3||pageViews.size()==2){
                for (int i = 0; i < advids.size(); i++) {
                    View view = View.inflate(activity, R.layout.index_viewpager_item, null);
                    ImageView image = (ImageView) view.findViewById(R.id.index_viewpager_image_IV);
                    imageLoader.displayImage( advids.get(i).getPicfile(),image,imageOptions);
                    TextView tv = (TextView) view.findViewById(R.id.index_viewpager_advur_TV);
                    tv.setText(advids.get(i).getAdvurl());
                    TextView title = (TextView) view.findViewById(R.id.index_viewpager_title_TV);
                    title.setText(advids.get(i).getAdvtitle());
                    view.setOnClickListener(new AdvertItemClickListener(this));
                    pageViews.add(view);
                }
            }else if(pageViews.size()==1){
                // A single advert is repeated three more times, giving 4 identical pages and 1
                // dot.
                for (int i = 0; i < 3; i++) {
                    View view = View.inflate(activity, R.layout.index_viewpager_item, null);
                    ImageView image = (ImageView) view.findViewById(R.id.index_viewpager_image_IV);
                    imageLoader.displayImage( advids.get(0).getPicfile(),image,imageOptions);
                    TextView tv = (TextView) view.findViewById(R.id.index_viewpager_advur_TV);
                    tv.setText(advids.get(0).getAdvurl());
                    TextView title = (TextView) view.findViewById(R.id.index_viewpager_title_TV);
                    title.setText(advids.get(0).getAdvtitle());
                    view.setOnClickListener(new AdvertItemClickListener(this));
                    pageViews.add(view);
                }
            }
            IndexBannerAdapter advidsAdapter = new IndexBannerAdapter(this, advids.size());
            viewPager.setAdapter(advidsAdapter);
        }else{
            // With no advert data, five placeholder pages are built, each with the loading image,
            // a fixed address text and its own dot.
            for (int i = 0; i < 5; i++) {
                View view = View.inflate(activity, R.layout.index_viewpager_item, null);
                ImageView image = (ImageView) view.findViewById(R.id.index_viewpager_image_IV);
                image.setBackgroundResource(R.drawable.image_loading);
                TextView tv = (TextView) view.findViewById(R.id.index_viewpager_advur_TV);
                tv.setText("https://www.citycard.example/index.jsp");
                pageViews.add(view);
                view.setOnClickListener(new AdvertItemClickListener(this));
                addPointView();
            }
            IndexBannerAdapter advidsAdapter = new IndexBannerAdapter(this, 5);
            viewPager.setAdapter(advidsAdapter);
        }
        // Page changes go to IndexPageChangeListener, which receives this fragment as its host.
        viewPager.setOnPageChangeListener(new IndexPageChangeListener(this));
        LinearLayout head = (LinearLayout) rootView.findViewById(R.id.index_head_LL);
        head.setOnClickListener(this);
        // Starts the 3-second auto-scroll loop, which keeps running until onDestroy clears
        // autoScrolling.
        AutoScrollThread scrollThread = new AutoScrollThread(this);
        scrollThread.start();
        // Only when dots exist is the first one enabled and selectedPoint set to 0. With no dots,
        // selectedPoint keeps its initial value of 1.
        if(pointContainer.getChildCount()>0){
            pointContainer.getChildAt(0).setEnabled(true);
            selectedPoint =0;
        }
    }

    /**
     * Called by both app callbacks and by PackageChangeReceiver. It rebuilds installedApps from
     * scratch, filling it only once AppPackageResponse is available. It then binds a fresh adapter
     * and item listener, so the grid shows the current static IndexAppResponse.
     */
    final void refreshAppGrid() {
        installedApps = new ArrayList<InstallAppInfo>();
        if (AppPackageResponse.appPackageResponse!=null) {
            loadInstalledApps();
        }
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        gridAdapter = new AppGridAdapter(this);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new IndexAppItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the header, the location row, the more button and the not-logged-in
        // dialog buttons, all of which have this fragment as their listener.
        switch (v.getId()) {
        case R.id.dialog_not_login_confirm:
            // Confirm closes the dialog first, then opens gesture unlock or login.
            notLoginDialog.dismiss();
            openLoginOrUnlock();
            break;
        case R.id.dialog_not_login_cancel:
            notLoginDialog.dismiss();
            break;
        case R.id.index_location_text_LL:
            Intent selectCityIntent = new Intent(getActivity(), SelectCityActivity.class);
            startActivity(selectCityIntent);
            break;
        case R.id.index_head_LL:
            // A logged-out user is sent to unlock or login. For a logged-in user a broadcast is
            // sent instead of starting an activity.
            if (LoginResponse.loginResponse==null) {
                openLoginOrUnlock();
            }else{
                Intent jumpToMine = new Intent("com.aoliwei.woyinzhihui.More");
                activity.sendBroadcast(jumpToMine);
            }
            break;
        case R.id.index_more_BT:
            moreMenu.show(v);
            break;
        default:
            break;
        }
    }

    /**
     * Resolves each package name from AppPackageResponse to its label and icon. Names that are not
     * installed throw NameNotFoundException and are skipped, so the list keeps server order but
     * holds only installed packages. For example, three names with one missing give two entries.
     */
    private void loadInstalledApps() {
        ArrayList<String> apps = AppPackageResponse.appPackageResponse.getPacknams();
        PackageManager pm = activity.getPackageManager();
        for (int i = 0; i < apps.size(); i++) {
            try {
                String appName = pm.getApplicationLabel(pm.getApplicationInfo(apps.get(i), PackageManager.GET_META_DATA)).toString();
                Drawable icon = pm.getApplicationIcon(apps.get(i));
                InstallAppInfo app = new InstallAppInfo(appName, apps.get(i), icon);
                installedApps.add(app);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
        }
    }

    /**
     * Gesture unlock is chosen only when a pattern is set, the lock is enabled, and both the saved
     * user id and password are non-empty. The lock counts as enabled when it was never stored.
     * Logging out clears the saved password, so the next call goes to LoginActivity.
     */
    private void openLoginOrUnlock() {
        SharedPreferences sp = activity.getSharedPreferences("account", Context.MODE_PRIVATE);
        String userId = sp.getString("userid","");
        String password = sp.getString("password","");
        SharedPreferences lockPrefs = activity.getSharedPreferences("SetLock", Context.MODE_PRIVATE);
        boolean lockState = lockPrefs.getBoolean("lockState", true);
        if (MyApplication.getInstance().getGestureLockManager().isLockPatternSet()&&lockState&&!userId.equals("")&&!password.equals("")) {
            Intent unlockIntent = new Intent(activity, GestureUnlockActivity.class);
            startActivity(unlockIntent);
        }else{
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            startActivity(loginIntent);
        }
    }

    /**
     * Adds one disabled 15 by 15 dot with 5 side margins. LinearLayout.LayoutParams takes these
     * sizes as raw pixels, not dp.
     */
    private void addPointView() {
        View point = new View(activity);
        point.setBackgroundResource(R.drawable.index_point_backgrond_selector);
        point.setEnabled(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        point.setLayoutParams(layoutParams);
        pointContainer.addView(point);
    }

    /**
     * The order of these items fixes the positions handled in onItemSelected: 0 my card, 1 unpaid
     * orders, 2 switch user, 3 log out.
     */
    private void initActionItems() {
        moreMenu.addItem(new IndexActionBean(activity, "我的名片", R.drawable.index_smart_card));
        moreMenu.addItem(new IndexActionBean(activity, "未付订单", R.drawable.index_handle_transaction));
        moreMenu.addItem(new IndexActionBean(activity, "切换用户", R.drawable.index_change_user));
        moreMenu.addItem(new IndexActionBean(activity, "注销登录", R.drawable.index_exit));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after the first grid rebuild. Notifying it makes getCount and
        // getView read the static app data again.
        if(gridAdapter!=null){
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each receiver listens for one action string and holds a reference to this fragment. All four
     * are unregistered in onDestroyView, so any receiver added here must also be unregistered
     * there.
     */
    private void registerReceivers() {
        IntentFilter loginFilter = new IntentFilter("com.aoliwei.woyinzhihui.Login");
        loginReceiver = new LoginStateReceiver(this);
        activity.registerReceiver(loginReceiver, loginFilter);
        IntentFilter withdrawFilter = new IntentFilter("com.aoliwei.woyinzhihui.Withdraw");
        withdrawReceiver = new IndexLogoutReceiver(this);
        activity.registerReceiver(withdrawReceiver, withdrawFilter);
        IntentFilter cityFilter = new IntentFilter("com.aoliwei.woyinzhihui.location");
        cityReceiver = new CityChangeReceiver(this);
        activity.registerReceiver(cityReceiver, cityFilter);
        IntentFilter installFilter = new IntentFilter("com.aoliwei.woyinzhihui.InstallAndUnInstall");
        installReceiver = new PackageChangeReceiver(this);
        activity.registerReceiver(installReceiver, installFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.unregisterReceiver(loginReceiver);
        activity.unregisterReceiver(withdrawReceiver);
        activity.unregisterReceiver(cityReceiver);
        activity.unregisterReceiver(installReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The thread checks the flag only between sleeps, so it may still send one more scroll
        // message after waking.
        autoScrolling = false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        LoginResponse loginResponse = LoginResponse.loginResponse;
        switch (position) {
        case 0:
            // My card needs a login. Without one, a dialog offers to log in.
            if (loginResponse==null) {
                showNotLoginDialog();
            }else{
                Intent intent = new Intent(activity,SmartCardActivity.class);
                startActivity(intent);
            }
            break;
        case 1:
            if (loginResponse==null) {
                // Unpaid orders need a login. When logged in, a broadcast is sent rather than
                // starting an activity.
                Toast.makeText(activity, "您还未登录", Toast.LENGTH_SHORT).show();
            }else{
                Intent jumpToUnpaid = new Intent("com.aoliwei.woyinzhihui.Unpay");
                activity.sendBroadcast(jumpToUnpaid);
            }
            break;
        case 2:
            // Switch user always opens LoginActivity, whether or not someone is logged in.
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            break;
        case 3:
            if (loginResponse==null) {
                Toast.makeText(activity, "您还未登录", Toast.LENGTH_SHORT).show();
            }else{
                // Logout broadcasts the same action IndexLogoutReceiver listens for in this
                // fragment. It then clears the saved password and turns the gesture lock flag off.
                Intent withdrawIntent = new Intent("com.aoliwei.woyinzhihui.Withdraw");
                activity.sendBroadcast(withdrawIntent);
                SharedPreferences sp = activity.getSharedPreferences("account", Context.MODE_PRIVATE);
                sp.edit().putString("password", "").commit();
                GestureLockManager.lockEnabled.set(false);
                Toast.makeText(activity, "成功退出", Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }


    private void showNotLoginDialog() {
        View view = View.inflate(activity, R.layout.dialog_not_login, null);
        Button confirm = (Button) view.findViewById(R.id.dialog_not_login_confirm);
        confirm.setOnClickListener(this);
        Button cancel = (Button) view.findViewById(R.id.dialog_not_login_cancel);
        cancel.setOnClickListener(this);
        notLoginDialog = new CustomDialog(getActivity(), 0, 0, view, R.style.SetPhotoDialog);
        // The dialog cannot be cancelled, so it closes only through its confirm or cancel button,
        // both routed to onClick.
        notLoginDialog.setCancelable(false);
        notLoginDialog.show();
    }
}

/*
 * Hosts the transaction history as two pages, all orders at index 0 and unpaid orders at index 1,
 * with two tabs and a sliding cursor under them. Tapping a tab or swiping changes the ViewPager
 * page, and TransactionsPageChangeListener then recolours the tabs and moves the cursor by
 * cursorOffset. A login broadcast makes TransactionsLoginReceiver call loadTransactions, and
 * TransactionsResponseListener passes the reply to both page fragments. An unpay broadcast
 * switches to the unpaid page, and both receivers live from onCreateView to onDestroyView.
 */
package com.syvara.xiaosuixing.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.TransactionRequest;
import com.syvara.xiaosuixing.net.CommonUtils;

import java.util.ArrayList;

/**主页交易历史碎片页面*/
public class TransactionsFragment extends BaseFragment {

	private View rootView;
	// 界面控件
	TextView noPayTextView;
	TextView allTextView;
	ViewPager viewPager;
	/**
	 * Both page fields are reassigned by TransactionsPagerAdapter when the fragment manager
	 * restores pages, so replies reach the fragments actually shown.
	 */
	OrderNoPayFragment unpaidFragment;
	OrderAllFragment allFragment;
	// 整个界面viewPager的所有界面
	private ArrayList<Fragment> pageFragments;
	ImageView cursorView;// 游标
	/**
	 * Half the screen width in pixels, set by initCursor.
	 */
	float cursorOffset;// 表示2个Tab位置中间的距离
	/**
	 * The page the cursor was last moved to; the page listener animates from here.
	 */
	int currentPage = 0;// 当前所在界面位置
	private TransactionsLoginReceiver loginReceiver;
	private UnpayBroadcastReceiver unpayReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_transactions, null);
		registerReceivers();
		initViews();
		return rootView;
	}
   /**注册登录及交易成功后刷新交易列表*/
	private void registerReceivers() {
		// 登录成功后,重载交易记录
		IntentFilter loginFilter=new IntentFilter("com.aoliwei.woyinzhihui.Login");
		loginReceiver=new TransactionsLoginReceiver(this);
		context.registerReceiver(loginReceiver, loginFilter);
		// 交易成功后，切换到未付订单页
		IntentFilter unpayFilter=new IntentFilter("com.aoliwei.woyinzhihui.Unpay");
		unpayReceiver=new UnpayBroadcastReceiver(this);
		// Registered on the activity rather than on context, so it must be unregistered on the
		// activity, as onDestroyView does.
		getActivity().registerReceiver(unpayReceiver, unpayFilter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		context.unregisterReceiver(loginReceiver);
		getActivity().unregisterReceiver(unpayReceiver);
	}

	/*提交交易历史列表的记载请求*/
	final void loadTransactions() {
		// Reads the static login result, so it must already be set; here this method is called
		// from TransactionsLoginReceiver after a login broadcast.
		LoginResponse loginRes = LoginResponse.loginResponse;
		String userId = loginRes.getUserid();
		String token = loginRes.getToken();
		// 获取用户的交易请求订单参数
		TransactionRequest costRequest = new TransactionRequest(
				new TransactionsResponseListener(this), userId,
				CommonUtils.getDateMonthsAgo(3), CommonUtils.getCurrentDate(),
				"", "", 1, 10, token);
		costRequest.sendRequest();
	}

	/*界面布局与控件初始化*/
	private void initViews() {
		noPayTextView = (TextView) rootView
				.findViewById(R.id.transaction_nopay_tv);
		allTextView = (TextView) rootView.findViewById(R.id.transaction_all_tv);
		allTextView.setOnClickListener(this);
		noPayTextView.setOnClickListener(this);
		// 初始化页面片段列表
		pageFragments = new ArrayList<Fragment>();
		// 初始化fragments并加入fragments中
		unpaidFragment = new OrderNoPayFragment();
		allFragment = new OrderAllFragment();
		// Insertion order fixes the page indexes: 0 is all orders and 1 is unpaid, matching
		// onClick and the unpay receiver.
		pageFragments.add(allFragment);
		pageFragments.add(unpaidFragment);
		
		
		// 设置适配器
		viewPager = (ViewPager) rootView.findViewById(R.id.transaction_viewpager);
		viewPager.setAdapter(new TransactionsPagerAdapter(this, getChildFragmentManager(),pageFragments));
		viewPager.setOnPageChangeListener(new TransactionsPageChangeListener(this));
		
		// 获得游标
		cursorView = (ImageView) rootView.findViewById(R.id.cursor);
		initCursor();
	}


	/**
	 * 初始化游标;
	 */
	private void initCursor() {
		// 采用DisplayMetrics类中的属性获得屏幕信息
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// 获取屏幕分辨率到DisplayMetrics对象中
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// 计算2个Tab中间的距离,屏幕的宽度除以页卡的数量
        cursorOffset=displayMetrics.widthPixels/2;
	}
	
	/*布局中tabLayout控件的点击事件*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.transaction_all_tv:
			// The page listener then recolours the tabs and slides the cursor.
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.transaction_nopay_tv:
			viewPager.setCurrentItem(1, true);
			break;
		default:
			break;
		}
	}

}

/*
 * Shows the user's transactions as a pull-to-refresh list of inflated row views. Pages of ten are
 * requested through TransactionRequest, with TransactionPageCallback receiving the reply.
 * onTransactionsLoaded refills itemViews and sends message 1 to OrderHandler, which builds and
 * shows the list. Loading more past pageCount posts message 0 after one second. The load-fail
 * layout retries through the parent TransactionsFragment. An EmptyStateReceiver listens, between
 * onCreateView and onDestroyView, for the broadcast MoreFragment treats as logout.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.adapter.ViewListAdapter;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.TransactionRequest;
import com.syvara.xiaosuixing.models.TransactionResponse;
import com.syvara.xiaosuixing.models.bean.Tradedetail;
import com.syvara.xiaosuixing.net.CommonUtils;
import com.syvara.xiaosuixing.views.xlistview.XListView;
import com.syvara.xiaosuixing.views.xlistview.XListViewListener;

import java.util.ArrayList;

/**
 * @description 全部订单的Fragment
 */
public class OrderAllFragment extends Fragment
		implements View.OnClickListener, XListViewListener {
	//申明根布局
	private View rootView; 
	//应用上下文
	Context context; 
	//申明用于显示列表的控件
	XListView listView; 
	//加载页数的变量
	int pageNum; 
	//总共的页数的变量
	int pageCount; 
	//是否在加载更多的变量
	boolean loadingMore; 	
	//需要显示的项视图的集合
	ArrayList<View> itemViews; 
	//为动态加载的列表项设置适配器
	ViewListAdapter adapter; 
	//显示无数据的布局
	LinearLayout noDataLayout; 
	//显示加载的布局
	LinearLayout loadingLayout;
	//显示加载失败布局
	LinearLayout loadFailLayout;
	//Handler使用吐司
	Handler handler = new OrderHandler(this);
	//加载失败广播接收者
	private EmptyStateReceiver withdrawReceiver;
	
	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_order_all, null);
		// The application context is stored, not the Activity; it is used to register the
		// receiver, inflate rows and show toasts.
		context = getActivity().getApplicationContext();
		initViews(); //初始化各个组件
		registerReceiver(); //注册广播接收者
		return rootView; 
	} 
	/**
	 * @description 请求查询交易分页信息 
	 * @param currentPage 当前请求的页数
	 */
	private void requestTransactions(int currentPage) {
		//获取登录响应信息
		LoginResponse loginResponse = LoginResponse.loginResponse;
		// The caller must ensure a user is logged in, since this reads the static LoginResponse.
		String userID = loginResponse.getUserid(); //获取用户id
		String loginToken = loginResponse.getToken(); //获取登陆授权
		
		// The query window runs from three months before today to today. The page size is fixed at
		// 10, and the two empty strings are sent as they are.
		String startDate = CommonUtils.getDateMonthsAgo(3); 
		String endDate = CommonUtils.getCurrentDate(); 
		//创建交易分页请求
		TransactionRequest request = new TransactionRequest( 
				new TransactionPageCallback(this),userID,
				startDate,endDate,"","",currentPage,10, loginToken);
		request.sendRequest(); //发送请求交易分页的请求
	} 
	
	
	//初始化各个组件
	private void initViews() { 
		//获取展示列表的控件
		listView = (XListView) rootView.findViewById(R.id.order_all_xlistView); 
		//获取显示无数据的布局
		noDataLayout = (LinearLayout)  
				rootView.findViewById(R.id.order_all_no_data_LL);
		//获取显示加载的布局
		loadingLayout = (LinearLayout)  
				rootView.findViewById(R.id.order_all_loading_LL);
		// Only the load-fail layout gets a click listener; tapping it retries.
		loadFailLayout = (LinearLayout)  
				rootView.findViewById(R.id.order_all_load_fail_LL);
		loadFailLayout.setOnClickListener(this);
		//创建列表项视图的集合
		itemViews = new ArrayList<View>(); 
	}

	//显示列表项数据并进行相关操作
	final void setupListView() {
		// Builds a new adapter over the same itemViews list each time OrderHandler gets message 1,
		// so the list shows whatever itemViews holds at that moment.
		listView.setPullLoadEnable(true); //启用加载更多到页面底部	
		//为动态加载的列表项设置适配器
		adapter = new ViewListAdapter(itemViews); 
		listView.setAdapter(adapter); 
		listView.setXListViewListener(this); 
		//设置列表项点击监听器
		listView.setOnItemClickListener( 
				new OrderItemClickListener(this)); 
	}

	@Override  //点击事件的回调方法
	public void onClick(View v) {  
		switch (v.getId()) { 
		//显示加载中的布局
		case R.id.order_all_load_fail_LL:
			// Switches to the loading state before asking the parent to reload. The cast requires
			// the parent fragment to be a TransactionsFragment.
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadFailLayout.setVisibility(View.GONE);
			((TransactionsFragment) getParentFragment()).loadTransactions();
			break;
		default:
			break;
		} 
	}
	
	/**
	 * The receiver is registered on the application context, so onDestroyView unregisters it with
	 * that same context.
	 */
	private void registerReceiver() {
		IntentFilter withdrawFilter = new IntentFilter( 
				"com.aoliwei.woyinzhihui.Withdraw");
    	withdrawReceiver = new EmptyStateReceiver(this); 
		context.registerReceiver(withdrawReceiver, withdrawFilter);
	}

	@Override  //注销广播接收者
	public void onDestroyView() {
		super.onDestroyView();
		context.unregisterReceiver(withdrawReceiver);
	}
 
	//停止加载更新数据
	final void stopRefreshing() { 
		listView.stopRefresh(); //停止刷新
		listView.stopLoadMore(); //停止加载
	}

	@Override  //加载更多
	public void onLoadMore() {
		// loadingMore records that a load-more started the current request; onRefresh sets it back
		// to false.
		loadingMore=true;
		System.out.println("---------pageNum--------"+pageNum);
		System.out.println("---------pageCount--------"+pageCount);
		// Another page is requested only while pageNum is below pageCount. For example, pageNum 1
		// with pageCount 3 requests page 2, while pageCount 1 posts NoMoreDataRunnable after 1000
		// ms.
		if(pageNum<pageCount){
			requestTransactions(pageNum+1); 
		}else{ 
			handler.postDelayed( 
					new NoMoreDataRunnable(this), 1000); 
		}
	}
	
	@Override  //刷新
	public void onRefresh() {
		loadingMore=false; 
		// A refresh always restarts from page 1.
		requestTransactions(1); 
	}
	
	void addItemViews(TransactionResponse response){  
		// Inflating needs a context, so it is taken from the Activity if it has not been set yet.
		if(context==null){
			context = getActivity()
					.getApplicationContext();
		} 
		// A null detail list adds nothing. Otherwise each detail becomes one inflated row appended
		// to itemViews.
		if(response.getTradedetails()!=null){ 
			for (int i = 0; i < response.getTradedetails().size(); i++) {
				Tradedetail tradedetail=response.getTradedetails().get(i);
				View itemView=View//创建项视图的内容布局
						.inflate(context,   
						R.layout.transaction_details_listview_item, null); 
				//获取金额控件
				TextView moneyTextView = (TextView)  
						itemView.findViewById(R.id.transaction_order_money);
				//获取订单Id文本视图
				TextView orderIdTextView = (TextView) 
						itemView.findViewById(R.id.transaction_order_id);
				
				TextView orderStateTextView = (TextView) //订单状态文本视图
						itemView.findViewById(R.id.transaction_order_state);
				TextView orderTimeTextView = (TextView) //获取交易时间 
						itemView.findViewById(R.id.transaction_order_time);
				TextView tradeNameTextView = (TextView) //交易产品名称 
						itemView.findViewById(R.id.transaction_goods_name); 
				TextView urlTextView = (TextView) //订单URL  
						itemView.findViewById(R.id.transaction_url_TV); 
				
				moneyTextView.setText(tradedetail.getPlanprice()+"");
				orderIdTextView.setText(tradedetail.getOrderid());
				// Only status code 1 gets white text on red; rows with other codes keep the
				// layout's styling.
				if(tradedetail.getStatuscode()==1){
					orderStateTextView.setTextColor(getResources().getColor(R.color.white));
					orderStateTextView.setBackgroundColor(getResources().getColor(R.color.red));
				}
				orderStateTextView.setText(response.getTradedetails().get(i).getStatusname());
				orderTimeTextView.setText(tradedetail.getCreatedate()+"   "+tradedetail.getCreatetime());
				tradeNameTextView.setText(tradedetail.getGoodsname());
				// The pay link is put in a text view so OrderItemClickListener can read it back
				// from the clicked row.
				urlTextView.setText(tradedetail.getPaylinkurl());
				itemViews.add(itemView); 
			} 
		}
	}
	
	
	/**
	 * Replaces the rows with this response's page, resets pageNum to 1 and takes pageCount from
	 * the reply. The list is rebuilt only when message 1 reaches the handler.
	 */
	public void onTransactionsLoaded(TransactionResponse response) {
		if(itemViews!=null){
			itemViews.clear();
		}
		pageNum=1;
		pageCount=response.getTotoalpagecnt();
		addItemViews(response);
		//通知Handler更新界面
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}
	//显示加载失败
	public void showLoadFail(){
		// After this call, the load-fail layout is the only one of the four state views left
		// visible.
		noDataLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		loadFailLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}


}

/*
 * Lists the user's unpaid orders, those with status code 1, as a pull-to-refresh, load-more
 * XListView. A first page given to the public handleResponse resets paging and builds rows, then
 * posts message 1 so ListUpdateHandler binds the adapter. Further pages come from loadPage, whose
 * OrderPageCallback updates currentPage and totalPages and then replaces or appends rows. Rows
 * live as inflated views in itemViews, which the adapter, receivers and handlers share, and their
 * count is mirrored onto MainActivity's unpaid badge. A withdraw broadcast switches to the
 * load-fail layout until a tap on it reloads.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvara.xiaosuixing.MainActivity;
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

public class OrderNoPayFragment extends BaseFragment implements View.OnClickListener, XListViewListener {
    /**
     * Created in setupList, so it stays null until message 1 has been handled once.
     */
    ViewListAdapter adapter;
    Context appContext;
    /**
     * Pages start at 1. currentPage is the last page whose rows are in itemViews and totalPages is
     * the server's page count. handleResponse resets both, and OrderPageCallback updates them.
     */
    int currentPage;
    /**
     * Built in the constructor, so it is tied to the looper of the thread that creates the
     * fragment.
     */
    Handler handler;
    /**
     * Row views shared with the adapter. showTransactions adds to it, and refresh, a new first
     * page and WithdrawReceiver clear it.
     */
    ArrayList<View> itemViews;
    XListView listView;
    LinearLayout loadFailLayout;
    /**
     * onLoadMore sets it and onRefresh clears it. OrderPageCallback reads it to choose between
     * appending a page and replacing the list.
     */
    boolean loadingMore;
    LinearLayout loadingLayout;
    LinearLayout noDataLayout;
    private View rootView;
    int totalPages;
    private WithdrawReceiver withdrawReceiver;

    public OrderNoPayFragment() {
        this.handler = new ListUpdateHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_order_no_pay, null);
        // The application context is used for toasts, row inflation and receiver registration.
        this.appContext = getActivity().getApplicationContext();
        initViews();
        // Registration here is paired with the unregister call in onDestroyView.
        registerWithdrawReceiver();
        return this.rootView;
    }

    /**
     * Requests one page of 10 orders for the logged-in user, from three months ago up to today;
     * OrderPageCallback handles the reply.
     */
    private void loadPage(int page) {
        // LoginResponse.loginResponse is read without a check, so paging needs a logged-in user.
        String userid = LoginResponse.loginResponse.getUserid();
        String token = LoginResponse.loginResponse.getToken();
        String dateMonthsAgo = CommonUtils.getDateMonthsAgo(3);
        String currentDate = CommonUtils.getCurrentDate();
        new TransactionRequest(new OrderPageCallback(this), userid, dateMonthsAgo, currentDate, "", "", page, 10, token).sendRequest();
    }

    private void initViews() {
        this.listView = (XListView) this.rootView.findViewById(R.id.order_no_pay_xlistView);
        this.noDataLayout = (LinearLayout) this.rootView.findViewById(R.id.order_no_pay_no_data_LL);
        this.loadingLayout = (LinearLayout) this.rootView.findViewById(R.id.order_no_pay_loading_LL);
        this.loadFailLayout = (LinearLayout) this.rootView.findViewById(R.id.order_no_pay_load_fail_LL);
        this.loadFailLayout.setOnClickListener(this);
        // itemViews is created here; handleResponse clears it only when it already exists.
        this.itemViews = new ArrayList<>();
    }

    final void setupList() {
        // Load-more is enabled once the list is bound; onLoadMore then decides from currentPage
        // and totalPages whether another page exists.
        this.listView.setPullLoadEnable(true);
        this.adapter = new ViewListAdapter(this.itemViews);
        this.listView.setAdapter(this.adapter);
        this.listView.setXListViewListener(this);
        this.listView.setOnItemClickListener(new UnpaidOrderItemClickListener(this));
    }

    /**
     * Tapping the load-fail layout shows the loading layout and requests the first page again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_no_pay_load_fail_LL:
                // Only the loading layout stays visible while the parent fragment reloads. The
                // parent must be a TransactionsFragment, or the cast below fails.
                this.listView.setVisibility(View.GONE);
                this.noDataLayout.setVisibility(View.GONE);
                this.loadingLayout.setVisibility(View.VISIBLE);
                this.loadFailLayout.setVisibility(View.GONE);
                ((TransactionsFragment) getParentFragment()).loadTransactions();
                return;
            default:
                return;
        }
    }

    private void registerWithdrawReceiver() {
        // The receiver is registered on the application context, and onDestroyView unregisters it
        // from the same context.
        IntentFilter intentFilter = new IntentFilter("com.aoliwei.woyinzhihui.Withdraw");
        this.withdrawReceiver = new WithdrawReceiver(this);
        this.appContext.registerReceiver(this.withdrawReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops the receiver from touching list and layouts after the
        // fragment's views are gone.
        this.appContext.unregisterReceiver(this.withdrawReceiver);
    }

    final void stopRefresh() {
        // Both animations are stopped because the same callback ends both a pull-down refresh and
        // a load-more.
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
    }

    /**
     * Requests currentPage + 1 while currentPage < totalPages, e.g. page 2 of 3 asks for page 3;
     * otherwise posts the "no more data" message after 1000 ms.
     */
    @Override
    public void onLoadMore() {
        this.loadingMore = true;
        if (this.currentPage < this.totalPages) {
            loadPage(this.currentPage + 1);
            return;
        }
        // After 1000 ms, UnpaidNoMoreDataRunnable sends message 0, which toasts and stops the
        // footer.
        this.handler.postDelayed(new UnpaidNoMoreDataRunnable(this), 1000);
    }

    @Override
    public void onRefresh() {
        // Clearing the flag makes OrderPageCallback replace the rows and reset currentPage to 1
        // instead of appending.
        this.loadingMore = false;
        loadPage(1);
    }

    void showTransactions(TransactionResponse response) {
        // appContext is set in onCreateView(); this covers a reply that arrives before that.
        if (this.appContext == null) {
            this.appContext = getActivity().getApplicationContext();
        }
        if (response.getTradedetails() != null) {
            for (int index = 0; index < response.getTradedetails().size(); index++) {
                Tradedetail tradedetail = response.getTradedetails().get(index);
                // Only orders with status code 1 become rows; for example, a page of 10 orders
                // with 3 such orders adds 3 rows.
                if (tradedetail.getStatuscode() == 1) {
                    View itemView = View.inflate(this.appContext, R.layout.transaction_details_listview_item, null);
                    TextView moneyText = (TextView) itemView.findViewById(R.id.transaction_order_money);
                    TextView idText = (TextView) itemView.findViewById(R.id.transaction_order_id);
                    TextView stateText = (TextView) itemView.findViewById(R.id.transaction_order_state);
                    TextView timeText = (TextView) itemView.findViewById(R.id.transaction_order_time);
                    TextView nameText = (TextView) itemView.findViewById(R.id.transaction_goods_name);
                    TextView urlText = (TextView) itemView.findViewById(R.id.transaction_url_TV);
                    moneyText.setText(String.valueOf(tradedetail.getPlanprice()));
                    idText.setText(tradedetail.getOrderid());
                    // Every row's state label is drawn white on red.
                    stateText.setTextColor(getResources().getColor(R.color.white));
                    stateText.setBackgroundColor(getResources().getColor(R.color.red));
                    stateText.setText(response.getTradedetails().get(index).getStatusname());
                    // Creation date and time are joined with three spaces.
                    timeText.setText(tradedetail.getCreatedate() + "   " + tradedetail.getCreatetime());
                    nameText.setText(tradedetail.getGoodsname());
                    // UnpaidOrderItemClickListener reads the link back from this view's text when the
                    // row is tapped.
                    urlText.setText(tradedetail.getPaylinkurl());
                    this.itemViews.add(itemView);
                }
            }
            // The badge counts rows in itemViews, not orders in this reply; a load-more that adds
            // 2 rows to 5 shows 7.
            if (this.itemViews.size() != 0) {
                MainActivity.unpaidCountText.setVisibility(View.VISIBLE);
                MainActivity.unpaidCountText.setText(String.valueOf(this.itemViews.size()));
                return;
            }
            // With no rows the badge is hidden, and its text is still set to "0". A null order
            // list leaves both rows and badge untouched.
            MainActivity.unpaidCountText.setVisibility(View.GONE);
            MainActivity.unpaidCountText.setText(String.valueOf(this.itemViews.size()));
        }
    }

    public void handleResponse(TransactionResponse response) {
        // Clearing first keeps a fresh first page from being appended to old rows.
        if (this.itemViews != null) {
            this.itemViews.clear();
        }
        this.currentPage = 1;
        // The page count comes from the reply; for example, 3 lets onLoadMore ask for pages 2 and
        // 3.
        this.totalPages = response.getTotoalpagecnt();
        showTransactions(response);
        // The list is bound by message 1 on the handler, where ListUpdateHandler calls setupList
        // and shows only the list.
        Message msg = new Message();
        msg.what = 1;
        this.handler.sendMessage(msg);
    }

    /**
     * Shows only the load-fail layout, whose tap in onClick starts a reload.
     */
    public void showLoadFail() {
        this.noDataLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.loadFailLayout.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
    }
}

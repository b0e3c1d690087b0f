/*
 * Opens a tapped order in WebActivity titled as order details. The link comes from the row's URL
 * text view, which OrderAllFragment.addItemViews fills.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;

/**
 * @description 订单项点击事件监听
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
	//全部订单的Fragment
	final OrderAllFragment orderFragment;
	//构造方法：初始化全部订单的Fragment
	OrderItemClickListener(OrderAllFragment orderAllFragment) {
		orderFragment = orderAllFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, 
			View view, int position,
			long id) {  
		// The link is read from the clicked row itself rather than looked up by position, so every
		// row must contain transaction_url_TV.
		TextView url= (TextView) //查找文本视图
				view.findViewById(R.id.transaction_url_TV);
		//创建意图，用于跳转到Web界面
		Intent intent = new Intent(orderFragment.context, WebActivity.class);
		//将链接传递到Web界面中
		intent.putExtra("app_url", url.getText().toString()); 
		//设置Web界面的标题
		intent.putExtra("title_name", "订单详细");
		//跳转到订单详情界面
		orderFragment.startActivity(intent);  
	}
}

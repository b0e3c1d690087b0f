/*
 * Delivers the transaction-history reply to both order pages. They get the parsed data on success,
 * or a load-failure state when handleResponse returns false, JSON parsing fails or the request
 * fails. On a failed request, a toast chosen by whether the error is null is also shown.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.TransactionResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

//交易历史列表的请求回调
class TransactionsResponseListener implements ResponseCallback {

	final TransactionsFragment fragment;

	TransactionsResponseListener(TransactionsFragment fragment) {
		this.fragment=fragment;
	}

	//交易列表成功
	@Override
	public void onSuccess(String result) {
		try {
			// 处理Response并加载数据
			boolean res = CommonUtils.handleResponse(fragment.getActivity(),fragment.context, result);
			if (res) {
				TransactionResponse transResp = TransactionResponse
						.getRegisteResponse(result);
				// 如果加载交易记录成功
				fragment.unpaidFragment.handleResponse(transResp);
				fragment.allFragment.onTransactionsLoaded(transResp);
			} else {
				fragment.unpaidFragment.showLoadFail();
				fragment.allFragment.showLoadFail();
			}

		} catch (JSONException e) {
			fragment.unpaidFragment.showLoadFail();
			fragment.allFragment.showLoadFail();
		}
	}

	//交易列表失败 提示网络问题
	@Override
	public void onFailure(String error) {
		fragment.unpaidFragment.showLoadFail();
		fragment.allFragment.showLoadFail();
		// 提示网络问题
		if (error == null)
			Toast.makeText(fragment.context, "服务器无响应", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(fragment.context, "连接服务器失败,请检查网络连接",
					Toast.LENGTH_SHORT).show();
	}

}

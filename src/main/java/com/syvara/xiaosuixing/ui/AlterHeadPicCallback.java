/*
 * Handles the server's reply to a head-picture upload started by MoreFragment. On either outcome
 * it first closes the fragment's photo dialog. Only when CommonUtils.handleResponse accepts the
 * reply does it store the returned base64 picture in the shared LoginResponse, store the
 * fragment's cropped bitmap there too, and show that bitmap.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.AlterHeadPicResponse;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

/**
 * @description 修改头像的回调方法 
 */
class AlterHeadPicCallback implements ResponseCallback {
	//成员更多界面的Fragment
	final MoreFragment fragment; 
	//构造方法，初始化更多的Fragment
	AlterHeadPicCallback(MoreFragment moreFragment) {
		fragment = moreFragment;
	}

	@Override 
	public void onSuccess(String response) {
		fragment.photoDialog.dismiss(); //关闭选择照片的Dialog
		try {
			// When handleResponse returns false, nothing is updated. A JSONException from
			// handleResponse or from parsing the reply is caught below and shown as a toast.
			if(CommonUtils.handleResponse( //处理响应
					fragment.getActivity(), fragment.context, response)){
				//完成修改头像的响应
				AlterHeadPicResponse headPicResponse = //创建请求修改头像的响应
					AlterHeadPicResponse.getRegisteResponse(response);
				//获取登陆响应
				LoginResponse loginResponse=LoginResponse.loginResponse;
				//设置头像的base64值
				loginResponse.setPicbase64(headPicResponse.getPicbase64());
				Toast.makeText(fragment.context, //显示修改成功
						"修改头像成功", Toast.LENGTH_SHORT).show();
				//设置为成功裁剪的头像bitmap的对象
				loginResponse.setHeadPhotoBitmap(fragment.headBitmap);
				//重新设置头像显示
				fragment.headPic.setImageBitmap(fragment.headBitmap);
			}
		} catch (JSONException e) {
			Toast.makeText(fragment.context, //json解析错误
					"json解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}   
	}

	@Override
	public void onFailure(String response) {
		fragment.photoDialog.dismiss(); //关闭选择照片的Dialog
		// A null response is reported as no server reply; any other failure text is reported as a
		// connection problem.
		if(response == null){
			Toast.makeText(fragment.context, //显示服务器无响应
					"服务器无响应", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(fragment.context, //连接服务器失败
					"连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
}

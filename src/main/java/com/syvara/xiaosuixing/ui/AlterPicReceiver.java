/*
 * Reacts to the picture-changed broadcast that MoreFragment registers. It closes the fragment's
 * photo dialog and shows the bitmap kept in the shared LoginResponse, leaving the current image
 * when that bitmap is null.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvara.xiaosuixing.models.LoginResponse;

/**
 * 
 * @description 头像发生修改时的广播接收者
 */
class AlterPicReceiver extends BroadcastReceiver { 
	//成员更多界面的Fragment
	final MoreFragment fragment;
	
	//构造方法，初始化更多界面的Fragment
	AlterPicReceiver(MoreFragment moreFragment) {
		fragment = moreFragment;
	}

	@Override //头像发生修改激活执行此方法
	public void onReceive(Context context, Intent intent) { 
		//获取登陆响应
		LoginResponse loginResponse=LoginResponse.loginResponse;
		fragment.photoDialog.dismiss();
		//判断头像是否为空
		if(loginResponse.getHeadPhotoBitmap()!=null){ 
			//不为空，设置登录头像
			fragment.headPic.setImageBitmap(loginResponse.getHeadPhotoBitmap());
		}   
	}
}

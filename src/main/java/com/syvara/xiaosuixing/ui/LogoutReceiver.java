/*
 * On the broadcast that MoreFragment registers for logout, resets its head picture and user-id
 * text to the logged-out state and clears the shared LoginResponse.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.LoginResponse;

/**
 * 
 * @description 退出登陆的广播接收者
 */
class LogoutReceiver extends BroadcastReceiver { 
	//成员更多界面的Fragment
	final MoreFragment fragment;
	
	//构造方法，初始化更多界面的Fragment
	LogoutReceiver(MoreFragment moreFragment) {
		fragment = moreFragment;
	}

	@Override //退出登陆激活执行此方法
	public void onReceive(Context context, Intent intent) { 
		//把登陆头像设置为默认的头像
		fragment.headPic.setImageDrawable(context.getResources()
				.getDrawable(R.drawable.more_headpic));
		fragment.userIdText.setText("请登录"); //把登陆状态设置为请登陆
		// With this static cleared, every later login check in MoreFragment.onClick and every
		// receiver reading it sees a logged-out user.
		LoginResponse.loginResponse = null; //设置登陆响应为空
	}
}

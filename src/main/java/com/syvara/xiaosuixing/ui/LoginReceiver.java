/*
 * On the login broadcast that MoreFragment registers, copies the user id and head picture from the
 * shared LoginResponse into the fragment's views.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.LoginResponse;

/**
 * 
 * @description 登陆广播接收者
 */
class LoginReceiver extends BroadcastReceiver { 
	//成员更多界面的Fragment
	final MoreFragment fragment;
	
	//构造方法，初始化更多界面的Fragment
	LoginReceiver(MoreFragment moreFragment) {
		fragment = moreFragment;
	} 

	@Override  //登陆激活执行此方法
	public void onReceive(Context context, Intent intent) { 
		//获取登陆响应
		LoginResponse loginResponse=LoginResponse.loginResponse;
		//获取用户id
		String id = loginResponse.getUserid();
		//把用户id设置到登陆的id上
		fragment.userIdText.setText(id); 
		//判断是否有头像
		if(loginResponse.getPicbase64()!=null){
			// The branch is chosen by picbase64, but the image shown is the stored bitmap. With no
			// picbase64, the default drawable is shown.
			fragment.headPic.setImageBitmap(loginResponse.getHeadPhotoBitmap());
		}else{
			fragment.headPic.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.more_headpic));
		}
	}
}

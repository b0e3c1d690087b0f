/*
 * Handles taps on the home grid of apps, whose positions run through the server's web apps first,
 * then the installed apps, then one final management cell. Each action needs a logged-in user;
 * otherwise a toast asks the user to log in. Web apps open in WebActivity, installed apps are
 * launched by package name, and the last cell opens AppGroupActivity.
 */
package com.syvara.xiaosuixing.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syvara.xiaosuixing.models.IndexAppResponse;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.bean.AppInfo;

import java.util.ArrayList;

class IndexAppItemClickListener implements AdapterView.OnItemClickListener {
	final IndexFragment fragment;

	IndexAppItemClickListener(IndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
    	// Stays empty unless both the login response and the server app list are loaded; installed
    	// apps then start at index 0.
    	ArrayList<AppInfo> applist = new ArrayList<AppInfo>();
    	LoginResponse loginRes = LoginResponse.loginResponse;
    	if(loginRes != null && IndexAppResponse.indexAppResponse != null){
    		applist = IndexAppResponse.indexAppResponse.getApps();
    	}
    	// With 4 web apps and 2 installed apps, index 6 is the cell after all of them.
    	if(loginRes != null &&index == (applist.size() + fragment.installedApps.size()))
    	{
    		//如果用户已登录，跳转应用集合管理界面
        	Intent apk_group_intent = new Intent(fragment.context, AppGroupActivity.class);
    		fragment.startIntent(apk_group_intent);
    		return;
    	}
		if(loginRes != null && index >= applist.size()){
    		//打开已安装应用
			try {
				// Subtracting the web app count gives the installed app index, e.g. index 5 with 4
				// web apps is installed app 1.
				Intent intent = fragment.context.getPackageManager().getLaunchIntentForPackage(fragment.installedApps.get(index - applist.size()).getPackageName());
				// For this one package, the launch intent carries the user id, the customer id and
				// the password hash that LoginCallback saved, and it is pointed at a fixed
				// component.
				if(fragment.installedApps.get(index - applist.size()).getPackageName().equals("com.yktpay.minipay.app")){
					SharedPreferences preference = fragment.context.getSharedPreferences("account", Context.MODE_PRIVATE);
					String password = preference.getString("password", "");
					intent.putExtra("userid", loginRes.getUserid());
					intent.putExtra("CID", loginRes.getCustid());
					intent.putExtra("ppwd", password);
					intent.putExtra("g_busiver", "1");
					//重写intent
					intent.setComponent(new ComponentName("com.yktpay.minipay.app", "com.unionpay.minipay.app.LogoActivity"));
				}
				fragment.startIntent(intent);
			} catch (Exception e) {
				Toast.makeText(fragment.context, "打开出错", Toast.LENGTH_SHORT).show();
			}
        	
        } else if (loginRes != null) {
        	//网页应用
        	Intent intent = new Intent(fragment.context, WebActivity.class);
        	intent.putExtra("app_url", applist.get(index).getLinksrc());
        	intent.putExtra("title_name", applist.get(index).getBusiname());
			fragment.startIntent(intent);
		} else {
        	Toast.makeText(fragment.context, "请登录后再操作", Toast.LENGTH_SHORT).show();
		}
	}
	
}

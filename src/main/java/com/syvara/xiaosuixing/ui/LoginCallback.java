/*
 * Handles the login reply and drives the follow-up steps. On success it reports an alias change
 * when the customer id differs from the last one stored, sets the push alias and broadcasts a
 * login event. It then saves the user id and a hash of the password, and uploads the saved GPS
 * location when all five fields are present. Finally it either requests a card or finishes the
 * activity, and opens the gesture lock setup. A rejected login clears the shared login response.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.ApplyCardRequest;
import com.syvara.xiaosuixing.models.LocationInfoRequest;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.ReportAlaisRequest;
import com.syvara.xiaosuixing.net.CommonUtils;
import com.syvara.xiaosuixing.ui.gesturelock.GestureLockSetActivity;

import org.json.JSONException;

class LoginCallback implements ResponseCallback {

	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// Dismissed before parsing, so the dialog closes on every success reply, including
		// rejected and unparsable ones.
		activity.loadingDialog.dismiss();
		try {
			boolean isSuccess = CommonUtils.handleResponse(activity, activity.context, result);
			if(isSuccess){
				LoginResponse response = LoginResponse.getRegisteResponse(result);
				Toast.makeText(activity.context, "登录成功", Toast.LENGTH_SHORT).show();
				
				//Push Alias
				SharedPreferences sp = activity.getSharedPreferences("alias", Context.MODE_PRIVATE);
				String clearAlias = sp.getString("clearalias", "");
				String custid = response.getCustid();
				// The previous alias, or an empty string the first time, is overwritten and sent
				// along with the new customer id, so the report goes out only when the id changes.
				if (!clearAlias.equals(custid)) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("clearalias", custid);
					editor.commit();
					ReportAlaisRequest alaisRequest = new ReportAlaisRequest(new AliasReportCallback(activity), clearAlias, custid, response.getToken());
					alaisRequest.sendRequest();
				}
				activity.setAlias(custid);
				
				//发送登录广播
				Intent intent = new Intent("com.aoliwei.woyinzhihui.Login");
				// MessageBoxFragment registers a ListRefreshReceiver for this action.
				activity.sendBroadcast(intent);
				
				//记录UserId与Password(MD5)
		    	SharedPreferences accountPrefs= activity.getSharedPreferences("account", Context.MODE_PRIVATE);
		    	SharedPreferences.Editor editor=accountPrefs.edit();
		    	editor.putString("userid", activity.userId);
		    	// Only the MD5 hex of the password is stored; IndexAppItemClickListener reads it
		    	// back as a launch extra.
		    	editor.putString("password", CommonUtils.md5Hex(activity.password));
		    	editor.commit();
				
				//GPS上传
				SharedPreferences locationPreference = activity.getSharedPreferences("gps_location", activity.MODE_PRIVATE);
				String mycity = locationPreference.getString("city", "");
				String mycity_long_address = locationPreference.getString("addStr", "");
				String longitude = locationPreference.getString("longitude", "");
				String latitude = locationPreference.getString("latitude", "");
				String myprovince = locationPreference.getString("province", "");
				// If any one of the five saved fields is empty, the upload is skipped.
				if (!mycity.equals("") && !mycity_long_address.equals("") && !longitude.equals("") && !latitude.equals("") && !myprovince.equals("")) {
					LocationInfoRequest locationRequest = new LocationInfoRequest(new LocationCallback(activity), activity.userId, response.getToken(), 
						mycity, longitude, latitude, mycity_long_address,myprovince);
					locationRequest.sendRequest();
				}
				
				//卡号
				if(response.getBarcode() == null){
					ApplyCardRequest request = new ApplyCardRequest(new ApplyCardCallback(activity), response.getUserid(), response.getToken());
					request.sendRequest();
				} else {
					activity.finish();
				}
				
				Intent gestureLock = new Intent(activity, GestureLockSetActivity.class);
				activity.startActivity(gestureLock);
			} else {
				LoginResponse.loginResponse = null;
			}
		} catch (JSONException e) {
			Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String result) {
		activity.loadingDialog.dismiss();
		if(result == null){
			Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

}

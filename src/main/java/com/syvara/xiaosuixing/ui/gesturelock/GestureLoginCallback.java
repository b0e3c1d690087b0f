/*
 * Handles the server's reply to a login request made from a GestureUnlockActivity, reading and
 * writing that activity's fields and its shared preferences. When CommonUtils.handleResponse
 * accepts the reply, it parses a LoginResponse and shows a success toast. It then sends a
 * ReportAlaisRequest if the stored alias changed, broadcasts the login and uploads the saved
 * location when that location is complete. Last, it either requests a card or closes the activity.
 * When the reply is rejected, it drops the cached login, blanks the stored password and opens
 * LoginActivity. Both callbacks first dismiss the activity's progress dialog.
 */
package com.syvara.xiaosuixing.ui.gesturelock;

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
import com.syvara.xiaosuixing.ui.LoginActivity;

import org.json.JSONException;

class GestureLoginCallback implements ResponseCallback {
    final GestureUnlockActivity activity;

    GestureLoginCallback(GestureUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        activity.progressDialog.dismiss();
        try {
            if (CommonUtils.handleResponse(activity, activity.context, json)) {
                LoginResponse loginResponse = LoginResponse.getRegisteResponse(json);
                Toast.makeText(activity.context, "登录成功", Toast.LENGTH_SHORT).show();
                // The "clearalias" key holds the last customer id seen, and it defaults to "", so
                // a first login counts as a change. Example: stored "" and custid "42" saves "42"
                // and sends the request with old value "" and new value "42".
                SharedPreferences preferences = activity.getSharedPreferences("alias", Context.MODE_PRIVATE);
                String clearalias = preferences.getString("clearalias", "");
                String custid = loginResponse.getCustid();
                if (!clearalias.equals(custid)) {
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("clearalias", custid);
                    // commit writes synchronously, so the new alias is stored before the request
                    // goes out.
                    edit.commit();
                    new ReportAlaisRequest(new EmptyResponseCallback(activity), clearalias,
                            custid, loginResponse.getToken()).sendRequest();
                }
                activity.setAlias(custid);
                Intent intent = new Intent("com.aoliwei.woyinzhihui.Login");
                activity.sendBroadcast(intent);
                SharedPreferences prefs = activity.getSharedPreferences("gps_location", Context.MODE_PRIVATE);
                String city = prefs.getString("city", "");
                String addStr = prefs.getString("addStr", "");
                String longitude = prefs.getString("longitude", "");
                String latitude = prefs.getString("latitude", "");
                String stateName = prefs.getString("province", "");
                // The location request is sent only when all five saved values are non-empty, and
                // it uses activity.userId rather than an id from this response.
                if (!city.equals("") && !addStr.equals("") && !longitude.equals("") && !latitude.equals("") && !stateName.equals("")) {
                    new LocationInfoRequest(new GroupsResponseCallback(activity), activity.userId, loginResponse.getToken(), city, longitude, latitude, addStr, stateName).sendRequest();
                }
                // A null barcode sends an ApplyCardRequest and returns without finishing, which
                // leaves the activity open. Any other barcode closes the activity here.
                if (loginResponse.getBarcode() == null) {
                    new ApplyCardRequest(new UnlockResponseCallback(activity), loginResponse.getUserid(), loginResponse.getToken()).sendRequest();
                    return;
                } else {
                    activity.finish();
                }
            } else {
                // Clearing the static cached response and the saved password leaves no session or
                // password behind before LoginActivity opens.
                LoginResponse.loginResponse = null;
                //清除密码
                SharedPreferences preferences = activity.context.getSharedPreferences("account", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("password", "");
                edit.commit();
                Intent intent = new Intent(activity.context, LoginActivity.class);
                activity.startActivity(intent);
                Intent withdrawIntent = new Intent("com.aoliwei.woyinzhihui.Withdraw");
                activity.sendBroadcast(withdrawIntent);
                activity.finish();
            }
        } catch (JSONException e) {
            Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
        activity.progressDialog.dismiss();
        // A null result is reported as the server not responding, and any other result as a failed
        // network connection.
        if (result == null) {
            Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context,
                    "连接服务器失败,请检查网络连接",
                    Toast.LENGTH_SHORT).show();
        }

    }

}

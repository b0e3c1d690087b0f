/*
 * Small helpers for the push code: a network check delegated to NetworkUtil, a short toast and a
 * character check for tags and aliases.
 */
package com.syvara.xiaosuixing.jpush;

import android.content.Context;
import android.widget.Toast;

import com.syvara.xiaosuixing.callback.NetworkUtil;

import java.util.regex.Pattern;

public class JPushHelper {

	public static boolean isConnected(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	public static void showMessage(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	// 别名和标签只能是字母、数字、中文和_!@#$&*+=.|
	public static boolean isValidTagAndAlias(String s) {
		// The trailing + needs at least one character, so an empty string fails the check.
		Pattern pattern = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
		return pattern.matcher(s).matches();
	}
}

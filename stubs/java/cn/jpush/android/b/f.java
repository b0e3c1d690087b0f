// Stand-in for the push SDK (not served by any registry): init, debug mode and onResume/onPause do
// nothing; alias and tags are recorded (public fields alias, tags) and answered with success (0) on
// the main thread. A push message reaches the app as the broadcast
// "cn.jpush.android.intent.MESSAGE_RECEIVED" (category com.syvara.xiaosuixing) with the extras below.
package cn.jpush.android.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class f {
	public static final String p = "cn.jpush.android.NOTIFICATION_TITLE";
	public static final String t = "cn.jpush.android.ALERT";
	public static final String u = "cn.jpush.android.MESSAGE";
	public static final String w = "cn.jpush.android.TITLE";
	public static final String x = "cn.jpush.android.EXTRA";
	public static final String y = "cn.jpush.android.NOTIFICATION_ID";

	/** The alias and tags last set; null leaves the value unchanged. */
	public static String alias;
	public static Set<String> tags;

	public static void a(boolean debug) {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}

	public static void a(Context context, final String alias, final Set<String> tags, final h callback) {
		if (alias != null) {
			f.alias = alias;
		}
		if (tags != null) {
			f.tags = tags;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.a(0, alias, tags);
			}
		});
	}
}

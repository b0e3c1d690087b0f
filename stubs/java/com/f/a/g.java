// Stand-in for the analytics SDK (not served by any registry): every call does nothing.
package com.f.a;

import android.content.Context;

public class g {
	public static void a(boolean enabled) {
	}

	public static void b(boolean debug) {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}

	public static void d(Context context) {
	}

	public static void a(String page) {
	}

	public static void b(String page) {
	}
}

// Stand-in for the downloader library (not served by any registry): a finished download; a is the
// downloaded file.
package com.c.a.c;

public class h<T> {
	public final T a;

	h(T result) {
		a = result;
	}
}

// Stand-in for the downloader library (not served by any registry): the download callback, called
// on the main thread.
package com.c.a.c.a;

import com.c.a.b.b;
import com.c.a.c.h;

public abstract class d<T> {
	/** Started. */
	public void a() {
	}

	/** Progress: bytes in all and bytes so far. */
	public void a(long total, long current, boolean isUploading) {
	}

	/** Finished. */
	public abstract void a(h<T> response);

	public abstract void a(b error, String msg);

	/** Stopped by the task's a(). */
	public void b() {
	}
}

// Stand-in for the downloader library (not served by any registry): starts a download of the URL to
// the target file (see com.c.a.c.c).
package com.c.a;

import com.c.a.c.a.d;
import com.c.a.c.c;

import java.io.File;

public class a_2 {
	public c<File> a(String url, String target, boolean autoResume, boolean autoRename, d<File> callback) {
		c<File> task = new c<File>(url, new File(target), autoResume, callback);
		task.start();
		return task;
	}
}

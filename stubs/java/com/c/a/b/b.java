// Stand-in for the downloader library (not served by any registry): a download error.
package com.c.a.b;

public class b extends Exception {
	public b(String message) {
		super(message);
	}
}

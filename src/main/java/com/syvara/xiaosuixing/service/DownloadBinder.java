/*
 * Hands the bound DownloadService to a client, first storing that client's FileCallback as the
 * service's installer in place of any earlier one.
 */
package com.syvara.xiaosuixing.service;

import android.os.Binder;

import com.syvara.xiaosuixing.FileCallback;

public class DownloadBinder extends Binder {

	final DownloadService service;
	
	public DownloadBinder(DownloadService service) {
		this.service = service;
	}

	public DownloadService getService(FileCallback installer) {
		service.installer = installer;
		return service;
	}
	
}

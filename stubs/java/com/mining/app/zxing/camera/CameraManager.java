// Stand-in for the camera glue of the QR scanner (no camera here): the preview frames are the image
// the run sets with setPreviewImage (null: no frame).
package com.mining.app.zxing.camera;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.syvara.xiaosuixing.ui.ScanQRCodeActivity;

import java.io.IOException;

public class CameraManager {
	private static CameraManager cameraManager;
	private static Bitmap previewImage;
	private boolean open;

	public static void setPreviewImage(Bitmap image) {
		previewImage = image;
	}

	public static void init(Application application, ScanQRCodeActivity activity) {
		cameraManager = new CameraManager();
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		open = true;
	}

	public void closeDriver() {
		open = false;
	}

	/** The current preview frame, or null when the camera is closed or shows nothing. */
	public Bitmap getPreviewFrame() {
		return open ? previewImage : null;
	}
}

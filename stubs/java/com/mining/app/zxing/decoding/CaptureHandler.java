// Stand-in for the decoding glue of the QR scanner: takes the camera's preview frames one by one,
// decodes them with zxing core and hands a result to ScanQRCodeActivity.handleDecode. A frame
// without a code is retried after a short delay until quit().
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;
import com.syvara.xiaosuixing.ui.ScanQRCodeActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public class CaptureHandler extends Handler {
	private final ScanQRCodeActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean quit;

	public CaptureHandler(ScanQRCodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		activity.drawViewfinder();
		sendEmptyMessage(0);
	}

	@Override
	public void handleMessage(Message msg) {
		if (quit) {
			return;
		}
		Bitmap frame = CameraManager.get().getPreviewFrame();
		if (frame != null) {
			int width = frame.getWidth();
			int height = frame.getHeight();
			int[] pixels = new int[width * height];
			frame.getPixels(pixels, 0, width, 0, 0, width, height);
			try {
				Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
						new RGBLuminanceSource(width, height, pixels))));
				quit = true;
				activity.handleDecode(result, frame);
				return;
			} catch (NotFoundException e) {
				// no code in this frame
			} finally {
				reader.reset();
			}
		}
		sendEmptyMessageDelayed(0, 200);
	}

	public void quit() {
		quit = true;
		removeMessages(0);
	}
}

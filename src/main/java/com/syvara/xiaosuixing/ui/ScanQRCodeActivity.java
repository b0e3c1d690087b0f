/*
 * Camera screen that scans a barcode and opens its text in ScanResulActivity. The camera opens
 * only once a preview surface exists: onResume opens it at once when hasSurface is set, and
 * otherwise surfaceCreated does it. initCamera then creates the CaptureHandler; onPause quits and
 * drops it along with the camera driver, so the next resume rebuilds both. On a decode,
 * handleDecode beeps and vibrates, forwards the text and finishes. The beep player is built once
 * and released in onDestroy.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.syvara.xiaosuixing.R;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * ScanQRCode Activity
 */
public class ScanQRCodeActivity extends BaseActivity implements
		SurfaceHolder.Callback {
		private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * Tracks whether the preview surface currently exists; set in surfaceCreated and cleared in
	 * surfaceDestroyed.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private final OnCompletionListener beepListener = new ReplayOnCompletionListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		// Sets up the shared CameraManager with the application and this activity before any
		// preview can open.
		CameraManager.init(getApplication(), this);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		((Button) findViewById(R.id.button_back))
				.setOnClickListener(new FinishClickListener(this));
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push-buffer surfaces are needed for camera preview on older Android versions. Until
			// surfaceCreated fires, the camera stays closed.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Both are passed as null when the CaptureHandler is created.
		decodeFormats = null;
		characterSet = null;
		playBeep = true;

		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Beeping is turned off in silent or vibrate ringer modes, while vibration is still
		// enabled just below.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		// Releases the beep player and clears the field, so the released instance is not used
		// again.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = result.getText();
		// An empty decode shows a toast; otherwise the text goes to ScanResulActivity under the
		// "result" key. In both cases this screen finishes, so a new scan needs a new launch.
		if (resultString.equals("")) {
			Toast.makeText(ScanQRCodeActivity.this, "Scan failed!",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent resultIntent = new Intent(ScanQRCodeActivity.this,
					ScanResulActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			resultIntent.putExtras(bundle);
			startActivity(resultIntent);
		}
		finish();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// On a camera failure this tells the user and returns. No handler is created, so nothing is decoded.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			return;
		} catch (RuntimeException e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			return;
		}
		// Created only when absent. Because onPause clears it, each resume that opens the camera
		// gets a new handler.
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a second initCamera call if the callback fires while the surface is
		// already marked as present.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Scan Sound
	 */
	private void initBeepSound() {
		// Built only when beeping is allowed and no player exists yet, so later resumes reuse the
		// prepared player. The descriptor is closed after setDataSource; on failure the player is
		// dropped, and playBeepAndVibrate then skips the sound.
		if (playBeep && mediaPlayer == null) {
			// While this screen is showing, the volume keys adjust the music stream that the beep
			// plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// Plays at one tenth of the stream volume on both channels.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Beep and vibrate
	 */
	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for 200 milliseconds.
			vibrator.vibrate(200L);
		}
	}
}

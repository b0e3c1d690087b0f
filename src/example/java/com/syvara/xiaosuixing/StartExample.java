/*
 * Runs the app's start sequence as a single Robolectric test, opening each screen through AppRun
 * helpers and capturing the last one. The location and server set up first are undone in the
 * finally block, even when a step throws.
 */
package com.syvara.xiaosuixing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syvara.xiaosuixing.standin.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the backend stand-in on loopback, gives the location stand-in a fix, launches the manifest's launcher
 * activity with the real MyApplication, follows each screen the app opens until MainActivity, prints each one and
 * writes target/last-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		BackendServer server = AppRun.startServer();
		com.baidu.location.LocationClient.setLocation("广州市", "广东省广州市天河区天河路", "广东省", 113.33, 23.14);
		try {
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity screen = AppRun.open(intent);
			show(screen);
			// The loop stops at MainActivity. If a screen finishes with no started intent queued,
			// nextStarted gives null and the loop breaks, so the captured screen may be an earlier
			// one.
			while (!(screen instanceof MainActivity)) {
				final Activity current = screen;
				AppRun.waitFor(() -> current.isFinishing() || AppRun.peekStarted() != null);
				Intent next = AppRun.nextStarted();
				if (next == null) {
					break;
				}
				screen = AppRun.open(next);
				show(screen);
			}
			AppRun.idle(1000);
			View root = screen.getWindow().getDecorView();
			// A decor view with zero width or height makes createBitmap throw, so the capture
			// needs a laid-out window.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/last-screen.png");
			// The relative path resolves against the working directory, and mkdirs creates target
			// when it is absent.
			png.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("last screen written to " + png.getAbsolutePath());
		} finally {
			com.baidu.location.LocationClient.clearLocation();
			AppRun.stopServer(server);
		}
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": "
				+ AppRun.texts(screen.getWindow().getDecorView()));
	}
}

package com.ObveBex.ObveBex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts MainActivity as a phone would, on a phone-shaped screen, and supplies the surface that
 * the window system gives a SurfaceView there. Tests tap the GameView and wait on its game loop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.ShadowScreen.class, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	static final Object lock = new Object();
	static Bitmap frame;
	static volatile int frames;

	ActivityController<MainActivity> controller;
	GameView view;

	@Implements(SurfaceView.class)
	public static class ShadowScreen extends ShadowSurfaceView {
		final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			final Surface surface = new Surface() {
				@Override
				public boolean isValid() {
					return true;
				}
			};
			Bitmap drawing;

			@Override
			public Surface getSurface() {
				return surface;
			}

			@Override
			public Canvas lockCanvas() {
				drawing = Bitmap.createBitmap(GameView.screenWidth, GameView.screenHeight, Bitmap.Config.ARGB_8888);
				return new Canvas(drawing);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				synchronized (lock) {
					frame = drawing;
					frames++;
				}
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	/** Starts the app and waits for its first frame. */
	void start() {
		synchronized (lock) {
			frames = 0;
		}
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		view = MainActivity.gameView;
		waitFor("a drawn frame", () -> frames > 0);
	}

	/** Pauses and closes the app, which saves the game. */
	void stop() {
		if (controller != null) controller.pause().stop().destroy();
		controller = null;
	}

	@After
	public void tearDown() {
		stop();
	}

	void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 120000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(2000000);
		}
	}

	/** Waits until a whole frame has been drawn after this call. */
	void nextFrame() {
		int now = frames;
		waitFor("a new frame", () -> frames > now + 1);
	}

	void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	void tapButton(Button button) {
		tap(button.rect.centerX(), button.rect.centerY());
	}

	/** Taps board square (x, y), 0-based. */
	void tapSquare(int x, int y) {
		tap((x + 0.5f) * GameView.gridsize, (y + 1.5f) * GameView.gridsize);
	}

	/** Taps square (x, y) until the side to move has played there, as a user taps again. */
	void play(int x, int y) {
		waitFor("a move on " + x + "," + y, () -> {
			if (board().getOccupation(x, y) == GameBoard.EMPTY) tapSquare(x, y);
			return board().getOccupation(x, y) != GameBoard.EMPTY;
		});
	}

	GameBoard board() {
		return view.gbs.get(view.gbsIndex);
	}

	/** The app's saved state, which tests may set before the app starts as an earlier run would. */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(GameView.PREFS_NAME, 0);
	}

	/** The colour of the last whole frame at (x, y). */
	int pixelAt(float x, float y) {
		synchronized (lock) {
			return frame.getPixel((int) x, (int) y);
		}
	}

	File saveScreen(String name) throws Exception {
		File file = new File("target", name + ".png");
		synchronized (lock) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		return file.getAbsoluteFile();
	}
}

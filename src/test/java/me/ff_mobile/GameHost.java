package me.ff_mobile;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part in tests: starts MyActivity, drives frames, touches and draws its view. */
public class GameHost {
	public static MyActivity activity;

	/** Registers the raw media (the host's part for MediaPlayer) and starts the game. */
	public static MyActivity start() {
		for (Field f : R.raw.class.getFields()) {
			try {
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://me.ff_mobile/" + f.getInt(null)),
						new ShadowMediaPlayer.MediaInfo(500, 0));
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		return activity;
	}

	/** Runs n frames of the game loop, then the main thread's due messages. */
	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			ShitThread.logic();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static MyGameView view() {
		return (MyGameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** What the view shows now. */
	public static Bitmap draw() {
		Bitmap bitmap = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
		view().draw(new Canvas(bitmap));
		return bitmap;
	}

	public static void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}

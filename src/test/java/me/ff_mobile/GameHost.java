package me.ff_mobile;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import tools.Tools;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

/** The host's part in tests: starts MyActivity, drives frames, touches and draws its view. */
public class GameHost {
	public static ActivityController<MyActivity> app;
	public static MyActivity activity;

	/** Registers the raw media (the host's part for MediaPlayer) and starts the game. */
	public static MyActivity start() {
		// MediaPlayer.create under Robolectric finds only sources registered here. Each gets a 500
		// ms duration and no preparation delay.
		for (Field f : R.raw.class.getFields()) {
			try {
				ShadowMediaPlayer.addMediaInfo(raw(f.getInt(null)), new ShadowMediaPlayer.MediaInfo(500, 0));
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		app = Robolectric.buildActivity(MyActivity.class).setup();
		activity = app.get();
		return activity;
	}

	/** The media source MediaPlayer.create gives a raw resource. */
	public static DataSource raw(int id) {
		// Must match the URI MediaPlayer.create builds for a resource id, or getDataSource
		// comparisons fail.
		return DataSource.toDataSource("android.resource://me.ff_mobile/" + id);
	}

	/** Runs n frames as the loop does (logic, then a draw when asked), then the main thread's messages. */
	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			ShitThread.logic();
			if (MyGameView.render.isPaint()) {
				draw();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the start to a game of that difficulty, by the menu's buttons. */
	public static void startGame(int difficulty) {
		start();
		// Two frames leave the loading screen for the menu. Twelve more let the mode page slide
		// in.
		frames(2);
		tap(240, 480);
		frames(12);
		for (int i = 0; i < difficulty; i++) {
			// Each tap on the right arrow raises the difficulty by one.
			tap(405, 400);
		}
		tap(265, 400);
		frames(2);
	}

	/** The music now playing or paused, or null. */
	public static MediaPlayer music() {
		// Reads private fields by name, so renaming Tools.music or MusicPlayer.player breaks these
		// helpers.
		return (MediaPlayer) field(field(null, Tools.class, "music"), MusicPlayer.class, "player");
	}

	public static ShadowSoundPool sounds() {
		return shadowOf((SoundPool) field(field(null, Tools.class, "soundPools"), SoundPlayer.class, "pool"));
	}

	private static Object field(Object owner, Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static MyGameView view() {
		return (MyGameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** What the view shows now. */
	public static Bitmap draw() {
		// Always 480 x 854, the design size, whatever the screen qualifiers are.
		Bitmap bitmap = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
		view().draw(new Canvas(bitmap));
		return bitmap;
	}

	public static void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time equals the event time, and no meta keys are set.
		view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public static void tap(float x, float y) {
		// Down and up with no frame between them.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}

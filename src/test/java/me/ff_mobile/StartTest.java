/*
 * Checks the start through GameHost. The loading screen comes first and the menu two frames later.
 * The menu music plays, and touches on the menu play the button sound. The sound switch silences
 * both and turns the music back on. The activity's pause and resume stop and restart the music.
 */
package me.ff_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import st.State;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsLoadingThenTheMenu() {
		GameHost.start();
		assertTrue(State.isLoading);
		GameHost.frames(2);
		assertEquals(State.ST_MENU, State.gamestate);
		Bitmap screen = GameHost.draw();
		// the first menu button's placeholder colour, where the menu draws it
		assertEquals(0xffffa030, screen.getPixel(130, 445));
	}

	@Test
	public void menuMusicButtonSoundAndTheSoundSwitch() {
		GameHost.start();
		GameHost.frames(2);
		MediaPlayer music = GameHost.music();
		assertTrue(music.isPlaying());
		DataSource playing = shadowOf(music).getDataSource();
		assertTrue(playing.equals(GameHost.raw(R.raw.menubg)) || playing.equals(GameHost.raw(R.raw.menubg2)));
		// Action 0 is MotionEvent.ACTION_DOWN; a press alone plays the button sound.
		GameHost.touch(0, 240, 600);
		assertTrue(GameHost.sounds().wasResourcePlayed(R.raw.button));

		GameHost.tap(385, 825);
		assertFalse(music.isPlaying());
		GameHost.sounds().clearPlayed();
		GameHost.touch(0, 240, 600);
		assertFalse(GameHost.sounds().wasResourcePlayed(R.raw.button));

		GameHost.tap(385, 825);
		// The player is fetched again instead of reusing music, so the check holds even if turning
		// sound on creates a new player.
		assertTrue(GameHost.music().isPlaying());
	}

	@Test
	public void pausingTheAppPausesTheMusicAndResumingResumesIt() {
		GameHost.start();
		GameHost.frames(2);
		GameHost.app.pause();
		assertFalse(GameHost.music().isPlaying());
		GameHost.app.resume();
		assertTrue(GameHost.music().isPlaying());
	}
}

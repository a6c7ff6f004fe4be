package me.ff_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}

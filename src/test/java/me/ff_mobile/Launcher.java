package me.ff_mobile;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn test -Dtest=Launcher): runs MyActivity at 480 x 854, lets the game's
 * own loop run a few seconds and saves what the view shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void run() throws Exception {
		GameHost.start();
		MyGameView view = GameHost.view();
		// the host's part: the surface appears, which starts the loop, and goes again
		view.surfaceCreated(view.getHolder());
		// About 90 frames at 33 ms each run in real time.
		Thread.sleep(3000);
		// Joins the loop thread, so the final draw does not race it.
		view.surfaceDestroyed(view.getHolder());
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			GameHost.draw().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

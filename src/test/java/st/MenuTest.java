/*
 * Drives the menu by touches where it draws its buttons. The tests cover the slide to the mode
 * page and back, and the difficulty arrows with each table's top three. They also cover starting a
 * game, the help pages, the about and exit dialogs and the service buttons. reset clears point
 * 003, difficulty and the help flag, statics that outlive a test.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.emagsoftware.gamebilling.api.GameInterface;

import java.io.DataOutputStream;
import java.security.Permission;

import me.ff_mobile.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the menu does, from MyActivity's start by touches where the menu draws its buttons. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	St_Menu menu;

	@Before
	public void reset() {
		GameInterface.setPaid("003", false);
		State.difficulty = 0;
		State.isShowHelp = false;
	}

	private void startAtTheMenu() {
		GameHost.start();
		GameHost.frames(2);
		menu = (St_Menu) State.getST(State.ST_MENU);
	}

	/**
	 * 240,480 is the first button; twelve frames let the slide finish with menuPosx at -480.
	 */
	private void toModePage() {
		GameHost.tap(240, 480);
		GameHost.frames(12);
	}

	/**
	 * Press, move and release at y 400, then thirty frames for the help page to settle.
	 */
	private static void swipe(float fromX, float toX) {
		GameHost.touch(MotionEvent.ACTION_DOWN, fromX, 400);
		GameHost.touch(MotionEvent.ACTION_MOVE, toX, 400);
		GameHost.touch(MotionEvent.ACTION_UP, toX, 400);
		GameHost.frames(30);
	}

	@Test
	public void firstButtonSlidesToTheModePageAndBackSlidesBack() {
		startAtTheMenu();
		toModePage();
		assertEquals(-480f, menu.menuPosx, 0);
		GameHost.tap(50, 824);
		GameHost.frames(12);
		assertEquals(0f, menu.menuPosx, 0);
	}

	@Test
	public void arrowsChooseTheDifficultyAndThePageShowsItsSavedTopThree() throws Exception {
		// Writes palyerData.dat as nine ints, three per difficulty, in the order highScore is read
		// back: easy 30,20,10, normal 900,800,700, hard all 0.
		try (DataOutputStream out = new DataOutputStream(RuntimeEnvironment.getApplication().openFileOutput("palyerData.dat", 0))) {
			int[] saved = { 30, 20, 10, 900, 800, 700, 0, 0, 0 };
			for (int score : saved) {
				out.writeInt(score);
			}
		}
		startAtTheMenu();
		toModePage();
		// Crop of the top-three area; it must differ after the arrow shows the normal table.
		Bitmap easy = Bitmap.createBitmap(GameHost.draw(), 250, 455, 120, 180);
		GameHost.tap(405, 400);
		assertEquals(1, State.difficulty);
		assertEquals(900, State.highScore[1][0]);
		assertEquals(700, State.highScore[1][2]);
		assertFalse(easy.sameAs(Bitmap.createBitmap(GameHost.draw(), 250, 455, 120, 180)));
		// the arrows keep the difficulty within 0..2
		GameHost.tap(405, 400);
		GameHost.tap(405, 400);
		assertEquals(2, State.difficulty);
		for (int i = 0; i < 3; i++) {
			GameHost.tap(130, 400);
		}
		assertEquals(0, State.difficulty);
	}

	@Test
	public void modeButtonStartsTheEasyGame() {
		startAtTheMenu();
		toModePage();
		GameHost.tap(265, 400);
		GameHost.frames(2);
		assertEquals(State.ST_GAME, State.gamestate);
	}

	@Test
	public void normalAndHardStartOnlyWhenPurchasePoint003IsPaid() {
		startAtTheMenu();
		toModePage();
		GameHost.tap(405, 400);
		GameHost.tap(265, 400);
		GameHost.frames(2);
		assertEquals(State.ST_MENU, State.gamestate);
		GameInterface.setPaid("003", true);
		GameHost.tap(265, 400);
		GameHost.frames(2);
		assertEquals(State.ST_GAME, State.gamestate);
	}

	@Test
	public void helpPagesSwipeWithTheirDotsAndTheBackKeyClosesThem() {
		startAtTheMenu();
		GameHost.tap(240, 600);
		assertTrue(State.isShowHelp);
		swipe(400, 200);
		assertEquals(1, State.operation.getIndex());
		assertEquals(0xff00ff00, GameHost.draw().getPixel(200, 830));
		swipe(200, 400);
		assertEquals(0, State.operation.getIndex());
		GameHost.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(State.isShowHelp);
	}

	@Test
	public void helpSwipeUnderAQuarterPageSnapsBack() {
		startAtTheMenu();
		GameHost.tap(240, 600);
		swipe(400, 300);
		assertEquals(0, State.operation.getIndex());
		assertEquals(0f, State.operation.sx, 0);
	}

	@Test
	public void thirdButtonShowsTheAboutDialog() {
		startAtTheMenu();
		GameHost.tap(240, 720);
		GameHost.frames(1);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals(State.sAbout, shadowOf(about).getMessage().toString());
	}

	@Test
	public void exitAsksFirstThenClosesTheApp() {
		startAtTheMenu();
		GameHost.tap(369, 36);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(GameHost.activity.isFinishing());

		GameHost.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		SecurityManager host = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(host);
		}
		assertTrue(GameHost.activity.isFinishing());
	}

	@Test
	public void serviceButtonsReachTheirStandIns() {
		startAtTheMenu();
		GameHost.tap(444, 36);
		assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());
		GameHost.tap(41, 814);
		GameHost.frames(1);
		assertEquals("游戏强区", ShadowToast.getTextOfLatestToast());
		GameHost.tap(121, 814);
		GameHost.frames(1);
		assertEquals("精品推荐", ShadowToast.getTextOfLatestToast());
	}
}

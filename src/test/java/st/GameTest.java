/*
 * Drives whole games through GameHost. play reaches St_Game, put places bottles on the belt, and
 * touches and frames act on them. The tests then check scores, boxes, the boss's states, sounds
 * and drawn pixels. Tests read and write the game's fields directly. reset runs before each test
 * because State, Help and St_Game keep their values in static fields that outlive a test.
 */
package st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;

import cn.emagsoftware.gamebilling.api.GameInterface;

import java.util.Arrays;

import me.ff_mobile.GameHost;
import me.ff_mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the game does, from MyActivity's start and a game begun on the mode page, by touches. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * The St_Game that play reached, read back from State.
	 */
	St_Game game;

	/**
	 * Sets purchase points 000 to 003 unpaid, turns first-play hints off, sets difficulty 0 and
	 * zeroes every high score; the score-file test also calls it to wipe the tables in memory.
	 */
	@Before
	public void reset() {
		Arrays.fill(Help.isFirstPlay, false);
		Help.helpV.clear();
		for (String point : new String[] { "000", "001", "002", "003" }) {
			GameInterface.setPaid(point, false);
		}
		State.difficulty = 0;
		for (int[] row : State.highScore) {
			Arrays.fill(row, 0);
		}
	}

	private void play(int difficulty) {
		// Normal and hard only start when point 003 is paid, so it is paid exactly for those.
		GameInterface.setPaid("003", difficulty > 0);
		GameHost.startGame(difficulty);
		assertEquals(State.ST_GAME, State.gamestate);
		game = (St_Game) State.getST(State.ST_GAME);
	}

	/** A bottle or fruit of that type on the belt at height y. */
	private Bottle put(int type, float y) {
		// Bottles are made at x 240 in ST_OUT and added straight to the game's list, skipping the
		// spawner.
		Bottle bottle = new Bottle(type, Bottle.ST_OUT, 240, y);
		game.vBottle.add(bottle);
		return bottle;
	}

	/** Flicks the bottle left (dx < 0) or right, then lets it fly. */
	private void flick(Bottle bottle, float dx) {
		// A press on the bottle, then a release (action 1 is ACTION_UP) dx to the side and 10
		// lower, which the game takes as a throw; ten frames let it fly.
		GameHost.touch(0, bottle.x, bottle.y);
		GameHost.touch(1, bottle.x + dx, bottle.y + 10);
		GameHost.frames(10);
	}

	/**
	 * Boxes by index; the tests use St_Game's DIR_ constants as indexes.
	 */
	private BottleBox box(int i) {
		return game.vBottoleBox.get(i);
	}

	/**
	 * Whether the SoundPool recorded that raw id as played since its last clearPlayed.
	 */
	private static boolean played(int id) {
		return GameHost.sounds().wasResourcePlayed(id);
	}

	@Test
	public void bottlesRideTheBeltAndATappedFruitBecomesAScoredBottle() {
		play(0);
		GameHost.frames(50);
		assertEquals(1, game.vBottle.size());
		Bottle spawned = game.vBottle.get(0);
		float y = spawned.y;
		GameHost.frames(1);
		assertEquals(y + 3, spawned.y, 0.01);

		Bottle apple = put(Bottle.TYPE_苹果, 400);
		GameHost.tap(240, 400);
		assertEquals(Bottle.TYPE_苹果小瓶, apple.type);
		assertEquals(100, St_Game.score);
		assertTrue(played(R.raw.friut));
	}

	@Test
	public void tappedFruitShowsASparkleAndItsPointsForAWhile() {
		play(0);
		put(Bottle.TYPE_苹果, 300);
		GameHost.tap(240, 300);
		// After one frame the sparkle (Effect type 0, drawn in Color.YELLOW, which is 0xffffff00)
		// covers the tap point.
		GameHost.frames(1);
		Bitmap shown = GameHost.draw();
		assertEquals(0xffffff00, shown.getPixel(240, 300));
		assertTrue(count(shown, 0xff1a237e, 225, 280, 70, 40) > 0);
		// Twenty-one calls in all outlast the sparkle's 8 frames and the score number's 20, so
		// both are gone.
		GameHost.frames(20);
		shown = GameHost.draw();
		assertEquals(0, count(shown, 0xffffff00, 200, 260, 80, 80));
		assertEquals(0, count(shown, 0xff1a237e, 200, 200, 100, 150));
	}

	/**
	 * Counts pixels equal to color in the w by h rectangle at x,y; the rectangle must lie inside
	 * the bitmap.
	 */
	private static int count(Bitmap bitmap, int color, int x, int y, int w, int h) {
		int n = 0;
		for (int i = x; i < x + w; i++) {
			for (int j = y; j < y + h; j++) {
				if (bitmap.getPixel(i, j) == color) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void aFlickedBottleFillsTheRightBoxAndAWrongOrLostOneAngersTheBoss() {
		play(0);
		// A TYPE_苹果小瓶 thrown left fills the bottom-left box for 10 points. Thrown right, the
		// bottom-right box refuses it, stays at 0, and the boss moves to ST_状态1讲话 with the miss
		// sound.
		flick(put(Bottle.TYPE_苹果小瓶, 400), -100);
		assertEquals(1, box(St_Game.DIR_BL).num);
		assertEquals(10, St_Game.score);

		flick(put(Bottle.TYPE_苹果小瓶, 400), 100);
		assertEquals(0, box(St_Game.DIR_BR).num);
		assertEquals(Boss.ST_状态1讲话, game.boss.st);
		assertTrue(played(R.raw.miss));

		// A bottle at y 853, the last row of the 854-high screen, is lost after one frame, and the
		// boss goes one stage further.
		put(Bottle.TYPE_西瓜小瓶, 853);
		GameHost.frames(1);
		assertEquals(Boss.ST_状态2讲话, game.boss.st);
	}

	@Test
	public void bottlesStillFlyingAreEachSortedIntoTheBoxTheyWereThrownAt() {
		// Two throws and a tap are all given before any frame runs, so both bottles are in flight
		// together. Each still reaches its own box, and the score adds 100 for the fruit plus 10
		// per sorted bottle.
		play(0);
		put(Bottle.TYPE_苹果小瓶, 400);
		put(Bottle.TYPE_西瓜小瓶, 250);
		put(Bottle.TYPE_苹果, 100);
		GameHost.touch(0, 240, 400);
		GameHost.touch(1, 140, 410);
		GameHost.touch(0, 240, 250);
		GameHost.touch(1, 340, 260);
		GameHost.tap(240, 100);
		GameHost.frames(10);
		assertEquals(1, box(St_Game.DIR_BL).num);
		assertEquals(1, box(St_Game.DIR_BR).num);
		assertEquals(100 + 10 + 10, St_Game.score);
	}

	@Test
	public void aThrowTowardsATopBoxReachesItOnEitherSide() {
		play(0);
		// Each score set and frame raises the level; 210 and 1210 bring the third and fourth
		// boxes. Clearing vBottle keeps spawned bottles out of the throws.
		St_Game.score = 210;
		GameHost.frames(1);
		St_Game.score = 1210;
		GameHost.frames(1);
		game.vBottle.clear();
		put(Bottle.TYPE_菠萝小瓶, 400);
		// Each throw releases 70 to the side and 50 lower; the direction picks the top-left or
		// top-right box.
		GameHost.touch(0, 210, 400);
		GameHost.touch(1, 140, 450);
		GameHost.frames(10);
		put(Bottle.TYPE_葡萄小瓶, 400);
		GameHost.touch(0, 270, 400);
		GameHost.touch(1, 340, 450);
		GameHost.frames(10);
		assertEquals(1, box(St_Game.DIR_TL).num);
		assertEquals(1, box(St_Game.DIR_TR).num);
	}

	@Test
	@Config(qualifiers = "w540dp-h854dp")
	public void onAWiderScreenAFlickedBottleLandsInTheMiddleOfItsBox() {
		play(0);
		Bottle apple = put(Bottle.TYPE_苹果小瓶, 400);
		flick(apple, -100);
		BottleBox box = box(St_Game.DIR_BL);
		assertEquals(1, box.num);
		assertEquals(box.x + box.w / 2f, apple.x, 1);
		assertEquals(box.y + box.h / 2f, apple.y, 1);
	}

	@Test
	public void aBottleFlickedFromBetweenTwoOfAKindMergesThemIntoABigBottle() {
		play(0);
		Bottle lower = put(Bottle.TYPE_苹果小瓶, 500);
		Bottle middle = put(Bottle.TYPE_西瓜小瓶, 420);
		Bottle upper = put(Bottle.TYPE_苹果小瓶, 340);
		flick(middle, 100);
		assertFalse(game.vBottle.contains(lower));
		assertEquals(Bottle.TYPE_苹果大瓶, upper.type);
		assertEquals(10 + 50, St_Game.score);
		assertTrue(played(R.raw.hc));
	}

	@Test
	public void aFullBoxGoesByItselfOnEasyAndComesBackEmpty() {
		// A box at 5 is filled by one more bottle. On easy it leaves by itself in ST_左离开 with the
		// score at 20. Twenty frames later it is back empty in ST_左停止.
		play(0);
		box(St_Game.DIR_BL).num = 5;
		flick(put(Bottle.TYPE_苹果大瓶, 400), -100);
		assertEquals(10 + 10, St_Game.score);
		assertEquals(BottleBox.ST_左离开, box(St_Game.DIR_BL).st);
		GameHost.frames(20);
		assertEquals(0, box(St_Game.DIR_BL).num);
		assertEquals(BottleBox.ST_左停止, box(St_Game.DIR_BL).st);
	}

	@Test
	public void aFullBoxWaitsForATapOnNormal() {
		// On normal a box set to 6 stays stopped; a tap on it at 386,679 sends it off for 50
		// points with R.raw.movebox.
		play(1);
		box(St_Game.DIR_BR).num = 6;
		GameHost.frames(5);
		assertEquals(BottleBox.ST_右停止, box(St_Game.DIR_BR).st);
		GameHost.tap(386, 679);
		assertEquals(BottleBox.ST_右离开, box(St_Game.DIR_BR).st);
		assertEquals(50, St_Game.score);
		assertTrue(played(R.raw.movebox));
	}

	@Test
	public void scoreRaisesTheLevelWithNewBoxesAndAFastWave() {
		play(0);
		Bitmap level = Bitmap.createBitmap(GameHost.draw(), 410, 20, 40, 30);
		St_Game.score = 210;
		GameHost.frames(1);
		assertEquals(1, St_Game.lv);
		assertEquals(3, game.vBottoleBox.size());
		assertFalse(level.sameAs(Bitmap.createBitmap(GameHost.draw(), 410, 20, 40, 30)));
		St_Game.score = 1210;
		GameHost.frames(1);
		assertEquals(2, St_Game.lv);
		assertEquals(4, game.vBottoleBox.size());
		assertTrue(game.isFastAdd);
		GameHost.frames(120);
		assertEquals(10, St_Game.trackSpeed, 0.01);
		assertEquals(Bottle.TYPE_火龙果, game.vBottle.lastElement().type);
	}

	@Test
	public void itemsScareFreezeOrBusyTheBossAndTheDragonFruitPaysOnTheThirdTap() {
		play(0);
		put(Bottle.TYPE_蝙蝠, 400);
		GameHost.tap(240, 400);
		GameHost.frames(1);
		assertEquals(Boss.ST_恐惧, game.boss.st);
		assertTrue(played(R.raw.bf));

		game.boss = new Boss(100, 250);
		put(Bottle.TYPE_杂志, 400);
		GameHost.tap(240, 400);
		GameHost.frames(1);
		assertEquals(Boss.ST_看书, game.boss.st);

		game.boss = new Boss(100, 250);
		put(Bottle.TYPE_冷冻机, 400);
		GameHost.tap(240, 400);
		GameHost.frames(2);
		assertTrue(game.boss.isFreeze());
		assertEquals(2, St_Game.trackSpeed, 0.01);

		Bottle dragonFruit = put(Bottle.TYPE_火龙果, 400);
		GameHost.tap(240, 400);
		GameHost.tap(240, 400);
		GameHost.frames(1);
		assertTrue(game.vBottle.contains(dragonFruit));
		GameHost.tap(240, 400);
		GameHost.frames(1);
		assertFalse(game.vBottle.contains(dragonFruit));
		assertEquals(200, St_Game.spScore);
		assertTrue(played(R.raw.hlg));
	}

	@Test
	public void missesWalkTheBossToRageAndEveryTenthGoodSortCheersHim() {
		play(0);
		game.comboIndex = 9;
		flick(put(Bottle.TYPE_苹果小瓶, 400), -100);
		assertEquals(Boss.ST_讲话, game.boss.st);
		assertFalse(game.boss.isAngrySay);
		GameHost.frames(80);
		assertEquals(Boss.ST_站立, game.boss.st);

		byte[] stages = { Boss.ST_状态1讲话, Boss.ST_状态2讲话, Boss.ST_发飙 };
		for (byte stage : stages) {
			put(Bottle.TYPE_苹果小瓶, 853);
			GameHost.frames(1);
			assertEquals(stage, game.boss.st);
		}
	}

	@Test
	public void rageEndsTheUnpaidGameWithItsPanelReplayMenuAndSavedScore() {
		play(0);
		St_Game.score = 120;
		game.boss.setSt(Boss.ST_发飙);
		GameHost.frames(1);
		assertTrue(game.isGameOver);
		assertEquals(120, State.highScore[0][0]);
		assertEquals(0xfffdf5e6, GameHost.draw().getPixel(80, 200));

		GameHost.tap(265, 490);
		assertFalse(game.isGameOver);
		assertEquals(0, St_Game.score);

		game.boss.setSt(Boss.ST_发飙);
		GameHost.frames(1);
		GameHost.tap(265, 570);
		State.highScore[0][0] = 0;
		GameHost.frames(2);
		assertEquals(State.ST_MENU, State.gamestate);
		assertEquals(120, State.highScore[0][0]);
	}

	@Test
	public void paidRevivalGoesOnWithACalmBoss() {
		GameInterface.setPaid("002", true);
		play(0);
		St_Game.score = 120;
		game.boss.setSt(Boss.ST_发飙);
		GameHost.frames(1);
		assertFalse(game.isGameOver);
		assertEquals(Boss.ST_站立, game.boss.st);
		assertEquals(120, St_Game.score);
	}

	@Test
	public void pausePanelResumesRestartsAndGoesBackToTheMenu() {
		play(0);
		Bottle bottle = put(Bottle.TYPE_苹果小瓶, 400);
		GameHost.tap(440, 814);
		GameHost.frames(5);
		assertEquals(400, bottle.y, 0.01);
		// the panel's sound switch
		GameHost.tap(25, 25);
		assertFalse(GameHost.music().isPlaying());
		GameHost.tap(25, 25);
		assertTrue(GameHost.music().isPlaying());
		GameHost.tap(265, 360);
		GameHost.frames(1);
		assertEquals(403, bottle.y, 0.01);

		St_Game.score = 70;
		GameHost.tap(440, 814);
		GameHost.tap(265, 460);
		assertEquals(0, St_Game.score);
		assertFalse(State.isPause);

		St_Game.score = 90;
		GameHost.tap(440, 814);
		GameHost.tap(265, 560);
		GameHost.frames(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GameHost.frames(2);
		assertEquals(State.ST_MENU, State.gamestate);
		assertEquals(90, State.highScore[0][0]);
	}

	@Test
	public void freezerButtonFreezesTheBossOnlyWhenPaid() {
		play(0);
		GameHost.tap(350, 250);
		GameHost.frames(1);
		assertFalse(game.boss.isFreeze());
		GameInterface.setPaid("001", true);
		GameHost.tap(350, 250);
		GameHost.frames(1);
		assertTrue(game.boss.isFreeze());
		assertEquals(2, St_Game.trackSpeed, 0.01);
	}

	@Test
	public void activationAt5000PointsSendsTheUnpaidGameBackToTheMenu() {
		play(0);
		St_Game.score = 5000;
		GameHost.frames(3);
		assertEquals(State.ST_MENU, State.gamestate);
	}

	@Test
	public void firstTimeHintsDimAndHoldTheGameUntilATapAfter20Frames() {
		play(0);
		int plain = GameHost.draw().getPixel(60, 100);
		Arrays.fill(Help.isFirstPlay, true);
		Bottle bottle = put(Bottle.TYPE_苹果小瓶, 398);
		GameHost.frames(1);
		assertTrue(Help.isShowHelp());
		GameHost.frames(5);
		assertEquals(401, bottle.y, 0.01);
		assertNotEquals(plain, GameHost.draw().getPixel(60, 100));
		GameHost.tap(100, 100);
		assertTrue(Help.isShowHelp());
		GameHost.frames(20);
		GameHost.tap(100, 100);
		assertFalse(Help.isShowHelp());
		GameHost.frames(1);
		assertEquals(404, bottle.y, 0.01);
	}

	@Test
	public void hardBoxesZoomAndSwapTheirKindsAndCounts() {
		// Hard gets four boxes at 700 and 1700 points.
		play(2);
		St_Game.score = 700;
		GameHost.frames(1);
		St_Game.score = 1700;
		GameHost.frames(1);
		assertEquals(4, game.vBottoleBox.size());
		for (int i = 0; i < 4; i++) {
			// Each box gets num equal to its type. Frames then run with vBottle cleared, so
			// nothing is sorted, until isChange starts (within 3000 frames) and ends again.
			box(i).num = box(i).type;
		}
		for (int i = 0; i < 3000 && !game.isChange; i++) {
			game.vBottle.clear();
			GameHost.frames(1);
		}
		while (game.isChange) {
			game.vBottle.clear();
			GameHost.frames(1);
		}
		int moved = 0;
		for (int i = 0; i < 4; i++) {
			assertEquals(box(i).type, box(i).num);
			if (box(i).type != i) {
				moved++;
			}
		}
		// Every num still equals its box's type, and exactly two boxes changed type: one pair
		// swapped kind and count together.
		assertEquals(2, moved);
	}

	/**
	 * Calls runBoss frames times, advancing the boss without the rest of the game.
	 */
	private static void run(Boss boss, int frames) {
		for (int i = 0; i < frames; i++) {
			boss.runBoss();
		}
	}

	@Test
	public void bossFearReadingAndFreezeReturnToTheStageTheyFound() {
		GameHost.start();
		Boss boss = new Boss(100, 250);
		boss.toBeFear();
		run(boss, 400);
		assertEquals(Boss.ST_状态1站立, boss.st);
		boss.toAngry();
		boss.toBeFear();
		run(boss, 400);
		assertTrue(boss.isEnd());
		assertEquals(8, boss.aniBoss.getActionID());
		boss.toBeFear();
		boss.toBossCooldown();
		boss.toHappyTalk();
		assertTrue(boss.isEnd());

		// Two toAngry calls and 80 frames give ST_状态2站立, and 500 frames of cooldown drop one stage
		// to ST_状态1站立. A freeze lasts exactly 500 runBoss calls: still frozen after 499, back in
		// ST_状态1站立 on the 500th.
		boss = new Boss(100, 250);
		boss.toAngry();
		boss.toAngry();
		run(boss, 80);
		assertEquals(Boss.ST_状态2站立, boss.st);
		boss.toBossCooldown();
		run(boss, 500);
		assertEquals(Boss.ST_状态1站立, boss.st);
		run(boss, 1);
		boss.toFreeze();
		run(boss, 499);
		assertTrue(boss.isFreeze());
		run(boss, 1);
		assertEquals(Boss.ST_状态1站立, boss.st);
	}

	@Test
	public void aBoxHoldsSixAndOnlyAFullStoppedBoxIsSentOff() {
		GameHost.start();
		BottleBox box = new BottleBox(BottleBox.TYPE_苹果, BottleBox.ST_左出现, 20, 600);
		for (int i = 0; i < 6; i++) {
			assertTrue(box.toAddNum());
		}
		assertFalse(box.toAddNum());
		assertTrue(box.isFull());
		box.ctrlMaxNum();
		assertEquals(BottleBox.ST_左出现, box.st);
		for (int i = 0; i < 7; i++) {
			box.runBottleBox();
		}
		assertTrue(box.isStop());
		box.ctrlMaxNum(400, 650);
		assertTrue(box.isStop());
		box.ctrlMaxNum(50, 650);
		assertEquals(BottleBox.ST_左离开, box.st);
		for (int i = 0; i < 7; i++) {
			box.runBottleBox();
		}
		assertEquals(0, box.num);
		assertEquals(BottleBox.ST_左出现, box.st);
	}

	@Test
	public void rankPutsATieAheadOfTheEqualEntryAndDropsTheLast() {
		GameHost.start();
		State.highScore[0] = new int[] { 90, 50, 10 };
		assertTrue(State.canJoinRank(50));
		assertArrayEquals(new int[] { 90, 50, 50 }, State.highScore[0]);
		assertFalse(State.canJoinRank(5));
		assertTrue(State.canJoinRank(100));
		assertArrayEquals(new int[] { 100, 90, 50 }, State.highScore[0]);
		assertArrayEquals(new int[3], State.highScore[1]);
	}

	@Test
	public void scoreFileKeepsAllThreeTables() throws Exception {
		GameHost.start();
		assertFalse(State.load_PlayerData());
		int[][] saved = { { 9, 8, 7 }, { 6, 5, 4 }, { 3, 2, 1 } };
		for (int i = 0; i < 3; i++) {
			State.highScore[i] = saved[i].clone();
		}
		State.save_PlayerData();
		reset();
		assertTrue(State.load_PlayerData());
		for (int i = 0; i < 3; i++) {
			assertArrayEquals(saved[i], State.highScore[i]);
		}
	}
}

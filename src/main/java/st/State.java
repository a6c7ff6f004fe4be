/*
 * Base class for the game's screens, holding static state that all screens share: the current and
 * pending screen, sound toggles, difficulty and a persisted high-score table. It also holds the
 * help pager and the loading overlay. set_state_game only records a target screen. nextState then
 * performs the switch, leaving the old screen, clearing effects, images and animations, entering
 * the new screen and handing it to MyGameView. Instance methods give subclasses default touch,
 * draw and lifecycle behaviour plus a repaint flag that the render loop polls.
 */
package st;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.emagsoftware.gamebilling.api.GameInterface;
import cn.emagsoftware.gamecommunity.api.GameCommunity;

import effect.Effect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.ff_mobile.MyActivity;
import me.ff_mobile.MyGameView;
import me.ff_mobile.MyRender;
import me.ff_mobile.R;

import tools.ImageButton;
import tools.SlidingOperation;
import tools.Tools;

/**
 * 状态的抽象类
 *
 */
public abstract class State extends Tools implements MyRender {
	/** 游戏状态 - 游戏 */
	public static final int ST_GAME = 0;
	/** 游戏状态 - 菜单 */
	public static final int ST_MENU = 1;

	/** RENDER动画数组的长度 */
	public static final int ST_LEN = 7;
	/** 初始渲染 */
	public static final int ST_DEFAYLT = ST_MENU;

	/**
	 * Stays null until initSound runs, so drawSound and touchSound must not be called before it.
	 */
	static ImageButton buttonSound[];
	public static boolean isLoading;
	public static int loadIndex;
	/**
	 * Written by set_state_game and read by nextState; when it equals gamestate, nextState does
	 * nothing.
	 */
	private static int _nextstate = ST_DEFAYLT;
	private static boolean _islevel;
	public static int gamestate = ST_DEFAYLT;
	public static int lastgamestate = ST_DEFAYLT;
	/**
	 * Lazy cache of one screen object per index. getST reuses the same instance on every later
	 * transition, so screens keep their fields between visits.
	 */
	private static MyRender[] stArray = new MyRender[ST_LEN];
	public static boolean isSound = true, isMusic;
	public static boolean isPause;
	public static boolean isDemo = false;

	/**
	 * 返回正在使用的ST 若未初始化则初始化
	 * 
	 * @param stIndexState
	 * @return
	 */
	public static MyRender getST(int stIndexState) {
		// Only indices 0 and 1 are ever built; indices 2 to 6 return null, and any index outside 0
		// to 6 throws ArrayIndexOutOfBoundsException.
		if (stArray[stIndexState] == null) {
			switch (stIndexState) {
			// 动画初始化
			case ST_GAME:
				stArray[stIndexState] = new St_Game();
				break;
			case ST_MENU:
				stArray[stIndexState] = new St_Menu();
				break;
			}
		}
		return stArray[stIndexState];
	}
	
	/** 难度 - 简单 */
	public static final byte DIFFICULTY_简单 = 0;
	/** 难度 - 普通 */
	public static final byte DIFFICULTY_普通 = 1;
	/** 难度 - 困难 */
	public static final byte DIFFICULTY_困难 = 2;
	/** 当前难度 */
	public static int difficulty;

	/** 高分 @see #highScore[0]:简单 @see #highScore[1]:普通 @see #highScore[2]:困难 */
	public static int highScore[][] = { new int[3], new int[3], new int[3] };
	/** 开启断点 */
	public static boolean hasSave;

	/**
	 * The sex argument is ignored; the only effect is setting isPlay.
	 */
	public static void player_init(int sex) {
		isPlay = true;
	}

	private static boolean isPlay;

	protected static void loadPlayerData() {
	}

	/**
	 * The score is submitted to the community service before any local check. The rows are assumed
	 * to be sorted high to low, and difficulty must be 0 to 2.
	 */
	public static boolean canJoinRank(int score) {
		GameCommunity.commitScoreWithRank(MyActivity.context, "0", score);
		boolean ret = false;
		int scoreBegin;
		int rankPos = -1;
		// The first slot whose score is not above the new one wins, so a tie ranks above the old
		// entry. With [500,300,100] and 300, rankPos is 1.
		for (int i = 0; i < highScore[difficulty].length; i++) {
			scoreBegin = highScore[difficulty][i];
			if (score >= scoreBegin) {
				rankPos = i;
				ret = true;
				break;
			}
		}
		if (ret) {
			// Shifts the entries below rankPos down by one and drops the last. The example becomes
			// [500,300,300].
			for (int i = highScore[difficulty].length - 1; i > rankPos; i--) {
				highScore[difficulty][i] = highScore[difficulty][i - 1];
			}
			highScore[difficulty][rankPos] = score;
		}

		// The table is saved even when the score did not place.
		try {
			save_PlayerData();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * MODE_PRIVATE replaces any existing file. Any failure returns false, and an error while
	 * closing is ignored.
	 */
	public static boolean saveFile(String name, byte[] buff) {
		FileOutputStream fos = null;
		try {
			fos = MyActivity.context.openFileOutput(name, Context.MODE_PRIVATE);
			fos.write(buff);
			fos.flush();
		} catch (Exception e) {
			return false;
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
				}
		}
		return true;
	}

	public static byte[] loadFile(String name) {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		InputStream is = null;
		try {
			is = MyActivity.context.openFileInput(name);
			if (is == null)
				return null;
			// Reads in chunks of at least 5120 bytes until EOF, so files larger than available()
			// are still read whole.
			byte[] temp = new byte[Math.max(5120, is.available())];
			int leng = 0;
			while ((leng = is.read(temp)) != -1) {
				bout.write(temp, 0, leng);
			}
			bout.flush();
		} catch (Exception e) {
			// A missing file surfaces here as an exception, so callers see null both for "absent"
			// and for "read error".
			return null;
		} finally {
			try {
				bout.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}
		// Closing a ByteArrayOutputStream has no effect, so its bytes are still readable after the
		// finally block.
		return bout.toByteArray();
	}

	/**
	 * Writes 3 rows × 3 ints as big-endian 4-byte values, row by row in difficulty order: 36
	 * bytes. The boolean that saveFile returns is not checked.
	 */
	protected static void save_PlayerData() throws IOException {
		byte[] buff;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(2048);
		// 更新RMS
		DataOutputStream dos = new DataOutputStream(buffer);
		for (int i = 0; i < highScore.length; i++) {
			for (int j = 0; j < highScore[i].length; j++) {
				dos.writeInt(highScore[i][j]);
			}
		}
		buffer.close();
		buff = buffer.toByteArray();
		saveFile("palyerData.dat", buff);
	}

	/**
	 * Returns false only when the file could not be loaded. A file shorter than 36 bytes throws
	 * EOFException after some entries have already been overwritten.
	 */
	protected static boolean load_PlayerData() throws IOException {
		byte[] buff = loadFile("palyerData.dat");
		if (buff != null) {
			ByteArrayInputStream bis = new ByteArrayInputStream(buff);
			DataInputStream dis = new DataInputStream(bis);
			for (int i = 0; i < highScore.length; i++) {
				for (int j = 0; j < highScore[i].length; j++) {
					highScore[i][j] = dis.readInt();
				}
			}
			return true;
		}
		return false;
	}

	/** 是否需要重绘 */
	private boolean ispaint;

	/**
	 * 是否可以渲染
	 */
	@Override
	public synchronized boolean isPaint() {
		// Reads and clears the flag under the instance lock, so each repaint request is reported
		// exactly once.
		boolean b = ispaint;
		ispaint = false;
		return b;
	}

	/**
	 * 请求重绘
	 */
	@Override
	public synchronized void repaint() {
		ispaint = true;
	}

	/**
	 * Locks on State.class so that only one transition runs at a time.
	 */
	public static final void nextState() {
		synchronized (State.class) {
			if (gamestate != _nextstate) {
				// On the first call after set_state_game, the switch is held back for one call so
				// the loading screen can be shown. The next call does the switch, because
				// loadIndex is then 1.
				if (loadIndex == 0 && isLoading) {
					loadIndex++;
				} else {
					// 准备目标状态
					final MyRender st1 = State.getST(_nextstate);

					// 离开当前状态
					if (_islevel && gamestate != -1) {
						// The target screen is fetched before the old one is left. The old
						// screen's leave runs only when set_state_game was given true.
						State.getST(gamestate).leave();
					}

					// 清理数据
					Effect.cleanEffect();
					// Cleanup comes before enter, so images the new screen loads in enter are not
					// discarded. The boolean returned by enter is ignored.
					State.cleanImageAll(); // 清理图片
					cleanDraw(); // 清理动画
					lastgamestate = gamestate;
					gamestate = _nextstate;
					st1.enter();
					MyGameView.setRenderBase(st1);
				}
			}
		}
	}

	public static void initSound() {
		State.buttonSound = new ImageButton[2];
		// Index 0 is the "sound on" icon and index 1 the "sound off" icon; both frames of each
		// button use the same image.
		State.buttonSound[0] = new ImageButton(new int[] { R.drawable.soundopen, R.drawable.soundopen });// 打开声音
		State.buttonSound[1] = new ImageButton(new int[] { R.drawable.soundclose, R.drawable.soundclose });// 关闭声音
	}

	public static void drawSound(float x, float y) {
		for (int i = 0; i < buttonSound.length; i++) {
			// Both buttons get the same position, so the icon stays in place when the toggle
			// flips; only the one matching isSound is drawn.
			buttonSound[i].setButtonTL(x, y);

		}
		buttonSound[isSound ? 0 : 1].draw();
	}

	public static void touchSound(int type, float x, float y) {

		// Only a return value of 2 from isFinish counts as a press. Sound and music are then both
		// set to the new isSound value.
		if (buttonSound[isSound ? 0 : 1].isFinish(type, x, y) == 2) {
			isSound = !isSound;
			State.sound_open(isSound);
			State.music_open(isSound);
		}
	}

	/**
	 * 帮助图片
	 */
	public static final int[] helpImg = { R.drawable.help1,R.drawable.help2,R.drawable.help3,R.drawable.help5,R.drawable.help6,R.drawable.help4 };
	/**
	 * 滑动操作
	 */
	public static SlidingOperation operation;

	public static boolean isShowHelp;

	public static void initHelp() {
		for (int i = 0; i < helpImg.length; i++) {
			getImage(helpImg[i]);
		}
		// Each page is one screen wide, and the last page index is helpImg.length - 1, which is 5.
		operation = SlidingOperation.getSo();
		operation.setMoveDistance(SCREEN_WIDTH);
		operation.setMoveIndexLen(helpImg.length - 1);
	}

	public static void drawHelp() {
		if (isShowHelp) {
			fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0, 150, TL);
			int i = 0;
			for (i = 0; i < helpImg.length; i++) {
				// Page i is drawn at i × page width plus the pager's current offset sx.
				drawImage(helpImg[i], i * operation.moveDistance + operation.sx, 0, TL, TRANS_NONE);
			}

			// run() is called after the pages are drawn, so a change to the offset shows on the
			// next frame.
			operation.run();
			for (i = 0; i < helpImg.length; i++) {
				drawArc(scaleSzieX(170) + i * scaleSzieX(30), scaleSzieY(830), scaleSzieX(20), scaleSzieY(20), 0, 360, Color.WHITE);// 白色
			}
			// One outline dot per page at x = 170 + i × 30 (scaled); the current page's dot is
			// filled green. For page 2 the filled dot sits at scaled 230.
			fillArc(scaleSzieX(170) + operation.getIndex() * scaleSzieX(30), scaleSzieY(830), scaleSzieX(20), scaleSzieY(20), 0, 360, Color.GREEN);// 绿色
		}
	}

	public static void touchHelp(int type, float x, float y) {
		// Downtime and eventtime are passed as 0; only the type and the coordinates reach the
		// pager.
		operation.onTouch(type, x, y, 0, 0);
	}

	/**
	 * 触摸事件
	 * 
	 * @param event
	 * @param x
	 * @param y
	 * @param downTime
	 * @param eventTime
	 */
	@Override
	public void onTouch(int event, float x, float y, long downTime, long eventTime) {
		System.out.println("onTouch[type=" + event + ",x=" + x + ",y=" + y + ",downTime=" + downTime + ",eventTime=" + eventTime + "]");
	}

	@Override
	public void onTouch(MotionEvent event) {
	}

	@Override
	public void onKey(int keyCode, KeyEvent event) {

	}

	/**
	 * 逻辑
	 * 
	 */
	@Override
	public void process() {
		// By default every logic tick asks for a redraw.
		repaint();
	}

	/**
	 * 绘制页面
	 */
	@Override
	public void draw() {
	}

	/**
	 * 进入事件
	 */
	@Override
	public boolean enter() {
		System.out.println("进入:" + this);
		// Requests a first paint so that a newly entered screen is drawn before its first process
		// call.
		repaint();
		return true;
	}

	/**
	 * 退出事件
	 */
	@Override
	public void leave() {
		System.out.println("退出:" + this);
	}

	/**
	 * 暂停线程
	 */
	@Override
	public void callPause() { // 暂停音乐
		Tools.music_pause();
	}

	/**
	 * 重启线程
	 */
	@Override
	public void callResume() { // 恢复音乐
		Tools.music_resume();
	}

	/**
	 * 退出gameInterface
	 */
	public static void exit() {
		// Confirming finishes the activity and then ends the whole process; cancelling leaves the
		// game running.
		GameInterface.exit(new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {
				MyActivity.context.finish();
				Log.v("游戏状态", "退出游戏!");
				System.exit(0);
			}

			@Override
			public void onCancelExit() {
			}
		});
	}

	/**
	 * 关于我们
	 */
	public static final String sAbout = "样例互动工作室为《水果梦工厂》游戏的软件著作权人。样例互动工作室授权示范发行中心 "
			+ "在中国大陆从事本游戏的商业运营。示范发行中心同时负责处理本游戏运营的相关客户服务及技术支持。\n"
			+ "游戏名称：水果梦工厂\n发行商：示范发行中心\n"
			+ "开发商：样例互动工作室\n"
			+ "客服电话：00000000000\n"
			+ "客服邮箱：service@publisher.example\n"
			+ "游戏版本：1.0";

	/**
	 * 显示“关于我们”
	 */
	public static void showAbout() {
		// The single button has an empty handler, so pressing it just closes the dialog.
		new AlertDialog.Builder(MyActivity.context).setTitle("关于我们")// 设置标题
				.setMessage(sAbout)// 设置提示信息
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/************************* 计费点 ***************************/
	/** 计费点标识 - 激活 **/
	public static final String PAY_激活 = "000";
	/** 计费点标识 - 复活 **/
	public static final String PAY_复活 = "002";
	/** 计费点标识 - 冷冻器 **/
	public static final String PAY_冷冻器 = "001";
	/** 计费点标识 - 难度开启 **/
	public static final String pay_难度开启 = "003";

	/**
	 * 设置ST状态
	 * 
	 * @param nextState
	 *            状态标识
	 * @param islevel
	 *            是否离开当前状态
	 */
	public final static void set_state_game(int nextState, boolean islevel) {
		// Only records the request; loadIndex 0 with isLoading true makes nextState show the
		// loading screen before switching.
		isLoading = true;
		loadIndex = 0;
		_nextstate = nextState;
		_islevel = islevel;
	}

	/**
	 * 绘制加载提示文字
	 */
	public static void drawLoading() {
		// Draws the menu background, darkens it with a translucent black layer, then draws the
		// shadowed text anchored at its bottom-right at scaled coordinates.
		drawImage(R.drawable.menubg, 0, 0, TL, TRANS_NONE);
		fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, Color.BLACK, 100, TL);
		drawShadowString("加载中请稍候", scaleSzieX(460), scaleSzieY(830), Color.RED, Color.WHITE, BR, scaleSzieX(30));
	}

	public static void sendHandleMsg(int msgWat) {
		// msgWat becomes the Message's what field; the activity's handler decides what each code
		// does.
		Message message = new Message();
		message.what = msgWat;
		MyActivity.handler.sendMessage(message);
	}
}

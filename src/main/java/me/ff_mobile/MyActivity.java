/*
 * Sets up the game on creation. It stores itself and a main-thread Handler in static fields for
 * the rest of the program. It computes the scale from the 480x854 design screen to the real one,
 * initialises screen, sounds and music in Tools, queues the default state and gives the view its
 * renderer. Key presses go to the current renderer when it implements MyKeyListener. Pause and
 * resume reach its callPause and callResume.
 */
package me.ff_mobile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import cn.emagsoftware.gamebilling.api.GameInterface;
import cn.emagsoftware.gamecommunity.api.GameCommunity;

import st.St_Game;
import st.State;

import tools.Tools;

/**
 * 游戏入口: 设置屏幕缩放, 声音, 视图, 从加载画面进入默认状态
 */
public class MyActivity extends Activity {
	public static MyActivity context;
	/** 处理状态发来的消息 */
	public static Handler handler;
	/** 设计屏幕480x854到实际屏幕的缩放比例 */
	public static float scalex, scaley;
	public static Vibrator vibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The handler runs on the main looper, so code on the loop thread can post work such as
		// dialogs that must run on the UI thread.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:// 关于我们
					State.showAbout();
					break;
				case 3:// 返回主菜单
					St_Game.isBackMenu();
					break;
				case 10:// 游戏强区
					GameCommunity.showGameZone(context);
					break;
				case 11:// 精品推荐
					GameInterface.showRecommend(context);
					break;
				}
			}
		};
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Example: a 1080x1920 screen gives scalex 2.25 and scaley about 2.248.
		scalex = dm.widthPixels / 480f;
		scaley = dm.heightPixels / 854f;
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		Tools.setScreen(dm.widthPixels, dm.heightPixels);
		Tools.sound_init(this);
		Tools.music_init(this);
		// 先画默认状态的加载画面, 下一帧进入它
		State.gamestate = -1;
		State.set_state_game(State.ST_DEFAYLT, false);
		MyGameView.setRenderBase(State.getST(State.ST_DEFAYLT));
		setContentView(new MyGameView(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (MyGameView.render instanceof MyKeyListener) {
			((MyKeyListener) MyGameView.render).onKeyDown(keyCode, event);
		}
		// 返回键由游戏处理
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyGameView.render.callPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyGameView.render.callResume();
	}
}

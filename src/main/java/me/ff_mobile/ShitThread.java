/*
 * Runs the game loop until isRun is cleared. Each pass holds the MyGameView.class lock while logic
 * counts the frame, applies a queued state switch and processes the renderer, and it paints only
 * when the renderer asks. It then sleeps out the rest of FRAME_TIME.
 */
package me.ff_mobile;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * 游戏循环线程: 每帧切换状态, 运行逻辑, 需要时绘制, 每秒约30帧
 */
public class ShitThread extends Thread {
	/** 每帧毫秒数 */
	public static final int FRAME_TIME = 33;
	/** 帧计数 */
	private static int frame;
	public boolean isRun = true;
	private final MyGameView view;

	public ShitThread(MyGameView view) {
		this.view = view;
	}

	/** 每n帧返回一次true */
	public static boolean runLater(int n) {
		// Example: n = 3 gives true on frames 3, 6, 9; frame is incremented before process, so it
		// counts from 1.
		return frame % n == 0;
	}

	/** 一帧的逻辑: 切换排队的状态, 运行当前状态 */
	public static void logic() {
		frame++;
		// Thread.State hides st.State here
		st.State.nextState();
		MyGameView.render.process();
	}

	@Override
	public void run() {
		SurfaceHolder holder = view.getHolder();
		while (isRun) {
			long begin = System.currentTimeMillis();
			synchronized (MyGameView.class) {
				logic();
				if (MyGameView.render.isPaint()) {
					Canvas canvas = holder.lockCanvas();
					if (canvas != null) {
						view.paint(canvas);
						holder.unlockCanvasAndPost(canvas);
					}
				}
			}
			// A frame that took 40 ms gives -7, so there is no sleep and the next frame starts at
			// once.
			long sleep = FRAME_TIME - (System.currentTimeMillis() - begin);
			if (sleep > 0) {
				try {
					Thread.sleep(sleep);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}

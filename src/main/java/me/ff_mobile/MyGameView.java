/*
 * Connects the SurfaceView to the current MyRender held in a static field. Touches reach it under
 * the MyGameView.class lock, the same lock ShitThread holds for a whole frame, so a touch never
 * lands mid-frame. Each surfaceCreated starts a new loop thread, and surfaceDestroyed stops it and
 * waits for it.
 */
package me.ff_mobile;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tools.Tools;

/**
 * 游戏视图: 画当前状态, 把触摸交给它; 表面建立后由游戏循环线程绘制
 */
public class MyGameView extends SurfaceView implements SurfaceHolder.Callback {
	/** 当前状态 */
	public static MyRender render;
	private ShitThread thread;

	public MyGameView(Context context) {
		super(context);
		getHolder().addCallback(this);
		setFocusable(true);
	}

	public static void setRenderBase(MyRender render) {
		MyGameView.render = render;
	}

	/** 把当前状态画到canvas上 */
	public void paint(Canvas canvas) {
		// render.draw paints onto Tools.canvas, so that field must be set first.
		Tools.canvas = canvas;
		render.draw();
	}

	/** 没有表面时(如直接调用draw)也画出当前状态 */
	@Override
	protected void onDraw(Canvas canvas) {
		paint(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 与游戏循环的一帧互斥
		synchronized (MyGameView.class) {
			render.onTouch(event.getAction(), event.getX(), event.getY(), event.getDownTime(), event.getEventTime());
		}
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		thread = new ShitThread(this);
		thread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		thread.isRun = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
	}
}

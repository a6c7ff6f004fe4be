package me.ff_mobile;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 渲染接口: 一个游戏状态, 由游戏循环驱动, 由MyGameView绘制
 */
public interface MyRender {
	/** 是否需要重绘(读取后清除) */
	boolean isPaint();

	/** 请求重绘 */
	void repaint();

	/** 触摸事件, event为MotionEvent的action */
	void onTouch(int event, float x, float y, long downTime, long eventTime);

	/**
	 * MyGameView uses only the five-argument overload.
	 */
	void onTouch(MotionEvent event);

	void onKey(int keyCode, KeyEvent event);

	/** 逻辑 */
	void process();

	/** 绘制到Tools.canvas */
	void draw();

	/** 进入事件 */
	boolean enter();

	/** 退出事件 */
	void leave();

	/** 暂停 */
	void callPause();

	/** 恢复 */
	void callResume();
}

/*
 * Lets MyActivity pass key presses to a current renderer that implements it.
 */
package me.ff_mobile;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 按键监听: MyActivity把按键交给实现它的当前状态
 */
public interface MyKeyListener {
	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onTouchEvent(MotionEvent event);
}

/*
 * Keeps a shared list of short effects: addEffect appends one, runEffect ages each by one frame
 * and removes it once it reaches its type's frame count in EFFECT_TIME (or restarts it if it
 * loops), and paintEffect draws every effect with the inherited Tools calls. Age is counted in
 * calls, so runEffect belongs once per frame.
 */
package effect;

import android.graphics.Color;

import java.util.Vector;

import me.ff_mobile.R;

import tools.Tools;

/**
 * 特效: 0 闪光, 1 得分数字, 2 失误, 3 升级; 每个显示一小段时间后结束
 */
public class Effect extends Tools {
	/** 各类特效显示的帧数 */
	static final int[] EFFECT_TIME = { 8, 20, 20, 30 };
	/**
	 * Static and shared; the type byte indexes EFFECT_TIME, so only types 0 to 3 can be aged.
	 */
	static Vector<Effect> effects = new Vector<Effect>();

	byte type;
	float x, y;
	int number;
	int time;
	/** 到时间后从头再放, 直到cleanEffect */
	boolean isLoop;

	public static void addEffect(byte type, float x, float y, boolean isLoop) {
		addEffect(type, x, y, 0, isLoop);
	}

	public static void addEffect(byte type, float x, float y, int number, boolean isLoop) {
		Effect effect = new Effect();
		effect.type = type;
		effect.x = x;
		effect.y = y;
		effect.number = number;
		effect.isLoop = isLoop;
		effects.add(effect);
	}

	public static void runEffect() {
		// Walks backwards so removeElementAt(i) never shifts an effect still to be visited.
		for (int i = effects.size() - 1; i >= 0; i--) {
			Effect effect = effects.elementAt(i);
			// Example: a score number (type 1) is drawn with time 0 to 19 and is removed on its
			// 20th call.
			if (++effect.time >= EFFECT_TIME[effect.type]) {
				if (effect.isLoop) {
					effect.time = 0;
				} else {
					effects.removeElementAt(i);
				}
			}
		}
	}

	public static void paintEffect() {
		for (int i = 0; i < effects.size(); i++) {
			effects.elementAt(i).paint();
		}
	}

	private void paint() {
		switch (type) {
		case 0:// 闪光: 变大的黄圈
			fillArc(x, y, scaleSzieX(20 + time * 5), scaleSzieX(20 + time * 5), 0, 360, Color.YELLOW);
			break;
		case 1:// 得分: 向上飘的数字
			drawImgNum(R.drawable.scorenum, number, x, y - scaleSzieY(time * 2), CENTER);
			break;
		case 2:// 失误
			drawShadowString("失误", x, y, Color.BLACK, Color.RED, CENTER, scaleSzieX(36));
			break;
		case 3:// 升级
			drawShadowString("升级", x, y, Color.BLACK, Color.YELLOW, CENTER, scaleSzieX(48));
			break;
		}
	}

	public static void cleanEffect() {
		effects.removeAllElements();
	}
}

/*
 * Represents one item on the moving track: a fruit, a small or big bottle of one of four fruits,
 * or one of four special items. type indexes bottleImg, and the types come in groups of three per
 * fruit: fruit, then small bottle, then big bottle. runBottle is called each frame. It lets an
 * ST_OUT item fall with the track and moves a classified or merging bottle toward a target set by
 * setToXy. When isCanRemove becomes true, the owner drops the item. Touch methods change the type
 * upward and add score.
 */
package st;

import effect.Effect;

import me.ff_mobile.R;

import tools.Tools;

public class Bottle extends Tools {
	public static final byte
	ST_OUT = 0,
	ST_STOP = 1,
	ST_TOCLASSIFY = 2,
	ST_CLASSIFY = 3,
	ST_REMOVE = 8,
	ST_NULL = 7,
	ST_合并 = 9,
	ST_合并移除 = 10;
	public static final byte
	TYPE_苹果 = 0,
	TYPE_苹果小瓶 = 1,
	TYPE_苹果大瓶 = 2,
	TYPE_西瓜 = 3,
	TYPE_西瓜小瓶 = 4,
	TYPE_西瓜大瓶 = 5,
	TYPE_菠萝 = 6,
	TYPE_菠萝小瓶 = 7,
	TYPE_菠萝大瓶 = 8,
	TYPE_葡萄 = 9,
	TYPE_葡萄小瓶 = 10,
	TYPE_葡萄大瓶 = 11,
	TYPE_蝙蝠 = 12,
	TYPE_火龙果 = 13,
	TYPE_冷冻机 = 14,
	TYPE_杂志 = 15;
	public static final int[] bottleImg = {
		R.drawable.apple,R.drawable.b_apple,
		R.drawable.bigb_apple,R.drawable.xigua,
		R.drawable.b_xigua,R.drawable.bigb_xigua,
		R.drawable.boluo,R.drawable.b_boluo,
		R.drawable.bigb_boluo,R.drawable.putao,
		R.drawable.b_putao,R.drawable.bigb_putao,
		R.drawable.itembf,R.drawable.itemhlg,
		R.drawable.itemld, R.drawable.itemzz
	};
	
	/**
	 * Per-frame step on x for classify moves; the y step is scaled from it.
	 */
	float classifySp = scaleSzieX(25);
	float x,y;
	int st;
	int type;
	int w, h;
	float spx,spy,tox,toy;
	int touchIndex;
	int boxType;//归类箱子的类型
	public Bottle(){}
	public Bottle(int type,int st,float x,float y) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.st = st;
		// The hit box is the image size plus 20 scaled units on each axis. It is centred on x,y,
		// as isSelect shows.
		w = getImage(bottleImg[type]).getWidth() + (int)scaleSzieX(20);
		h = getImage(bottleImg[type]).getHeight() + (int)scaleSzieY(20);
	}
	public void drawBottle() {
		drawImage(bottleImg[type], x, y, CENTER, TRANS_NONE);
	}
	public void runBottle() {
		switch (st) {
		case ST_OUT:
			y += St_Game.trackSpeed;
			break;
		case ST_CLASSIFY:
			if(moveTo(spx, spy))
			{
				st = ST_REMOVE;
			}
			break;
		case ST_合并:
			// The merge target falls with the track, so the bottle chases a moving point until it
			// reaches it.
			toy += St_Game.trackSpeed;
			if(moveTo(spx, spy)) st = ST_合并移除;
			break;
		}
	}
	public boolean moveTo(float spx,float spy)
	{
		// Each step is clamped to the remaining distance, so the bottle lands exactly on the
		// target and the equality test can succeed. For example, x 100, tox 110 and spx 25 give a
		// step of 10. The sign of the speed is ignored.
		float tempSpx = Math.min(Math.abs(x - tox), Math.abs(spx));
		if(x > tox) x -= tempSpx;
		else x += tempSpx;
		float tempSpy = Math.min(Math.abs(y - toy), Math.abs(spy));
		if(y > toy) y -= tempSpy;
		else y += tempSpy;
		return x == tox && y == toy;
	}
	public void setSt(int st) {
		this.st = st;
	}
	public void setToXy(int st,float tox,float toy)
	{
		// Only bottle types accept a target. Fruits and special items ignore the call and keep
		// their state.
		switch (type) {
		case TYPE_苹果小瓶:case TYPE_苹果大瓶:case TYPE_西瓜小瓶:
		case TYPE_西瓜大瓶:case TYPE_菠萝小瓶:case TYPE_菠萝大瓶:
		case TYPE_葡萄小瓶:case TYPE_葡萄大瓶:
			this.tox = tox;
			this.toy = toy;
			this.st = st;
			switch (st) {
			case ST_CLASSIFY:{
				float tempw = Math.abs(x - tox);
				float temph = Math.abs(y - toy);
				// Scaling spy by the slope makes both axes arrive together. For example, a
				// distance of 200 by 100 gives spx 25 and spy 12.5, so both take 8 frames.
				spx = classifySp;
				spy = classifySp*(temph/tempw);
			}
				break;
			case ST_合并:
				spx = 0;
				// A merge moves only vertically, at twice the classify step.
				spy = classifySp*2;
				break;
			}
			break;
		}
	}
	public boolean isSelect(float dx,float dy)
	{
		return isHitRect(dx, dy, x-w/2, y-h/2, w, h);
	}
	public boolean isCanRemove()
	{
		// An item that falls past the bottom of the screen is also removable.
		return st == ST_REMOVE || y > SCREEN_HEIGHT || st == ST_合并移除;
	}
	public void touchFruit()
	{
		// A fruit becomes the small bottle of the same fruit and scores column 2 of the difficulty
		// row. Bottles and items are left unchanged.
		switch (type) {
		case TYPE_苹果:
			type = TYPE_苹果小瓶;
			St_Game.addScore(x, y, St_Game.upScoreAll[St_Game.difficulty][2]);
			Effect.addEffect((byte) 0,x,y,false);
			sound_play(R.raw.friut);
			break;
		case TYPE_西瓜:
			type = TYPE_西瓜小瓶;
			St_Game.addScore(x, y, St_Game.upScoreAll[St_Game.difficulty][2]);
			Effect.addEffect((byte) 0,x,y,false);
			sound_play(R.raw.friut);
			break;
		case TYPE_菠萝:
			type = TYPE_菠萝小瓶;
			St_Game.addScore(x, y, St_Game.upScoreAll[St_Game.difficulty][2]);
			Effect.addEffect((byte) 0,x,y,false);
			sound_play(R.raw.friut);
			break;
		case TYPE_葡萄:
			type = TYPE_葡萄小瓶;
			St_Game.addScore(x, y, St_Game.upScoreAll[St_Game.difficulty][2]);
			Effect.addEffect((byte) 0,x,y,false);
			sound_play(R.raw.friut);
			break;
		}
	}
	public void toBigBottle()
	{
		// A small bottle becomes a big one and scores column 3. No sound is played here.
		switch (type) {
		case TYPE_苹果小瓶:
			type = TYPE_苹果大瓶;
			St_Game.addScore(x, y, St_Game.upScoreAll[St_Game.difficulty][3]);
			Effect.addEffect((byte) 0,x,y,false);
			break;
		case TYPE_西瓜小瓶:
			type = TYPE_西瓜大瓶;
			St_Game.addScore(x, y, St_Game.upScoreAll[St_Game.difficulty][3]);
			Effect.addEffect((byte) 0,x,y,false);
			break;
		case TYPE_菠萝小瓶:
			type = TYPE_菠萝大瓶;
			St_Game.addScore(x, y, St_Game.upScoreAll[St_Game.difficulty][3]);
			Effect.addEffect((byte) 0,x,y,false);
			break;
		case TYPE_葡萄小瓶:
			type = TYPE_葡萄大瓶;
			St_Game.addScore(x, y, St_Game.upScoreAll[St_Game.difficulty][3]);
			Effect.addEffect((byte) 0,x,y,false);
			break;
		}
	}
	public void touchItemBottle()
	{
		switch (type) {
		case TYPE_火龙果:
			// A dragon fruit needs three touches. touchIndex goes 1, 2, 3, and the item is removed
			// on the third.
			touchIndex++;
			if(touchIndex > 2) 
			{
				st = ST_REMOVE;
				Effect.addEffect((byte) 0,x,y,false);
			}
			break;
		case TYPE_蝙蝠:
		case TYPE_冷冻机:
		case TYPE_杂志:
			st = ST_REMOVE;
			Effect.addEffect((byte) 0,x,y,false);
			break;
			default:
		}
	}
	
}

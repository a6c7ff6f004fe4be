/*
 * Runs a collection box for one fruit. It slides in from one side of the screen, shows its fill
 * level as one of seven images, and once full can be sent away for score. runBottleBox is called
 * each frame and advances the slide and the zoom pulse. posx is the sliding offset added to x, and
 * it is zero whenever the box is stopped. A box that leaves comes back empty from the same side.
 */
package st;

import me.ff_mobile.R;
import me.ff_mobile.ShitThread;

import tools.Tools;

public class BottleBox extends Tools {
	public static final byte
	TYPE_苹果 = 0,
	TYPE_西瓜 = 1,
	TYPE_菠萝 = 2,
	TYPE_葡萄 = 3;
	/**
	 * Off-screen offset where a slide starts or ends.
	 */
	public static final float MOVEPOSX = scaleSzieX(200);
	public static final float speed = scaleSzieX(30);
	public static final byte
	ST_左出现 = 0,
	ST_右出现 = 1,
	ST_左停止 = 2,
	ST_右停止 = 3,
	ST_左离开 = 4,
	ST_右离开 = 5,
	ST_移除 = 6,
	ST_放大 = 7,
	ST_缩小 = 8,
	ST_缩放停止 = 9
	;
	/**
	 * One row per fruit type from 0 to 3. The column is the fill level num, so a box is full at
	 * index 6.
	 */
	public static final int[][] BOTTLEBOXIMG =
		{
		{
		R.drawable.applebox1,
		R.drawable.applebox2,
		R.drawable.applebox3,
		R.drawable.applebox4,
		R.drawable.applebox5,
		R.drawable.applebox6,
		R.drawable.applebox7
		},
		{
		R.drawable.xiguabox1,
		R.drawable.xiguabox2,
		R.drawable.xiguabox3,
		R.drawable.xiguabox4,
		R.drawable.xiguabox5,
		R.drawable.xiguabox6,
		R.drawable.xiguabox7
		},
		{
		R.drawable.boluobox1,
		R.drawable.boluobox2,
		R.drawable.boluobox3,
		R.drawable.boluobox4,
		R.drawable.boluobox5,
		R.drawable.boluobox6,
		R.drawable.boluobox7
		},
		{
		R.drawable.putaobox1,
		R.drawable.putaobox2,
		R.drawable.putaobox3,
		R.drawable.putaobox4,
		R.drawable.putaobox5,
		R.drawable.putaobox6,
		R.drawable.putaobox7
		}
		};
	float posx;
	public float x,y;
	public int st,type,num;
	public int w;
	public int h;
	float zoom = 1.0f;
	int zoomTime;
	
	public BottleBox(int type,int st,float x,float y) {
		this.type = type;
		this.st = st;
		this.x = x;
		this.y = y;
		// The size comes from the empty image, and ctrlMaxNum uses it for hit tests.
		w = getImage(BOTTLEBOXIMG[type][num]).getWidth();
		h = getImage(BOTTLEBOXIMG[type][num]).getHeight();
		switch (st) {
		case ST_左出现:
			posx = -MOVEPOSX;
			break;
		case ST_右出现:
			posx = MOVEPOSX;
			break;
		}
	}
	public void drawBottleBox()
	{
		switch (st) {
		case ST_放大:case ST_缩小:
			// The zoom is drawn around the box centre and posx is left out. Zoom only starts from
			// a stopped state, where posx is zero.
			drawZoomImg(BOTTLEBOXIMG[type][num], x+w/2, y+h/2, zoom, zoom);
			break;
		default:
			drawImage(BOTTLEBOXIMG[type][num], x+posx, y, TL, TRANS_NONE);
			break;
		}
	}
	public void runBottleBox()
	{
		switch (st) {
		case ST_左出现:
			// The box slides in 30 scaled units per frame and is clamped at zero. For example,
			// from -200, after seven frames posx would be 10, so it is set to 0 and the box stops.
			posx += speed;
			if(posx > 0) 
			{
				posx = 0;
				st = ST_左停止;
			}
			break;
		case ST_右出现:
			posx -= speed;
			if(posx < 0) 
			{
				posx = 0;
				st = ST_右停止;
			}
			break;
		case ST_左离开:
			posx -= speed;
			if(posx < -MOVEPOSX) 
			{
				// Leaving resets num, so the box returns empty.
				num = 0;
				posx = -MOVEPOSX;
				st = ST_左出现;
			}
			break;
		case ST_右离开:
			posx += speed;
			if(posx > MOVEPOSX) 
			{
				num = 0;
				posx = MOVEPOSX;
				st = ST_右出现;
			}
			break;
		case ST_放大:
			// zoom grows by 0.1 only on frames where ShitThread.runLater(3) returns true. Above
			// 1.5 it clamps and switches to shrinking.
			if(ShitThread.runLater(3))
			zoom += 0.1f;
			if(zoom > 1.5f) 
			{
				zoom = 1.5f;
				st = ST_缩小;
				zoomTime = 15;
			}
			break;
		case ST_缩小:
			zoom -= 0.1f;
			if(zoom < 1.0f) 
			{
				zoom = 1.0f;
				if(zoomTime > 0) zoomTime--;
				else st = ST_缩放停止;
			}
			break;
		}
	}
	public void toZoom()
	{
		switch (st) {
		case ST_左停止:case ST_右停止:
			// On the first zoom only, the box shows a finger hint and a text hint and clears flag
			// 4.
			if(Help.isFirstPlay[4])
			{
				Help.addHelpModule(x + w/2, y + h/2, Help.HELPMODULE_手指, 0, 0);
				Help.addHelpModule(scaleSzieX(50), scaleSzieY(300), Help.HELPMODULE_文字, 0, Help.WZ_换位);
				Help.isFirstPlay[4] = false;
			}
			st = ST_放大;
			break;
		}
	}
	public boolean isFull()
	{
		return num == BOTTLEBOXIMG[type].length-1;
	}
	public boolean isZoomOver()
	{
		return st == ST_缩放停止;
	}
	public void toStop()
	{
		switch (st) {
		case ST_缩放停止:
			// The box returns to the stopped state for its side of the screen, chosen by x against
			// half the screen width.
			if(x < SCREEN_WIDTH_H)
			{
				st = ST_左停止;
			}else
			{
				st = ST_右停止;
			}
			break;
		}
	}
	public boolean isStop()
	{
		return st == ST_右停止 || st == ST_左停止;
	}
	public boolean toAddNum()
	{
		boolean added = false;
		// Returns false once the box is full, so the caller can tell that the bottle was not
		// added.
		if(num < BOTTLEBOXIMG[type].length-1)
		{
			num++;
			added = true;
		}
		return added;
	}
	public void ctrlMaxNum(float dx,float dy)
	{
		if(isHitRect(dx, dy, x, y, w, h))
		{
			ctrlMaxNum();
		}
	}
	public void ctrlMaxNum()
	{
		// Only a full, stopped box can be sent away. It scores column 1 and starts leaving toward
		// its own side.
		if(num == BOTTLEBOXIMG[type].length-1)
		{
			switch (st) {
			case ST_左停止:
				St_Game.addScore(x+w/2, y, St_Game.upScoreAll[St_Game.difficulty][1]);
				st = ST_左离开;
				sound_play(R.raw.movebox);
				break;
			case ST_右停止:
				St_Game.addScore(x+w/2, y, St_Game.upScoreAll[St_Game.difficulty][1]);
				st = ST_右离开;
				sound_play(R.raw.movebox);
				break;
			}
		}
	}
}

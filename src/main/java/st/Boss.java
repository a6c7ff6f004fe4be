/*
 * Runs a boss character as a state machine. The state in st picks an animation action through
 * aniSt and a speech bubble drawn above the boss. The game calls the trigger methods, and each one
 * changes state through setSt. runBoss is called once per frame. It counts sayTime down and moves
 * a timed state on when the count reaches zero. The reading, fear and freeze states save the
 * interrupted state and its timer so that runBoss can pick where to return. ST_发飙 has no exit and
 * is reported by isEnd.
 */
package st;

import me.ff_mobile.R;

import tools.Animation;
import tools.Tools;

public class Boss extends Tools {
	/**
	 * Each state value is also an index into aniSt, so these values must stay in the range 0 to 9.
	 */
	public static final byte
	ST_状态1讲话 = 1,
	ST_状态2讲话 = 2,
	ST_冰冻 = 3,
	ST_看书 = 4,
	ST_讲话 = 5,
	ST_恐惧 = 6,
	ST_发飙 = 7,
	ST_状态1站立 = 8,
	ST_状态2站立 = 9
	;
	public static final byte ST_站立 = 0;
	
	/**
	 * Maps each state value to an animation action ID, so setSt looks it up by state; index 7
	 * (ST_发飙) plays action 8 and indices 8 and 9 (the two standing states) play actions 7 and 2,
	 * so a new state needs an entry here at its own index.
	 */
	public static final byte[] aniSt = {ST_站立,ST_状态1讲话,ST_状态2讲话,ST_冰冻,ST_看书,ST_讲话,ST_恐惧,ST_状态1站立,ST_发飙,ST_状态2讲话};
	
	public static final int[] angrySay = {
		R.drawable.bossay5,
		R.drawable.bossay6,
		R.drawable.bossay7,
		R.drawable.bossay8,
	};
	public static final int[] happySay = {
		R.drawable.bossay1,
		R.drawable.bossay2,
		R.drawable.bossay3,
		R.drawable.bossay4,
	};
	
	float x,y;
	Animation aniBoss;
	/**
	 * lastSt and lastSayTime are written only when the reading, fear or freeze states begin.
	 * sayTime is a frame countdown that stops at zero.
	 */
	int st;
	int lastSt;
	int life;
	int angrySayIndex;
	int happySayIndex;
	int lastSayTime;
	int sayTime;
	boolean isAngrySay;
	public Boss(float x,float y) {
		this.x = x;
		this.y = y;
		init();
	}
	private void init()
	{
		aniBoss = new Animation("dong.dat", R.drawable.boss);
		aniBoss.setLoop(true);
		life = 3;
	}
	public void drawBoss()
	{
		aniBoss.drawAction(x, y, -1);
		switch (st) {
		case ST_状态1讲话:
		case ST_状态2讲话:
		case ST_讲话:
			// The talking states show the bubble for the current mood. setSt already chose its
			// index, at 20 scaled units right of and 200 up from the boss position.
			drawImage((isAngrySay ? angrySay[angrySayIndex] : happySay[happySayIndex]), x+scaleSzieX(20), y-scaleSzieY(200), TL, TRANS_NONE);
			break;
		case ST_看书:
			drawImage(R.drawable.bossay11, x+scaleSzieX(20), y-scaleSzieY(200), TL, TRANS_NONE);
			break;
		case ST_恐惧:
			drawImage(R.drawable.bossay10, x+scaleSzieX(20), y-scaleSzieY(200), TL, TRANS_NONE);
			break;
		case ST_发飙:
			drawImage(R.drawable.bossay9, x+scaleSzieX(20), y-scaleSzieY(200), TL, TRANS_NONE);
			break;
		case ST_冰冻:
			// While frozen, the whole screen gets a blue tint on top of the boss.
			fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xff6792ff, 150, TL);
			break;

		}
	}
	public void runBoss()
	{
		aniBoss.runAnimation();
		// sayTime stops at zero, so the zero checks below fire on every frame until the state
		// changes.
		if(sayTime > 0) sayTime--;
		switch (st) {
		// life follows the anger level: 3 when calm, 2 in the first angry level, 1 in the second.
		// Reading, fear, freeze and 发飙 leave life as it was, so freeze can later read the level
		// from before.
		case ST_站立:case ST_讲话:
			life = 3;
			break;
		case ST_状态1讲话:case ST_状态1站立:
			life = 2;
			break;
		case ST_状态2讲话:case ST_状态2站立:
			life = 1;
			break;
		}
		switch (st) {
		case ST_状态1讲话:
			if(sayTime == 0) setSt(ST_状态1站立);
			break;
		case ST_状态2讲话:
			if(sayTime == 0) setSt(ST_状态2站立);
			break;
		case ST_看书:
			if(sayTime == 0)
			{
				// Reading calms the boss by one level. From the second level it returns to
				// first-level standing, and from any other saved state it returns to plain
				// standing.
				switch (lastSt) {
				case ST_站立:case ST_状态1讲话:case ST_讲话:case ST_状态1站立:
					setSt(ST_站立);
					break;
				case ST_状态2讲话:case ST_状态2站立:
					setSt(ST_状态1站立);
					break;
				}
			}
			break;
		case ST_冰冻:
			if(sayTime == 0)
			{
				// Puts back the timer saved when freezing began. The standing state is then chosen
				// from life, so life 2 returns to 状态1站立.
				sayTime = lastSayTime;
				switch (life) {
				case 1:
					setSt(ST_状态2站立);
					break;
				case 2:
					setSt(ST_状态1站立);
					break;
				default:
					setSt(ST_站立);
					break;
				}
			}
			break;
		case ST_恐惧:
			if(sayTime == 0)
			{
				// Fear raises anger by one level. For example, after fear that began from 状态1站立,
				// the boss goes to 状态2站立. From the second level it goes to 发飙.
				switch (lastSt) {
				case ST_站立:case ST_讲话:
					setSt(ST_状态1站立);
					break;
				case ST_状态1讲话:case ST_状态1站立:
					setSt(ST_状态2站立);
					break;
				case ST_状态2讲话:case ST_状态2站立:
					setSt(ST_发飙);
					break;
				}
			}
			break;
		case ST_讲话:
			if(sayTime == 0) setSt(ST_站立);
			break;
		}
	}
	public void setSt(byte st)
	{
		aniBoss.setActionID(aniSt[st]);
		switch (st) {
		// A talk lasts 80 frames. The bubble is picked from the current mood, so isAngrySay must
		// be set before this call, as toAngry and toHappyTalk do.
		case ST_状态1讲话:case ST_状态2讲话:case ST_讲话:
			sayTime = 80;
			if(isAngrySay)
			{
				angrySayIndex = nextInt(angrySay.length);
			}
			else
			{
				happySayIndex = nextInt(happySay.length);
			}
			break;
		case ST_看书:
			// this.st still holds the old state here because it is assigned last. That is what
			// lets lastSt capture the interrupted state.
			lastSt = this.st;
			lastSayTime = sayTime;
			sayTime = 500;
			break;
		case ST_恐惧:
			lastSt = this.st;
			lastSayTime = sayTime;
			sayTime = 400;
			break;
		case ST_冰冻:
			lastSt = this.st;
			lastSayTime = sayTime;
			sayTime = 500;
			break;
		}
		this.st = st;
	}
	public void toAngry()
	{
		// Each call raises anger one level. Calls made while talking calmly, reading, afraid,
		// frozen or in 发飙 are ignored.
		switch (st) {
		case ST_站立:
			isAngrySay = true;
			setSt(ST_状态1讲话);
			break;
		case ST_状态1讲话:case ST_状态1站立:
			isAngrySay = true;
			setSt(ST_状态2讲话);
			break;
		case ST_状态2讲话:case ST_状态2站立:
			setSt(ST_发飙);
			break;
			
		}
	}
	public void toHappyTalk()
	{
		switch (st) {
		case ST_站立:
			isAngrySay = false;
			setSt(ST_讲话);
			break;
		case ST_状态1站立:
			isAngrySay = false;
			setSt(ST_状态1讲话);
			break;
		}
	}
	public void toBossCooldown()
	{
		switch (st) {
		// Only calm, talking and standing states can start reading or fear. A second interruption
		// cannot overwrite the saved lastSt.
		case ST_站立:case ST_状态1讲话:case ST_状态2讲话:
		case ST_讲话:case ST_状态1站立:case ST_状态2站立:
			setSt(ST_看书);
			break;
		}
	}
	public void toBeFear()
	{
		switch (st) {
		case ST_站立:case ST_状态1讲话:case ST_状态2讲话:
		case ST_讲话:case ST_状态1站立:case ST_状态2站立:
			setSt(ST_恐惧);
			break;
		}
	}
	public void toFreeze()
	{
		// Applies from any state. Calling it while frozen saves 冰冻 as lastSt and restarts the
		// 500-frame timer.
		setSt(ST_冰冻);
	}
	public boolean isFreeze()
	{
		return st == ST_冰冻;
	}
	public boolean isEnd()
	{
		return st == ST_发飙;
	}
}

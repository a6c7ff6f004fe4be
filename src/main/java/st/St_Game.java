/*
 * Runs one round of a sorting game: bottles spawn at the top centre, scroll down with a moving
 * track, and are swiped into up to four typed boxes in two rows of two. process() calls runGame
 * each tick unless loading, paused or over, which advances levels, track, bottles, boxes, boss and
 * effects in that order. draw() paints them with effects, help and the end screen on top. onTouch
 * picks a bottle on press and a box on release, leaving selectBottle, its neighbours and mergerDir
 * for runBottle. Score, level and track speed are static, and three billing codes gate a pay
 * prompt, a revive and a paid freeze.
 */
package st;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.emagsoftware.gamebilling.api.GameInterface;

import effect.Effect;

import java.io.IOException;
import java.util.Vector;

import me.ff_mobile.MyActivity;
import me.ff_mobile.MyKeyListener;
import me.ff_mobile.R;

import tools.ImageButton;

public class St_Game extends State implements MyKeyListener {
	//底部轨道
	Vector<Track> vTrack;
	/**
	 * Pixels added to every Track's y each tick by runTrack. resData and setTrackSp set the normal
	 * rate, addAllBottle raises it to a scaled 10 during fast adding, and runBoss lowers it to a
	 * scaled 2 while the boss is frozen.
	 */
	public static float trackSpeed = St_Game.scaleSzieY(3f);
	/**
	 * Height of the track image, written by addTrack. On a first round it is 0 until the first
	 * addTrack(0) call, which is why resData can place the second segment at -trackH right after.
	 */
	public static int trackH;
	Boss boss;
	//下落瓶子
	Vector<Bottle> vBottle;
	boolean isFastAdd;//控制瓶子的添加速度
	int fastTime;//快速添加的持续时间
	/**
	 * Tick counter shared by every runAddLater call, in both normal and fast spawning; only
	 * resData zeroes it.
	 */
	int addTime;
	/**
	 * Rows are indexed by difficulty. In this class only column 0 is read, as the unit count
	 * addBoxNum passes to addScore, so a correct drop on row 2 gives 3*10 = 30 points.
	 */
	public final static int[][] upScoreAll={
		{1,	1,	10,	5},//简单
		{2,	5,	20,	10},//普通
		{3,	10,	30,	15},//困难
	};
	/**
	 * These values double as indexes into vBottoleBox and bottoleBoxXy: 0 and 1 are the bottom row
	 * at y 600, 2 and 3 the top row at y 400. This matches the order in which resData and levelUp
	 * add boxes.
	 */
	public final static byte DIR_BL=0;
	public final static byte DIR_BR=1;
	public final static byte DIR_TL=2;
	public final static byte DIR_TR=3;
	//瓶子归类
	Vector<BottleBox> vBottoleBox;
	/**
	 * Each row holds the idle and pressed images of one pause-menu button. onTouch's switch relies
	 * on the row order: resume, restart, then sendHandleMsg(3).
	 */
	public static final int[][] pauseButtonImg={
		{R.drawable.pause1_1,   R.drawable.pause1_2},
		{R.drawable.pause2_1,   R.drawable.pause2_2},
		{R.drawable.pause4_1,   R.drawable.pause4_2},
	};
	ImageButton buttonPause;
	ImageButton[] pauseButton;
	/**
	 * Row 0 restarts via resData and row 1 returns to ST_MENU, matching the switch in onTouch.
	 */
	public static final int[][] endButtonImg={
		{R.drawable.endui1_1,   R.drawable.endui1_2},
		{R.drawable.endui2_1,   R.drawable.endui2_2},
	};
	ImageButton[] endButton;
	boolean isGameOver;
	/**
	 * True while the revive billing request from runBoss is unanswered, so the request is not
	 * reopened on every tick that boss.isEnd() holds.
	 */
	boolean isFuHuo;
	
	public static int lv;//等级
	public static int score;//分数
	/**
	 * Points from special items, kept apart from score: levelUp looks only at score, while the
	 * HUD, end screen, pay prompt and ranking use score+spScore.
	 */
	public static int spScore;//分数
	/**
	 * Count of drops accepted by a box this round; every tenth one makes the boss play
	 * toHappyTalk.
	 */
	int comboIndex;
	//计时
	Time beginTime=new Time();
	/**
	 * Stamped when the round ends; drawEnd subtracts beginTime from it for the shown play time.
	 */
	Time endTime=new Time();
	
	//归类算法控制
	Bottle selectBottle;
	Bottle lastBottle;
	Bottle nextBottle;
	/**
	 * Last DIR_* value chosen in onTouch; the loop after the choice treats it as a box index.
	 */
	int mergerDir;
	float mergerX,mergerY;
	/**
	 * Press point, compared with the release point to tell a tap from a swipe and to pick a
	 * direction.
	 */
	float downX,downY;
	//交换箱子
	BottleBox tempBox;
	boolean isChange;
	int changeCD;
	
	/**
	 * Unscaled top-left corners of the box slots, indexed by the DIR_* values. onTouch aims at a
	 * slot's centre by adding half of a 152 by 158 box.
	 */
	public final static float[][] bottoleBoxXy={
		{20,600},{310,600},
		{20,400},{310,400},
	};
	/**
	 * Ordinary bottle types to spawn, one row per level; levels past the last row reuse that row,
	 * as they do for itemAll below.
	 */
	public final static byte[][] addBottleType={
		{1,4},
		{1,4,7},
		{1,4,7,10},
	};
	public final static byte[][] itemAll={
		{0,3},//道具瓶编号
		{0,3,6},
		{0,3,6,9},
	};
	/**
	 * Special item types, which addAllBottle only spawns once lv is above 2.
	 */
	public final static byte[] spItemAll={12,15};
	ImageButton buttonLDDJ;
	/**
	 * Cleared when an ACTION_DOWN lands on a bottle and set again on ACTION_UP after the button
	 * check, so a gesture that began on a bottle cannot trigger the freeze purchase.
	 */
	boolean isCanDj=true;
	/**
	 * Keeps the 5000-point pay prompt from reopening on every tick. It is reset only when the user
	 * cancels or the billing fails; resData does not touch it.
	 */
	boolean isShowPay;
	
	/**
	 * Builds the round before the base enter runs.
	 */
	@Override
	public boolean enter() {
		init();
		return super.enter();
	}
	/**
	 * Buttons and sound are created on each enter, then resData sets up the round. isLoading is
	 * cleared last so draw and process only see a fully built round.
	 */
	private void init(){
		buttonPause=new ImageButton(new int[]{R.drawable.pause, R.drawable.pause});
		
		pauseButton=new ImageButton[pauseButtonImg.length];
		for(int i=0;i<pauseButton.length;i++){
			pauseButton[i]=new ImageButton(new int[]{pauseButtonImg[i][0], pauseButtonImg[i][1]});
		}
		
		endButton=new ImageButton[endButtonImg.length];
		for(int i=0;i<endButton.length;i++){
			endButton[i]=new ImageButton(new int[]{endButtonImg[i][0], endButtonImg[i][1]});
		}
		buttonLDDJ=new ImageButton(new int[]{R.drawable.computer, R.drawable.computer});
		buttonLDDJ.setButtonTL(scaleSzieX(300), scaleSzieY(200));
		
		initSound();
		music_play(R.raw.gamebg, true);
		resData();
		isLoading=false;
	}
	/**
	 * Resets everything one round needs; enter and both restart buttons call it. Only the first
	 * two boxes exist at the start, and the others arrive through levelUp.
	 */
	private void resData(){
		boss=new Boss(scaleSzieX(100), scaleSzieY(250));
		vTrack=new Vector<Track>();
		// Two segments, at y 0 and one image height above it, so the strip stays covered as
		// runTrack scrolls them down.
		for(int i=0;i<2;i++){
			addTrack(-i*trackH);
		}
		
		vBottle=new Vector<Bottle>();
		vBottoleBox=new Vector<BottleBox>();
		addBottleBox(BottleBox.TYPE_苹果, BottleBox.ST_左停止, scaleSzieX(bottoleBoxXy[0][0]), scaleSzieY(bottoleBoxXy[0][1]));
		addBottleBox(BottleBox.TYPE_西瓜, BottleBox.ST_右停止, scaleSzieX(bottoleBoxXy[1][0]), scaleSzieY(bottoleBoxXy[1][1]));
		
		lv=0;
		comboIndex=0;
		addTime=0;
		score=0;
		spScore=0;
		isFastAdd=false;
		fastTime=0;
		isGameOver=false;
		isChange=false;
		changeCD=0;
		
		trackSpeed=scaleSzieY(3f);
		// Start mark for the play time shown on the end screen.
		beginTime.setToNow();
		System.out.println("小时：" + beginTime.hour);
		System.out.println("分："  +beginTime.minute);
		System.out.println("秒："  +beginTime.second);
		
		isPause=false;
	}
	/**
	 * Used after a paid revive: it makes a new boss and an empty bottle list, while score, level,
	 * boxes and beginTime carry on.
	 */
	private void resurrection(){
		boss=new Boss(scaleSzieX(100), scaleSzieY(250));
		vBottle=new Vector<Bottle>();
		
		isGameOver=false;
	}
	/**
	 * The first threshold is (difficulty+1)*200, so 400 on difficulty 1. Later ones are
	 * (lv*100+(d+1)*10*(lv+1))*10; for example, lv 1 on difficulty 1 gives (100+20+20)*10 = 1400.
	 * lv rises by at most one per tick, and only score counts, not spScore.
	 */
	private void levelUp(){
		if(lv==0){
			if(score > (difficulty+1)*20*10){
				lv++;
				if(lv == 1){
					// The third box goes into slot index 2, top left, so it lines up with DIR_TL.
					addBottleBox(BottleBox.TYPE_菠萝, BottleBox.ST_左停止, scaleSzieX(bottoleBoxXy[2][0]), scaleSzieY(bottoleBoxXy[3][1]));
				}
				Effect.addEffect((byte) 3, scaleSzieX(310), scaleSzieY(220), false);
			}
		}else{
			if(score > (lv*100 + (difficulty+1)*10 + (difficulty+1)*10*lv)*10){
				lv++;
				if(lv == 2){
					// The fourth box takes slot index 3, top right, matching DIR_TR.
					addBottleBox(BottleBox.TYPE_葡萄, BottleBox.ST_右停止, scaleSzieX(bottoleBoxXy[3][0]), scaleSzieY(bottoleBoxXy[3][1]));
				}
				Effect.addEffect((byte) 3, scaleSzieX(310), scaleSzieY(220), false);
				
				// Fast adding starts at lv 2, 5, 8 and so on.
				if((lv+1)%3 == 0){
					toFastAdd();
				}
			}
		}
		
		// Checked each tick once the total reaches 5000. Cancel or failure clears isShowPay and
		// calls set_state_game(1, true), while success leaves the flag set.
		if(score+spScore >= 5000 && isShowPay == false){
			isShowPay = true;
			if(GameInterface.getActivateFlag("000") == false){
				GameInterface.doBilling(true, false, "000", new GameInterface.BillingCallback() {
					@Override
					public void onUserOperCancel() {
						isShowPay = false;
						set_state_game(1, true);
					}
					@Override
					public void onBillingSuccess() {
					}
					@Override
					public void onBillingFail() {
						isShowPay = false;
						set_state_game(1, true);
					}
				});
			}
		}
	}
	
	//分数算法
	public static void addScore(float x,float y,int num){
		// Each unit is worth 10 points, and the gained amount is shown as effect 1 at (x, y).
		St_Game.score+=num*10;
		Effect.addEffect((byte) 1, x, y, num*10, false);
	}
	public static void addSpScore(float x,float y,int num){
		// Works like addScore but adds into spScore, so these points never raise the level.
		St_Game.spScore+=num*10;
		Effect.addEffect((byte) 1, x, y, num*10, false);
	}
	
	//归类箱子
	private void addBottleBox(int type,int state,float x,float y){
		BottleBox bottleBox=new BottleBox(type,state,x,y);
		vBottoleBox.add(bottleBox);
	}
	private void drawBottleBox(){
		// All four slot backgrounds are drawn, 30 unscaled pixels below the slot top, even before
		// their boxes exist.
		for(int i=0;i<bottoleBoxXy.length;i++){
			drawImage(R.drawable.gameui3, scaleSzieX(bottoleBoxXy[i][0]),  scaleSzieY(bottoleBoxXy[i][1] + 30), TL, TRANS_NONE);
		}
		for(int i=0;i<vBottoleBox.size();i++){
			BottleBox bottleBox=vBottoleBox.elementAt(i);
			bottleBox.drawBottleBox();
		}
	}
	private void runBottleBox(){
		// On easy the per-tick ctrlMaxNum() runs here; other difficulties call ctrlMaxNum(x, y) on
		// touch instead.
		for(int i=0;i<vBottoleBox.size();i++){
			BottleBox bottleBox=vBottoleBox.elementAt(i);
			bottleBox.runBottleBox();
			if(difficulty==DIFFICULTY_简单){
				bottleBox.ctrlMaxNum();
			}
		}
		exchangeBox();
	}
	//瓶子
	private void addBottle(int type,int state,float x,float y){
		Bottle bottle=new Bottle(type,state,x,y);
		vBottle.add(bottle);
	}
	private void drawBottle(){
		for(int i=0;i<vBottle.size();i++){
			Bottle bottle=vBottle.elementAt(i);
			bottle.drawBottle();
		}
	}
	private void runBottle(){
		// Spawning comes first, then movement, tutorial help and merge setup, and finished bottles
		// are removed last. toExchangeBox only runs on the hardest difficulty with all four boxes
		// present.
		addAllBottle();
		if(difficulty==DIFFICULTY_困难 && vBottoleBox.size()>3){
			toExchangeBox();
		}
		for(int i=0;i<vBottle.size();i++){
			Bottle bottle=vBottle.elementAt(i);
			bottle.runBottle();
		}
		addHelpAll();
		
		// While the selected bottle flies to a box (ST_CLASSIFY), its neighbours of the same type
		// are set to join up.
		if(selectBottle!=null && lastBottle!=null && nextBottle!=null
		&& selectBottle.st==Bottle.ST_CLASSIFY
		&& lastBottle.type==nextBottle.type){
			switch(lastBottle.st){
			case Bottle.ST_OUT:
				// The left neighbour is sent to the right neighbour's position in the ST_合并 state.
				lastBottle.setToXy(Bottle.ST_合并, nextBottle.x, nextBottle.y);
				break;
			}
		}
		// Removal outcome by st: ST_REMOVE means it reached a box and is judged, ST_合并移除 means it
		// merged into the next bottle, and any other state counts as a miss.
		for(int i=0;i<vBottle.size();i++){
			Bottle bottle=vBottle.elementAt(i);
			if(bottle.isCanRemove()){
				switch(bottle.st){
				case Bottle.ST_REMOVE:
					// toClassify judges the drop against its box first. The item types then apply
					// their effect on the boss, or add 20 special units (200 points).
					toClassify(bottle);
					switch(bottle.type){
					case Bottle.TYPE_蝙蝠:
						sound_play(R.raw.bf);
						boss.toBeFear();
						break;
					case Bottle.TYPE_火龙果:
						addSpScore(bottle.x, bottle.y, 20);
						sound_play(R.raw.hlg);
						break;
					case Bottle.TYPE_冷冻机:
						boss.toFreeze();
						break;
					case Bottle.TYPE_杂志:
						boss.toBossCooldown();
						sound_play(R.raw.zz);
						break;
					}
					break;
				default:
					toFailClassify(bottle);
					break;
				case Bottle.ST_合并移除:
					// nextBottle is the right neighbour recorded by onTouch; it grows through
					// toBigBottle when its partner is absorbed.
					nextBottle.toBigBottle();
					sound_play(R.raw.hc);
					break;
				}
				vBottle.remove(bottle);
			}
		}
	}
	/**
	 * Each tutorial page is shown once, guarded by its Help.isFirstPlay flag, for the first
	 * matching bottle still ST_OUT below a scaled y of 400. Flag 0 is for a plain sort, 1 for a
	 * merge, 2 for TYPE_苹果, TYPE_西瓜 or TYPE_葡萄, 3 for TYPE_蝙蝠, and 5 for a full box outside easy
	 * mode.
	 */
	private void addHelpAll(){
		for(int i=0;i<vBottle.size();i++){
			Bottle bottle=vBottle.elementAt(i);
			if(bottle.y>scaleSzieY(400) && bottle.st==Bottle.ST_OUT ){
				//整瓶帮助
				if(Help.isFirstPlay[0]){
					// The arrow curves left for TYPE_苹果小瓶 and right for TYPE_西瓜小瓶, the sides where
					// resData places those boxes.
					switch(bottle.type){
					case Bottle.TYPE_苹果小瓶:
						Help.addHelpModule(bottle.x, bottle.y, Help.HELPMODULE_手指, 0, 0);
						Help.addHelpModule(scaleSzieX(200), scaleSzieY(200), Help.HELPMODULE_文字, 0, Help.WZ_分类);
						Help.addHelpModule(bottle.x-scaleSzieX(150), bottle.y, Help.HELPMODULE_箭头, Help.ARROW_左弯曲, 0);
						Help.isFirstPlay[0]=false;
						break;
					case Bottle.TYPE_西瓜小瓶:
						Help.addHelpModule(bottle.x, bottle.y, Help.HELPMODULE_手指, 0, 0);
						Help.addHelpModule(scaleSzieX(200), scaleSzieY(200), Help.HELPMODULE_文字, 0, Help.WZ_分类);
						Help.addHelpModule(bottle.x+scaleSzieX(50), bottle.y, Help.HELPMODULE_箭头, Help.ARROW_右弯曲, 0);
						Help.isFirstPlay[0]=false;
						break;
					}
				}
				
				// The merge page waits until page 0 has been shown. It needs both neighbours,
				// which the index bounds guarantee exist, to be the same small or large bottle
				// type.
				if(Help.isFirstPlay[1] && Help.isFirstPlay[0]==false && (i>0 && i<vBottle.size()-1)){
					Bottle bottle2=vBottle.elementAt(i-1);
					Bottle bottle3=vBottle.elementAt(i+1);
					if(bottle2.type==bottle3.type){
						switch(bottle2.type){
						case Bottle.TYPE_苹果小瓶:
						case Bottle.TYPE_苹果大瓶:
						case Bottle.TYPE_西瓜小瓶:
						case Bottle.TYPE_西瓜大瓶:
						case Bottle.TYPE_菠萝小瓶:
						case Bottle.TYPE_菠萝大瓶:
						case Bottle.TYPE_葡萄小瓶:
						case Bottle.TYPE_葡萄大瓶:
							switch(bottle.type){
							case Bottle.TYPE_苹果小瓶:
								Help.addHelpModule(bottle.x, bottle.y, Help.HELPMODULE_手指, 0, 0);
								Help.addHelpModule(0, scaleSzieY(600), Help.HELPMODULE_文字, 0, Help.WZ_合并);
								Help.addHelpModule(bottle.x-scaleSzieX(150), bottle.y, Help.HELPMODULE_箭头, Help.ARROW_左弯曲, 0);
								Help.isFirstPlay[1]=false;
								break;
							case Bottle.TYPE_西瓜小瓶:
								Help.addHelpModule(bottle.x, bottle.y, Help.HELPMODULE_手指, 0, 0);
								Help.addHelpModule(0, scaleSzieY(600), Help.HELPMODULE_文字, 0, Help.WZ_合并);
								Help.addHelpModule(bottle.x+scaleSzieX(50), bottle.y, Help.HELPMODULE_箭头, Help.ARROW_右弯曲, 0);
								Help.isFirstPlay[1]=false;
								break;
							}
							break;
						}
					}
				}
				
				//归置帮助
				switch(bottle.type){
				case Bottle.TYPE_苹果:
				case Bottle.TYPE_西瓜:
				case Bottle.TYPE_葡萄:
					if(Help.isFirstPlay[2]){
						Help.addHelpModule(bottle.x, bottle.y, Help.HELPMODULE_手指, 0, 0);
						Help.addHelpModule(scaleSzieX(130), scaleSzieY(300), Help.HELPMODULE_文字, 0, Help.WZ_水果);
						Help.isFirstPlay[2]=false;
					}
					break;
				}
				switch(bottle.type){
				case Bottle.TYPE_蝙蝠:
					if(Help.isFirstPlay[3]){
						Help.addHelpModule(bottle.x, bottle.y, Help.HELPMODULE_手指, 0, 0);
						Help.addHelpModule(scaleSzieX(130), scaleSzieY(200), Help.HELPMODULE_文字, 0, Help.WZ_蝙蝠);
						Help.isFirstPlay[3]=false;
					}
					break;
				}
			}
		}
		for(int i=0;i<vBottoleBox.size();i++){//箱子满时的帮助
			BottleBox bottleBox=vBottoleBox.elementAt(i);
			if(bottleBox.isFull() && difficulty!=DIFFICULTY_简单){
				if(Help.isFirstPlay[5]){
					// The text position and the arrow direction follow which half of the screen
					// the full box is on.
					if(bottleBox.x<SCREEN_WIDTH_H){
						Help.addHelpModule(bottleBox.x+bottleBox.w/2, bottleBox.y+bottleBox.h/2, Help.HELPMODULE_手指, 0, 0);
						Help.addHelpModule(bottleBox.x, bottleBox.y-scaleSzieY(130), Help.HELPMODULE_文字, 0, Help.WZ_拖箱);
						Help.addHelpModule(bottleBox.x+scaleSzieX(50), bottleBox.y+scaleSzieY(50), Help.HELPMODULE_箭头, Help.ARROW_左直线, 0);
						
						Help.isFirstPlay[5]=false;
					}else{
						Help.addHelpModule(bottleBox.x+bottleBox.w/2, bottleBox.y+bottleBox.h/2, Help.HELPMODULE_手指, 0, 0);
						Help.addHelpModule(bottleBox.x-scaleSzieX(50), bottleBox.y-scaleSzieY(130), Help.HELPMODULE_文字, 0, Help.WZ_拖箱);
						Help.addHelpModule(bottleBox.x+scaleSzieX(50), bottleBox.y+scaleSzieY(50), Help.HELPMODULE_箭头, Help.ARROW_右直线, 0);
						
						Help.isFirstPlay[5]=false;
					}
				}
			}
		}
	}
	/**
	 * Returns true on every t-th call; for example, t = 50 fires on calls 50, 100 and so on.
	 * Because the counter is shared, changing t mid-run shifts the next spawn rather than
	 * restarting the count.
	 */
	private boolean runAddLater(int t){
		addTime++;
		if(addTime%t==0){
			return true;
		}else{
			return false;
		}
	}
	private void toFastAdd(){
		// Lasts 500 ticks, which addAllBottle counts down.
		isFastAdd=true;
		fastTime=500;//持续时间
	}
	private void addAllBottle(){
		// During fast adding, spawning and the raised track speed only run while fastTime is
		// between 399 and 50, leaving a 100-tick lead-in and a 50-tick tail. At 0 the normal speed
		// is restored.
		if(isFastAdd){
			if(fastTime>0){
				fastTime--;
				if(fastTime<400 && fastTime>=50){
					trackSpeed=scaleSzieY(10);
					fastAddBottle();
				}
			}else{
				setTrackSp(scaleSzieY(3f));
				isFastAdd=false;
			}
		}else{
			int templv;
			// Clamps the level to the last table row so every row lookup below stays in range.
			if(lv>itemAll.length-1){
				templv=itemAll.length-1;
			}else{
				templv=lv;
			}
			if(boss.isFreeze()){
				// With a frozen boss there is one spawn every 80-min(lv,50) ticks, e.g. 77 at lv
				// 3. randNum below 10 gives an item, 10 to 19 gives a special item once lv is
				// above 2, and the rest give an ordinary bottle. With lv 2 or less, the 10 to 19
				// band also gives ordinary bottles.
				if(runAddLater(80-(lv*1>50?50:lv*1))){
					int randNum=nextInt(100);
					if(randNum<10){
						addBottle(itemAll[templv][nextInt(itemAll[templv].length)], Bottle.ST_OUT, SCREEN_WIDTH_H, 0);
					}else if(randNum>=10 && randNum<20 && lv>2){
						addBottle(spItemAll[nextInt(spItemAll.length)], Bottle.ST_OUT, SCREEN_WIDTH_H, 0);
					}else{
						addBottle(addBottleType[templv][nextInt(addBottleType[templv].length)], Bottle.ST_OUT, SCREEN_WIDTH_H, 0);
					}
				}
			}else{
				// At normal pace there is one spawn every 50-min(lv,49) ticks, never below 1, e.g.
				// 48 at lv 2. Items take 10 percent of spawns, and specials take 5 percent once lv
				// is above 2.
				if(runAddLater(50 - (lv*1>49?49:lv*1))){
					int randNum=nextInt(100);
					if(randNum<10){
						addBottle(itemAll[templv][nextInt(itemAll[templv].length)], Bottle.ST_OUT, SCREEN_WIDTH_H, 0);
					}else if(randNum>=10 && randNum<15 && lv>2){
						addBottle(spItemAll[nextInt(spItemAll.length)], Bottle.ST_OUT, SCREEN_WIDTH_H, 0);
					}else{
						addBottle(addBottleType[templv][nextInt(addBottleType[templv].length)], Bottle.ST_OUT, SCREEN_WIDTH_H, 0);
					}
				}
			}
		}
	}
	private void fastAddBottle(){
		// One TYPE_火龙果 spawns every 20 ticks while the fast window is open.
		if(runAddLater(20)){
			addBottle(Bottle.TYPE_火龙果, Bottle.ST_OUT, SCREEN_WIDTH_H, 0);
		}
	}
	//底部轨道
	private void addTrack(float y) {
		// Segments are centred horizontally, and each call refreshes trackH from the image.
		Track track=new Track(SCREEN_WIDTH_H,y);
		trackH=track.h;
		vTrack.add(track);
	}

	private void drawTrack() {
		for(int i=0;i<vTrack.size();i++){
			Track track=vTrack.elementAt(i);
			track.drawTrack();
		}
	}

	private void runTrack() {
		// vTrack stays ordered lowest first because new segments are appended above the rest. The
		// one passing y > h is therefore index 0, and i+1 is the segment above it. The replacement
		// goes one height above that segment, then the old one is removed.
		for(int i=0;i<vTrack.size();i++){
			Track track=vTrack.elementAt(i);
			track.runTrack();
			if(track.y>track.h){
				addTrack(vTrack.elementAt(i+1).y-track.h);
				vTrack.remove(track);
			}
		}
	}
	
	/**
	 * One strip of the gameui2 image, anchored at its top centre.
	 */
	class Track{
		float x,y;
		int h;
		public Track(float x,float y){
			this.x=x;
			this.y=y;
			h=getImage(R.drawable.gameui2).getHeight();
		}
		public void drawTrack(){
			drawImage(R.drawable.gameui2, x, y, TC, TRANS_NONE);
		}
		public void runTrack(){
			y+= trackSpeed;
		}
	}
	/**
	 * Layer order is the game, then effects, then help, with the end overlay on top of everything.
	 */
	@Override
	public void draw() {
		if(isLoading){
			drawLoading();
		}else{
			drawGame();
			Effect.paintEffect();
			Help.drawHelpModule();
			drawEnd();
		}
	}
	/**
	 * The pause overlay is drawn last inside drawGame, so it covers the board and HUD but lies
	 * under effects and help.
	 */
	private void drawGame(){
		drawImage(R.drawable.gamebg, 0, 0, TL, TRANS_NONE);
		drawImage(R.drawable.gameui0, 0, 0, TL, TRANS_NONE);
		drawTrack();
		drawBottleBox();
		drawBottle();
		drawImage(R.drawable.gameui1, SCREEN_WIDTH_H, 0, TC, TRANS_NONE);
		buttonLDDJ.draw();
		drawGameUI();
		drawBoss();
		
		buttonPause.setButtonBR(scaleSzieX(470), scaleSzieY(844));
		buttonPause.draw();
		
		drawPause();
	}
	private void drawEnd(){
		if(isGameOver){
			fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xff000000, 150, TL);
			
			drawImage(R.drawable.endui_bg, SCREEN_WIDTH_H, scaleSzieY(400), CENTER, TRANS_NONE);
			drawImage(R.drawable.endui_time, scaleSzieX(140), scaleSzieY(300), TL, TRANS_NONE);
			
			int temp;
			// Minutes and seconds wrap by 60, and seconds that wrap borrow a minute. Hours are
			// ignored, so a run of an hour or more shows a short time.
			int borrow=endTime.second<beginTime.second?1:0;
			// Example: a start at 5:50 and an end at 7:10 give borrow 1, minutes 7-5-1 = 1 and
			// seconds 60-50+10 = 20.
			if(endTime.minute-beginTime.minute-borrow<0){
				temp=60-beginTime.minute+endTime.minute-borrow;
			}else{
				temp=endTime.minute-beginTime.minute-borrow;
			}
			drawBgNumImg(R.drawable.endnum, temp, scaleSzieX(270), scaleSzieY(315),1);
			drawShadowString("：", scaleSzieX(310), scaleSzieY(320),-1,0xff06b2ff,TL,scaleSzieX(30));
			if(endTime.second-beginTime.second<0){
				temp=60-beginTime.second+endTime.second;
			}else{
				temp=endTime.second-beginTime.second;
			}
			drawBgNumImg(R.drawable.endnum, temp, scaleSzieX(335), scaleSzieY(315),1);
			
			drawImage(R.drawable.endui_score, scaleSzieX(140), scaleSzieY(380), TL, TRANS_NONE);
			drawBgNumImg(R.drawable.endnum, score+spScore, scaleSzieX(270), scaleSzieY(400),4);
			
			for(int i=0;i<endButton.length;i++){
				endButton[i].setButton(scaleSzieX(265), scaleSzieY(490)+scaleSzieY(80)*i);
				endButton[i].draw();
			}
		}
	}
	
	private void drawPause(){
		// Buttons stack 100 scaled pixels apart from y 360, in the order onTouch handles them.
		if(isPause){
			fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xff000000, 150, TL);
			
			drawImage(R.drawable.pausebg, SCREEN_WIDTH_H, scaleSzieY(400), CENTER, TRANS_NONE);
			for(int i=0;i<pauseButton.length;i++){
				pauseButton[i].setButton(scaleSzieX(265), scaleSzieY(360)+scaleSzieY(100)*i);
				pauseButton[i].draw();
			}
			
			drawSound(0,0);
		}
	}
	
	private void drawGameUI(){
		drawImage(R.drawable.gameui_score, 0, 0, TL, TRANS_NONE);
		drawBgNumImg(R.drawable.scorenum, score+spScore, scaleSzieX(20), scaleSzieY(45),5);
		
		drawImage(R.drawable.gamgui_lv, SCREEN_WIDTH, 0, TR, TRANS_NONE);
		// Level shows as lv+1, so the first level reads 1.
		drawBgNumImg(R.drawable.scorenum, lv+1, scaleSzieX(410), scaleSzieY(20),1);
	}
	
	private void drawBoss(){
		boss.drawBoss();
	}
	/**
	 * Track speed follows the boss: a scaled 2 while frozen, otherwise the level-based rate unless
	 * fast adding controls it. When the boss ends, revive billing "002" opens once. Success
	 * revives through resurrection; cancel or failure stamps endTime, submits the total with
	 * canJoinRank and shows the end screen.
	 */
	private void runBoss(){
		boss.runBoss();
		if(boss.isFreeze()){
			trackSpeed=scaleSzieY(2);
		}else if(!isFastAdd){
			setTrackSp(scaleSzieY(3f));
		}
		if(boss.isEnd() && isGameOver==false && isFuHuo==false){
			isFuHuo=true;
			GameInterface.doBilling(true, true, "002", new GameInterface.BillingCallback() {
				@Override
				public void onUserOperCancel() {
					endTime.setToNow();
					canJoinRank(score+St_Game.spScore);
					isGameOver=true;
					isFuHuo=false;
				}
				@Override
				public void onBillingSuccess() {
					resurrection();
					isFuHuo=false;
				}
				@Override
				public void onBillingFail() {
					endTime.setToNow();
					canJoinRank(score+St_Game.spScore);
					isGameOver=true;
					isFuHuo=false;
				}
			});
		}
	}
	/**
	 * Adds a level bonus of a scaled 0.1 per level, capped at a scaled 2, to sp. For example, lv 5
	 * with sp 3 gives 3.5, and the cap is reached at lv 20.
	 */
	public static void setTrackSp(float sp){
		trackSpeed=(lv*scaleSzieY(0.1f)>scaleSzieY(2)?scaleSzieY(2):lv*scaleSzieY(0.1f))+sp;
	}
	/**
	 * Base processing runs every tick, but game logic stops while loading, paused or over.
	 */
	@Override
	public void process() {
		super.process();
		if(isLoading || isPause || isGameOver){
			return;
		}
		runGame();
	}
	/**
	 * While a help page is on screen only Help runs, so the board freezes until the page is
	 * dismissed.
	 */
	private void runGame(){
		Help.runHelpModule();
		if(!Help.isShowHelp()){
			levelUp();
			runTrack();
			runBottle();
			runBottleBox();
			runBoss();
			Effect.runEffect();
		}
	}
	/**
	 * Both report the event as unhandled; gameplay input comes through onTouch.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}
	/**
	 * Touches go to the first active layer: end screen, pause menu, help page, then the board. An
	 * isFinish result of 2 counts as a completed press.
	 */
	@Override
	public void onTouch(int type, float x, float y,long downTime, long eventTime) {
		if(isLoading){
			return;
		}
		if(isGameOver){
			for(int i=0;i<endButton.length;i++){
				if(endButton[i].isFinish(type, x, y)==2){
					switch(i){
					case 0:
						resData();
						break;
					case 1:
						set_state_game(ST_MENU, true);
						break;
					}
				}
			}
		}else if(isPause){
			for(int i=0;i<pauseButton.length;i++){
				if(pauseButton[i].isFinish(type, x, y)==2){
					switch(i){
					case 0:
						isPause=false;
						break;
					case 1:
						resData();
						break;
					case 2:
						sendHandleMsg(3);
						break;
					}
				}
			}
			touchSound(type, x, y);
		}else{
			// Any finger lift closes the help page, and the touch goes no further.
			if(Help.isShowHelp()){
				if(type==MotionEvent.ACTION_UP){
					Help.removeHelp();
				}
			}else{
				if(buttonPause.isFinish(type, x, y)==2){
					isPause=true;
				}
				if(buttonLDDJ.isFinish(type, x, y)==2 && isCanDj){
					GameInterface.doBilling(true, true, "001", new GameInterface.BillingCallback() {
						@Override
						public void onUserOperCancel() {
						}
						@Override
						public void onBillingSuccess() {
							boss.toFreeze();
						}
						@Override
						public void onBillingFail() {
						}
					});
				}
				switch(type){
				case MotionEvent.ACTION_DOWN:
					// The loop does not stop at the first hit, so when bottles overlap the last
					// one in the list becomes selectBottle.
					for(int i=0;i<vBottle.size();i++){
						Bottle bottle=vBottle.elementAt(i);
						if(bottle.isSelect(x, y)){
							switch(bottle.type){
							case Bottle.TYPE_苹果小瓶:
							case Bottle.TYPE_苹果大瓶:
							case Bottle.TYPE_西瓜小瓶:
							case Bottle.TYPE_西瓜大瓶:
							case Bottle.TYPE_菠萝小瓶:
							case Bottle.TYPE_菠萝大瓶:
							case Bottle.TYPE_葡萄小瓶:
							case Bottle.TYPE_葡萄大瓶:
								sound_play(R.raw.choose);
								break;
							}
							selectBottle=bottle;
							mergerX=bottle.x;
							mergerY=bottle.y;
							if(i>0 && i<vBottle.size()-1){
								lastBottle=vBottle.elementAt(i-1);//用于融合相同属性的瓶子
								nextBottle=vBottle.elementAt(i+1);
							}
							selectBottle.touchFruit();
							selectBottle.touchItemBottle();
							downX=x;
							downY=y;
							isCanDj=false;
						}
					}
					for(int i=0;i<vBottoleBox.size();i++){
						BottleBox bottleBox=vBottoleBox.elementAt(i);
						if(difficulty!=DIFFICULTY_简单){
							bottleBox.ctrlMaxNum(x, y);
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					isCanDj=true;
					if(selectBottle!=null){
						float uptempw=Math.abs(downX-x);
						float uptemph=Math.abs(downY-y);
						// A move of 3 pixels or less on either axis counts as a tap, which drops
						// the selection if the bottle is still ST_OUT. Past this check uptemph is
						// above 3 for the ratio tests, and x never equals downX, so one of the two
						// direction branches always runs.
						if(uptempw<=3 || uptemph<=3){
							if(selectBottle.st==Bottle.ST_OUT){
								selectBottle=null;
							}
							break;
						}
						float boxw=scaleSzieX(152);
						float boxh=scaleSzieY(158);
						float totempw,totemph;
						
						// With fewer than three boxes, a left swipe always targets DIR_BL.
						// Otherwise the swipe's width-to-height ratio is compared with the ratio
						// from the press point to slot 0's left edge and the top row's bottom
						// edge. For an unscaled press at (240, 700) that is 220/142 ≈ 1.55. With
						// the bottle below that edge, a 100 by 100 swipe (ratio 1) goes DIR_TL if
						// upward and DIR_BL if downward, while a 200 by 50 swipe (ratio 4) goes
						// DIR_BL.
						if(x<downX){
							if(vBottoleBox.size()<3){
								mergerDir=DIR_BL;
								selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[0][0])+boxw/2 , scaleSzieY(bottoleBoxXy[0][1])+boxh/2);
							}else{
								totempw=Math.abs(downX-scaleSzieX(bottoleBoxXy[0][0]));
								totemph=Math.abs(downY-(scaleSzieY(bottoleBoxXy[2][1])+boxh));
								if(selectBottle.y<=scaleSzieY(bottoleBoxXy[2][1])+boxh){//左上和左下
									if(uptempw/uptemph>=totempw/totemph){
										mergerDir=DIR_TL;
										selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[2][0])+boxw/2 , scaleSzieY(bottoleBoxXy[2][1])+boxh/2);
									}else if(y<downY){
										mergerDir=DIR_TL;
										selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[2][0])+boxw/2 , scaleSzieY(bottoleBoxXy[2][1])+boxh/2);
									}else{
										mergerDir=DIR_BL;
										selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[0][0])+boxw/2 , scaleSzieY(bottoleBoxXy[0][1])+boxh/2);
									}
								}else{
									if(uptempw/uptemph<=totempw/totemph){
										if(y>downY){
											mergerDir=DIR_BL;
											selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[0][0])+boxw/2 , scaleSzieY(bottoleBoxXy[0][1])+boxh/2);
										}else{
											mergerDir=DIR_TL;
											selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[2][0])+boxw/2 , scaleSzieY(bottoleBoxXy[2][1])+boxh/2);
										}
									}else{
										mergerDir=DIR_BL;
										selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[0][0])+boxw/2 , scaleSzieY(bottoleBoxXy[0][1])+boxh/2);
									}
								}
							}
						}else if(x>downX){
							// The right side has only the bottom slot until the fourth box exists,
							// so with three boxes every right swipe goes to DIR_BR. The rest
							// mirrors the left case, measured to the right edge of slot 3.
							if(vBottoleBox.size()<4){
								mergerDir=DIR_BR;
								selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[1][0])+boxw/2 , scaleSzieY(bottoleBoxXy[1][1])+boxh/2);
								
							}else{
								totempw=Math.abs(downX-(scaleSzieX(bottoleBoxXy[3][0])+boxw));
								totemph=Math.abs(downY-(scaleSzieY(bottoleBoxXy[2][1])+boxh));
								if(selectBottle.y<=scaleSzieY(bottoleBoxXy[2][1])+boxh){//右上和右下
									if(uptempw/uptemph>=totempw/totemph){
										mergerDir=DIR_TR;
										selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[3][0])+boxw/2 , scaleSzieY(bottoleBoxXy[3][1])+boxh/2);
									}else if(y<downY){
										mergerDir=DIR_TR;
										selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[3][0])+boxw/2 , scaleSzieY(bottoleBoxXy[3][1])+boxh/2);
									}else{
										mergerDir=DIR_BR;
										selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[1][0])+boxw/2 , scaleSzieY(bottoleBoxXy[1][1])+boxh/2);
									}
								}else{//右下和右上
									if(uptempw/uptemph<=totempw/totemph){
										if(y>downY){
											mergerDir=DIR_BR;
											selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[1][0])+boxw/2 , scaleSzieY(bottoleBoxXy[1][1])+boxh/2);
										}else{
											mergerDir=DIR_TR;
											selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[3][0])+boxw/2 , scaleSzieY(bottoleBoxXy[3][1])+boxh/2);
										}
									}else{
										mergerDir=DIR_BR;
										selectBottle.setToXy(Bottle.ST_CLASSIFY,scaleSzieX(bottoleBoxXy[1][0])+boxw/2 , scaleSzieY(bottoleBoxXy[1][1])+boxh/2);
									}
								}
							}
						}
						// mergerDir is used as a box index, so the bottle takes the type of the
						// box in that slot; after a swap, the slot holds the swapped type.
						for(int i=0;i<vBottoleBox.size();i++){
							BottleBox bottleBox=vBottoleBox.elementAt(i);
							if(mergerDir==i){
								selectBottle.boxType=bottleBox.type;
							}
						}
						// If setToXy left the bottle ST_OUT, the selection is dropped as for a
						// tap.
						if(selectBottle.st==Bottle.ST_OUT){
							selectBottle=null;
						}
					}
					break;
				}
			}
		}
	}
	private void toExchangeBox(){
		// Each call has a 3 percent chance to start a swap when none is running and the cooldown
		// is 0. A random box is paired with the first stopped box of another type; if none
		// qualifies, a later call tries again. The cooldown ticks down on every call.
		if(!isChange && nextInt(100)<3 && changeCD==0){
			tempBox=vBottoleBox.elementAt(nextInt(vBottoleBox.size()));
			for(int i=0;i<vBottoleBox.size();i++){
				BottleBox bottleBox=vBottoleBox.elementAt(i);
				if(tempBox.type!=bottleBox.type && tempBox.isStop() && bottleBox.isStop()){
					tempBox.toZoom();
					bottleBox.toZoom();
					isChange=true;
					changeCD=2000;
					break;
				}
			}
		}
		if(changeCD>0){
			changeCD--;
		}
	}
	private void exchangeBox(){
		// Once tempBox and another box have both finished zooming, their type and num are
		// exchanged; pairing tempBox with itself changes nothing. Every finished box is then
		// stopped, and the swap ends when all boxes are stopped.
		if(tempBox==null || !isChange){
			return;
		}
		for(int i=0;i<vBottoleBox.size();i++){
			BottleBox bottleBox=vBottoleBox.elementAt(i);
			if(tempBox.isZoomOver() && bottleBox.isZoomOver()){
				int tempType=bottleBox.type;
				int tempNum=bottleBox.num;
				bottleBox.type=tempBox.type;
				bottleBox.num=tempBox.num;
				tempBox.type=tempType;
				tempBox.num=tempNum;
			}
		}
		for(int i=0;i<vBottoleBox.size();i++){
			BottleBox bottleBox=vBottoleBox.elementAt(i);
			if(bottleBox.isZoomOver()){
				bottleBox.toStop();
			}
		}
		
		if(isZoomOver()){
			isChange=false;
		}
	}
	private boolean isZoomOver(){
		// True only when every box is stopped; an empty list also gives true.
		for(int i=0;i<vBottoleBox.size();i++){
			BottleBox bottleBox=vBottoleBox.elementAt(i);
			if(bottleBox.isStop()==false){
				return false;
			}
		}
		return true;
	}
	//归类容器
	private boolean addBoxNum(Bottle bottle){
		// The bottle goes to the first box whose type equals its boxType. If toAddNum returns
		// false, or no box matches, the drop counts as a miss.
		for(int i=0;i<vBottoleBox.size();i++){
			BottleBox bottleBox=vBottoleBox.elementAt(i);
			if(bottleBox.type==bottle.boxType){
				if(bottleBox.toAddNum()){
					addScore(bottleBox.x, bottleBox.y+bottleBox.h/2, upScoreAll[difficulty][0]);
					comboIndex++;
					if(comboIndex%10==0){
						toSuccClassify();
					}
					return true;
				}
			}
		}
		toFailClassify(bottle);
		return false;
	}
	//归类
	private void toClassify(Bottle bottle){
		// Switches on the box the bottle was sent to. The plain type named like that box does
		// nothing, and a small or large bottle of that kind goes to addBoxNum. Anything else goes
		// to toFailClassify.
		switch(bottle.boxType){
		case BottleBox.TYPE_苹果:
			switch(bottle.type){
			case Bottle.TYPE_苹果:
				break;
			case Bottle.TYPE_苹果小瓶:
				if(addBoxNum(bottle)){
					System.out.println("归类正确 ！！加分！！");
				}else{
					System.out.println("箱子满了 ！！扣分！！！！");
				}
				break;
			case Bottle.TYPE_苹果大瓶:
				if(addBoxNum(bottle)){
					System.out.println("归类正确 ！！加分！！");
				}else{
					System.out.println("箱子满了 ！！扣分！！！！");
				}
				break;
			default:
				toFailClassify(bottle);
				System.out.println("放错箱子了！！！！！！！猪头！！");
				break;
			}
			break;
		case BottleBox.TYPE_西瓜:
			switch(bottle.type){
			case Bottle.TYPE_西瓜:
				break;
			case Bottle.TYPE_西瓜小瓶:
				if(addBoxNum(bottle)){
					System.out.println("归类正确 ！！加分！！");
				}else{
					System.out.println("箱子满了 ！！扣分！！！！");
				}
				break;
			case Bottle.TYPE_西瓜大瓶:
				if(addBoxNum(bottle)){
					System.out.println("归类正确 ！！加分！！");
				}else{
					System.out.println("箱子满了 ！！扣分！！！！");
				}
				break;
			default:
				toFailClassify(bottle);
				System.out.println("放错箱子了！！！！！！！猪头！！");
				break;
			}
			break;
		case BottleBox.TYPE_菠萝:
			switch(bottle.type){
			case Bottle.TYPE_菠萝:
				break;
			case Bottle.TYPE_菠萝小瓶:
				if(addBoxNum(bottle)){
					System.out.println("归类正确 ！！加分！！");
				}else{
					System.out.println("箱子满了 ！！扣分！！！！");
				}
				break;
			case Bottle.TYPE_菠萝大瓶:
				if(addBoxNum(bottle)){
					System.out.println("归类正确 ！！加分！！");
				}else{
					System.out.println("箱子满了 ！！扣分！！！！");
				}
				break;
			default:
				toFailClassify(bottle);
				System.out.println("放错箱子了！！！！！！！猪头！！");
				break;
			}
			break;
		case BottleBox.TYPE_葡萄:
			switch(bottle.type){
			case Bottle.TYPE_葡萄:
				break;
			case Bottle.TYPE_葡萄小瓶:
				if(addBoxNum(bottle)){
					System.out.println("归类正确 ！！加分！！");
				}else{
					System.out.println("箱子满了 ！！扣分！！！！");
				}
				break;
			case Bottle.TYPE_葡萄大瓶:
				if(addBoxNum(bottle)){
					System.out.println("归类正确 ！！加分！！");
				}else{
					System.out.println("箱子满了 ！！扣分！！！！");
				}
				break;
			default:
				toFailClassify(bottle);
				System.out.println("放错箱子了！！！！！！！猪头！！");
				break;
			}
			break;
		}
	}
	private void toFailClassify(Bottle bottle){
		// Only the eight small and large bottle types count as a miss; other types pass through
		// without effect. A miss turns the boss angry, plays the miss sound and shows effect 2 at
		// the bottle.
		switch(bottle.type){
		case Bottle.TYPE_苹果小瓶:
		case Bottle.TYPE_苹果大瓶:
		case Bottle.TYPE_西瓜小瓶:
		case Bottle.TYPE_西瓜大瓶:
		case Bottle.TYPE_菠萝小瓶:
		case Bottle.TYPE_菠萝大瓶:
		case Bottle.TYPE_葡萄小瓶:
		case Bottle.TYPE_葡萄大瓶:
			boss.toAngry();
			sound_play(R.raw.miss);
			Effect.addEffect((byte) 2, bottle.x, bottle.y, false);
			break;
		}
	}
	private void toSuccClassify(){
		boss.toHappyTalk();
	}
	public static void isBackMenu(){
		// Asks for confirmation on MyActivity.context. On yes it submits the total to the ranking,
		// saves player data (an IOException is only printed) and switches to ST_MENU; no just
		// closes the dialog.
		new AlertDialog.Builder(MyActivity.context)   
		.setMessage("是否返回主菜单？")  
		.setPositiveButton("是", new AlertDialog.OnClickListener() {  
		   public void onClick(DialogInterface dialog, int which) {
			   canJoinRank(score+St_Game.spScore);
			   try {
				save_PlayerData();
			} catch (IOException e) {
				e.printStackTrace();
			}
			set_state_game(ST_MENU,true);
		   }
		})  
		.setNegativeButton("否",null)  
		.show();
	}
}

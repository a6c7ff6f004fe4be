/*
 * Runs the main menu screen: entering loads images, buttons and sounds, then each frame draws two
 * side-by-side pages, the main menu at menuPosx and the mode page with high scores one screen
 * width to its right. process slides the pages while menuSt is 0 or 1 and stops at -1. onTouch
 * passes taps to help and the sound toggle first, and to the buttons only while no slide is
 * running. The shared difficulty field picks which mode button and which highScore row are shown
 * and played. Every difficulty but 0 starts only in the full version, and only once billing item
 * "003" is active.
 */
package st;

import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.emagsoftware.gamebilling.api.GameInterface;

import java.io.IOException;

import me.ff_mobile.MyActivity;
import me.ff_mobile.MyKeyListener;
import me.ff_mobile.R;

import tools.ImageButton;
import tools.Spacer;

public class St_Menu extends State implements MyKeyListener{
	/**
	 * Each row holds the two images passed, in order, to one ImageButton, and the row index is the
	 * button's position.
	 */
	public static final int[][] menuButtonImg={		//菜单按钮
		{R.drawable.menu1_1,R.drawable.menu1_2},
		{R.drawable.menu2_1,R.drawable.menu2_2},
		{R.drawable.menu3_1,R.drawable.menu3_2},
	};

	public static final int[][] modeButtonImg={		//模式按钮
		{R.drawable.mode1_1,R.drawable.mode1_2},
		{R.drawable.mode2_1,R.drawable.mode2_2},
		{R.drawable.mode3_1,R.drawable.mode3_2},
	};
	
	public static final int[] topImg={					//排行榜图片
		R.drawable.topui1,R.drawable.topui2,R.drawable.topui3
	};
	
	public static final int[] soundData={					//音频数据
		R.raw.bf,R.raw.button,R.raw.choose,R.raw.hc,R.raw.hlg,R.raw.miss,R.raw.movebox,
		R.raw.track,R.raw.zz,R.raw.friut
	};
	
	ImageButton[] buttonMenu;						//菜单按钮
	ImageButton[] buttonMode;						//模式按钮
	ImageButton buttonGdyx,buttonExit,buttonYxqq,buttonJptj;	//更多游戏，退出，游戏强区,精品推荐
	ImageButton changeDifL,changeDifR;				//改变难度按钮
	ImageButton backButton;							//返回按钮
	Spacer spacerLR;								//左右空格动画
	/**
	 * -1 means idle, 1 slides to the mode page and 0 slides back to the menu; onTouch sets it and
	 * run clears it when a slide ends.
	 */
	int menuSt=-1;									//菜单状态
	/**
	 * Kept between -SCREEN_WIDTH and 0: 0 shows the menu and -SCREEN_WIDTH shows the mode page.
	 */
	float menuPosx;									//菜单的偏移位置
	/**
	 * Music and sound settings come from GameInterface only on the first enter, so later enters
	 * keep the player's own toggles.
	 */
	boolean isFirst=true;							//第一次进入
	public St_Menu() {
	}
	@Override
	public boolean enter() {
		init();
		return super.enter();
	}
	private void init(){
		if(isFirst){
			isSound=GameInterface.isMusicEnabled();
			music_open(GameInterface.isMusicEnabled());
			sound_open(GameInterface.isMusicEnabled());
			isFirst=false;
		}
		try {
			// A failed load is only printed, and drawMode then reads highScore as it stands.
			load_PlayerData();
		} catch (IOException e) {
			e.printStackTrace();
		}
		initHelp();									//初始化帮助界面
		getImage(R.drawable.menubg);				//背景图片
		getImage(R.drawable.title);					//标题图片
		getImage(R.drawable.modebg);
		for(int i=0;i<topImg.length;i++)
			getImage(topImg[i]);
		
		buttonMenu=new ImageButton[3];
		for(int i=0;i<buttonMenu.length;i++){
			buttonMenu[i]=new ImageButton(new int[]{menuButtonImg[i][0],menuButtonImg[i][1]});
		}
		buttonMode=new ImageButton[3];
		for(int i=0;i<buttonMode.length;i++){
			buttonMode[i]=new ImageButton(new int[]{modeButtonImg[i][0],modeButtonImg[i][1]});
		}
		backButton=new ImageButton(new int[]{R.drawable.bacl1,R.drawable.back2});
		changeDifL=new ImageButton(new int[]{R.drawable.arrowtop,R.drawable.arrowtop});
		changeDifL.setTrans(TRANS_MIRROR);
		changeDifR=new ImageButton(new int[]{R.drawable.arrowtop,R.drawable.arrowtop});
		
		buttonGdyx=new ImageButton(new int[]{R.drawable.gdyx,R.drawable.gdyx});
		buttonExit=new ImageButton(new int[]{R.drawable.exit,R.drawable.exit});
		buttonYxqq=new ImageButton(new int[]{R.drawable.yxqq,R.drawable.yxqq});
		buttonJptj=new ImageButton(new int[]{R.drawable.jptj,R.drawable.jptj});
		spacerLR=Spacer.getSpacer();
		for(int i=0;i<soundData.length;i++){		//音频数据
			sound_load(soundData[i]);
		}
		// nextInt(2) gives 0 or 1, so one of the two tracks is picked at random and looped.
		music_play(nextInt(2)==0?R.raw.menubg:R.raw.menubg2, true);
		
		// Each enter starts on the main menu with no slide in progress.
		resData();
		initSound();
		// Cleared last, because draw, process and onTouch all wait on isLoading.
		isLoading=false;
	}
	/*复位数据*/
	private void resData(){
		menuSt=-1;
		menuPosx=0;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While help is open, back only closes it; a second back exits.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(isShowHelp){
				isShowHelp=false;
			}else{
				exit();
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void draw() {
		if(isLoading){
			drawLoading();
		}else{
			drawImage(R.drawable.menubg, 0, 0, TL, TRANS_NONE);
			drawMenu(menuPosx);
			// Drawn one screen right of the menu, so at menuPosx == -SCREEN_WIDTH the mode page
			// lands at x = 0.
			drawMode(SCREEN_WIDTH+menuPosx);
			drawSound(scaleSzieX(360), scaleSzieY(800));
			drawHelp();
		}
	}

	@Override
	public void process() {
		super.process();
		if(isLoading) return;
		
		run();
	}
	private void run(){
		// Example: with a step of 50 and a 480-wide screen, leaving takes ten frames, and the
		// tenth step reaches -500, which is clamped to -480.
		switch(menuSt){
		case 0:
			menuPosx+=scaleSzieX(50);
			if(menuPosx>0){
				menuPosx=0;
				menuSt=-1;
			}
			break;
		case 1:
			menuPosx-=scaleSzieX(50);
			if(menuPosx<-SCREEN_WIDTH){
				menuPosx=-SCREEN_WIDTH;
				menuSt=-1;
			}
			break;
		}
	}
	private void drawMenu(float movex){
		drawImage(R.drawable.title, SCREEN_WIDTH_H+movex, 0, TC, TRANS_NONE);
		for(int i=0;i<buttonMenu.length;i++){
			buttonMenu[i].setButton(SCREEN_WIDTH_H+movex, scaleSzieY(480)+scaleSzieY(120)*i );
			buttonMenu[i].draw();
		}
		buttonGdyx.setButtonTR(SCREEN_WIDTH+movex, 0);
		buttonExit.setButtonTR(SCREEN_WIDTH-scaleSzieX(75)+movex, 0);
		buttonGdyx.draw();
		buttonExit.draw();
		buttonYxqq.setButtonBL(scaleSzieX(5)+movex, scaleSzieY(850));
		buttonYxqq.draw();
		buttonJptj.setButtonBL(scaleSzieX(85)+movex, scaleSzieY(850));
		buttonJptj.draw();
	}
	private void drawMode(float startx){
		drawImage(R.drawable.modebg, SCREEN_WIDTH_H+startx, scaleSzieY(400), CENTER, TRANS_NONE);
		for(int i=0;i<buttonMode.length;i++){
			// All mode buttons share one spot, but only the one at difficulty is drawn and tested
			// for taps.
			buttonMode[i].setButton(scaleSzieX(265)+startx, scaleSzieY(400) );
		}
		buttonMode[difficulty].draw();
		for(int i=0;i<topImg.length;i++){
			drawImage(topImg[i], scaleSzieX(160)+startx, scaleSzieY(455)+i*scaleSzieY(70), TL, TRANS_NONE);
			drawBgNumImg(R.drawable.endnum, highScore[difficulty][i], scaleSzieX(250)+startx, scaleSzieY(455)+i*scaleSzieY(70), 4);
		}
		
		// The spacer frame pushes the arrows outward, and isTurn below advances it each draw so
		// they pulse.
		changeDifL.setButton(scaleSzieX(130)+startx-spacerLR.frame, scaleSzieY(400));
		// An arrow is hidden at its end of the range, and the touch code keeps the same bounds.
		if(difficulty>DIFFICULTY_简单)
			changeDifL.draw();
		changeDifR.setButton(scaleSzieX(405)+startx+spacerLR.frame, scaleSzieY(400));
		if(difficulty<DIFFICULTY_困难)
			changeDifR.draw();
		spacerLR.isTurn(1, 0, 5);
		
		backButton.setButtonBL(startx, SCREEN_HEIGHT);
		backButton.draw();
	}
	@Override
	public void onTouch(int type, float x, float y,long downTime,long eventTime) {
		if(isLoading){
			return ;
		}
		if(isShowHelp){
			touchHelp(type, x, y);
			return ;
		}
		touchSound(type, x, y);
		// While a slide runs, only help and the sound toggle respond.
		if(menuSt!=-1)
			return ;
			
		for(int i=0;i<buttonMenu.length;i++){
			// Only a result of 2 from isFinish triggers a button's action.
			if(buttonMenu[i].isFinish(type, x, y)==2){
				switch (i) {
				case 0:
					menuSt=1;
					break;
				case 1:
					isShowHelp=true;			//显示帮助界面
					break;
				case 2:
					sendHandleMsg(1);
					break;
				}
			}
		}
		if(buttonGdyx.isFinish(type, x, y)==2){
			GameInterface.viewMoreGames(MyActivity.context);
		}
		if(buttonExit.isFinish(type, x, y)==2){
			exit();
		}
		if(buttonYxqq.isFinish(type, x, y)==2){
			sendHandleMsg(10);
		}
		if(buttonJptj.isFinish(type, x, y)==2){
			sendHandleMsg(11);
		}
		// In the demo only difficulty 0 starts; any other sends message 2 instead.
		if(buttonMode[difficulty].isFinish(type, x, y)==2){
			if(isDemo){							//如果是试玩版
				if(difficulty==0){ 
					set_state_game(0, true);
				}else{
					sendHandleMsg(2);
				}
			}else{
				switch(difficulty){
				case 0:
					set_state_game(0, true);
					break;
				default:
					// Difficulty 0 is free. Any other needs item "003" active, or else the game
					// starts only in onBillingSuccess, and cancel or failure leaves the menu as it
					// is.
					if(!GameInterface.getActivateFlag("003")){
						GameInterface.doBilling(true, false, "003",new GameInterface.BillingCallback() {
	
							@Override
							public void onUserOperCancel() {
								//玩家取消购买操作回调
								
							}

							@Override
							public void onBillingSuccess() {
								//计费成功回调，开始游戏
								set_state_game(0, true);
							
							}

							@Override
							public void onBillingFail() {
								//计费失败回调
								
							}
							});
					}else{
						set_state_game(0, true);
					}
					break;
				}
			}
		}			//开始游戏
		if(changeDifL.isFinish(type, x, y)==2){
			if(difficulty>DIFFICULTY_简单)difficulty--;
		}
		if(changeDifR.isFinish(type, x, y)==2){
			if(difficulty<DIFFICULTY_困难)difficulty++;
		}
		// Sets menuSt to 0, so run slides the pages back until menuPosx reaches 0.
		if(backButton.isFinish(type, x, y)==2)
			menuSt=0;
	}

}

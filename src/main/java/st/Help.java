/*
 * Keeps a shared, static list of tutorial hints: a finger image, an arrow or a text image.
 * addHelpModule appends a hint and restarts a 20-frame timer. runHelpModule counts that timer
 * down, and removeHelp clears every hint only once it reaches zero. While any hint exists,
 * drawHelpModule dims the screen and draws the hints on top. isFirstPlay holds a one-shot flag per
 * hint topic, which callers read and clear.
 */
package st;

import android.graphics.Bitmap;

import java.util.Vector;

import me.ff_mobile.R;

import tools.Tools;

public class Help extends Tools {
	public static final byte
	HELPMODULE_手指 = 0,
	HELPMODULE_箭头 = 1,
	HELPMODULE_文字 = 2
	;
	public static final byte
	ARROW_左弯曲 = 0,
	ARROW_右弯曲 = 1,
	ARROW_左直线 = 2,
	ARROW_右直线 = 3
	;
	public static final byte
	WZ_分类 = 0,
	WZ_合并 = 1,
	WZ_水果 = 2,
	WZ_蝙蝠 = 3,
	WZ_换位 = 4,
	WZ_拖箱 = 5
	;
	static Vector<HelpModule> helpV = new Vector<HelpModule>();
	static int time;
	/**
	 * All six flags start true in the static block below. Callers such as BottleBox clear an index
	 * after showing that hint.
	 */
	static boolean[] isFirstPlay = new boolean[6];//记录第一次进入游戏
	static
	{
		for (int i = 0; i < isFirstPlay.length; i++)
		{
			isFirstPlay[i] = true;
		}
	}
	/**
	 * Indexed by ARROW_ constants. The two curved arrows share one image, and the two straight
	 * arrows share another.
	 */
	public static final int[] arrowImg = {
		R.drawable.helpui1,
		R.drawable.helpui1,
		R.drawable.helpui0,
		R.drawable.helpui0
	};
	public static final int[] wzImg = {
		R.drawable.helpzi0,
		R.drawable.helpzi1,
		R.drawable.helpzi2,
		R.drawable.helpzi3,
		R.drawable.helpzi4,
		R.drawable.helpzi5
	};
	public static void addHelpModule(float x,float y,int helpModuleType,int arrowType,int wzType)
	{
		HelpModule helpModule = new HelpModule(x, y, helpModuleType, arrowType, wzType);
		helpV.add(helpModule);
		// Every new hint restarts the timer, so dismissal waits 20 frames from the newest one.
		time = 20;
	}
	public static void drawHelpModule()
	{
		if(isShowHelp())
		{
			// The dim is drawn before the hints so that they stay visible over it.
			fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xff000000, 150, TL);
		}
		for (int i = 0; i < helpV.size(); i++) 
		{
			HelpModule helpModule = helpV.elementAt(i);
			helpModule.drawHelpModule();
		}
	}
	public static void runHelpModule()
	{
		if(time > 0) time--;
	}
	public static void removeHelp()
	{
		if(time == 0)
		{
			helpV.removeAllElements();
		}
	}
	public static boolean isShowHelp()
	{
		return helpV.size() > 0;
	}
	static class HelpModule
	{
		//手指0 文字 2 箭头1 
		float x,y;
		int helpModuleType,arrowType,wzType;
		Bitmap bitmap;
		public HelpModule(float x,float y,int helpModuleType,int arrowType,int wzType) {
			this.x = x;
			this.y = y;
			this.helpModuleType = helpModuleType;
			this.arrowType = arrowType;
			this.wzType = wzType;
			// For a type outside these cases, bitmap stays null and drawHelpModule skips the hint.
			switch (this.helpModuleType) {
			case HELPMODULE_手指:
				bitmap = getImage(R.drawable.helpui2);
				break;
			case HELPMODULE_箭头:
				bitmap = getImage(arrowImg[arrowType]);
				break;
			case HELPMODULE_文字:
				bitmap = getImage(wzImg[wzType]);
				break;
			}
		}
		public void drawHelpModule()
		{
			if(bitmap != null)
			{
				switch (helpModuleType) {
				case HELPMODULE_手指:
				case HELPMODULE_文字:
					drawImage(bitmap, x, y, TL, TRANS_NONE);
					break;
				case HELPMODULE_箭头:
					switch (arrowType) {
					case ARROW_右弯曲:case ARROW_左直线:
						drawImage(bitmap, x, y, TL, TRANS_NONE);
						break;
					default:
						// The two remaining arrow types draw the shared image with TRANS_MIRROR so
						// they point the other way.
						drawImage(bitmap, x, y, TL, TRANS_MIRROR);
						break;
					}
					break;
				}
			}
		}
	}
}

/*
 * A two-image button whose stored x,y is its centre. The corner setters convert a corner point
 * into that centre. draw shows the pressed image while isTouch is set, and isFinish updates
 * isTouch from touch events and reports presses and releases inside the bounds.
 */
package tools;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import me.ff_mobile.R;

/**
 * 这是一个用来画按钮及事件的类
 *
 */
public class ImageButton extends Tools{

	Bitmap[] bitmapButton=new Bitmap[2];
	//第一张图片为正常状态
	//第二张图片为被按下时的状态
	int[] imgIndex=new int[2];
	//按钮的x坐标
	float x;
	//按钮的y坐标
	float y;
	//宽
	int w;
	//高
	int h;
	//是否使按钮保持按下状态
	boolean isTouch;
	//翻转方式
	byte trans;
	
	
	/**
	 * 初始化
	 */
	public ImageButton(int imgIndex[]) {
		this.imgIndex = imgIndex;
		for (int i = 0; i < imgIndex.length; i++) {
			bitmapButton[i] = getImage(imgIndex[i]);
		}
		// Width comes from the normal image and height from the pressed image.
		w = bitmapButton[0].getWidth();
		h = bitmapButton[1].getHeight();
		trans = TRANS_NONE;
	}
	
	/**
	 * 初使化
	 */
	public ImageButton(Bitmap[] bitmapButton) {
		this.bitmapButton = bitmapButton;
		w = bitmapButton[0].getWidth();
		h = bitmapButton[1].getHeight();
		trans = TRANS_NONE;
	}
	
	/**
	 * 按钮的坐标 (中心点 )
	 */
	public void setButton(float x,float y){
		this.x = x;
		this.y = y;
	}
	
	
	/**
	 * 按钮的坐标 (在左下 )
	 */
	public void setButtonBL(float x,float y){
		// Corner setters offset by half the size using integer division. For example, with w=41
		// and x=100, the centre x is 120.
		this.x = x + (w/2);
		this.y = y - (h/2);
	}
	
	/**
	 * 按钮的坐标 (在右下 )
	 */
	public void setButtonBR(float x,float y){
		this.x = x - (w/2);
		this.y = y - (h/2);
	}
	
	/**
	 * 按钮的坐标 (在左上 )
	 */
	public void setButtonTL(float x,float y){
		this.x = x + (w/2);
		this.y = y + (h/2);
	}
	
	/**
	 * 按钮的坐标 (在右上 )
	 */
	public void setButtonTR(float x,float y){
		this.x = x -(w/2);
		this.y = y + (h/2);
	}

	/**
	 * 是否翻转
	 */
	public void setTrans(byte trans) {
		this.trans = trans;
	}

	/**
	 * 画出按钮
	 */
	public void draw(){
		// If either bitmap has been recycled, the button is drawn through the resource ids
		// instead.
		if(bitmapButton[1].isRecycled() || bitmapButton[0].isRecycled()){
			drawImage(isTouch? imgIndex[1]:imgIndex[0], x, y, CENTER, trans);
		}else{
			drawImage(isTouch? bitmapButton[1]:bitmapButton[0], x, y, CENTER, trans);
		}
	}
	
	/**
	 * 处理触屏事件,当手指按在按钮上为1,松开为2
	 */
	public int isFinish(int type,float tx,float ty){
			// Returns 1 for a press inside the button, after playing the button sound. Returns 2
			// for a release inside. Any other case returns 0, and a press or release outside
			// clears isTouch.
			switch(type){
			case MotionEvent.ACTION_DOWN:case MotionEvent.ACTION_POINTER_DOWN:case MotionEvent.ACTION_POINTER_2_DOWN://按下
				if(isHitRect(tx, ty, (x - w/2),(y - h/2), w, h)){
					sound_play(R.raw.button);
					isTouch=true;
					return 1;
				}else{
					isTouch=false;
				}
				break;
					case MotionEvent.ACTION_UP:case MotionEvent.ACTION_POINTER_UP:case MotionEvent.ACTION_POINTER_2_UP://抬起
						if(isHitRect(tx, ty, (x - w/2),(y - h/2), w, h)){
							isTouch=false;
							return 2;
						}else{
							isTouch=false;
						}
					break;
			}
		return 0;
	}

}

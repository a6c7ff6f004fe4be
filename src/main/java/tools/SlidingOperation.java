/*
 * Horizontal paging scroller. sx is the content offset, which goes negative as pages move left.
 * moveDistance is the page width and moveIndexLen is the last page index. onTouch drags sx and, on
 * release, starts a snap (MST_MOVE) or a pull back into range (MST_BACK). run is called every tick
 * to animate, and in MST_STOP it derives the current page.
 */
package tools;

import android.view.MotionEvent;

public class SlidingOperation {
	
	public float sx;
	public float sy;
	
	public int moveDistance;
	
	int moveIndex;
	
	public int moveIndexLen;
	
	byte moveState;
	
	float lastx;
	
	float speed;
	
	public static final byte MST_STOP=0;          /*!< 停止  */
	public static final byte MST_SLOWMOVE=1;      /*!< 缓速前进 */
	public static final byte MST_MOVE=2;          /*!< 直接前进 */
	public static final byte MST_FASTMOVE=3;      /*!< 高速前进 */
	public static final byte MST_BACK=4;          /*!< 回退 */
	public static final byte MST_TOUCH=5;         /*!< 触控移动 */
	
	public void setMoveIndexLen(int moveIndexLen) {
		this.moveIndexLen = moveIndexLen;
	}

		public void setMoveState(byte moveState) {
			this.moveState = moveState;
		}

			public static SlidingOperation getSo(){
				return new SlidingOperation();
			}
			
			public void run(){
				switch(moveState){
				case MST_STOP:
					// For example, sx=-250 with moveDistance 100 gives page 2, clamped to
					// 0..moveIndexLen.
					moveIndex = (int)(-sx/moveDistance);
					if(moveIndex>moveIndexLen){
						moveIndex = moveIndexLen;
					}else if(moveIndex<0){
						moveIndex = 0;
					}
					break;
				case MST_MOVE:
					// tempx is the drag's remainder within a page. Under a quarter page, sx snaps
					// back to the last whole page passed; otherwise it goes on to the next one.
					// With lastx=0, sx=-130 and distance 100, the remainder 30 ≥ 25, so sx moves
					// to -200. With sx=-110 it returns to -100.
					float tempx = Math.abs(sx-lastx);
					int temp;
					if(tempx>moveDistance){
						tempx %= moveDistance;
					}

					if(tempx<moveDistance/4){
						temp = (int)(Math.abs(sx-lastx)/moveDistance)*moveDistance;
						if(sx-lastx>0){
							sx-=speed;
							if(sx<lastx+temp){
								sx = (lastx+temp);
								setMoveState(MST_STOP);
							}
						}else if(sx-lastx<0){
							sx+=speed;
							if(sx>lastx-temp){
								sx = (lastx-temp);
								setMoveState(MST_STOP);
							}
						}
					}else if(tempx>=moveDistance/4){
						temp = ((int)(Math.abs(sx-lastx)/moveDistance)+1)*moveDistance;
						if(sx-lastx>0){
							sx+=speed;
							if(sx>lastx+temp){
								sx = (lastx+temp);
								setMoveState(MST_STOP);
							}
						}else if(sx-lastx<0){
							sx-=speed;
							if(sx<lastx-temp){
								sx = (lastx-temp);
								setMoveState(MST_STOP);
							}
						}
					}
					runSpeed();
					break;
				case MST_TOUCH:
					
					break;
				case MST_BACK:
					// Pulls sx back inside [-moveIndexLen*moveDistance, 0], then stops.
					if(sx>0){
						sx-=speed;
						if(sx<0){
							sx = 0;
							setMoveState(MST_STOP);
						}
					}
					if(sx<-moveIndexLen * moveDistance){
						sx += speed;
						if(sx>-moveIndexLen * moveDistance){
							sx = -moveIndexLen * moveDistance;
							setMoveState(MST_STOP);
						}
					}
					runSpeed();
					break;
					default:
						
				}
			}

			public void setMoveDistance(int moveDistance) {
				this.moveDistance = moveDistance;
			}
			
			/**
			 * The speed is divided by 8. For example, setSpeed(50) gives 6.25 per tick.
			 */
			public void setSpeed(float speed2) {
				//此处为速度
				this.speed = speed2/8;
			}
			/**
			 * Decelerates by 1 per tick while speed is above 10.
			 */
			public void runSpeed() {
				if(speed>10){					
					speed--;
				}
			}
			
			float touchDownX;
			long tempDownTime;
			public void onTouch(int type,float x,float y,long downTime,long eventTime){
				switch(type){
				case MotionEvent.ACTION_DOWN:
					tempDownTime = downTime;
					// touchDownX of 0 marks that no drag is in progress. A fresh press records
					// lastx when stopped, or halts a running animation.
					if(touchDownX==0){
						if(moveState ==MST_STOP){
							lastx = sx;
						}else{
							moveState = MST_STOP;
						}
					}
					// This is the grab offset, so that during a move sx = x - touchDownX keeps the
					// content under the finger.
					touchDownX = x-sx;
					break;
				case MotionEvent.ACTION_UP:
					float tempx = Math.abs(sx-lastx);
					if(tempx>moveDistance){
						tempx %= moveDistance;
					}
					// Only a release off a page boundary animates. Inside the range it snaps at
					// half-page speed; outside it pulls back at a speed from the drag distance.
					if(tempx!=0&&touchDownX!=0){
						if(sx<0 && sx>-moveDistance*moveIndexLen){
							setMoveState(MST_MOVE);
							setSpeed(moveDistance/2);
						}else{
							setMoveState(MST_BACK);
							setSpeed(Math.abs(sx-lastx));
						}
					}
					touchDownX = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					if(touchDownX!=0){
						moveState = MST_TOUCH;
						sx = x-touchDownX;
					}
					break;
				}
			}
			
			public void resData(){
				sx = 0;
			}
			
			public int getIndex(){
				return moveIndex;
			}
			
			public boolean isStop(){
				return moveState==MST_STOP;
			}
}

package tools;

/**
 * Rolling-digit number display. setSoltNum splits num into decimal digits, most significant first;
 * for example, 305 becomes [3,0,5]. Each drawNum call replaces the current shown digit with
 * nextInt(10) until it equals the target, then moves to the next digit. Once every digit matches,
 * the exact digits are drawn.
 */
public class SoltNum extends Tools{
	
	int imgIndex;
	int num;
	float x;
	float y;
	float w;
	float h;
	byte antor;
	
	/*
	 * 处理后的数
	 */
	int[] showNum;
	int index;
	boolean isOver;
	
	/*
	 * 用来比较的数
	 */
	int[] tempNum;

	public static SoltNum getSoltNum() {
		return new SoltNum();
	}

	
	public void setSoltNum(int imgIndex,int num,float x,float y,byte antor){
		this.imgIndex = imgIndex;
		this.num = num;
		this.x = x;
		this.y = y;
		// The image is treated as a strip of ten equal-width digits.
		w = getImage(imgIndex).getWidth()/10;
		h = getImage(imgIndex).getHeight();
		this.antor =antor;
		int index=0;
		while(num>=10){
			num /=10;
			index++;
		}
		tempNum = new int[index+1];
		showNum = new int [index+1];
		tempNum[tempNum.length-1] =this.num%10;
		if(this.num>=10){
			for(int i =tempNum.length-2;i>=0;i--){
				this.num/=10;
				tempNum[i] = this.num%10;
			}
		}
		for (int i = 0; i < tempNum.length; i++) {
			System.out.println("tempNum[i]=="+tempNum[i]);
		}
		this.index =0;
		isOver = false;
	}
	
	public void drawNum(boolean isLeft){
			if(showNum[index]!=tempNum[index]){
				showNum[index] = nextInt(10);
			}else{
				if(index<showNum.length-1){
					index++;
				}else{
					isOver = true;
				}
			}
		// With isLeft false, digits are drawn in reverse going leftward, so [3,0,5] puts 5 at x, 0
		// at x-w and 3 at x-2w.
		for (int i = 0; i < showNum.length; i++) {
			int num;
			if(isOver){
				num = tempNum[isLeft? i : showNum.length-1-i];
			}else{				
				num = showNum[isLeft? i : showNum.length-1-i];
			}
				drawImgNum(imgIndex, num, isLeft? (x+(i*w)) : (x-(i*w)), y, w, h, (byte) 0);
		}
	}
	
}

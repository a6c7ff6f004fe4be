/*
 * Loads a binary animation asset and plays it back from a single bitmap. loadAnimation fills
 * module rectangles, each frame's sprite list with its collision and attack boxes, and each
 * action's (frame id, delay) pairs, all indexed by position. Callers pick an action with
 * setActionID, call runAnimation once per tick to advance LoopCounter and frameIndex, and then
 * call drawAction. The flip flags, actionId and frameIndex are shared by the drawing code and the
 * box queries, so both use whatever was last set or advanced.
 */
package tools;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.InputStream;

import me.ff_mobile.MyActivity;

public class Animation {
	private short[] m_modules;
	private short[] m_modulesData; //存放模块数据： |x,y,w,h|x,y,w,h|...
	private short[] m_mechModels;

	private short[][] m_framesData; //存放每个帧数据
	private short[][] m_actionsData; //存放动作数据

	private byte[][] m_frames; //存放每帧的组成部分
	private byte[][] m_actions; //存放每个动作拥有的帧

	private byte[] m_atkBox; //存放攻击框数据: |left,up,right,bottom|...
	private byte[] m_colBox; //存放碰撞框数据: |left,up,right,bottom|...
	private byte[] m_mechModelFlag; //机械部分数据
	private byte[] m_nFrames; //存放每个动作拥有帧的数量

	private byte[] m_FrameCountInAction; //动作中的帧数

	private boolean isLoop; //是否循环
	private boolean isFlipX; //是否翻转X轴
	private boolean isFlipY; //是否翻转Y轴
	private boolean isWithImage; //是否包含图片数据
	private int m_imageID;

	final static byte BOX_L = 0;
	final static byte BOX_T = 1;
	final static byte BOX_R = 2;
	final static byte BOX_B = 3;

	private Bitmap[] imageIndex;

	/**
	 * getColBox and getAttBox return these same arrays, so a later call overwrites what an earlier
	 * caller holds.
	 */
	private int[] colBox = new int[4];
	private int[] attBox = new int[4];
	private int LoopCounter; //动作帧计数器
	private byte actionId; //动作ID
	int frameCount; //帧计数器
	private int frameIndex; //当前帧索引值

	private static final int PER_MODULE_SIZE = 4;
	private static final int PER_COLBOX_SIZE = 4;
	private static final int PER_ATTBOX_SIZE = 4;
	private static final int PER_SPRITE_SIZE = 4;

	//addition data
	private static final int EXTEND_PER_MODULE = 4;
	private static final int EXTEND_PER_MECHMODULE = 4;
	private static final int EXTEND_PER_COLBOX = 4;
	private static final int EXTEND_PER_ATTBOX = 4;
	private static final int EXTEND_PER_SPRITE = 4;
	private static final int EXTEND_PER_ACTION = 2;

	public Animation(String str, int imgIndex) 
	{
		// A failure while reading is only printed. The data arrays then stay null or partly
		// filled, and the bitmap is still loaded below.
		try (InputStream in= MyActivity.context.getResources().getAssets().open(str)) {
			loadAnimation(new DataInputStream(in));
			LoopCounter =0;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		imageIndex=new Bitmap[1];
		imageIndex[0]=Tools.getImage(imgIndex);

	}


	private void loadAnimation(DataInputStream is) throws Exception 
	{
		// Stream order is a flag byte, then modules, frames, actions and optional image bytes.
		// Section counts are unsigned shorts; per-frame sprite counts and per-action frame counts
		// are unsigned bytes.
		isWithImage = (is.readByte() != 0);

		//modules
		int count = is.readUnsignedShort();
		m_modulesData = new short[count * PER_MODULE_SIZE];
		for (int i = 0; i < count; ++i) 
		{
			for (int k = 0; k < PER_MODULE_SIZE; ++k) 
			{
				m_modulesData[i * PER_MODULE_SIZE + k] = is.readShort();
			}
		}

		//frames
		count = is.readUnsignedShort();
		m_framesData = new short[count][];
		m_colBox = new byte[count * PER_COLBOX_SIZE];
		m_atkBox = new byte[count * PER_ATTBOX_SIZE];
		for (int i = 0; i < count; ++i) {
			int j;
			//frames contain modules
			int sprite_count = is.readUnsignedByte();
			// Each sprite is four shorts: module index, flag, x offset and y offset, in the order
			// draw reads them. For example, 3 sprites read 12 shorts.
			int data_size = sprite_count * PER_SPRITE_SIZE;
			m_framesData[i] = new short[data_size];
			for (j = 0; j < data_size; ++j) {
				m_framesData[i][j] = is.readShort();
			}

			//c box
			is.read(m_colBox, i << 2, PER_COLBOX_SIZE);
			//a box
			is.read(m_atkBox, i << 2, PER_ATTBOX_SIZE);
		}
		//actions
		count = is.readUnsignedShort();
		m_FrameCountInAction = new byte[count];
		m_actionsData = new short[count][];
		for (int i = 0; i < count; ++i) 
		{//each action
			int frame_count = is.readUnsignedByte();
			m_FrameCountInAction[i] = (byte) frame_count;
			// Stored as interleaved pairs, so page p has its frame id at 2p and its delay at 2p+1.
			m_actionsData[i] = new short[frame_count * 2];
			for (int j = 0; j < frame_count * 2; j++) 
			{ //each frame data
				m_actionsData[i][j] = is.readShort(); // frame id, delay
			}  
		}
		// The embedded image bytes are read and discarded; the bitmap comes from Tools.getImage
		// instead.
		if (isWithImage) {
			byte[] data = new byte[is.readUnsignedShort()];
			is.read(data);
		}
	}
//-------------------------------------------------
	public int getFrameID(int actionID, int pageID) 
	{
		if (actionID < 0 || actionID >= m_FrameCountInAction.length) 
		{//ActionID不正确
			return -1;
		}
		if (pageID < 0 || pageID >= m_FrameCountInAction[actionID]) 
		{//PageID不正确
			return -1;
		}
		return m_actionsData[actionID][pageID << 1];
	}

	public int getDelay(int actionID, int pageID) 
	{
		if (actionID < 0 || actionID >= m_FrameCountInAction.length) 
		{//ActionID不正确
			return -1;
		}
		if (pageID < 0 || pageID >= m_FrameCountInAction[actionID]) 
		{//PageID不正确
			return -1;
		}
		return m_actionsData[actionID][(pageID << 1) + 1];
	}
	public final int getFramesInAcion(int actionID){
		return m_FrameCountInAction[actionID];
	}

	public final boolean isActionFinish(int actionID,int pageID) {
		if(pageID >= m_FrameCountInAction[actionID]){
			return true;
		}
		return false;
	}

	public int getFrameIndex(){
		return frameIndex;
	}

	/**
	 * True once LoopCounter reaches the last page index, so with 5 frames it is true from 4
	 * onward.
	 */
	public boolean isActionFinish()
	{
		if(LoopCounter >= m_FrameCountInAction[actionId]-1)
			return true;
		return false;

	}
	public byte getActionLen(){
		return (byte) m_FrameCountInAction.length;
	}
	
	
	/**
	 * x and y are the first two bytes of m_colBox, which belong to frame 0. Width and height are
	 * the absolute differences right-left and bottom-top.
	 */
	public int[] getColBox(){
  				colBox[0] = m_colBox[0];
				colBox[1] = m_colBox[1];
				colBox[2] = Math.abs(m_colBox[BOX_L] - m_colBox[BOX_R]);
				colBox[3] = Math.abs(m_colBox[BOX_T] - m_colBox[BOX_B]);		
			return colBox;
	}
	/**
	 * Uses the current action and page. With isFlipX set, the left edge becomes the negated right
	 * edge. For bytes L,T,R,B = -4,-10,6,0 this gives x=-4 (or -6 when flipped), y=-10, w=10 and
	 * h=10. Returns null for an invalid frame or a zero width.
	 */
	public int[] getAttBox(){
		if(getFrameID(actionId, frameIndex)<0)
			return null;
		if (isFlipX == false) {
			attBox[0] = m_atkBox[getFrameID(actionId, frameIndex)* PER_ATTBOX_SIZE + BOX_L];
				} else {
				attBox[0] = -m_atkBox[getFrameID(actionId, frameIndex)* PER_ATTBOX_SIZE + BOX_R];
			}
			attBox[1] = m_atkBox[getFrameID(actionId, frameIndex)* PER_ATTBOX_SIZE + BOX_T];
			attBox[2] = m_atkBox[getFrameID(actionId, frameIndex)* PER_ATTBOX_SIZE + BOX_R]- m_atkBox[getFrameID(actionId, frameIndex)* PER_ATTBOX_SIZE + BOX_L];
			attBox[3] = m_atkBox[getFrameID(actionId, frameIndex)* PER_ATTBOX_SIZE + BOX_B]- m_atkBox[getFrameID(actionId, frameIndex)* PER_ATTBOX_SIZE + BOX_T];
			if(attBox[2]==0)
				return null;
		return attBox;
	}
	
	public void SetFrameStart(){
		LoopCounter = 0;
	}

	/**
	* 画动作
	*/


	public void drawAction(float screenX,float screenY, int level) 
	{
		draw(screenX, screenY, isFlipX, isFlipY, m_actionsData[actionId][frameIndex * 2],
		level);

		drawActionBox(screenX,screenY);
	}

	/**
	 * frameIndex is read before LoopCounter advances, so each step shows on the next call.
	 * getLaterFrame(2) is true every third call, so a page lasts three ticks. Looping actions wrap
	 * through the modulo; other actions stop at the last page.
	 */
	public void runAnimation()
	{
		int all_pic=m_FrameCountInAction[actionId];
		frameIndex = LoopCounter % all_pic;
		if(isLoop){
			if(getLaterFrame(2)){
				LoopCounter++;
			}			
		}else{
			if(getLaterFrame(2)){
				if(frameIndex < all_pic-1){
					LoopCounter++;
				}
			}
		}
	}

	/**
	 * 画动作框
	 * **/
	private void drawActionBox(float screenX,float screenY) 
	{
		if(getAttBox()!=null)
		{
			Tools.drawRect(getAttBox()[0]+screenX, getAttBox()[1]+screenY, getAttBox()[2],getAttBox()[3],0xffff0000,Tools.TL);
		}
		Tools.drawRect(getColBox()[0]+screenX, getColBox()[1]+screenY, getColBox()[2], getColBox()[3],0xffffff00, Tools.TL);
	}

	/**
	* 设置动作ID
	*/
	public void setActionID(byte id) 
	{
		// The reset happens only when the id changes, so setting the same action every tick does
		// not restart it.
		if (actionId != id) 
		{
			LoopCounter = 0;
			actionId = id;
			frameIndex = 0;
		}
	}

	/**
	 * 得到动作ID
	 * **/
	public byte getActionID(){
		return actionId;
	}

	/**
	 * 每调用超过n次返回一次true
	 * **/
	public boolean getLaterFrame(int n){
		// With n=2, successive calls return false, false, true and then repeat.
		frameCount++;
		if(frameCount>n){
			frameCount =0;
			return true;
		}
		return false;
	}

	private void draw(float screenX,float screenY, boolean flipX, boolean flipY, int id, int level) {

		boolean tFlipX, tFlipY;
		short[] s = m_framesData[id];
		for (int i = 0; i < s.length; i += PER_SPRITE_SIZE) 
		{
			// Shifting left by 2 turns the module index into the offset of its x,y,w,h entry in
			// m_modulesData.
			int modID = s[i] << 2;

			float px = screenX;
			float py = screenY;

			int flag = s[i + 1] & 0xff;

			float x = (m_modulesData[modID + 0]*MyActivity.scalex);
			float y = (m_modulesData[modID + 1]*MyActivity.scaley);
			float w = (m_modulesData[modID + 2]*MyActivity.scalex);
			float h = (m_modulesData[modID + 3]*MyActivity.scaley);

			// Flag bit 0x02 flips X and bit 0x01 flips Y. Each is XORed with the animation's flip,
			// so a flipped sprite inside a flipped animation draws unflipped.
			tFlipX = flipX ^ (flag & 0x02) != 0;
			tFlipY = flipY ^ (flag & 0x01) != 0;

			// Modules are positioned and drawn only when level is negative; for any other level
			// nothing is drawn.
			if (level < 0) {
			if (flipX) 
			{
				px -= (s[i + 2]*MyActivity.scalex);
			} else 
			{
				px += (s[i + 2]*MyActivity.scalex);
			}

			if (flipY) 
			{
				py -= (s[i + 3]*MyActivity.scaley);
			} else 
			{
				py += (s[i + 3]*MyActivity.scaley);
			}

			// A flipped module is shifted back by its own width or height so that it covers the
			// mirrored area.
			px = tFlipX ? px - w : px;
			py = tFlipY ? py - h : py;
			byte dgflag=getTrans(tFlipX, tFlipY);
			Tools.drawImage(imageIndex[0], x, y, w, h, px, py, Tools.TL, dgflag);
			}
		}
	}
	/**
	 * X only maps to TRANS_MIRROR, Y only to TRANS_MIRROR_ROT180, both to TRANS_ROT180, and
	 * neither to TRANS_NONE.
	 */
	private byte getTrans(boolean flipX,boolean flipY){
			int flag=Tools.TRANS_NONE;
			if(flipX||flipY){
				if(flipX&&!flipY){
					flag=Tools.TRANS_MIRROR;
				}else if(!flipX&&flipY){
					flag=Tools.TRANS_MIRROR_ROT180;
				}else if(flipX&&flipY){
					flag=Tools.TRANS_ROT180;
				}
			}
			return (byte) flag;
			
	}

	/**
	* 设置是否循环
	*/
	public void setLoop(boolean b) 
	{
		isLoop = b;
	}

	/**
	* 设置是否翻转X轴
	*/
	public void setFlipX(boolean b) 
	{
		isFlipX = b;
	}
	
	/**
	 * 返回是否翻转X轴
	 * **/
	public boolean getFlipX(){
		return isFlipX;
	}
	/**
	* 设置是否翻转Y轴
	*/
	public void setFlipY(boolean b) 
	{
		isFlipY = b;
	}
}

/*
 * Plain holder for a bitmap, coordinates, sizes, angles, text, paint style, colour, alpha and
 * layer values.
 */
package tools;

import android.graphics.Bitmap;
import android.graphics.Paint;

class DrawData {//声明类
   byte type;
	Bitmap img;
	float x1,x2,y1,y2,w,h,sangle,weepangle;
	float textSize,weight;
	Paint.Style style;
	String str;
	int mod,anchor,color,alpha,layer;
};

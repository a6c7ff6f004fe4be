package tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

import me.ff_mobile.MusicPlayer;
import me.ff_mobile.MyActivity;
import me.ff_mobile.SoundPlayer;

public class Tools {

	public static final byte TRANS_NONE = 0;

	public final static byte TRANS_MIRROR_ROT180 = 1;

	public final static byte TRANS_MIRROR = 2;

	public final static byte TRANS_ROT180 = 3;

	public static Canvas canvas;
	private static HashMap<Object, Bitmap> bitmaps = new HashMap<Object, Bitmap>();
	public static short SCREEN_WIDTH, SCREEN_HEIGHT, SCREEN_WIDTH_H,
			SCREEN_HEIGHT_H;

	private static RectF temp_RectF = new RectF();
	private static Rect temp_Rect = new Rect();

	public static float DEF_TEXTSIZE = 12f;
	public static float DEF_STROKEWIDTH = 0;
	public static Paint p = new Paint();

	static {
		DEF_TEXTSIZE = (p.getTextSize());
		DEF_STROKEWIDTH = (p.getStrokeWidth());
	}

	/**
	 * The half sizes use >> 1, which rounds odd sizes down. For example 481 gives 240. Values
	 * above Short.MAX_VALUE wrap.
	 */
	public static final void setScreen(int W, int H) {
		System.out.println("w===" + W + "h===" + H);
		SCREEN_WIDTH = (short) W;
		SCREEN_HEIGHT = (short) H;
		SCREEN_WIDTH_H = (short) (SCREEN_WIDTH >> 1);
		SCREEN_HEIGHT_H = (short) (SCREEN_HEIGHT >> 1);
	}

	/**
	 * Caches the resource at its own decoded bounds size, in the same cache as getImage under a
	 * key of its own.
	 */
	public static final Bitmap getDefultImage(int resId) {
		synchronized (Tools.class) {
			String key = resId + "@default";
			Bitmap bitmap = bitmaps.get(key);
			if (bitmap == null) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(MyActivity.context.getResources(),
						resId, op);

				Bitmap temp = BitmapFactory.decodeResource(MyActivity.context
						.getResources(), resId);
				bitmap = Bitmap.createScaledBitmap(temp, op.outWidth,
						op.outHeight, true);
				temp.recycle();
				System.gc();
				bitmaps.put(key, bitmap);
			}

			return bitmap;
		}
	}

	/**
	 * 
	 * 按屏幕缩放比例获取图片(带缓存)
	 */
	public static final Bitmap getImage(int resId) {
		// The whole cache lookup and fill run under the class lock, so two threads never decode
		// the same id twice.
		synchronized (Tools.class) {
			Bitmap bitmap = bitmaps.get(resId);
			if (bitmap == null) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(MyActivity.context.getResources(),
						resId, op);
				int w = (int) (op.outWidth * MyActivity.scalex);
				int h = (int) (op.outHeight * MyActivity.scaley);
				Bitmap temp = BitmapFactory.decodeResource(MyActivity.context
						.getResources(), resId);
				if (w == temp.getWidth() && h == temp.getHeight()) {
					bitmap = temp;
				} else {
					bitmap = Bitmap.createScaledBitmap(temp, w, h, true);
					temp.recycle();
					System.gc();
				}

				bitmaps.put(resId, bitmap);
			}
			return bitmap;
		}
	}

	/**
	 * 按指定比例缩放图片的获取(带缓存)
	 */
	public static final Bitmap getImage(int resId, float sx, float sy) {
		synchronized (Tools.class) {
			String key = resId + "@" + sx + "x" + sy;// 按比例分开缓存
			Bitmap bitmap = bitmaps.get(key);
			if (bitmap == null) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(MyActivity.context.getResources(),
						resId, op);
				int w = (int) (op.outWidth * sx);
				int h = (int) (op.outHeight * sy);
				Bitmap temp = BitmapFactory.decodeResource(MyActivity.context
						.getResources(), resId);
				if (w == temp.getWidth() && h == temp.getHeight()) {
					bitmap = temp;
				} else {
					bitmap = Bitmap.createScaledBitmap(temp, w, h, true);
					temp.recycle();
					System.gc();
				}
				System.out.println("我创建新图了！！！！！！！！！！！！！！");

				bitmaps.put(key, bitmap);
			}
			return bitmap;
		}
	}

	protected static final Resources getResources() {
		return MyActivity.context.getResources();
	}

	/**
	 * Removes the bitmap from the cache and recycles it. Any caller still holding that Bitmap must
	 * not draw it afterwards. It locks on Tools.class, as the getters do.
	 */
	public static final void cleanImage(Object resId) {
		synchronized (Tools.class) {
			Bitmap b = bitmaps.remove(resId);
			if (b != null)
				b.recycle();
		}
	}

	public static final void cleanImage(int[] resId) {
		for (int i : resId) {
			cleanImage(i);
		}
	}

	/**
	 * Keys are copied to an array first, because cleanImage removes entries and removing while
	 * iterating the key set would throw ConcurrentModificationException.
	 */
	public static final void cleanImageAll() {
		synchronized (Tools.class) {
			Object[] object = bitmaps.keySet().toArray();
			for (int i = 0; i < object.length; i++) {
				cleanImage(object[i]);
			}
			bitmaps.clear();
			System.gc();
		}
	}

	public static final void drawImage(Bitmap imgid, float sx, float sy,
			float sw, float sh, float x, float y, int anchor, int Trans) {
		// BOTTOM and RIGHT take precedence over the centre bits. TOP and LEFT need no shift.
		if ((anchor & BOTTOM) != 0) {
			y -= sh;
		} else if ((anchor & VCENTER) != 0) {
			y -= sh / 2;
		}

		if ((anchor & RIGHT) != 0) {
			x -= sw;
		} else if ((anchor & HCENTER) != 0) {
			x -= sw / 2;
		}
		temp_Rect.set((int) sx, (int) sy, (int) (sx + sw), (int) (sy + sh));
		// A flip builds a new bitmap from the clip region with a scale of -1 on the flipped axis,
		// draws it, and recycles it right away. This allocates on every call. Without a flip, the
		// source is drawn through a clip rectangle and no copy is made.
		if (Trans != 0) {

			Matrix matrix = new Matrix();
			// TRANS_MIRROR (bit 2) mirrors x, and TRANS_MIRROR_ROT180 (bit 1) mirrors y.
			// TRANS_ROT180 (3) sets both bits, which is the same as turning the image 180 degrees.
			matrix.setScale((Trans & TRANS_MIRROR) != 0 ? -1 : 1,
					(Trans & TRANS_MIRROR_ROT180) != 0 ? -1 : 1);
			Bitmap mybitmap = Bitmap.createBitmap(imgid, (int) sx, (int) sy,
					(int) sw, (int) sh, matrix, false);
			canvas.drawBitmap(mybitmap, x, y, p);
			mybitmap.recycle();
		} else {
			canvas.save();
			canvas.clipRect(x, y, sw + x, sh + y);
			// Offsetting by -sx,-sy lines up the clip source point with x,y. The clip keeps only
			// sw by sh pixels.
			canvas.drawBitmap(imgid, x - sx, y - sy, p);
			canvas.restore();

		}

	}

	public static final void drawImage(Canvas canvas, Bitmap imgid, float sx,
			float sy, float sw, float sh, float x, float y, int anchor,
			int Trans) {
		if ((anchor & BOTTOM) != 0) {
			y -= sh;
		} else if ((anchor & VCENTER) != 0) {
			y -= sh / 2;
		}

		if ((anchor & RIGHT) != 0) {
			x -= sw;
		} else if ((anchor & HCENTER) != 0) {
			x -= sw / 2;
		}
		temp_Rect.set((int) sx, (int) sy, (int) (sx + sw), (int) (sy + sh));
		if (Trans != 0) {

			Matrix matrix = new Matrix();
			matrix.setScale((Trans & TRANS_MIRROR) != 0 ? -1 : 1,
					(Trans & TRANS_MIRROR_ROT180) != 0 ? -1 : 1);
			Bitmap mybitmap = Bitmap.createBitmap(imgid, (int) sx, (int) sy,
					(int) sw, (int) sh, matrix, false);
			canvas.drawBitmap(mybitmap, x, y, p);
			mybitmap.recycle();
		} else {
			canvas.save();
			canvas.clipRect(x, y, sw + x, sh + y);
			canvas.drawBitmap(imgid, x - sx, y - sy, p);
			canvas.restore();

		}

	}

	public static final void drawImage(Bitmap imgid, float x, float y,
			int anchor, int Trans) {
		if ((anchor & BOTTOM) != 0) {
			y -= imgid.getHeight();
		} else if ((anchor & VCENTER) != 0) {
			y -= imgid.getHeight() >> 1;
		}

		if ((anchor & RIGHT) != 0) {
			x -= imgid.getWidth();
		} else if ((anchor & HCENTER) != 0) {
			x -= imgid.getWidth() >> 1;
		}
		if (Trans != 0)
			drawImage(imgid, 0, 0, imgid.getWidth(), imgid.getHeight(), x, y,
					0, Trans);
		else
			canvas.drawBitmap(imgid, x, y, p);

	}

	/**
	 * Insertion sort on layer over the first index entries. Equal layers are never swapped, so
	 * items in the same layer keep their add order. Lower layers end up first and are drawn
	 * underneath.
	 */
	public static final void sort() {
		for (int i = 1; i < index; i++) {
			if (datas[i].layer < datas[i - 1].layer) {
				int j = i - 1;
				DrawData temp = datas[i];
				do {
					datas[j + 1] = datas[j];
				} while (--j >= 0 && temp.layer < datas[j].layer);
				datas[j + 1] = temp;
			}
		}
	}

	/**
	 * Draws queued items in array order and then empties the queue. Call sort first if layer order
	 * matters; drawAll does not sort by itself.
	 */
	public static final void drawAll() {
		for (int i = 0; i < index; i++) {
			switch (datas[i].type) {
			case T_IMAGE_CLIP:
				drawImage(datas[i].img, (int) datas[i].x2, (int) datas[i].y2,
						(int) datas[i].w, (int) datas[i].h, datas[i].x1,
						datas[i].y1, datas[i].anchor, datas[i].mod);
				break;
			case T_RECT:
				_drawRect(datas[i].x1, datas[i].y1, datas[i].w, datas[i].h,
						datas[i].weight, datas[i].style, datas[i].color,
						datas[i].anchor);
				break;
			case T_LINE:
				_drawLine(datas[i].x1, datas[i].y1, datas[i].x2, datas[i].y2,
						datas[i].color, datas[i].weight);
				break;
			case T_ARC:
				temp_RectF.set(datas[i].x1, datas[i].y1, datas[i].x2,
						datas[i].y2);
				_drawArc(temp_RectF, datas[i].sangle, datas[i].weepangle,
						datas[i].color, datas[i].style, datas[i].weight);
				break;
			case T_STRING:

				// For strings, x2 and y2 hold the substring start and end, so they are cast back
				// to int here.
				_drawString(datas[i].str, (int) datas[i].x2,
						(int) datas[i].y2, datas[i].x1, datas[i].y1,
						datas[i].color, datas[i].anchor, datas[i].style,
						datas[i].textSize, datas[i].weight, 255);
				break;
			case T_IMAGE:
				// T_IMAGE applies its alpha through the shared paint and then resets it to 255 so
				// later draws are not faded.
				p.setAlpha(datas[i].alpha);
				drawImage(datas[i].img, datas[i].x1, datas[i].y1,
						datas[i].anchor, datas[i].mod);
				p.setAlpha(255);
				break;
			case T_ROUNDRECT:
				_drawRoundRect(datas[i].x1, datas[i].y1, datas[i].w,
						datas[i].h, datas[i].x2, datas[i].y2, datas[i].weight,
						datas[i].style, datas[i].color, datas[i].anchor);
				break;

			}
		}
		cleanDraw();

	}

	public static final void cleanDraw() {
		index = 0;
	}

	/**
	 * 图片加入绘制列表
	 * 
	 * @param imgid
	 *            图片
	 * @param sx
	 *            图片裁剪x坐标
	 * @param sy
	 *            图片裁剪y坐标
	 * @param sw
	 *            图片裁剪宽度
	 * @param sh
	 *            图片裁剪高度
	 * @param x
	 *            放图x坐标
	 * @param y
	 *            放图y坐标
	 * @param anchor
	 *            放图锚点
	 * @param Trans
	 *            翻转信息
	 * @param layer
	 *            层信息
	 */
	public static final void addImage(Bitmap imgid, int sx, int sy, int sw,
			int sh, float x, float y, int anchor, int Trans, int layer) {
		// Recycled bitmaps are skipped and no slot is used. A null bitmap throws
		// NullPointerException here.
		if (!imgid.isRecycled()) {
			DrawData data = getData();
			data.type = T_IMAGE_CLIP;
			data.img = imgid;
			data.x2 = sx;
			data.y2 = sy;
			data.w = sw;
			data.h = sh;
			data.x1 = x;
			data.y1 = y;
			data.anchor = anchor;
			data.mod = Trans;
			data.layer = layer;
		}
	}

	// -----------------------------------
	/**
	 * 图片加入绘制列表
	 * 
	 * @param imgid
	 *            图片
	 * @param x
	 *            放图x坐标
	 * @param y
	 *            放图y坐标
	 * @param anchor
	 *            放图锚点
	 * @param Trans
	 *            翻转信息
	 * @param layer
	 *            层信息
	 */
	public static final void addImage(Bitmap imgid, float x, float y,
			int anchor, int Trans, int layer) {
		// Without an alpha the image is drawn opaque, whatever alpha its pooled slot last held.
		if (!imgid.isRecycled()) {
			DrawData data = getData();
			data.type = T_IMAGE;
			data.img = imgid;
			data.x1 = x;
			data.y1 = y;
			data.anchor = anchor;
			data.mod = Trans;
			data.layer = layer;
			data.alpha = 255;
		}
	}

	public static final void addImage(Bitmap imgid, float x, float y,
			int anchor, int Trans, int layer, int alpha) {
		if (!imgid.isRecycled()) {
			DrawData data = getData();
			data.type = T_IMAGE;
			data.img = imgid;
			data.x1 = x;
			data.y1 = y;
			data.anchor = anchor;
			data.mod = Trans;
			data.layer = layer;
			data.alpha = alpha;
		}
	}

	// ----------------------------------------
	/**
	 * 绘制矩形
	 * 
	 * @param x
	 *            矩形x坐标
	 * @param y
	 *            矩形y坐标
	 * @param w
	 *            矩形宽
	 * @param h
	 *            矩形高
	 * @param weight
	 *            笔触宽度
	 * @param style
	 *            填空模式
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 * @param layer
	 *            z层
	 */
	public static final void addRect(float x, float y, float w, float h,
			float weight, Style style, int color, int anchor, int layer) {
		DrawData data = getData();
		data.type = T_RECT;
		data.x1 = x;
		data.y1 = y;
		data.w = w;
		data.h = h;

		data.weight = weight;
		data.style = style;
		data.color = color;
		data.anchor = anchor;
		data.layer = layer;
	}

	/**
	 * 绘制矩形,默认描边模式
	 * 
	 * @param x
	 *            矩形x坐标
	 * @param y
	 *            矩形y坐标
	 * @param w
	 *            矩形宽
	 * @param h
	 *            矩形高
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 * @param layer
	 *            z层
	 */
	public static final void addRect(float x, float y, float w, float h,
			int color, int anchor, int layer) {
		addRect(x, y, w, h, DEF_STROKEWIDTH, Style.STROKE, color, anchor, layer);
	}

	/**
	 * 绘制圆弧
	 * 
	 * @param oval
	 */
	public static final void addArc(RectF oval, float startAngle,
			float sweepAngle, int color, Style style, float weight, int layer) {
		DrawData data = getData();
		data.type = T_ARC;
		data.x1 = (int) oval.left;
		data.y1 = (int) oval.top;
		data.x2 = (int) oval.right;
		data.y2 = (int) oval.bottom;
		data.color = color;
		data.style = style;
		data.weight = weight;
		data.sangle = startAngle;
		data.weepangle = sweepAngle;
		data.layer = layer;
	}

	/**
	 * 绘制圆弧
	 * 
	 * @param x
	 *            外接矩形的x坐标
	 * @param y
	 *            外接矩形的y坐标
	 * @param w
	 *            外接矩形的宽度
	 * @param h
	 *            外接矩形的高度
	 * @param Angle
	 *            起点
	 * @param weepAngle
	 *            扫过的角度
	 * @param color
	 *            颜色
	 * @param layer
	 *            z层
	 */

	public static final void addArc(float x, float y, float w, float h,
			float Angle, float weepAngle, int color, int layer) {
		// temp_RectF is shared. addArc copies its edges (truncated to int) into the entry at once,
		// so reusing it later does not change queued arcs.
		temp_RectF.set(x, y, x + w, y + h);
		addArc(temp_RectF, Angle, weepAngle, color, Style.STROKE,
				DEF_STROKEWIDTH, layer);
	}

	/**
	 * 绘制线段
	 * 
	 * @param sx
	 *            起点x坐标
	 * @param sy
	 *            起点y坐标
	 * @param dx
	 *            结束点x坐标
	 * @param dy
	 *            结束点y坐标
	 * @param color
	 *            颜色
	 * @param weight
	 *            笔触宽度
	 * @param layer
	 *            z层
	 */
	public static final void addLine(float sx, float sy, float dx, float dy,
			int color, float weight, int layer) {
		DrawData data = getData();
		data.type = T_LINE;
		data.color = color;
		data.weight = weight;
		data.x1 = sx;
		data.y1 = sy;
		data.x2 = dx;
		data.y2 = dy;
		data.layer = layer;
	}

	/**
	 * 绘制线段,默认笔触宽度
	 * 
	 * @param sx
	 *            起点x坐标
	 * @param sy
	 *            起点y坐标
	 * @param dx
	 *            结束点x坐标
	 * @param dy
	 *            结束点y坐标
	 * @param color
	 *            颜色
	 * @param layer
	 *            z层
	 */
	public static final void addLine(float sx, float sy, float dx, float dy,
			int color, int layer) {
		addLine(sx, sy, dx, dy, color, DEF_STROKEWIDTH, layer);
	}

	/**
	 * 向绘制列表中添加字符串
	 * 
	 * @param str
	 *            字符串
	 * @param start
	 *            子串的起始位置
	 * @param end
	 *            子串的结束位置
	 * @param x
	 *            输出x坐标
	 * @param y
	 *            输出y坐标
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 * @param style
	 * @param textSize
	 *            文字大小
	 * @param weight
	 *            笔触宽度
	 * @param layer
	 *            z层
	 */
	public static final void addString(String str, int start, int end, float x,
			float y, int color, int anchor, Style style, float textSize,
			float weight, int layer) {
		DrawData data = getData();
		data.type = T_STRING;
		data.str = str;
		data.x1 = x;
		data.y1 = y;
		data.x2 = start;
		data.y2 = end;
		data.style = style;
		data.anchor = anchor;
		data.textSize = textSize;
		data.color = color;
		data.weight = weight;
		data.layer = layer;
	}

	/**
	 * 向绘制列表中添加字符串
	 * 
	 * @param str
	 *            要绘制的字符串
	 * @param x
	 *            输出x坐标
	 * @param y
	 *            输出y坐标
	 * @param color
	 *            颜色
	 * @param layer
	 *            层
	 */
	public static final void addString(String str, float x, float y, int color,
			int layer) {
		addString(str, 0, str.length(), x, y, color, LEFT | TOP, Style.FILL,
				DEF_TEXTSIZE, DEF_STROKEWIDTH, layer);
	}

	/**
	 * 向绘制列表中添加字符串
	 * 
	 * @param str
	 *            要绘制的字符串
	 * @param x
	 *            输出x坐标
	 * @param y
	 *            输出y坐标
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 * @param layer
	 *            层
	 */
	public static final void addString(String str, float x, float y, int color,
			int anchor, int layer) {
		addString(str, 0, str.length(), x, y, color, anchor, Style.FILL,
				DEF_TEXTSIZE, DEF_STROKEWIDTH, layer);
	}

	/**
	 * 在指定位置把子串输出到画布中
	 * 
	 * @param str
	 *            要绘制的字符串
	 * @param x
	 *            输出x坐标
	 * @param y
	 *            输出y坐标
	 * @param color
	 *            颜色
	 * @param layer
	 *            z层
	 */
	public static final void addSubString(String str, int start, int end,
			float x, float y, int color, int layer) {

		addString(str, start, end, x, y, color, LEFT | TOP, Style.FILL,
				DEF_TEXTSIZE, DEF_STROKEWIDTH, layer);
	}

	/**
	 * 在指定位置把子串输出到画布中
	 * 
	 * @param str
	 *            要绘制的字符串
	 * @param x
	 *            输出x坐标
	 * @param y
	 *            输出y坐标
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 * @param layer
	 *            z层
	 */
	public static final void addSubString(String str, int start, int end,
			float x, float y, int color, int anchor, int layer) {
		addString(str, start, end, x, y, color, anchor, Style.FILL,
				DEF_TEXTSIZE, DEF_STROKEWIDTH, layer);
	}

	/**
	 * 填充一个圆弧
	 * 
	 * */
	public static final void addfillArc(float x, float y, float w, float h,
			float Angle, float weepAngle, int color, int layer) {
		temp_RectF.set(x, y, x + w, y + h);
		addArc(temp_RectF, Angle, weepAngle, color, Style.FILL,
				DEF_STROKEWIDTH, layer);

	}

	public static final void addfillArc(RectF oval, float startAngle,
			float sweepAngle, int color, int layer) {
		addArc(oval, startAngle, sweepAngle, color, Style.FILL,
				DEF_STROKEWIDTH, layer);
	}

	/**
	 * 填充一个矩形
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param color
	 * @param anchor
	 * @param layer
	 */
	public static final void addfillRect(float x, float y, float w, float h,
			int color, int anchor, int layer) {
		addRect(x, y, w, h, DEF_STROKEWIDTH, Style.FILL, color, anchor, layer);
	}

	// ----------------------------------------------------------

	/**
	 * 立即绘制字符串(未经过缓冲)
	 * 
	 * @param str
	 *            字符串
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 * @param alpha
	 *            透明度
	 */
	public static final void drawString(String str, float x, float y,
			int color, int anchor, int alpha) {
		_drawString(str, 0, str.length(), x, y, color, anchor, Style.FILL,
				DEF_TEXTSIZE, DEF_STROKEWIDTH, alpha);
	}

	public static final void drawString(String str, float x, float y,
			int color, int anchor, float textsize, float weight, int alpha) {
		_drawString(str, 0, str.length(), x, y, color, anchor, Style.FILL,
				textsize, weight, alpha);
	}

	public static final void drawString(String str, float x, float y,
			int color, int anchor, float textsize, float weight) {
		_drawString(str, 0, str.length(), x, y, color, anchor, Style.FILL,
				textsize, weight, 255);
	}

	/**
	 * 绘制子串(未经过缓冲)
	 * 
	 * @param str
	 *            完整的字符串
	 * @param start
	 *            子串的起始位置
	 * @param end
	 *            子串的结束位置
	 * @param x
	 *            输出x坐标
	 * @param y
	 *            输出y坐标
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 * @param alpha
	 *            透明度
	 */
	public static final void drawSubString(String str, int start, int end,
			float x, float y, int color, int anchor, int alpha) {
		_drawString(str, start, end, x, y, color, anchor, Style.FILL,
				DEF_TEXTSIZE, DEF_STROKEWIDTH, alpha);
	}

	public static void drawShadowString(String s, float x, float y,
			int clrShadow, int clrPen, int Anchor, float strSize) {
		drawString(s, x - 1, y, clrShadow, Anchor, strSize, 5.0f);
		drawString(s, x + 1, y, clrShadow, Anchor, strSize, 5.0f);
		drawString(s, x, y - 1, clrShadow, Anchor, strSize, 5.0f);
		drawString(s, x, y + 1, clrShadow, Anchor, strSize, 5.0f);

		drawString(s, x, y, clrPen, Anchor, strSize, 5.0f);
	}

	public static void drawShadowString(String s, float x, float y,
			int clrShadow, int clrPen, int Anchor, float strSize, int alpha) {
		drawString(s, x - 1, y, clrShadow, Anchor, strSize, 5.0f, alpha);
		drawString(s, x + 1, y, clrShadow, Anchor, strSize, 5.0f, alpha);
		drawString(s, x, y - 1, clrShadow, Anchor, strSize, 5.0f, alpha);
		drawString(s, x, y + 1, clrShadow, Anchor, strSize, 5.0f, alpha);

		drawString(s, x, y, clrPen, Anchor, strSize, 5.0f, alpha);
	}

	/**
	 * 画出字符串
	 * 
	 * @param str
	 *            完整的字符串
	 * @param start
	 *            子串的起始位置
	 * @param end
	 *            子串的结束位置
	 * @param x
	 *            输出x坐标
	 * @param y
	 *            输出y坐标
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 * @param alpha
	 *            透明度
	 */
	public static final void _drawString(String str, int start, int end,
			float x, float y, int color, int anchor, Style style,
			float textSize, float weight, int alpha) {
		p.setColor(color);
		p.setStyle(style);
		p.setTextSize(textSize);
		p.setStrokeWidth(weight);
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		p.setAlpha(alpha);
		// With anchor 0 the text is placed by the top edge of its glyphs, as with TOP.
		if (anchor == 0) {
			p.getTextBounds(str, start, end, temp_Rect);
			y += temp_Rect.height();
		} else {

			p.getTextBounds(str, start, end, temp_Rect);
			// drawText places y on the baseline. Adding the bounds height makes TOP mean the top
			// edge of the glyphs; VCENTER adds half of it.
			if ((anchor & TOP) != 0) {
				y += temp_Rect.height();
			} else if ((anchor & VCENTER) != 0) {
				y += temp_Rect.height() >> 1;
			}

			if ((anchor & RIGHT) != 0) {
				x -= temp_Rect.width();
			} else if ((anchor & HCENTER) != 0) {
				x -= temp_Rect.width() >> 1;
			}
		}
		canvas.drawText(str, start, end, x, y, p);
		// Reset alpha so drawing calls that do not set alpha themselves are not faded.
		p.setAlpha(255);
	}

	/**
	 * 画一个矩形,默认为描边
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 */
	public static final void drawRect(float x, float y, float w, float h,
			int color, int anchor) {
		_drawRect(x, y, w, h, DEF_STROKEWIDTH, Style.STROKE, color, anchor);
	}

	/**
	 * 画一个矩形,默认为填充
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 */
	public static final void fillRect(float x, float y, float w, float h,
			int color, int anchor) {
		_drawRect(x, y, w, h, DEF_STROKEWIDTH, Style.FILL, color, anchor);
	}

	/**
	 * 绘制矩形
	 * 
	 * @param x
	 *            矩形x坐标
	 * @param y
	 *            矩形y坐标
	 * @param w
	 *            矩形宽
	 * @param h
	 *            矩形高
	 * @param weight
	 *            笔触宽度
	 * @param style
	 *            填空模式
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 */
	public static final void _drawRect(float x, float y, float w, float h,
			float weight, Style style, int color, int anchor) {
		p.setColor(color);
		p.setStyle(style);
		p.setStrokeWidth(weight);

		if ((anchor & BOTTOM) != 0) {
			y -= h;
		} else if ((anchor & VCENTER) != 0) {
			y -= h / 2;
		}
		if ((anchor & RIGHT) != 0) {
			x -= w;
		} else if ((anchor & HCENTER) != 0) {
			x -= w / 2;
		}
		canvas.drawRect(x, y, x + w, y + h, p);
	}

	/**
	 * 填充一个矩形(指定透明度)
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param color
	 *            颜色
	 * @param alpha
	 *            透明度
	 * @param anchor
	 *            锚点
	 */
	public static final void fillRect(float x, float y, float w, float h,
			int color, int alpha, int anchor) {
		_drawRect(x, y, w, h, DEF_STROKEWIDTH, Style.FILL, color, alpha, anchor);
	}

	/**
	 * 绘制矩形
	 * 
	 * @param x
	 *            矩形x坐标
	 * @param y
	 *            矩形y坐标
	 * @param w
	 *            矩形宽
	 * @param h
	 *            矩形高
	 * @param weight
	 *            笔触宽度
	 * @param style
	 *            填空模式
	 * @param color
	 *            颜色
	 * @param alpha
	 *            透明度
	 * @param anchor
	 *            锚点
	 */
	public static final void _drawRect(float x, float y, float w, float h,
			float weight, Style style, int color, int alpha, int anchor) {
		p.setColor(color);
		p.setStyle(style);
		p.setStrokeWidth(weight);
		p.setAlpha(alpha);
		if ((anchor & BOTTOM) != 0) {
			y -= h;
		} else if ((anchor & VCENTER) != 0) {
			y -= h / 2;
		}
		if ((anchor & RIGHT) != 0) {
			x -= w;
		} else if ((anchor & HCENTER) != 0) {
			x -= w / 2;
		}
		canvas.drawRect(x, y, x + w, y + h, p);
		p.setAlpha(255);
	}

	/**
	 * 绘制一个线段(默认笔触宽度)
	 * 
	 * @param x1
	 *            起点x
	 * @param y1
	 *            起点y
	 * @param x2
	 *            结束点x
	 * @param y2
	 *            结束点y
	 * @param color
	 *            颜色
	 */
	public static final void drawLine(float x1, float y1, float x2, float y2,
			int color) {
		_drawLine(x1, y1, x2, y2, color, DEF_STROKEWIDTH);
	}

	/**
	 * 绘制一个线段(指定笔触大小)
	 * 
	 * @param x1
	 *            起点x
	 * @param y1
	 *            起点y
	 * @param x2
	 *            结束点x
	 * @param y2
	 *            结束点y
	 * @param weight
	 *            笔触大小
	 * @param color
	 *            颜色
	 */
	public static final void _drawLine(float x1, float y1, float x2, float y2,
			int color, float weight) {
		p.setColor(color);
		p.setStrokeWidth(weight);
		canvas.drawLine(x1, y1, x2, y2, p);
	}

	/**
	 * 画一个弧形
	 * 
	 * @param x
	 *            外接矩形中心的x坐标
	 * @param y
	 *            外接矩形中心的y坐标
	 * @param w
	 *            外接矩形的宽度
	 * @param h
	 *            外接矩形的高度
	 * @param startAngle
	 *            起点
	 * @param arcAngle
	 *            顺时针终点
	 * @param color
	 *            线颜色
	 */
	public static final void drawArc(float x, float y, float w, float h,
			float startAngle, float arcAngle, int color) {
		// This takes x,y as the centre, unlike addArc, where x,y is the top-left corner.
		temp_RectF
				.set(x - w / 2, y - h / 2, x + w / 2, y + h / 2);

		_drawArc(temp_RectF, startAngle, arcAngle, color, Style.STROKE,
				DEF_STROKEWIDTH);
	}

	/**
	 * 画一个弧形(默认笔触宽度)
	 * 
	 * @param oval
	 * @param startAngle
	 * @param sweepAngle
	 * @param color
	 */
	public static final void drawArc(RectF oval, float startAngle,
			float sweepAngle, int color) {
		_drawArc(oval, startAngle, sweepAngle, color, Style.STROKE,
				DEF_STROKEWIDTH);
	}

	/**
	 * 填充一个弧形
	 * 
	 * @param x
	 *            外接矩形中心的x坐标
	 * @param y
	 *            外接矩形中心的y坐标
	 * @param w
	 *            外接矩形的宽度
	 * @param h
	 *            外接矩形的高度
	 * @param startAngle
	 *            起点
	 * @param arcAngle
	 *            顺时针终点
	 * @param color
	 *            颜色
	 */
	public static final void fillArc(float x, float y, float w, float h,
			float startAngle, float arcAngle, int color) {
		temp_RectF
				.set(x - w / 2, y - h / 2, x + w / 2, y + h / 2);

		_drawArc(temp_RectF, startAngle, arcAngle, color, Style.FILL,
				DEF_STROKEWIDTH);
	}

	/**
	 * 填充一个弧形
	 * 
	 * @param oval
	 * @param startAngle
	 * @param sweepAngle
	 * @param color
	 */
	public static final void fillArc(RectF oval, float startAngle,
			float sweepAngle, int color) {
		_drawArc(oval, startAngle, sweepAngle, color, Style.FILL,
				DEF_STROKEWIDTH);
	}

	/**
	 * 画一个弧形
	 * 
	 * @param rect
	 *            外接矩形
	 * @param startAngle
	 *            起点
	 * @param arcAngle
	 *            顺时针终点
	 * @param color
	 *            颜色
	 * @param style
	 *            描边形式
	 * @param weight
	 *            笔触宽度
	 */
	public static final void _drawArc(RectF rect, float startAngle,
			float arcAngle, int color, Style style, float weight) {
		p.setColor(color);
		p.setStyle(style);
		p.setStrokeWidth(weight);
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		// useCenter is true, so arcs are drawn as pie wedges with lines back to the centre.
		canvas.drawArc(rect, startAngle, arcAngle, true, p);
	}

	private static int index;// 绘制元素计数器

	/**
	 * Returns the next pooled entry without clearing it, so fields a caller does not set keep the
	 * values from whatever used this slot before (for example alpha or textSize).
	 */
	private static final DrawData getData() {
		if (index == datas.length) {// 池满时加倍
			DrawData[] more = new DrawData[datas.length * 2];
			System.arraycopy(datas, 0, more, 0, index);
			for (int i = index; i < more.length; i++) {
				more[i] = new DrawData();
			}
			datas = more;
		}
		return datas[index++];
	}

	private static final byte T_IMAGE_CLIP = 1;
	private static final byte T_RECT = 2;
	private static final byte T_ARC = 4;
	private static final byte T_LINE = 3;
	private static final byte T_STRING = 5;
	private static final byte T_IMAGE = 6;
	private static final byte T_ROUNDRECT = 7;
	/**
	 * Pool of reusable entries, 100 to start with; getData doubles it when one frame queues more.
	 * drawAll resets the count.
	 */
	private static DrawData[] datas = new DrawData[100];

	static {
		for (int i = 0; i < datas.length; i++) {
			datas[i] = new DrawData();
		}
	}

	public static final int nextInt() {
		return random.nextInt();
	}

	public static final int nextInt(int i) {
		return random.nextInt(i);
	}

	/**
	 * Loops until the value is at least j, giving a value in [j, i). It never ends if j >= i, and
	 * it throws if i <= 0.
	 */
	public static final int nextInt(int j, int i) {

		int temp = random.nextInt(i);
		while (temp < j) {
			temp = random.nextInt(i);
		}
		return temp;

	}

	private static Random random = new Random();

	public static final void drawImage(int res, float x, float y, int anchor,
			int Trans) {
		drawImage(getImage(res), x, y, anchor, Trans);
	}

	public static final void addImage(int res, float x, float y, int anchor,
			int Trans, int layer) {
		// Passes alpha 255 explicitly because the pooled entry could still hold an older alpha.
		addImage(getImage(res), x, y, anchor, Trans, layer, 255);
	}

	public static final void addImage(int res, float x, float y, int anchor,
			int Trans, int layer, int alpha) {
		addImage(getImage(res), x, y, anchor, Trans, layer, alpha);
	}

	public static final void drawImage(int res, float sx, float sy, float sw,
			float sh, float x, float y, int anchor, int Trans) {
		drawImage(getImage(res), sx, sy, sw, sh, x, y, anchor, Trans);
	}

	public static final void addImage(int res, int sx, int sy, int sw, int sh,
			float x, float y, int anchor, int Trans, int layer) {
		addImage(getImage(res), sx, sy, sw, sh, x, y, anchor, Trans, layer);
	}

	// -------------------------------------------------------------------
	// 圆角矩形的绘画

	public static final void addRoundRect(float x, float y, float w, float h,
			float rx, float ry, float weight, Style style, int color,
			int anchor, int layer) {
		DrawData data = getData();
		data.type = T_ROUNDRECT;
		data.color = color;
		data.anchor = anchor;
		data.style = style;
		data.weight = weight;
		data.x1 = x;
		data.y1 = y;
		data.w = w;
		data.h = h;
		data.x2 = rx;
		data.y2 = ry;
		data.layer = layer;
	}

	public static final void addRoundRect(float x, float y, float w, float h,
			float rx, float ry, int color, int anchor, int layer) {
		addRoundRect(x, y, w, h, rx, ry, DEF_STROKEWIDTH, Style.STROKE, color,
				anchor, layer);
	}

	public static final void addfillRoundRect(float x, float y, float w,
			float h, float rx, float ry, int color, int anchor, int layer) {
		addRoundRect(x, y, w, h, rx, ry, DEF_STROKEWIDTH, Style.FILL, color,
				anchor, layer);
	}

	/**
	 * 画一个圆角矩形
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param rx
	 *            弧度宽度
	 * @param ry
	 *            弧度高度
	 * @param weight
	 *            笔触宽
	 * @param style
	 *            描边形式
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 */
	public static final void _drawRoundRect(float x, float y, float w, float h,
			float rx, float ry, float weight, Style style, int color, int anchor) {
		p.setColor(color);
		p.setStyle(style);
		p.setStrokeWidth(weight);
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		if ((anchor & BOTTOM) != 0) {
			y -= h;
		} else if ((anchor & VCENTER) != 0) {
			y -= h / 2;
		}
		if ((anchor & RIGHT) != 0) {
			x -= w;
		} else if ((anchor & HCENTER) != 0) {
			x -= w / 2;
		}
		temp_RectF.set(x, y, x + w, y + h);
		canvas.drawRoundRect(temp_RectF, rx, ry, p);
	}

	/**
	 * 画一个圆角矩形
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param rx
	 *            弧度宽度
	 * @param ry
	 *            弧度高度
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 */
	public static final void drawRoundRect(float x, float y, float w, float h,
			float rx, float ry, int color, int anchor) {
		_drawRoundRect(x, y, w, h, rx, ry, DEF_STROKEWIDTH, Style.STROKE,
				color, anchor);
	}

	/**
	 * 画一个圆角矩形
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param rx
	 *            弧度宽度
	 * @param ry
	 *            弧度高度
	 * @param strokeW
	 *            笔触大小
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 */
	public static final void drawRoundRect(float x, float y, float w, float h,
			float rx, float ry, int strokeW, int color, int anchor) {
		_drawRoundRect(x, y, w, h, rx, ry, strokeW, Style.STROKE, color, anchor);
	}

	/**
	 * 填充一个圆角矩形
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param rx
	 *            弧度宽度
	 * @param ry
	 *            弧度高度
	 * @param color
	 *            颜色
	 * @param anchor
	 *            锚点
	 */
	public static final void fillRoundRect(float x, float y, float w, float h,
			float rx, float ry, int color, int anchor) {
		_drawRoundRect(x, y, w, h, rx, ry, DEF_STROKEWIDTH, Style.FILL, color,
				anchor);
	}

	public static final void sound_init(Context context) {
		if (soundPools == null) {
			soundPools = new SoundPlayer(context);
		}
	}

	public static final void sound_load(int id) {
		soundPools.LoadRes(id);
	}

	public static final void sound_unload(int id) {
		soundPools.unload(id);
	}

	public static final void sound_unloadAll() {
		soundPools.removeAllSound();
		System.gc();
	}

	public static final void sound_play(int id) {
		if (sound_open)
			soundPools.Play(id);
	}

	/**
	 * A loop count of -1 asks SoundPlayer to repeat; 0 plays once.
	 */
	public static final void sound_play(int id, boolean loop) {
		if (sound_open)
			soundPools.Play(id, loop ? -1 : 0);
	}

	public static boolean sound_open = true;

	/**
	 * sound_open only gates later sound_play calls; sounds already playing are not stopped.
	 */
	public static final void sound_open(boolean open) {
		if (sound_open != open)
			sound_open = open;
	}

	private static SoundPlayer soundPools;
	private static MusicPlayer music;

	public static final void music_init(Context context) {
		if (music == null)
			music = new MusicPlayer(context);
	}

	/**
	 * The id and loop are remembered even when music is off, so music_open(true) can start them
	 * later.
	 */
	public static final void music_play(int id, boolean loop) {
		playid = id;
		playloop = loop;
		if (music_open)
			music.Play(id, loop);
	}

	public static final void music_setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		music.setAlllistener(l);
	}

	public static final void music_pause() {
		music.Pause();
	}

	public static final void music_resume() {
		if (music_open)
			music.Resume();
	}

	public static boolean music_open = true;
	private static int playid = -1;
	private static boolean playloop = false;

	/**
	 * Turning music back on restarts the last id passed to music_play, from the start. If nothing
	 * was played yet, playid is -1.
	 */
	public static final void music_open(boolean open) {
		System.out.println("music_open=" + music_open);
		if (music_open != open) {
			Tools.music_open = open;
			if (music_open) {
				music.Play(playid, playloop);
			} else {
				music.Pause();
			}
		}
	}

	/**
	 * Inclusive point-in-box test for point (x1,y1) against corners (x2,y2) and (x3,y3); points on
	 * the edge count as hits.
	 */
	public static boolean _isHitRect(float x1, float y1, float x2, float y2,
			float x3, float y3) {
		if (x1 < x2)
			return false;
		if (y1 < y2)
			return false;
		if (x1 > x3)
			return false;
		if (y1 > y3)
			return false;
		return true;
	}

	/**
	 * 方法：是否有点碰到了矩形
	 * 
	 * @param point_x
	 *            点的x坐标
	 * @param point_y
	 *            点的y坐标
	 * @param rect_x
	 *            矩形的x坐标
	 * @param rect_y
	 *            矩形的y坐标
	 * @param rect_w
	 *            矩形的宽
	 * @param rect_h
	 *            矩形的高
	 * @return
	 */
	public static boolean isHitRect(float point_x, float point_y, float rect_x,
			float rect_y, float rect_w, float rect_h) {
		return _isHitRect(point_x, point_y, rect_x, rect_y, rect_x + rect_w,
				rect_y + rect_h);
	}

	/**
	 * 获取两个点的连线与垂直轴的夹角度数
	 * 
	 * @param point_ox
	 *            点 o
	 * @param point_oy
	 *            点 o
	 * @param point_dx
	 *            点 d
	 * @param point_dy
	 *            点 d
	 */
	public static float getAngle(float point_ox, float point_oy,
			float point_dx, float point_dy) {
		// Angle in degrees from the vertical axis, 0 to 360, built from atan2 of the absolute
		// differences and then adjusted by quadrant. For example, d straight below o (larger y)
		// gives 0, and d straight above gives 180.
		double rotateDegree = (float) (Math.atan2(Math.abs(point_ox
				- point_dx), Math.abs(point_oy - point_dy)) * 180 / Math.PI);
		if (point_oy >= point_dy) {
			if (point_ox >= point_dx) {
				rotateDegree += 180;
			} else {
				rotateDegree = 180 - rotateDegree;
			}
		} else {
			if (!(point_ox <= point_dx))
				rotateDegree = 360 - rotateDegree;
		}
		return (float) rotateDegree;
	}

	/**
	 * 获取两个点的连线与垂直轴的夹角度数
	 * 
	 * @param point
	 * @param point2
	 */
	public static float getAngle(PointF point, PointF point2) {
		return getAngle(point.x, point.y, point2.x, point2.y);
	}

	/**
	 * 将宽度按当前设备的横向缩放比例适配
	 * 
	 * */
	public static float scaleSzieX(float x) {
		return MyActivity.scalex * x;
	}

	/**
	 * 将高度按当前设备的纵向缩放比例适配
	 * 
	 * 
	 * */
	public static float scaleSzieY(float y) {
		return MyActivity.scaley * y;
	}

	/**
	 * Anchor bit flags, combined with |. For example TC = TOP|HCENTER = 16|1 = 0x11, and BR =
	 * BOTTOM|RIGHT = 32|8 = 0x28.
	 */
	public static final byte BOTTOM = 32;
	public static final byte VCENTER = 2;
	/**
	 * CENTER is HCENTER|VCENTER = 1|2.
	 */
	public static final byte CENTER = 3;
	public static final byte HCENTER = 1;
	public static final byte LEFT = 4;
	public static final byte RIGHT = 8;
	public static final byte TOP = 16;
	public static final byte TC = 0x11;
	public static final byte BC = 0x21;
	public static final byte TL = 0x14;
	public static final byte BL = 0x24;
	public static final byte TR = 0x18;
	public static final byte BR = 0x28;

	private static File rootpath = null;

	/**
	 * Worked out once, on first call, as a folder under external storage. The directory is not
	 * created here.
	 */
	public static File getRootPath() {
		if (rootpath == null) {
			rootpath = Environment.getExternalStorageDirectory();
			rootpath = new File(rootpath, "jyyx");
		}
		return rootpath;
	}

	public static void vibrate(long milliseconds) {
		MyActivity.vibrator.vibrate(milliseconds);
	}

	/**
	 * 绘制图片中的整数
	 * 
	 * @param imgIndex
	 *            图片名称
	 * @param num
	 *            数字
	 * @param x
	 *            所绘制的x坐标
	 * @param y
	 *            所绘制的y坐标
	 * @param anchor
	 *            锚点
	 */
	public static void drawImgNum(int imgIndex, int num, float x, float y,
			byte anchor) {
		// Digit width is one tenth of the strip width. For example a 200 px strip gives 20 px per
		// digit.
		drawNum(imgIndex, num, x, y,
				getImage(imgIndex).getWidth() * 1f / 10.0f,
				getImage(imgIndex).getHeight(), anchor);
	}

	/**
	 * 绘制图片中的整数(固定左上锚点)
	 * 
	 * @param imgIndex
	 *            图片名称
	 * @param num
	 *            数字
	 * @param x
	 *            所绘制的x坐标
	 * @param y
	 *            所绘制的y坐标
	 * @param clipw
	 *            clipw
	 * @param cliph
	 *            cliph
	 * @param trans
	 *            未使用
	 */
	public static void drawImgNum(int imgIndex, int num, float x, float y,
			float clipw, float cliph, byte trans) {
		// The anchor is always TL; the trans argument is ignored.
		drawNum(imgIndex, num, x, y, clipw, cliph, TL);
	}

	/**
	 * 绘制图片中的整数
	 * 
	 * @param imgIndex
	 *            图片
	 * @param num
	 *            数字
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param cw
	 *            剪切宽
	 * @param ch
	 *            剪切高
	 * @param a
	 *            锚点
	 * @return
	 */
	private static float drawNum(int imgIndex, int num, float x, float y,
			float cw, float ch, byte a) {
		// Recurses on the higher digits first so digits come out left to right. Each call returns
		// the x just past its digit. For example 42 draws 4 at x, then 2 at x+cw. The digit image
		// is a strip of ten glyphs, 0 through 9.
		if (num >= 10) {
			x = drawNum(imgIndex, num / 10, x, y, cw, ch, a);
		}
		Tools.drawImage(imgIndex, num % 10 * (cw), 0, (cw), (ch), x, y, a, TRANS_NONE);
		return x + (cw);
	}

	/**
	 * Partial Fisher-Yates shuffle. Each pick is swapped to the end of the shrinking range, so the
	 * result is a permutation of send. send itself is reordered in place.
	 * Math.abs(Integer.MIN_VALUE) stays negative, so that rare value would give a negative index.
	 */
	public static int[] randoms(int[] send) {
		Random r = new Random();

		int len = send.length;
		int[] returnValue = new int[len];
		for (int i = 0; i < send.length; i++) {
			int temp1 = r.nextInt();
			temp1 = Math.abs(temp1) % len;
			returnValue[i] = send[temp1];
			int temp2 = send[temp1];
			send[temp1] = send[len - 1];
			send[len - 1] = temp2;
			len--;
		}
		return returnValue;
	}

	/**
	 * 获取缩放位图
	 * 
	 * @param source
	 *            需要缩放的位图资源编号
	 * @param w
	 *            宽的缩放值(1.2 图片放大到1.2倍)
	 * @param h
	 *            高的缩放值(1.2 图片放大到1.2倍)
	 * @return
	 */
	public static Bitmap createBitMap(int source, double w, double h) {
		// Returns a new bitmap each call that is not cached. The caller owns it and should recycle
		// it.
		Bitmap temp = Tools.getImage(source);
		Matrix m = new Matrix();
		m.setScale((float) w, (float) h);
		return Bitmap.createBitmap(temp, 0, 0, temp.getWidth(),
				temp.getHeight(), m, true);
	}

	/**
	 * 图片旋转
	 * 
	 * @param img
	 * @param x
	 * @param y
	 * @param px
	 * @param py
	 * @param Angle
	 */
	public static void drawRotationBitmap(int img, float x, float y,
			float px, float py, float Angle) {

		Matrix matrix = new Matrix();
		// preRotate happens in bitmap space, so the pivot px,py is relative to the bitmap's
		// top-left corner, which is then moved to x,y.
		matrix.preTranslate(x, y);
		matrix.preRotate(Angle, px, py);
		canvas.drawBitmap(getImage(img), matrix, null);
	}

	/**
	 * 
	 * 绘制背景图片数字
	 * 
	 * @param imgIndex
	 * @param num
	 * @param x
	 * @param y
	 * @param cw
	 * @param ch
	 * @param maxLen
	 */
	public static void drawBgNumImg(int imgIndex, int num, float x, float y,
			float cw, float ch, int maxLen) {
		// Draws digits from right to left, ending at x + maxLen*cw. Leading slots are filled with
		// the glyph at offset 0, so 7 with maxLen 2 comes out as 0,0,7 across three cells.
		// Negative numbers are not split into digits.
		int temp = num;
		int n = 0;
		while (temp >= 10) {
			drawImage(imgIndex, temp % 10 * (cw), 0, (cw), (ch), maxLen * cw + x
					- n * cw, y, LEFT | TOP, TRANS_NONE);
			temp = temp / 10;
			n++;
		}
		drawImage(imgIndex, temp * (cw), 0, (cw), (ch), maxLen * cw + x - n
				* cw, y, LEFT | TOP, TRANS_NONE);
		if (maxLen > n) {
			for (int i = 0; i < maxLen - n; i++) {
				Tools.drawImage(imgIndex, 0, 0, (cw), (ch), x + i * cw, y,
						LEFT | TOP, TRANS_NONE);
			}
		} else {
			return;
		}
	}

	public static void drawBgNumImg(int imgIndex, int num, float x, float y,
			int maxLen) {
		int temp = num;
		int n = 0;
		float cw = Tools.getImage(imgIndex).getWidth() * 1f / 10.0f;// 数字宽
		float ch = Tools.getImage(imgIndex).getHeight() * 1f;// 数字高
		while (temp >= 10) {
			drawImage(imgIndex, temp % 10 * (cw), 0, (cw), (ch), maxLen * cw + x
					- n * cw, y, LEFT | TOP, TRANS_NONE);
			temp = temp / 10;
			n++;
		}
		drawImage(imgIndex, temp * (cw), 0, (cw), (ch), maxLen * cw + x - n
				* cw, y, LEFT | TOP, TRANS_NONE);
		if (maxLen > n) {
			for (int i = 0; i < maxLen - n; i++) {
				Tools.drawImage(imgIndex, 0, 0, (cw), (ch), x + i * cw, y,
						LEFT | TOP, TRANS_NONE);
			}
		} else {
			return;
		}
	}

	/**
	 * 图片从中间开始缩放
	 * 
	 * @param source
	 */
	public static void drawZoomImg(int source, float dx, float dy,
			float zoomw, float zoomh) {
		Bitmap bitmap = getImage(source);
		float bW = bitmap.getWidth();
		float bH = bitmap.getHeight();
		Matrix bmpm = new Matrix();
		// bmpm.postScale(w,h)表示图片在原始大小上的缩放比例
		bmpm.reset();
		// Scales about the point where the image's top-left ends up, so the scaled image is
		// centred on dx,dy. For example a 100 px wide image at zoom 2 spans dx-100 to dx+100.
		bmpm.postScale(zoomw, zoomh, dx - bW * zoomw / 2, dy - bH * zoomh / 2);
		bmpm.preTranslate(dx - bW * zoomw / 2, dy - bH * zoomh / 2);
		canvas.drawBitmap(getImage(source), bmpm, p);
	}

	/**
	 * 
	 * 绘制图片中的整数
	 * 
	 * @param imgIndex
	 *            图片数组
	 * @param num
	 *            数字
	 * @param x
	 *            所绘制的x坐标
	 * @param y
	 *            所绘制的y坐标
	 * @param anchor
	 *            锚点
	 */
	public static void drawImgNum(int[] imgIndex, int num, float x, float y,
			byte anchor) {
		drawNum(imgIndex, num, x, y, anchor);
	}

	/**
	 * 绘制图片中的整数
	 * 
	 * @param imgIndex
	 *            图片数组
	 * @param num
	 *            被分随后的的数字
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param a
	 *            锚点
	 * @return
	 */
	public static float drawNum(int[] imgIndex, int num, float x, float y,
			byte a) {

		// Each digit has its own image in imgIndex[0..9]. The step to the next digit is the width
		// of image 0 plus 2*scalex, so all digit images are assumed to be that width.
		if (num >= 10) {
			x = drawNum(imgIndex, num / 10, x, y, a);
		}
		Tools.drawImage(imgIndex[num % 10], x, y, a, TRANS_NONE);
		return x + getImage(imgIndex[0]).getWidth() + 2 * MyActivity.scalex;
	}

}

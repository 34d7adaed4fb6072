/*
 * Static helpers for a cartoon viewer: Base64 decoding into bitmaps, string splitting and tag
 * extraction, and drawing bitmaps, text and simple shapes. The draw methods that take no Canvas
 * draw onto CartoonView.c, and several set or read the shared CartoonView.mPaint, so that canvas
 * must be ready before they run. Bitmap copies go through DrawImag (clipped, unscaled) or
 * DrawIMAGE (scaled), and both overwrite the static src and dst rects. The zooming drawImage keeps
 * its animation progress in the static zoomStep1, zoomStep2 and lastscale fields, so each frame
 * depends on the calls before it. getShareImagePath stamps a watermark on a bitmap through
 * creatMarkImage and saves the result as a JPEG.
 */
package com.mivozo.CartoonPlayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.FileManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

public class F {
	public static final int KEYDOWN =20;
	public static final int KEYUP =19;
	public static final int KEYLEFT =21;
	public static final int KEYRIGHT =22;
	public static final int KEYBACK=4;
	public static final int KEYFIRE=23;
	public static final int KEYSOFT1=100;
	public static final int KEYSOFT2=101;
	
	
	public static final int zoomStep = 2;
	
	/**
	 * Seeded once from the clock when the class loads and shared by every rand call.
	 */
	private static Random Generator = new java.util.Random(System.currentTimeMillis());
	
	/**
	 * These are copied once when the class is initialized, so a later change to
	 * Move_Option.TextSize does not reach them; a line is five pixels taller than the font.
	 */
	public static int FontSIZE = Move_Option.TextSize;
	public static int FontH = FontSIZE;
	public static int LineH = FontSIZE+5;
	
	
	public static int rand(int seed)
	{
		
		// The shift pair clears the sign bit so the remainder is never negative; for example -5
		// becomes 2147483643 before the modulo. A seed of zero throws ArithmeticException.
		return (Generator.nextInt() << 1 >>> 1)%seed;
	}
	
	/**
	 * Shared animation state for the zooming drawImage: the step counters count down across
	 * frames, and lastscale is the scale the next animated call starts from.
	 */
	public static int    zoomStep1 = 0;
	public static int    zoomStep2 = 0;
	public static float   lastscale = 1.0f;
	
	////////tools
	public static Bitmap httpImage(String route)
	{
		Bitmap bm = null;
		try{
			PrintLog.e("F", "F.httpImage data="+route);
			// Malformed Base64 throws a RuntimeException here, which the catch below turns into a
			// null bitmap.
			byte[] data = decode(route);
			bm = BitmapFactory.decodeByteArray(data , 0,data.length);		
		}catch(Exception e){
			PrintLog.e("F", "ERROR F.httpImage");
		}
		
		return bm;
	}
	public static String[] split(String str,String split)
	{
		Vector vstr = new Vector();
		// Each pass takes the text before the first separator and then drops everything through
		// that separator, so "a,b,,c" split on "," gives "a", "b", "", "c", and a trailing
		// separator yields a trailing empty element.
		while(str.indexOf(split)!=-1)
		{
			vstr.addElement(str.substring(0,str.indexOf(split)));
			str = shortString(str,split,true);
		}
		vstr.addElement(str);
		
		if(vstr.size()>0)
		{
			String []v = new String[vstr.size()];
			for(int i=0;i<vstr.size();i++)
				v[i] = (String)vstr.elementAt(i);
			return v;
		}
		return null;
	} 
	public static  String shortString(String istr,String splitter,boolean flag)
	{
		// With flag true the result starts just after the first splitter; with flag false it
		// starts at the splitter itself.
		return flag?istr.substring(istr.indexOf(splitter)+splitter.length()): istr.substring(istr.indexOf(splitter)); 
	}
	public static byte[] decode(String str) 
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			decodeBase64Into(str, out);
		} catch (IOException e) {
			// Only an IOException from the stream is wrapped here; a bad character or a truncated
			// group escapes as its own runtime exception.
			throw new RuntimeException();
		}
		byte[] result = out.toByteArray();
		try {out.close();} catch (IOException e) {System.err.println("Error while decoding BASE64: " + e.toString());}
		return result;
	}
	private static void decodeBase64Into(String in, OutputStream out) throws IOException 
	{
		int len = in.length();
		int i=0;
		// Each group of four characters carries 24 bits and yields up to three bytes; whitespace
		// is skipped only before a group begins, not inside one.
		while (true)
		{
			// skip whitespace and control characters
			while (i < len && in.charAt(i) <= ' ')
				i++;
			if (i == len)
				break;
			// Reads four characters without a bounds check, so input whose length past whitespace
			// is not a multiple of four throws StringIndexOutOfBoundsException.
			int tri = (base64Value(in.charAt(i)) << 18)
					+ (base64Value(in.charAt(i+1)) << 12)
					+ (base64Value(in.charAt(i+2)) << 6)
					+ (base64Value(in.charAt(i+3)));
 
			out.write((tri >> 16) & 255);
			// Padding in the third position means the group carried one byte; padding only in the
			// fourth means two bytes.
			if (in.charAt(i+2) == '=')
			break;
			out.write((tri >> 8) & 255);
			if (in.charAt(i+3) == '=')
			break;
			out.write(tri & 255);
 
			i += 4;
		}
    }
 
    private static int base64Value(char c) 
    {
 
		int ret;
 
		// Maps A-Z to 0-25, a-z to 26-51 and 0-9 to 52-61; the switch covers the remaining
		// symbols.
		if (c >= 'A' && c <= 'Z')
			ret = c - 'A';
		else if (c >= 'a' && c <= 'z')
			ret = c - 'a' + 26;
		else if (c >= '0' && c <= '9')
			ret = c - '0' + 26 + 26;
		else
			switch (c)
			{
				case '+' :
					ret = 62;
			break;
				case '/' :
					ret = 63;
			break;
				// Padding counts as zero bits; decodeBase64Into stops writing before those bits
				// would form a byte.
				case '=' : // padding
					ret = 0;
			break;
				default :
					throw new RuntimeException("unexpected code: " + c);
			}
 
			return ret;
	}
    public static String replace(String from,String to,String target)
    {
    	    // Every occurrence is replaced, with the search restarting from the start each time;
    	    // replace("a-b-c", "-", "+") gives "a+b+c".
    	    while(from.indexOf(to)!=-1)
    	    	from = from.substring(0,from.indexOf(to))+target+from.substring(from.indexOf(to)+to.length());
    	    
    		return from;
    }
    
public static void drawImage(Bitmap img, int x, int y,int x1,int y1,int w,int h)
{
	// Arguments are reordered: here x and y are the canvas position and x1 and y1 the bitmap
	// position, matching DrawImag's source-then-destination order.
	DrawImag(CartoonView.c,img, x1, y1,x,y,w,h);
}

public static void drawImage(Canvas c,
		Bitmap img, float from_x, float from_y,float zoomFactor_x, float zoomFactor_y,float zoomFactor_Times)
{
	if(c==null)
		return ;
	float rec_w=0,rec_h=0;
	float x=0,y=0;
	Matrix matrix = new Matrix();
	// Zoom-in step: the scale moves half of the remaining gap toward 1.1 per call. After a
	// fixed-scale call of 1.0 sets zoomStep1 to 3, successive calls give 0.95, 1.0, 1.05 and then
	// 1.1.
	if(zoomFactor_Times== -1)//放大操作
	{
		if (zoomStep1 <= 0)
		{
			lastscale= 1.1f;
			zoomStep1=0;
		}
       
        rec_w = img.getWidth() *  (1.1f-(1.1f -lastscale)/2*zoomStep1);
        rec_h= img.getHeight()*  (1.1f-(1.1f -lastscale)/2*zoomStep1);
       
       
        // The focus point from_x is scaled by rec_w over the screen width, then shifted by
        // zoomFactor_x and half the screen width.
        x = - from_x * rec_w / CartoonView.SCREENWIDTH + zoomFactor_x + CartoonView.SCREENWIDTH / 2;
        y = - from_y * rec_h / CartoonView.SCREENHEIGHT + zoomFactor_y + CartoonView.SCREENHEIGHT / 2;
       
       
        zoomStep1--;
        // Resets the fit-to-screen counter so that a later fit animation starts two steps away.
        zoomStep2=2;
	}else if(zoomFactor_Times==-2)//缩放操作
	{
		
		float sSCREENWIDTH=0;
		float sSCREENHEIGHT=0;
		// Picks the fit: a screen that is relatively wider than the image fills the height,
		// otherwise it fills the width, keeping the image aspect ratio.
		if (CartoonView.SCREENWIDTH*100 / CartoonView.SCREENHEIGHT > img.getWidth()*100 / img.getHeight()) {
			sSCREENHEIGHT=CartoonView.SCREENHEIGHT;
			sSCREENWIDTH= img.getWidth() * sSCREENHEIGHT/ img.getHeight() ;
		} else {
			sSCREENWIDTH=CartoonView.SCREENWIDTH;
			sSCREENHEIGHT= img.getHeight() * sSCREENWIDTH/ img.getWidth();
		}
		if (zoomStep2 <= 0)
		{
			lastscale= sSCREENWIDTH/ img.getWidth() ;
			zoomStep2=0;
		}		
       
        // The same half-gap interpolation as zoom-in, aimed at the fit scale; the height also uses
        // the width-based gap.
        rec_w = img.getWidth() * (sSCREENWIDTH/ img.getWidth() - (sSCREENWIDTH/ img.getWidth() -lastscale)/2*zoomStep2);
        rec_h= img.getHeight()* (sSCREENHEIGHT/ img.getHeight() -(sSCREENWIDTH/ img.getWidth() - lastscale)/2* zoomStep2);
       
       
        x=(CartoonView.SCREENWIDTH-rec_w)/2;
        y =(CartoonView.SCREENHEIGHT-rec_h)/2;
       
       	zoomStep1 = zoomStep;
        zoomStep2--;
	}else
	{
		// Fixed scale: both counters are set to three steps so that the next animated call
		// interpolates from this scale.
		rec_w = img.getWidth() * zoomFactor_Times;
        rec_h = img.getHeight() * zoomFactor_Times;

        x = - from_x * rec_w / CartoonView.SCREENWIDTH + zoomFactor_x + CartoonView.SCREENWIDTH / 2;
        y = - from_y * rec_h / CartoonView.SCREENHEIGHT + zoomFactor_y + CartoonView.SCREENHEIGHT / 2;

        zoomStep1 = zoomStep+1;
        zoomStep2=zoomStep+1;
       
        lastscale=zoomFactor_Times;
	}
	
	// A scaled image wider than the screen is clamped so no empty edge shows, while a narrower one
	// is centered; with screen 480, rec_w 600 and x 50 the result is 0.
	if(rec_w>CartoonView.SCREENWIDTH)
		x= Math.min(0, Math.max(CartoonView.SCREENWIDTH-rec_w, x));
	else
		x=(CartoonView.SCREENWIDTH-rec_w)/2;
	if(rec_h>CartoonView.SCREENHEIGHT)
		y= Math.min(0, Math.max(CartoonView.SCREENHEIGHT-rec_h, y));
	else
		y=(CartoonView.SCREENHEIGHT-rec_h)/2;
	// Scales first and then translates, so x and y are the top-left corner in screen pixels.
	matrix.setScale(rec_w/img.getWidth(), rec_h/img.getHeight());
	matrix.postTranslate(x, y);
	 Paint p = new Paint();
     p.setFilterBitmap(true);
	 c.drawBitmap(img, matrix, p);
}
////////////////////////////图片绘制方法：包含绘制解码图片使用old
/**
 * 在指定画布 画出图片
 * @param canvas 画布
 * @param img  图片 
 * @param x 画布x坐标
 * @param y 画布Y坐标
 * @param x1 图片x坐标
 * @param y1 图片Y坐标
 * @param w 画面宽度
 * @param h 画面高度
 */
public static void drawImage(Canvas canvas,Bitmap img, int x, int y,int x1,int y1,int w,int h)
{
	// the rect named dst holds the bitmap region and is passed as the source
	src.left=x;
	src.top=y;
	src.right=src.left+w;
	src.bottom=src.top+h;
	
	dst.left=x1;
	dst.top=y1;
	dst.right=dst.left+w;
	dst.bottom=dst.top+h;

	// Both rects have size w by h, so the region is copied without scaling.
	canvas.drawBitmap(img, dst, src, null);
}

/**
 * loadingScreen  draw bitmap
 * @param canvas
 * @param img
 */
public static void drawLoadingImage(Canvas canvas,Bitmap img)
{
	Paint pp=new Paint();
	
	Rect src=new Rect();
	src.left=0;
	src.top=0;
	src.right=img.getWidth();
	src.bottom=img.getHeight();
	
	Rect dst=new Rect();
	dst.left=0;
	dst.top=0;
	dst.right=canvas.getWidth();
	dst.bottom=canvas.getHeight();
	
	
	
	// Stretches the whole bitmap over the whole canvas and ignores the aspect ratio.
	canvas.drawBitmap(img, src, dst, pp);
	
}

/**
 * When true, DrawImag logs its rectangles before and after clipping.
 */
public static boolean showOut = false;

/**
 * Shared scratch rects overwritten by each bitmap copy call; their values are only meaningful
 * within one call.
 */
public static Rect src=new Rect();
public static Rect dst=new Rect();

/**
 * Copies a w by h region from (x, y) in the bitmap to (x1, y1) on the canvas after clipping it so
 * the source stays inside the bitmap.
 */
public static void DrawImag(Canvas c,Bitmap img, int x, int y,int x1,int y1,int w,int h)
{
	if(showOut)
	PrintLog.e("F","1srcX="+x+" srcY="+y+" destX="+x1+" destY="+y1+" w="+w+" h="+h+" w1="+img.getWidth()+" h1="+img.getHeight());
	if(img==null||img.isRecycled())
	{
		PrintLog.d("F","DrawImage ERROR-----纠正位置 ");
		return ;
	}
	
	if(x1<0||x<0)//如果要画的图片位置小于0
	{
		// h1 is how far the more negative of the two coordinates lies below zero; both are shifted
		// by it and the width shrinks, so x -3, x1 5, w 10 becomes x 0, x1 8, w 7.
		int h1 = 0-Math.min(x1, x);
		if(h1>=w)
			return ;
		x1=h1+x1;
		x=h1+x;
		w=w-h1;
	}
	
	// Limits the width to what remains right of x; with bitmap width 100, x 90 and w 20, w becomes
	// 10.
	if(img.getWidth()-x>=0)//如果图片位置大于图片的宽度，就不能画图片
	{
		if(w>img.getWidth()-x)
			w = img.getWidth() -x;
	}else
		return ;
	
	
	if(y1<0||y<0)//如果要画的图片位置小于0
	{
		int h1 = 0-Math.min(y1, y);
		if(h1>=h)
			return ;
		y1=h1+y1;
		y=h1+y;
		h=h-h1;
	}
	
	// Unlike the width, the height has no early return when y starts past the bitmap bottom.
	if(h>img.getHeight()-y)
		h = img.getHeight()-y;
	
	
	if(showOut)
	PrintLog.e("F","2srcX="+x+" srcY="+y+" destX="+x1+" destY="+y1+" w="+w+" h="+h);
	
	
	
	src.left=x;
	src.top=y;
	src.right=src.left+w;
	src.bottom=src.top+h;
	
	dst.left=x1;
	dst.top=y1;
	dst.right=dst.left+w;
	dst.bottom=dst.top+h;

	c.drawBitmap(img, src, dst, null);
	
}
public static void DrawImag(Bitmap img, int x, int y,int x1,int y1,int w,int h)
{
	DrawImag(CartoonView.c,img, x, y,x1,y1,w,h);
}

/**
 * Stretches the source rect (x, y, vsrc_w, vsrc_h) into the destination rect (soffx, soffy, fx,
 * fy); unlike DrawImag it does no clipping.
 */
public static void DrawIMAGE(Canvas c,Bitmap img, int x, int y,int vsrc_w,int vsrc_h, int soffx,
        int soffy,int fx,int fy)
{
	
	if(img==null)
	{
		PrintLog.d("F","DrawImage ERROR----缩放 ");
		return ;
	}
	src.left=x;
	src.top=y;
	src.right=src.left+vsrc_w;
	src.bottom=src.top+vsrc_h;
    
	dst.left=soffx;
	dst.top=soffy;
	dst.right=dst.left+fx;
	dst.bottom=dst.top+fy;
	
	c.drawBitmap(img, src, dst, null);
}
/**
 * 在当前Canvas上画图
 * @param img  存储图片的bitmap
 * @param desx 画在canvas上x坐标
 * @param desy 画在canvas上y坐标
 * @param desw 缩放到宽度
 * @param desh 缩放到高度
 * @param x 图片在bitmap得x坐标
 * @param y 图片在bitmap得y坐标
 * @param w 图片宽度
 * @param h 图片高度
 */
public static void drawImage(Bitmap img, int desx, int desy,int desw,int desh, int x,
        int y,int w,int h)
{
	PrintLog.d("F","no canvas parmas");
	DrawIMAGE(CartoonView.c,img, x, y,w,h,desx,desy,desw,desh);
}
/**
 * 在指定Canvas上画图
 * @param c  指定Canvas
 * @param img  存储图片的bitmap
 * @param desx 画在canvas上x坐标
 * @param desy 画在canvas上y坐标
 * @param desw 缩放到宽度
 * @param desh 缩放到高度
 * @param x 图片在bitmap得x坐标
 * @param y 图片在bitmap得y坐标
 * @param w 图片宽度
 * @param h 图片高度
 */
public static void drawImage(Canvas c,Bitmap img, int desx, int desy,int desw,int desh, int x,
        int y,int w,int h)
{
	PrintLog.d("F","have canvas parmas");
	DrawIMAGE(c,img, x, y,w,h,desx,desy,desw,desh);
}
/**
 * Same argument order as the canvas-less drawImage above, but draws on the given canvas.
 */
public static  void drawImage_F(Canvas c,Bitmap img, int x, int y,int x1,int y1,int w,int h)
{
	DrawImag(c,img, x1, y1,x,y,w,h);
}

public static void drawColor(Canvas canvas, int x, int y, int w,int h,int color)
{
	Paint pp=new Paint();
	// The color is read as 0xRRGGBB with full alpha; 0x336699 gives red 51, green 102 and blue
	// 153, so an alpha byte in the value is not supported.
	pp.setARGB(255, color/256/256, color/256%256, color%256);
	canvas.save();
	// The clip is saved and restored around the fill so it does not leak into later drawing.
	canvas.clipRect(x, y, x+w, y+h);
	mScratchRect.set(x, y, x+w, y+h);
	canvas.drawRect(mScratchRect, pp);
	canvas.restore();
	
}
public static String getUTL(String url)
{
	// Drops everything from the first "?", so "a/b?x=1" gives "a/b".
	int s = url.indexOf("?");
	return (s!=-1)?url.substring(0,s):url;
}
public static String urlFormat(String url)// appends "?" if missing, else "/" unless url already ends with "?" or "/"
{
	if(url==null)
		return null;
	int p = url.indexOf("?");
	// Takes the last character, so an empty url throws here.
	String sub = url.substring(url.length()-1);
	if(p==-1)
		url += "?";
	else if( p==url.length()-1||(sub.equals("/")))
		;
	else
		url += "/";
	return url;

}
public static boolean n(String str)
{
	// True for null or empty strings only; whitespace counts as content.
	return ((str==null)||(str.equals("")));
}
/////////////draw info
public static void DrawNumber(Bitmap bit,String value,int x,int y,int width,int height,int len)
{
	if(value.equals(""))
		return ;
	// Pads with leading zeros to len digits, so "7" with len 3 becomes "007"; a longer value is
	// drawn in full.
	if(value.length()<len)
	{
		int p = len - value.length();
		for(int i=0;i<p;i++)
			value = "0"+ value;
	}
	for(int i=0;i<value.length();i++)
		drawImage(bit, x+i*width, y, Character.digit(value.charAt(i), 10)*width, 0, width, height);
}
/**
 * Draws glyphs from a grid seven cells wide at (bx, by); code 9 is column 2, row 1. Negative codes
 * are skipped without advancing x.
 */
public static void DrawString(Bitmap bit,int x,int y,int bx,int by,int width,int height,int chars[])
{
	for(int i=0;i<chars.length;i++)
	{
		if(chars[i]<0)
			continue;
		int ch = chars[i];
		drawImage(bit, x, y, bx+width*(ch%7), by+(ch/7)*height, width, height);
		x += width;
	}
}
public static void drawRect(float x,float y,float w,float h,int alpha,int r,int g,int b)
{
	// This sets the color on the shared paint and leaves it there, so later drawLine calls draw in
	// this color.
	CartoonView.mPaint.setARGB(alpha, r, g, b);
	CartoonView.c.save();
	mScratchRect.set(0, 0, CartoonView.SCREENWIDTH, CartoonView.SCREENHEIGHT);
	mScratchRect.set(x, y,x+w, y+h);
	CartoonView.c.drawRect(mScratchRect, CartoonView.mPaint);
	CartoonView.c.restore();
}
public static void drawLine(int x,int y,int endx,int endy)
{
	// Uses CartoonView.mPaint as last configured, usually by drawRect or drawSquare.
	CartoonView.c.drawLine(x, y, endx, endy,CartoonView.mPaint);
}
public static int stopTimes = 0;
public static void InitDelayTimes()
{
	stopTimes = 0;
}
/**
 * Returns true once every times+1 calls and then starts counting again; with times 2, the first
 * two calls return false and the third returns true.
 */
public static boolean delayTimes(int times)
{
	stopTimes++;
	if(stopTimes>times)
	{
		stopTimes = 0;
		return true;
	}
	return false;
}
/**
 * Ten independent counters for the id versions below; id must be 0 through 9.
 */
public static int DelayTimes[]  = new int[10];
public static void InitDelayTimes(int id)
{
	DelayTimes[id] = 0;
}
public static boolean delayTimes(int id,int times)
{
	DelayTimes[id]++;
	if(DelayTimes[id]>times)
	{
		DelayTimes[id] = 0;
		return true;
	}
	return false;
}
public static RectF mScratchRect = new RectF(0, 0, 0, 0);
public static void drawSquare(float x,float y,float w,float h,int color)
{
	drawRect(x, y, w, h, 255,color/256/256, color/256%256, color%256);
}
/**
 * Draws inside a 9 by 9 box from (x, y). Modes 0 and 1 build the shape from one-pixel columns in
 * the given color. Modes 2 and 3 use drawLine, which takes the shared paint's current color and
 * not the color argument. Other modes draw nothing.
 */
public static void DrawTriangle(int x,int y,int mode ,int color)// 0 leftTriangle 1 rightTriangle 2 upTriangle 3 downTriangle
{
	switch (mode)
	{
		case 0:
			// Column i is 2i+1 pixels tall and centered on y+4, so the one-pixel tip is on the
			// left.
			for(int i=0;i<5;i++)
				drawSquare(x+i, y+4-i, 1, i*2+1, color);
			break;
		case 1:
			for(int i=0;i<5;i++)
				drawSquare(x+i, y+i, 1, (4-i)*2+1, color);
			break;
		case 2:
			// Row i spans x+4-i to x+4+i, widening downward, so the tip points up.
			for(int i=0;i<5;i++)
				drawLine(x+4-i, y+i, x+4+i, y+i);
			break;
		case 3:
			for(int i=0;i<5;i++)
				drawLine(x+i, y+i, x+8-i, y+i);
			break;	
	}
}
public static void setPaint(Paint pp,int color,int size)
{
	pp.setARGB(255, color/256/256, color/256%256, color%256);
	pp.setTextSize(size);
}
public static String getString(String source, String start, String end, boolean by_capital)
{
	if(!by_capital)
		return getString(source, start, end);
	// Only the markers are uppercased, not the source, so this finds only uppercase markers.
	return getString(source, start.toUpperCase(), end.toUpperCase());
}
public static String getString(String source, String start, String end)
{
	try {
		
		int pos1 = source.indexOf(start);
		// The end marker is searched only after the start marker. Either marker missing gives "",
		// while null comes back only when an exception such as a null source is caught.
		int pos2 = source.indexOf(end, pos1+start.length());
	
		if(pos1==-1||pos2==-1)
			return "";
		String des = source.substring(pos1+start.length(), pos2);
		return des;
		
	} catch (Exception e) {
		PrintLog.e("F","getString ERROR ");
	}
	return null;
}
public static String getString(String source, int source_pos, String end)
{
	// Returns null when end is not found after source_pos.
	int end_pos = source.indexOf(end, source_pos);
	if(end_pos==-1)
		return null;
	
	String des = source.substring(source_pos, end_pos);
	
	return des;
}
/**
 * Parses a leading count followed by NAME/VALUE/TYPE entries into rows of three strings.
 * @param value
 * @return
 */
public static String[][] getData(String value)
{
	try
	{
		String start;
		String end;
		int pos = value.indexOf("<");
		if (pos == -1)
			return null;
		// The row count is the text before the first '<', as in
		// "2<NAME>a</NAME><VALUE>1</VALUE>...". A count that does not parse, or a negative count,
		// lands in the outer catch and returns null.
		int num = Integer.parseInt(value.substring(0, pos).trim());
		if (num == 0)
			return null;
		int offset = 0;
		String result[][] = new String[num][3];
		for (int i = 0; i < result.length; i++)
		{
			start = "<NAME>";
			end = "</NAME>";

			// offset moves past each opening tag it reads, so every row consumes the next NAME,
			// VALUE and TYPE in order.
			offset = value.indexOf(start, offset) + start.length();
			
			//重要
			try
			{
				// If the closing tag is missing, getString returns null, new String throws, and
				// the cell becomes "".
				result[i][0] = new String(getString(value, offset, end));
			} catch (Exception eee)
			{
				result[i][0] = "";
			}

			start = "<VALUE>";
			end = "</VALUE>";

			offset = value.indexOf(start, offset) + start.length();
			
			//重要
			try
			{
				result[i][1] = new String(getString(value, offset, end));
			} catch (Exception eee)
			{
				result[i][1] = "";
			}

			start = "<TYPE>";
			end = "</TYPE>";

			// TYPE is optional; when no later TYPE tag exists, the cell stays null rather than "".
			if (value.indexOf(start, offset) != -1)
			{
				offset = value.indexOf(start, offset) + start.length();
				
				try
				{
					result[i][2] = new String(getString(value, offset, end));
				} catch (Exception eee)
				{
					result[i][2] = "";
				}

			}
		}
		return result;
	} catch (Exception e)
	{
		PrintLog.d("F", "Error :getData()");
	}
	return null;
}
public static void DrawString(Paint pp,String str,float x,float y,int type)//
{
	try {
		CartoonView.c.save();
		
		// drawText places y on the text baseline, so the top anchors add the text size to move it
		// down, and the centered and right anchors shift x by half or all of the measured width.
		// Bottom anchors and unknown types keep y as the baseline.
		switch (type) {
		case 20: // top | left
			y += pp.getTextSize();
			break;
		case 17: // top | horizontal center
			y += pp.getTextSize();
			x -= pp.measureText(str)/2;
			break;
		case 24: // top | right
			y += pp.getTextSize();
			x -= pp.measureText(str);
			break;
		case 33: // bottom | horizontal center
			x -= pp.measureText(str)/2;
			break;
		case 40: // bottom | right
			x -= pp.measureText(str);
			break;
		default:
			break;
		}
		CartoonView.c.drawText(str, x, y, pp);
	
		CartoonView.c.restore();
		
	} catch (Exception e) {
		PrintLog.e("F","DrawString ERROR  01 ???? ");
	}
}
public static void DrawString(Paint pp,String str,float x,float y)
{
	try {
		CartoonView.c.save();
		
		float addH = pp.getTextSize();
		float offx = x;
		// Here y is treated as the top of the text: the baseline is the text size below it, less
		// three pixels.
		float offy = y+addH-3;
			
		CartoonView.c.drawText(str, offx, offy, pp);
	
		CartoonView.c.restore();
		
	} catch (Exception e) {
		PrintLog.e("F","DrawString ERROR  01 ???? ");
	}
}

public static void DrawString(int color,int size,String str,float x,int y,int type)//
{
	// A new Paint is built for each call, so color and size do not carry over to the shared paint.
	Paint pp = new Paint();
	setPaint(pp, color, size);
	DrawString(pp, str, x, y, type);
}

public static boolean equals(String s1,String s2,boolean ignoreCase)
{
	if(!ignoreCase)
		return s1.equals(s2);
	else
	{
		// Compares uppercase forms; null s1 throws, and null s2 throws when ignoreCase is true.
		return s1.toUpperCase().equals(s2.toUpperCase());
	}
}
public static int getRandomNumber(int small,int big)
{
	// Both ends are included: small 3 and big 5 give nextInt(3)+3, which is 3, 4 or 5. big below
	// small throws IllegalArgumentException.
	int s = (new Random()).nextInt(big-small+1)+small ;
	return s;
}
public static String getShareImagePath(Activity c, Bitmap img)
{
	String full_name = "";
	
	// A null or recycled image returns an empty name without writing anything.
	if (img == null || img.isRecycled()) {
		return full_name;
	}
	
	Date nowTime = Calendar.getInstance().getTime();

	
	String tempFolder = FileManager.getImgtempFolderPath();
	
	// Date fields are joined without zero padding (getYear counts from 1900 and getMonth from
	// zero), so the name changes at most once per second.
	full_name = tempFolder
	+ (nowTime.getYear() + 1900)
	+ (nowTime.getMonth() + 1)
	+ nowTime.getDate()
	+ nowTime.getHours()
	+ nowTime.getMinutes()
	+ nowTime.getSeconds()
	+ ".jpg";
	
	
	File pic = new File("/" + full_name);
	
	
	FileOutputStream out = null;
	
	try {
		// 40 = bottom | right
		Bitmap pic2 = creatMarkImage(c, img, R.drawable.wm_bottom_small, 40);
		File sd = new File(FileManager.getImgtempFolderPath());
		// mkdir creates only the last folder level, so its parent must already exist.
		if (!sd.exists()) {
			sd.mkdir();
		}
		out = new FileOutputStream(pic);
		
		// JPEG at quality 60; the stream is also closed in finally whether or not compress
		// succeeds.
		if (pic2.compress(Bitmap.CompressFormat.JPEG, 60, out)) {
			out.flush();
			out.close();
		}
		
		try {
			if (pic2 != img)
				pic2.recycle();
		} catch (Exception e) {
		}
		
		PrintLog.e("F", "ss="+full_name);
				
		// The returned name lacks the leading "/" that was used to open the file.
		return full_name;
		
	} catch (FileNotFoundException e) {
		PrintLog.e("F", ""+e);
	}
	catch(IOException err)
	{
		PrintLog.e("F", ""+err);
	}catch(Exception ee)
	{
		PrintLog.e("F", ""+ee);
	}finally
	{
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
			}
		}
	}
	
	return "";
}
public static Bitmap creatMarkImage(Activity c,Bitmap src,int id,int pos)
{
	 try {
	        Bitmap f = null;
	        f = BitmapFactory.decodeResource(c.getResources(), id);
	        int width = src.getWidth();
	        int height = src.getHeight();
	        int w =f.getWidth();
	        int h =f.getHeight();
	        
	        // The mark is shrunk only when it is larger than a third of the source in either
	        // dimension.
	        boolean modify = (w>width/3||h>height/3)?true: false;
	        if(modify)
	        {
	        	Matrix matrix = new Matrix();
				float ww = 0,hh=0;
				// Compares aspect ratios to pick the limiting side; source 600 by 300 with mark
				// 300 by 100 gives 200 versus 300, so the width is capped at 200 and the height
				// becomes about 66.7.
				if ( width*100 / height > w*100 / h) {
					hh= height/3;
					ww= w * hh/ h ;
				} else {
					ww= width/3;
					hh= h * ww/ w;
				}
	        	PrintLog.e("F","ww="+ww+" hh="+hh);
				matrix.postScale(ww/w,hh/h);
				f=Bitmap.createBitmap(f, 0, 0, w, h, matrix, true);         		
	        }
	        w =f.getWidth();
	        h =f.getHeight();
	        
			int offx = 0;
	        int offy = 0;
	        // Unknown position codes leave the mark at the top-left corner.
	        switch (pos)
	        {
	        	case 17: // top | horizontal center
	        		offx = (width - w) / 2;
	        		break;
	        	case 20: // top | left
	        		break;
	        	case 24: // top | right
	        		offx = width - w;
	        		break;
	        	case 33: // bottom | horizontal center
	        		offx = (width - w) / 2;
	        		offy = height - h;
	        		break;
	        	case 36: // bottom | left
	        		offy = height - h;
	        		break;
	        	case 40: // bottom | right
	        		offx = width - w;
	        		offy = height - h;
	        		break;
	        }
	
	        // The composite is RGB_565 and so has no alpha channel; the source is drawn first and
	        // the mark on top.
	        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
	        Paint paint = new Paint();
	        paint.setAlpha(250);
	
	        Canvas canvas = new Canvas(bmp);
	        canvas.drawBitmap(src, 0, 0, null);
	        canvas.drawBitmap(f, offx, offy,null);
	        // src is replaced only after both draws succeed, so an OutOfMemoryError or other
	        // exception returns the caller's bitmap unchanged.
	        src = bmp;
    }catch (OutOfMemoryError e) {
   
    } catch (Exception e) {
    	PrintLog.e("F", ""+e);
    }
        return src;
}
}

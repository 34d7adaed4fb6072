/*
 * Static Android bitmap helpers: decoding a file at a reduced sample size, cutting a bitmap into a
 * 170x170 circle, converting between drawables and bitmaps and between dip and pixels, and drawing
 * part of a bitmap onto a canvas. getOptions reads a file's dimensions, which getBitmapByPath
 * passes to computeSampleSize before the real decode. Both drawing methods fill the shared src and
 * dst rectangles, and they log through out only when showOut is set.
 */
package com.mivozo.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.mivozo.Log.PrintLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtil
{
	/**
	 * Reused by DrawImag and DrawIMAGE on every draw, so their values hold only until the next
	 * call.
	 */
	public static Rect src=new Rect();
	public static Rect dst=new Rect();
	/**
	 * 把图片绘制成170x170的圆形图片
	 * 
	 * @param bitmap
	 *            头像图片
	 * @return 处理后的头像图片
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap)
	{
		// The side is always 170, and the whole input is scaled into the 170x170 destination
		// whatever its size.
		int side = Math.min(170, 170);
		Rect srcRect = new Rect((170 - side) / 2,
								(170 - side) / 2,
								(170 - side) / 2 + side,
								(170 - side) / 2 + side);
		Rect dstRect = new Rect(0, 0, side, side);

		Bitmap output_bitmap = Bitmap.createBitmap(side,
												   side,
												   Bitmap.Config.ARGB_8888);

		Canvas localCanvas = new Canvas(output_bitmap);
		Paint localPaint = new Paint();
		localPaint.setAntiAlias(true);
		// The oval is drawn first so that SRC_IN on the next draw keeps the bitmap only inside it,
		// leaving the corners transparent.
		localCanvas.drawOval(new RectF(0.0f, 0.0f, side, side), localPaint);
		localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		localCanvas.drawBitmap(bitmap, null, dstRect, localPaint);

		return output_bitmap;
	}
	/**
	 * Only the header is decoded, so the returned options hold outWidth and outHeight without
	 * allocating pixel memory; getBitmapByPath needs options filled this way.
	 */
	public static BitmapFactory.Options getOptions(String file)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);
		return options;
	}
	public static final int UNCONSTRAINED = -1;
	/**
	 * Returns null when decoding fails or runs out of memory; with null options the file is
	 * decoded at full size.
	 */
	public static Bitmap getBitmapByPath(String path,
										 BitmapFactory.Options options,
										 int size_w,
										 int size_h) throws FileNotFoundException
	{
		Bitmap bitmap = null;
		File file = new File(path);
		if (!file.exists())
		{
			throw new FileNotFoundException();
		}
		FileInputStream fis = new FileInputStream(file);
		if (options != null)
		{
			Rect rect = new Rect(0, 0, size_w, size_h);
			int width = rect.width();
			int height = rect.height();

			int size_l = width > height ? width : height;
			int size_buffer_pixel_count = width * height;

			int sampleSize = computeSampleSize(options,
											   size_l,
											   size_buffer_pixel_count);
			options.inSampleSize = sampleSize;
			// getOptions set this flag; left true, the decode would return no bitmap.
			options.inJustDecodeBounds = false; // 为加载图片分配内存。
		}

		try
		{
			bitmap = BitmapFactory.decodeStream(fis, null, options);
			fis.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		catch (Throwable e)
		{
			// 其他异常忽略，返回当前结果
		}
		finally
		{
			try
			{
				fis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	public static int dip2px(Context context, float dipValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel; at density
		// 1.5, 3 dip gives 4.5 + 0.5, so 5.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	public static Drawable bitmap2Drawable(Bitmap bitmap)
	{
		BitmapDrawable bd = new BitmapDrawable(bitmap);

		return bd;
	}
	/**
	 * A BitmapDrawable gives its own bitmap, a NinePatchDrawable is rendered at its intrinsic
	 * size, and any other drawable type gives null.
	 */
	public static Bitmap drawable2Bitmap(Drawable drawable)
	{
		Bitmap bitmap = null;

		if (drawable instanceof BitmapDrawable)
		{
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			bitmap = bitmapDrawable.getBitmap();
		}
		else if (drawable instanceof NinePatchDrawable)
		{
			Bitmap output_bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
													   drawable.getIntrinsicHeight(),
													   drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
																									 : Bitmap.Config.RGB_565);

			Canvas canvas = new Canvas(output_bitmap);
			drawable.setBounds(0,
							   0,
							   drawable.getIntrinsicWidth(),
							   drawable.getIntrinsicHeight());
			drawable.draw(canvas);

			return output_bitmap;
		}

		return bitmap;
	}
	/**
	 * Chooses inSampleSize from two estimates: the square root of the pixel-count ratio, rounded
	 * up, and the smaller of width and height over target_l, rounded down. The edge estimate
	 * replaces the other only when it is at least as large and target_l is set. Results up to 8
	 * round up to a power of two, and larger ones round up to a multiple of 8. For example, with
	 * 1000x800, target_l 200 and 20000 pixels, sqrt(40) gives 7 and the edges give 4, so 7 is kept
	 * and rounded to 8.
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
										int target_l,
										int target_buffer_pixel_count)
	{

		double w = options.outWidth;
		double h = options.outHeight;

		int init_target_sample_by_buffer_pixel = target_buffer_pixel_count == UNCONSTRAINED ? 1
																							: (int) Math.ceil(Math.sqrt((
																									w * h
																							) / ((double) target_buffer_pixel_count)));

		// With no edge limit this is 128, so the next test passes whenever the pixel estimate is
		// at most 128; the pixel estimate is then kept, or set to 1 if it is also unconstrained.
		int init_target_sample_by_longest_edge = target_l == UNCONSTRAINED ? 128
																		   : (int) Math.min(Math.floor(w / ((double) target_l)),
																							Math.floor(h / ((double) target_l)));

		if (init_target_sample_by_longest_edge >= init_target_sample_by_buffer_pixel)
		{
			if (target_buffer_pixel_count == UNCONSTRAINED
					&& target_l == UNCONSTRAINED)
			{
				init_target_sample_by_buffer_pixel = 1;
			}
			else if (target_l != UNCONSTRAINED)
			{
				init_target_sample_by_buffer_pixel = init_target_sample_by_longest_edge;
			}
		}

		int roundedSize;
		if (init_target_sample_by_buffer_pixel <= 8)
		{
			roundedSize = 1;
			while (roundedSize < init_target_sample_by_buffer_pixel)
			{
				roundedSize <<= 1;
			}
		}
		else
		{
			// For example, 13 becomes (13 + 7) / 8 * 8 = 16.
			roundedSize = ((init_target_sample_by_buffer_pixel + 7) / 8) * 8;
		}
		return roundedSize;
	}
	public static boolean showOut = false;
	/**
	 * Copies a width x height block from (srcX, srcY) to (destX, destY) without scaling, trimming
	 * it so neither origin is negative and the source stays inside the bitmap; a null or recycled
	 * bitmap is skipped.
	 */
	public static void DrawImag(Canvas canvas,
								Bitmap bitmap,
								int srcX,
								int srcY,
								int destX,
								int destY,
								int width,
								int height)
	{

		if (showOut && bitmap != null)
		{
			out("1srcX=" + srcX
					+ " srcY="
					+ srcY
					+ " destX="
					+ destX
					+ " destY="
					+ destY
					+ " w="
					+ width
					+ " h="
					+ height
					+ " w1="
					+ bitmap.getWidth()
					+ " h1="
					+ bitmap.getHeight());
		}

		if (bitmap == null || bitmap.isRecycled())
		{
			{
				out("DrawImage ERROR ");
			}
			return;
		}

		// 裁x
		if (destX < 0 || srcX < 0)
		{
			// Both origins shift by the same amount so they stay aligned; destX -10, srcX 5 and
			// width 50 become 0, 15 and 40.
			int nudgeH = 0 - Math.min(destX, srcX);
			if (nudgeH >= width)
				return;
			destX += nudgeH;
			srcX += nudgeH;
			width -= nudgeH;
		}
		// 起点超出图片宽度时不绘制
		if (bitmap.getWidth() - srcX < 0)
		{
			return;
		}
		// 裁y
		if (destY < 0 || srcY < 0)
		{
			int nudgeV = 0 - Math.min(destY, srcY);
			if (nudgeV >= height)
				return;
			destY += nudgeV;
			srcY += nudgeV;
			height -= nudgeV;
		}

		// 裁x2
		if (width > bitmap.getWidth() - srcX)
		{
			width = bitmap.getWidth() - srcX;
		}
		// 裁y2
		if (height > bitmap.getHeight() - srcY)
		{
			height = bitmap.getHeight() - srcY;
		}

		if (showOut)
		{
			out("2srcX=" + srcX
					+ " srcY="
					+ srcY
					+ " destX="
					+ destX
					+ " destY="
					+ destY
					+ " w="
					+ width
					+ " h="
					+ height);
		}

		src.left = srcX;
		src.top = srcY;
		src.right = srcX + width;
		src.bottom = srcY + height;
		dst.left = destX;
		dst.top = destY;
		dst.right = destX + width;
		dst.bottom = destY + height;
		canvas.drawBitmap(bitmap, src, dst, null);

	}
	/**
	 * Does no clipping, and it scales when the source and destination sizes differ.
	 */
	public static void DrawIMAGE(Canvas canvas,
								 Bitmap bitmap,
								 int srcX,
								 int srcY,
								 int srcW,
								 int srcH,
								 int destX,
								 int destY,
								 int destW,
								 int destH)
	{

		if (bitmap == null)
		{
			out("PPPPPPPPPPP DrawImage ERROR ");
			return;
		}
		src.left = srcX;
		src.top = srcY;
		src.right = srcX + srcW;
		src.bottom = srcY + srcH;
		dst.left = destX;
		dst.top = destY;
		dst.right = destX + destW;
		dst.bottom = destY + destH;
		canvas.drawBitmap(bitmap, src, dst, null);

	}
	/**
	 * Null messages are dropped; strings are logged at info level and throwables at warning level,
	 * under the BitmapUtil tag.
	 */
	public static void out(String s)
	{
		if (s != null)
			PrintLog.i("BitmapUtil", "" + s);
	}
	public static void out(Throwable s)
	{
		if (s != null)
			PrintLog.w("BitmapUtil", "" + s);
	}
}

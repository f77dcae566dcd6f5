/*
 * Decodes image files into Bitmaps that are scaled down on load, crops bitmaps to rounded squares,
 * and reads EXIF orientation to report display size or to rotate a decoded bitmap. Each decode
 * runs in two passes. The public method gives an ImageFilter to an options builder, which calls it
 * once with inJustDecodeBounds set to read only the size. The builder picks inSampleSize from that
 * size, and the caller decodes the file again with the returned options. When the file's EXIF data
 * cannot be opened, the image is treated as unrotated.
 */
package com.zennorix.huijiao.networkold;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import com.zennorix.huijiao.utils.LogUtil;

import java.io.IOException;

public class FFImageUtil {

	private FFImageUtil() {
		
	}

	/**
	 * 根据图像路径从文件读取Bitmap图像
	 * 
	 * @param path
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap bitmapFromPath(final String path, int width, int height) {
		// 创建一个新的Bitmap对象
		Bitmap bitmap = BitmapFactory.decodeFile(path,
				buildDecodeOptions(height, width, new ImageFilter() {

					@Override
					public void filt(BitmapFactory.Options options) {
						// Bounds-only pass, because the builder sets inJustDecodeBounds before
						// calling filt, so only outWidth and outHeight are filled. The outer
						// decodeFile then does the real decode.
						BitmapFactory.decodeFile(path, options);

					}
				}));
		return bitmap;
	}

	/**
	 * 根据图像路径从文件读取Bitmap图像，String path,图像的完整路径 int
	 * width,生成图像的宽度 int height,生成图像的高度
	 * 
	 * @param path
	 * @param width
	 * @param height
	 * @return Bitmap
	 */
	public static Bitmap getSmallBitmapFromPath(final String path, int width,
			int height) {
		// 创建一个新的Bitmap对象
		Bitmap bitmap = BitmapFactory.decodeFile(path,
				buildSmallDecodeOptions(height, width, new ImageFilter() {

					@Override
					public void filt(BitmapFactory.Options options) {
						BitmapFactory.decodeFile(path, options);

					}
				}));
		return bitmap;
	}

	/**
	 * 获取圆角的位图
	 * 
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap getCornerBitmap(Bitmap bitmap) {

		// The radius is one eighteenth of the shorter side, with integer division done before the
		// float cast. A 200x360 bitmap gives 200/18 = 11, and any side under 18 px gives 0, which
		// means square corners.
		return bitmap == null ? null : getCornerBitmap(
				bitmap,
				bitmap.getWidth() <= bitmap.getHeight() ? (float) (bitmap
						.getWidth() / 18) : (float) (bitmap.getHeight() / 18));
	}

	/**
	 * 将位图裁剪为正方形（宽图取中间部分，高图取顶部），并绘制为指定半径的圆角
	 * 
	 * @param bitmap
	 * @param roundPx 圆角半径
	 * @return Bitmap
	 */
	public static Bitmap getCornerBitmap(Bitmap bitmap, float roundPx) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float srcLeft;
		float srcRight;
		float srcBottom;
		float dstRight;
		float dstBottom;
		// A tall or square bitmap keeps its top width x width block. A wide one keeps a centred
		// height x height block: 400x300 gives srcLeft (400-300)/2 = 50 and srcRight 350.
		if (width <= height) {
			srcBottom = width;
			srcRight = width;
			dstRight = width;
			dstBottom = width;
			srcLeft = 0.0F;
			height = width;
		} else {
			srcLeft = (width - height) / 2;
			srcRight = width - srcLeft;
			srcBottom = height;
			dstRight = height;
			dstBottom = height;
			width = height;
		}
		// Both branches leave width equal to height, so the output is square, with side equal to
		// the shorter input side, on a transparent background.
		Bitmap output = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		Paint paint = new Paint();
		Rect srcRect = new Rect((int) srcLeft, 0, (int) srcRight, (int) srcBottom);
		Rect dstRect = new Rect(0, 0, (int) dstRight, (int) dstBottom);
		RectF dstRectF = new RectF(dstRect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// The grey fill never shows. It only supplies the mask that the SRC_IN draw below fills
		// with bitmap pixels.
		canvas.drawRoundRect(dstRectF, roundPx, roundPx, paint);
		// 只保留与圆角矩形相交的部分
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		return output;
	}

	/** 
	* 获取这个图片调整角度后的大小<br/> 
	*  
	* @param imagePath 文件路径 
	* @return 图片的大小 
	*/
	public static int[] getImageHight(String imagePath) {
		//抽取用于解析的参数  
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Reads only the stored dimensions and allocates no pixel memory.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opt);
		ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(imagePath);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (exifInterface != null) {
			int tag = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			// 根据不同的角度计算高度
			switch (tag) {
			// Result order is {width, height}. A 90 or 270 degree rotation swaps the axes, so a
			// stored 4000x3000 image reports {3000, 4000}. For 180 and every other tag value, the
			// stored order is kept.
			case ExifInterface.ORIENTATION_ROTATE_270:
				return new int[] { opt.outHeight, opt.outWidth };
			case ExifInterface.ORIENTATION_ROTATE_90:
				return new int[] { opt.outHeight, opt.outWidth };
			case ExifInterface.ORIENTATION_ROTATE_180:
				return new int[] { opt.outWidth, opt.outHeight };
			}
		}
		// 没有旋转 或者旋转失败 就直接计算高度和宽度  
		return new int[] { opt.outWidth, opt.outHeight };
	}
	

	/**
	 * 压缩图片
	 * 
	 * @return
	 */
	private static BitmapFactory.Options buildDecodeOptions(int height, int width,
			ImageFilter filter) {

		// Ratios are taken against the requested size when height is positive, otherwise against
		// the screen size from DisplayUtil. Only height is tested before width is used as a
		// divisor.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		int heightRadio;
		int widthRadio;
		int reqHeight = height;
		int reqWidth = width;
		if (height > 0) {
			opts.inJustDecodeBounds = true;
			filter.filt(opts);

			// Ratios round up, so 4000 against 800 gives 5, and 801 against 800 gives 2.
			heightRadio = (int) Math.ceil((float) opts.outHeight / reqHeight);
			widthRadio = (int) Math.ceil((float) opts.outWidth / reqWidth);
		} else {

			opts.inJustDecodeBounds = true;
			filter.filt(opts);

			heightRadio = (int) Math.ceil((float) opts.outHeight
					/ DisplayUtil.getDisHight());
			widthRadio = (int) Math.ceil((float) opts.outWidth
					/ DisplayUtil.getDisWidth());
		}
		// A very elongated image gets only half the larger ratio, which keeps more detail:
		// heightRadio 10 with widthRadio 2 (10 > 5) yields inSampleSize 5. Otherwise the larger
		// ratio is used. When both ratios are 1, inSampleSize keeps its default and the image
		// decodes at full size.
		if (heightRadio > widthRadio * 2.5) {// 如果高度过宽，稍微处理一下，适当压缩
			opts.inSampleSize = heightRadio / 2;
		} else if (heightRadio * 2.5 < widthRadio) {
			opts.inSampleSize = widthRadio / 2;
		} else if (heightRadio > 1 || widthRadio > 1)// 高度或者宽度其一是大于屏幕的
		{
			if (heightRadio > widthRadio) {
				opts.inSampleSize = heightRadio;
			} else {
				opts.inSampleSize = widthRadio;
			}

		}
		// This must be reset here, or the caller's second decodeFile would again return bounds
		// only and no Bitmap.
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return opts;
	}

	/**
	 * 用于生成小图，小图片的压缩选项
	 * 
	 * @param height
	 * @param width
	 * @param filter
	 * @return BitmapFactory.Options
	 */
	private static BitmapFactory.Options buildSmallDecodeOptions(int height, int width,
			ImageFilter filter) {

		// Uses the same ratio logic as buildDecodeOptions, but every chosen sample size is
		// tripled. Ratios 2 and 2 give 6, and an elongated ratio of 10 gives 30 instead of 5. When
		// both ratios are 1, the image is still left unsampled.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 设置该属性为true可以回收内存，如果不设置的话会越来越耗用内存
		opts.inPurgeable = true;
		int heightRadio;
		int widthRadio;
		int reqHeight = height;
		int reqWidth = width;
		if (height > 0) {
			opts.inJustDecodeBounds = true;
			filter.filt(opts);

			heightRadio = (int) Math.ceil((float) opts.outHeight / reqHeight);
			widthRadio = (int) Math.ceil((float) opts.outWidth / reqWidth);
		} else {

			opts.inJustDecodeBounds = true;
			filter.filt(opts);

			heightRadio = (int) Math.ceil((float) opts.outHeight
					/ DisplayUtil.getDisHight());
			widthRadio = (int) Math.ceil((float) opts.outWidth
					/ DisplayUtil.getDisWidth());
		}
		LogUtil.d("FFImageUtil","small mode heightRadio:" + heightRadio + ", widthRadio:" + widthRadio);
		if (heightRadio > widthRadio * 2.5) {// 如果高度过宽，稍微处理一下，适当压缩
			opts.inSampleSize = heightRadio * 3;
		} else if (heightRadio * 2.5 < widthRadio) {
			opts.inSampleSize = widthRadio * 3;
		} else if (heightRadio > 1 || widthRadio > 1)// 高度或者宽度其一是大于屏幕的
		{
			if (heightRadio > widthRadio) {
				opts.inSampleSize = heightRadio * 3;
			} else {
				opts.inSampleSize = widthRadio * 3;
			}

		}
		LogUtil.d("FFImageUtil","small mode 压缩比:" + opts.inSampleSize);
		LogUtil.d("FFImageUtil","small mode 屏幕宽*高:" + DisplayUtil.getDisWidth() + "*" + DisplayUtil.getDisHight());
		LogUtil.d("FFImageUtil","small mode 原图宽*高:" + opts.outWidth + "*" + opts.outHeight);
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return opts;
	}

	/**
	 * Rotates an already decoded bitmap upright using the EXIF tag of sourcePath. If the tag is
	 * unreadable or is not one of the three pure rotations, the same instance is returned
	 * unchanged.
	 */
	public static Bitmap loadBitmap(String sourcePath, Bitmap bitmap) {

		int angle = 0;
		ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(sourcePath);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (exifInterface != null) {
			int tag = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			// 根据不同的角度计算旋转角度
			switch (tag) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				angle = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				angle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				angle = 180;
				break;
			}
		}

		if (angle != 0) {
			// 下面的方法主要作用是把图片转一个角度，也可以放大缩小等
			Matrix m = new Matrix();
			m.postRotate(angle); // 旋转angle度
			// Builds a new filtered bitmap with the rotated dimensions. The input bitmap is not
			// recycled here.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);// 从新生成图片
		}
		return bitmap;

	}

	/**
	 * Lets the option builders run the bounds-only decode without knowing where the image comes
	 * from.
	 */
	interface ImageFilter {
		void filt(BitmapFactory.Options opts);
	}

}

/*
 * Helpers for decoding bitmaps with less memory. readBitmap decodes a raw resource at half width
 * and height in 16-bit RGB_565. calculateInSampleSize and computeSampleSize pick an inSampleSize
 * from the outWidth and outHeight in options, which the caller must fill in before calling.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapOptionUtil {

	public static Bitmap readBitmap(Context context, int id, int width,
			int height) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		InputStream inputStream = context.getResources().openRawResource(id);
		options.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;

	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 原始图片的高宽
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			// 取高宽中最小的比率
			if (width > height) {
				// The ratio on the shorter side is used: a 2000x1000 image with a 500x500 request
				// gives 1000/500 = 2. Because of rounding, 700/500 gives 1, and results need not
				// be powers of two.
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}

		return inSampleSize;
	}

	public static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {

		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// Small sizes round up to a power of two, so 3 becomes 4 and 5 becomes 8; larger ones
		// round up to a multiple of 8, so 9 becomes 16.
		if (initialSize <= 8) {
			//inSimpleSize必须为2的幂
			roundedSize = 1;
					//2的幂从1开始
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	private static int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {

		double w = options.outWidth; //原始图片宽
		double h = options.outHeight;//原始图片高
		//容器的大小除以实际图片的高度和宽度

		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));

		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// A value of -1 turns off either limit. For example, 4000x3000 with at most 1,000,000
		// pixels gives ceil(sqrt(12)) = 4, and a 500 minimum side gives min(8, 6) = 6. Here 6 is
		// returned, and computeSampleSize rounds it to 8.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
}

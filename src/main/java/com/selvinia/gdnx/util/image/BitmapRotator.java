/*
 * Loads photos at a reduced size, reads their EXIF rotation, turns bitmaps by that angle and saves
 * them. The EXIF read, the rotation and the save are passed to ImageUtils. A typical path is
 * decodeSampledBitmap, then rotateBitmap with the angle from getRotationDegree, then saveBitmap.
 */
package com.selvinia.gdnx.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 照片的读取 (按目标尺寸缩小), 按 EXIF 方向旋转和保存, 供相机和滤镜界面用.
 */
public class BitmapRotator {

	/** 照片 EXIF 记录的旋转角度: 0, 90, 180 或 270 */
	public static int getRotationDegree(String path) {
		return ImageUtils.readExifRotation(path);
	}

	/** 顺时针旋转 degree 度; 0 度或空图原样返回 */
	public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		// Any multiple of 360, including 0 and -360, means no turn, so the same bitmap object is
		// returned and ImageUtils is never called.
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		return ImageUtils.rotateBitmap(bitmap, degree);
	}

	public static Bitmap rotate(int degree, Bitmap bitmap) {
		return rotateBitmap(degree, bitmap);
	}

	/** 读图, 采样率取使宽高都不小于 reqWidth x reqHeight 的最大 2 的幂 */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// While this is true, decodeFile fills only outWidth and outHeight and allocates no
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			// Doubling stops once either side would drop below the request: 4000x3000 for 1080x720
			// gives sample 2 (2000x1500), because 4000/4 = 1000 is less than 1080. A non-positive
			// request keeps sample 1.
			while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
				sample *= 2;
			}
		}
		// Without this reset, the second decode would again return only the bounds and no bitmap.
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 按屏幕大小读图 */
	public static Bitmap decodeScaledBitmap(String path, int screenWidth, int screenHeight) {
		return decodeSampledBitmap(path, screenWidth, screenHeight);
	}

	/** 存为 jpg, 成功为 true */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		return ImageUtils.saveBitmap(bitmap, path);
	}
}

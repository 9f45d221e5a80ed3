/*
 * Checks runtime permissions through ContextCompat. hasPermission and showMessage answer yes or
 * no. The two check methods return the raw PackageManager code for writing external storage or for
 * the camera.
 */
package com.selvinia.gdnx.util.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限检查. check* 返回 PackageManager.PERMISSION_GRANTED (0) 或 PERMISSION_DENIED.
 */
public class PermissionUtil {

	public static boolean hasPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** 已有该权限时为 true (可以直接继续), 否则调用方去申请 */
	public static boolean showMessage(Context context, String permission) {
		// This only checks, the same as hasPermission; nothing is shown or requested here.
		return hasPermission(context, permission);
	}

	public static int checkStoragePermission(Context context) {
		// Callers compare the result with PERMISSION_GRANTED; any other value means the permission
		// still has to be requested.
		return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public static int checkCameraPermission(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
	}
}

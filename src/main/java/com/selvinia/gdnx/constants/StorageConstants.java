package com.selvinia.gdnx.constants;

/**
 * The app's folder on external storage (the same as in AppConstants).
 */
public class StorageConstants {

	public final static String STORAGE_ROOT_DIR = AppConstants.STORAGE_ROOT_DIR;
}

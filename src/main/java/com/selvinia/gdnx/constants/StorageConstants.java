package com.selvinia.gdnx.constants;

/**
 * The app's folder on external storage (the same as AppConstants2's).
 */
public class StorageConstants {

	public final static String STORAGE_ROOT_DIR = AppConstants2.STORAGE_ROOT_DIR;
}

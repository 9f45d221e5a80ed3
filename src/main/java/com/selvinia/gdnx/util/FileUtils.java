/*
 * Groups three kinds of help. The first is free-space checks built on getAvailableSize, which
 * reports bytes. The second is per-id text files under AppConstants prefixes: message and chat
 * records are saved, read and deleted by id. The third is recursive deletion and timestamped file
 * names. The reads return "" when a file is missing or reading fails, and the writes print
 * IOException and carry on.
 */
package com.selvinia.gdnx.util;

import android.content.Context;
import android.os.Environment;

import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.constants.StorageConstants;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具类
 */
public class FileUtils {
	/**
	 * 获取路径的可用空间
	 *
	 * @param path
	 * @return
	 */
	public static long getAvailableSize(String path) {
		// StatFs reports block counts for the file system that holds path; the product of
		// available blocks and block size is free bytes.
		android.os.StatFs stat = new android.os.StatFs(path);
		long blocSize = stat.getBlockSize();
		long availaBlock = stat.getAvailableBlocks();
		return availaBlock * blocSize;
	}

	/**
	 * 判断手机内外存储空间是否足够（至少是150M）
	 *
	 * @param mContext
	 * @return
	 */
	public static boolean hasEnoughStorage(Context mContext) {
		// 获取可用空间 首先获取内置SD卡，再获取外置SD 卡
		String sdStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();//外部
		// Both paths are absolute, and prefix constants are joined directly to names elsewhere
		// here, so those prefixes must end in a separator.
		String romStorageDirectory = mContext.getFilesDir().getAbsolutePath();//内部
		// 1048576 byte = 1M
		if (isSdCardMounted()) {
			// 优先获取外部存储空间查看是否有150m的空间（默认读取外部存储我们缓存的东西）
			if (getAvailableSize(sdStorageDirectory) > 157286400L) {
				// Logging only; the result is already decided once external space passes 157286400
				// bytes (150 × 1024 × 1024).
				long sdsize = getAvailableSize(sdStorageDirectory) / 1024 / 1024;
				AppLog.logInfoTagged("FileUtils", "sdsize m " + sdsize);
				long innersize = getAvailableSize(romStorageDirectory) / 1024 / 1024;
				AppLog.logInfoTagged("FileUtils", innersize+"");
				return true;
			} else {
				// 外部存储空间没有 那么我们查看内部存储空间是否足够
				return getAvailableSize(romStorageDirectory) > 157286400L;
			}
		} else {
			// 外部存储没有挂在成功，那么直接查看内存空间是否足够
			return getAvailableSize(romStorageDirectory) > 157286400L;
		}
	}


	/**
	 * 判断内部存储空间是否足够（至少是150M）
	 *
	 * @param mContext
	 * @return
	 */
	public static boolean hasEnoughRomSpace(Context mContext) {
		// Checks the app's internal files directory only, whatever external storage holds.
		String romStorageDirectory = mContext.getFilesDir().getAbsolutePath();//内部
		// 1048576 byte = 1M

		long data = getAvailableSize(romStorageDirectory);
		AppLog.logWarn("===path data:" +data/1024/1024);

		// Strictly greater: exactly 157286400 free bytes counts as too little.
		if(data > 157286400L){
			return true;
		}
		return false;
	}

	/**
	 * @param ccid ：对话id
	 * @param content ：内容
	 * @param flag ：标志位 1：会话消息；2：通知消息
	 */
	public static void saveToFile(String ccid, String content, int flag) {
		try {
			// A flag other than 1 or 2 leaves the prefix empty, so the path is just the id plus
			// ".txt".
			String url = "";
			String name = ccid + ".txt";
			if (flag == 1) {
				url = AppConstants.messageUrlPrefix;
			} else if (flag == 2) {
				url = AppConstants.notifyUrlPrefix;
			}

			File dir = new File(url);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// Overwrites any earlier file for the same id, since the stream does not append.
			FileOutputStream fo = new FileOutputStream(url + name);
			fo.write(new String(content.toString()).getBytes());
			fo.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取输入流中的数据
	 *
	 * @param inputStream
	 * @return
	 * @throws IOException
	 */
	public static String readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// Bytes are gathered first and decoded once at the end, so a UTF-8 character split across
		// two 8-byte reads still decodes correctly.
		byte[] buffer = new byte[8];
		int len = 0;
		// Stops at end of stream (-1), and also on a read of 0 bytes.
		while ((len = inputStream.read(buffer)) > 0) {
			bout.write(buffer, 0, len);
		}
		byte[] data = bout.toByteArray();
		return new String(data, "UTF-8");
	}

	/**
	 * 判断SDCard是否可用
	 *
	 * @return
	 */
	public static boolean isSdCardMounted() {
		boolean isMounted = false;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			isMounted = true;
		}
		return isMounted;
	}

	/**
	 * 清除资源文件
	 */
	public static void clearResourceFiles() {
		File rootDirFile = new File(StorageConstants.STORAGE_ROOT_DIR);
		File[] subFiles = rootDirFile.listFiles();
		if (subFiles != null && subFiles.length > 0) {
			for (File file : subFiles) {
				String name = file.getName();
				// Matches "resource" anywhere in a top-level entry's name; deeper entries are only
				// removed with their parent.
				if(name.indexOf("resource") >= 0) {
					deleteFile(file);
				}
			}
		}
	}

	/**
	 * 删除文件
	 */
	public static void deleteFile(File file) {
		deleteRecursively(file);
	}

	/**
	 * A file or empty directory goes on the first delete. Otherwise its children are deleted,
	 * subdirectories recursively first. Any exception is swallowed.
	 */
	private static void deleteRecursively(File file) {
		if (!file.exists())
			return;
		try {
			boolean del = file.delete();
			if (!del) {
				File[] subFiles = file.listFiles();
				int len = subFiles.length - 1;
				for (int i = 0; i <= len; i++) {
					if (subFiles[i].isDirectory()) {
						deleteRecursively(subFiles[i]);
					}
					del = subFiles[i].delete();
				}
			}
			if (!del)
				return;
		} catch (Exception e) {
		}
	}

	public static String generateFileName(String ext) {
		// With ext "jpg", the name is the local time as 14 digits plus ".jpg"; two calls in the
		// same second give the same name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		String date = formatter.format(new Date());
		if(!ext.startsWith(".")) {
			ext = "." + ext;
		}
		return date + ext;
	}

	/**
	 * 判断缓存大小是否足够（至少约200K）
	 *
	 * @param mContext
	 * @return
	 */
	public static boolean hasEnoughCacheSpace(Context mContext) {
		// Any failure, for example StatFs rejecting a path, counts as enough space.
		try {
			// 获取可用空间 首先获取内置SD卡，再获取外置SD 卡
			String sdStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();//外部
			String romStorageDirectory = mContext.getFilesDir().getAbsolutePath();//内部
			// 1048576 byte = 1M
			if (isSdCardMounted()) {
				// 优先查看外部存储空间是否足够（默认读取外部存储我们缓存的东西）
				if (getAvailableSize(sdStorageDirectory) > 200*1024*1.024) {
					long sdsize = getAvailableSize(sdStorageDirectory) / 1024 / 1024;
					AppLog.logInfoTagged("FileUtils", "sdsize m " + sdsize);
					long innersize = getAvailableSize(romStorageDirectory) / 1024 / 1024;
					AppLog.logInfoTagged("FileUtils", innersize+"");
					return true;
				} else {
					// 外部存储空间没有 那么我们查看内部存储空间是否足够
					return getAvailableSize(romStorageDirectory) > 200*1024*1.024;
				}
			} else {
				// 外部存储没有挂在成功，那么直接查看内存空间是否足够
				return getAvailableSize(romStorageDirectory) > 200*1024*1.024 ;
			}
		}catch(Exception e){
			return true;
		}
	}

	
	
	/**
	 * 判断外部存储空间是否足够（至少是xm）
	 *
	 * @param mContext
	 * @return
	 */
	public static boolean hasSpaceAtLeast(Context mContext,float xm) {
		// xm is in megabytes: xm 50 needs more than 52428800 free bytes. Only external storage
		// counts; when it is unmounted the answer is false, and when an exception is thrown it is
		// true.
		try {
			String sdStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();//外部
			String romStorageDirectory = mContext.getFilesDir().getAbsolutePath();//内部
			// 1048576 byte = 1M
			if (isSdCardMounted()) {
				// 获取外部存储空间查看是否有xm的空间（默认读取外部存储我们缓存的东西）
				if (getAvailableSize(sdStorageDirectory) > xm*1024*1024) {
					long sdsize = getAvailableSize(sdStorageDirectory) / 1024 / 1024;
					AppLog.logInfoTagged("FileUtils", "sdsize m " + sdsize);
					long innersize = getAvailableSize(romStorageDirectory) / 1024 / 1024;
					AppLog.logInfoTagged("FileUtils", innersize+"");
					return true;
				} else {
				
					return false;
				}
			} else {
				// 外部存储没有挂载成功
				return false ;
			}
		}catch(Exception e){
			return true;
		}
	}
	
	/**
	 * 获取SD卡路径，未挂载时返回空字符串
	 *
	 * @return
	 */
	public static String getSdCardPath() {
		// The empty string on unmounted storage means callers that append a name get a relative
		// path.
		boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (exist) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return "";
	}
	
	/**
	 * 保存消息记录
	 */
	public static void saveMessages(String ccid,String jsonMessages){
		String url="";
		
		try {
			String name=ccid+".txt";
			// Uses messageUrlLower, as readMessages and deleteChatRecords do, and not saveToFile's
			// messageUrlPrefix.
			url= AppConstants.messageUrlLower;
             File dir=new File(url);
             if(!dir.exists())
            	 dir.mkdirs();
             
             FileOutputStream fo=new FileOutputStream(url+name);
             fo.write(new String(jsonMessages.toString()).getBytes());
             fo.close();
             
              
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存聊天记录
	 */
	public static void saveChats(String internalgp,String chatss){
		String url="";
	try {
		  
		  String name=internalgp+".txt";
			 
		  // saveChats, readChats and deleteChatRecords share this directory, with one ccid or
		  // internalgp .txt file each.
		  url=AppConstants.chatUrlPrefix;
			 
             File dir=new File(url);
             if(!dir.exists())
            	 dir.mkdirs();
             
             FileOutputStream fo=new FileOutputStream(url+name);
             fo.write(new String(chatss.toString()).getBytes());
             fo.close();
             
              
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}
	
	
	/**
	 * 读取聊天记录
	 */
	public static String readChats(String internalgp){
		String url="";
		String data="";

		try {
			String name=internalgp+".txt";
			url=AppConstants.chatUrlPrefix;
			
			 // readFile already catches its own errors and returns "", so the catch below seldom
			 // runs.
			 data=readFile(url+name);
			 
			 return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 读消息记录
	 */
	public static String readMessages(String ccid) {
		String url = "";
		String data = "";
		try {
			String name = ccid + ".txt";
			url = AppConstants.messageUrlLower;
			url+=name;
			// A missing file gives "" from readFile; any other failure here leaves data as "".
			data = readFile(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * 删除消息记录和聊天记录
	 * @param ccid  消息id
	 */
	public static void deleteChatRecords(String ccid) {
		/* 删除消息 */
		String name = ccid + ".txt";
		// The message and chat records both use the file name ccid + ".txt", in two directories.
		// Missing files are skipped and delete results are ignored.
		String url = AppConstants.messageUrlLower;
		url += name;
		File file = new File(url);
		if (file.exists()) {
			file.delete();
		}

		/* 删除聊天记录 */
		String nameChat = ccid + ".txt";
		String urlChat = AppConstants.chatUrlPrefix;
		urlChat += nameChat;
		File fileChat = new File(urlChat);
		if (fileChat.exists()) {
			fileChat.delete();
		}
	}
	
	
	public static String readFile(String path){
		String content="";
		String mimeTypeLine="";
		try {
			 
			File f=new File(path);
			if(f.exists()){
			InputStreamReader read = new InputStreamReader(
			new FileInputStream(f),"UTF-8");
			BufferedReader br = new BufferedReader(read);
			// readLine drops line breaks, so multi-line content comes back as one joined line. A
			// missing file returns "".
			while ((mimeTypeLine = br.readLine()) != null) {
			content+=mimeTypeLine;
			}
			 
			}
			} catch (Exception e) {
				e.printStackTrace();		
			}
		
		return content;
	}

}

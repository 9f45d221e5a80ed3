/*
 * Image helpers for a chat client, built on Android's BitmapFactory and the Universal Image Loader
 * singleton. The thumbnail URL builders add a query to CDN object URLs for contacts and groups,
 * store the result in LitePal rows, and mark it with the shared CacheTimestamp; the refresh
 * methods reset that timestamp before building new URLs. prepareImageTask runs a fixed pipeline:
 * rotateImageFile fixes the EXIF orientation into a FileCache file, compressImageToFile writes a
 * downsampled JPEG to a new timestamped path under AppConstants.IMAGE_DIR, and writeChatThumb
 * writes a density-sized ".cache" thumbnail and fills ImageTaskParam with paths, display size and
 * crop type. The display helpers choose between a local file URI and a remote load through
 * ImageLoader, using option sets built further down. Gallery helpers insert bitmaps through
 * MediaStore and map the returned content URI back to a file path.
 */
package com.selvinia.gdnx.util.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvinia.gdnx.bean.ImageTaskParam;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.FileUtils;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.LitePal;

/**
 * Has no fields of its own; the only mutable state it touches is the nested CacheTimestamp
 * singleton, the ImageLoader singleton's caches, the LitePal contact and group tables, and files
 * on disk.
 */
public class ImageUtils {
	
	/**
	 * Clears only ImageLoader's in-memory bitmap cache; files in its disk cache and in FileCache
	 * stay.
	 */
	public static void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	/**
	 * Passes isRefresh as true, so every call adds the current cache timestamp and rewrites the
	 * stored url of a known contact.
	 */
	public static String getContactThumbUrl(String ccid, int size) {
		return getContactThumbUrl(ccid, size, true);
	}
	
	/**
	 * Builds a square thumbnail URL for a contact. For example, size 128 with timestamp T gives
	 * base + ccid +
	 * "?ts=T&imageMogr2/auto-orient/interlace/1/thumbnail/!128x128r/gravity/Center/crop/128x128".
	 * The query asks the image service to apply EXIF orientation, use interlacing, scale so that
	 * the shorter side covers 128, and center-crop to 128x128.
	 */
	public static String getContactThumbUrl(String ccid, int size, boolean isRefresh) {
		String url = "http://qxt-face.cdn.xwg.cc/"+ccid+"?";
		try {
			// This lookup sits inside the try, so a failing lookup or update ends in the catch
			// below and the URL built up to that point is returned.
			Contactinfo contactinfo = ChatMessageUtil.findContactByCcid(ccid);
			if(contactinfo != null) {
				
				// A contact with no stored url is forced onto the refresh path, so the first URL
				// saved for it always carries a timestamp.
				if(StringUtil.isEmpty(contactinfo.getUrl())) {
					isRefresh = true;
				}
				
				if(isRefresh) {
					url = url + "ts=" + CacheTimestamp.getInstance().getTimestamp() + "&";
				}
				
				url = url + "imageMogr2/auto-orient/interlace/1/thumbnail/!" + size + "x" + size + "r/gravity/Center/crop/" + size + "x" + size;
				
				// Writes the URL to every Contactinfo row with this ccid and also updates the
				// in-memory object, so the next lookup matches what was just built.
				if(StringUtil.isEmpty(contactinfo.getUrl()) || isRefresh) {
					contactinfo.setUrl(url);
					ContentValues values = new ContentValues();
					values.put("url", url);
					LitePal.updateAll(Contactinfo.class, values, "ccid=?", contactinfo.getCcid());
				}
				String imageurl = contactinfo.getUrl();
				// Returns the freshly built URL even when the stored url was left as it was
				// because isRefresh was false.
				return url;
			}else {
				// For a ccid with no contact row, the timestamp is added whatever isRefresh says,
				// and nothing is stored.
				url = url + "ts=" + CacheTimestamp.getInstance().getTimestamp() + "&";
				url = url + "imageMogr2/auto-orient/interlace/1/thumbnail/!" + size + "x" + size + "r/gravity/Center/crop/" + size + "x" + size;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Because this return sits in finally, it is the result on every path, including after
			// a caught exception, when url may still be just the base ending in "?".
			return url;
		}
		
	}
	
	
	/**
	 * Passes isRefresh as true, so each call builds a timestamped URL and stores it for a known
	 * group.
	 */
	public static String getGroupThumbUrl(String ccid, int size) {
		
		return getGroupThumbUrl(ccid, size, true);
	}
	/**
	 * Differs from the contact version: the timestamp is added only when isRefresh is true, and
	 * for a known group the stored url is returned. Without refresh, a group that already has a
	 * url keeps returning it, along with whatever timestamp it was saved with.
	 */
	public static String getGroupThumbUrl(String gid, int size, boolean isRefresh) {
		String url = "http://qxt-group.cdn.xwg.cc/"+gid+"?";

		
		if(isRefresh) {
			url = url + "ts=" + CacheTimestamp.getInstance().getTimestamp() + "&";
		}
		
		url = url + "imageMogr2/auto-orient/interlace/1/thumbnail/!" + size + "x" + size + "r/gravity/Center/crop/" + size + "x" + size;
		
		// This lookup and the update are not inside a try, so their exceptions reach the caller.
		Mygroup contactinfo = ChatMessageUtil.findGroupByGid(gid);
		if(contactinfo != null) {
			// Stores the URL when the group has none yet or a refresh was asked for; the in-memory
			// object is updated as well, so the return below yields the new value.
			if(StringUtil.isEmpty(contactinfo.getUrl()) || isRefresh) {
				contactinfo.setUrl(url);
				ContentValues values = new ContentValues();
				values.put("url", url);
				LitePal.updateAll(Mygroup.class, values, "gid=?", contactinfo.getGid());
				
			}
			return contactinfo.getUrl();
		}
		// A gid with no group row gets the built URL, and nothing is stored.
		return url;
	}
	
	/**
	 * Uses the bucket as a subdomain of the fixed CDN host and the fileName as the path, with no
	 * escaping of either.
	 */
	public static String buildCdnUrl(String bucket, String fileName){
		return "http://"+bucket+".cdn.xwg.cc/"+fileName;
	}
	
	/***
	 * 保存图片到本地
	 * 
	 *@param newbitmap
	 */
	public static boolean saveBitmap(Bitmap newbitmap, String sNewImagePath){
		// Writes JPEG at quality 100, with no resizing.
		return saveBitmap(newbitmap,sNewImagePath,false,100);
	}
	
	/**
	 * Writes the bitmap as JPEG at the given quality to sNewImagePath. Returns true only when
	 * encoding and writing both finish; any Exception, such as a null bitmap or a missing parent
	 * directory, returns false after asking for a GC.
	 */
	public static boolean saveBitmap(Bitmap newbitmap,String sNewImagePath, boolean isLargeProportion, int quality) {
		ByteArrayOutputStream baos = null;
		FileOutputStream fileout = null;
		try {
			 // 创建目录 
        	 File filedir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        	 // Only the external storage root is created here, not the parent of sNewImagePath.
        	 // createNewFile below throws when that parent is missing, so callers use paths from
        	 // createTempImagePath or createCacheFilePath, which create the directory first.
        	 if(!filedir.exists()){
        		  filedir.mkdirs(); // 创建文件夹
        	 }
        	 
			 int options  = quality;

			 File file = new File(sNewImagePath);
			 if (!file.exists()) {
				 file.createNewFile();
			 }
			 //options控制压缩的大小,不压缩为100
			 fileout = new FileOutputStream(sNewImagePath);
			 // The whole JPEG is encoded into memory first and then copied to the file, so the
			 // compressed bytes and the bitmap are held together for a moment.
			 baos = new ByteArrayOutputStream(); 
			 newbitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); 
			 AppLog.logWarn("options:"+options);
			 baos.writeTo(fileout);
			 baos.flush();
			 baos.close();
			 fileout.flush();
			 fileout.close();
			 return true;
        } catch (Exception e) {  
        	System.gc();
            return false;  
        }catch(Throwable e){
        	throw e;
        }
	}
	
	
	/***
     * 加载Drawable
     * @param context
     * @param resId
     * @return
     */
    public static Drawable loadDrawable(Context context, int resId) {
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha; inPurgeable and
        // inInputShareable are legacy hints that newer Android versions ignore.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        
        // The decoded bitmap belongs to the returned drawable; null comes back when the resource
        // can't be decoded as an image.
        Bitmap btm = BitmapFactory.decodeStream(is, null, opt);
        if (btm != null) {
          
            BitmapDrawable bd = new BitmapDrawable(btm);
          
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bd;
        }

        return null;
    }
    
    
    /***
     * 加载Bitmap
     * @param context
     * @param resId
     * @return
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        // 仍然是使用内存小的 RGB_565
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Same decode options as loadDrawable, but the raw Bitmap is returned, so the caller owns
        // it and decides when to recycle it.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap btm = BitmapFactory.decodeStream(is, null, opt);
        if (btm != null) {
            return btm;
        }
        return null;
    }
    
    /***
     * 加载本地图片
     * @param filename
     * @return
     */
    public static Bitmap decodeBitmapFile(String filename){
    	// Returns null for a path that is missing or is a directory, for a decode failure and for
    	// OutOfMemoryError.
    	Bitmap bitmap = null;
    	File file = new File(filename);
    	if(file.isFile()){
    		BitmapFactory.Options opt = new BitmapFactory.Options();
    		opt.inPreferredConfig = Bitmap.Config.RGB_565;
    		opt.inPurgeable = true;
    		opt.inInputShareable = true;
    		
    		FileInputStream fis = null;
    		try{
    			File f = new File(filename);
    			try {
    				fis = new FileInputStream(f);
    				bitmap = BitmapFactory.decodeStream(fis, null, opt);
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    			// A file that exists but can't be decoded is deleted from disk. saveImageToGallery
    			// and rotateImageFile both pass through here, so an unreadable input file is gone
    			// after those calls.
    			if(bitmap == null){
    				file.delete();
    			}
    		}catch(OutOfMemoryError e){
    			if(bitmap != null && ! bitmap.isRecycled()){
    				bitmap.recycle();
    				bitmap = null;
    			}
    			System.gc();
    		}finally{
    			if(fis != null){
    				try {
    					fis.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
            }
    	}
    	
    	return bitmap;
    }

    /**
     * Returns an ImageTaskParam with no paths set when path is not a regular file. Otherwise:
     * rotate per EXIF, downsample to a new temp JPEG at quality 100, then try for a chat
     * thumbnail. imagePath gets the thumbnail when there is one, and bigPath always gets the
     * compressed image.
     */
    public static ImageTaskParam prepareImageTask(Context context,String path,String ccid, float density){
    	ImageTaskParam imageTaskParam = new ImageTaskParam();
    	
    	File file = new File(path);
    	
    	if(!file.isFile()){
    		return imageTaskParam;
    	}
    	
    	// Creates the empty timestamped .jpg now; compressImageToFile later overwrites it.
    	String fileName = createTempImagePath();
    	
    	// 按图片方向旋转
    	File file2 = rotateImageFile(context, new File(path));
    	String absolutePath = "";
    	if(file2 != null){
    		absolutePath = file2.getAbsolutePath();
    	}else{
    		FileCache fileCache = new FileCache(context); 
    		file2 = fileCache.getUrlCacheFile(path);
    		absolutePath = file2.getAbsolutePath();
    	}
    	
    	// 压缩原图片
    	boolean imageOk = compressImageToFile(absolutePath,ccid,density,fileName);
    	
    	if(imageOk){
    		String chatThumbPath = createCacheFilePath(ccid);
    		// writeChatThumb also fills imageWidth, imageHeight and, for long images, type in
    		// imageTaskParam.
    		boolean chatMessageThumbOk = writeChatThumb(absolutePath,chatThumbPath, imageTaskParam,density);
    		
    		if(chatMessageThumbOk){
    			imageTaskParam.imagePath = chatThumbPath;
    			
    		}else{
    			// Without a thumbnail, the compressed image also serves as the preview.
    			imageTaskParam.imagePath = fileName;
    		}
    		
    		imageTaskParam.bigPath = fileName;
    		
    	}else{
    		// When compression fails, both paths point at the rotated or original file, and the
    		// empty temp file made above stays on disk.
    		imageTaskParam.imagePath = absolutePath;
    		imageTaskParam.bigPath = absolutePath;
    	}
    	
		return imageTaskParam;
    }
	
	/**
	 * Decodes the image once at full size to learn its dimensions, then decodes again with a
	 * sample size based on the longer side divided by 960, and saves as JPEG at quality 100.
	 * Example: 4000x3000 gives scale round(4000/960*1000)/1000 = 4.167 and inSampleSize 4, so a
	 * 1000x750 bitmap is saved. BitmapFactory rounds other sample sizes down to a power of two:
	 * 3000x2000 gives 3, decoded with 2, so 1500x1000.
	 */
	public static boolean compressImageToFile(String path, String ccid,float density, String fileName) {
		boolean isSaveOk = false;
		FileInputStream fis = null;
		float maxWidth = 960;

		float scale = 1;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		options.inPurgeable = true;
		options.inTempStorage = new byte[16 * 1024];
		
		try {
			try {
				// 采样率
				Bitmap tempImage = BitmapFactory.decodeFile(path, options);
				// inJustDecodeBounds is false, so this really allocates the full bitmap; outWidth
				// and outHeight are read from the options it fills.
				if(tempImage != null){
					float imageHeight = options.outHeight;
					float imageWidth = options.outWidth;

					// 长图缩小策略有所不同
					boolean isLargeProportion = false;

					// Float division, so 1000x300 (ratio 3.33) counts as long. A long image keeps
					// scale 1 and is saved at full resolution.
					if(imageWidth / imageHeight > 3 || imageHeight / imageWidth > 3){
						isLargeProportion = true;
					} else if (imageWidth > imageHeight) {
						scale = (Math.round(imageWidth / maxWidth * 1000)) / 1000f;
					} else {
						scale = (Math.round(imageHeight / maxWidth * 1000)) / 1000f;
					}
					// An image whose longer side is 960 or less gets scale 1 or below and is
					// decoded at full size.
					if (scale > 1) {
						options.inSampleSize = Math.round(scale);
					}
					
					File f = new File(path);
					fis = new FileInputStream(f);
					
					// The second decode uses the same options object, now with inSampleSize set,
					// through the file descriptor of a new stream.
					Bitmap scaledImage = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
					
					// The full-size first decode is recycled only after the sampled one exists, so
					// both are in memory for a moment.
					if(!tempImage.isRecycled()){
						tempImage.recycle();
					}

					if(scaledImage != null){
						isSaveOk = saveBitmap(scaledImage, fileName, isLargeProportion,100);

						if(!scaledImage.isRecycled()){
							scaledImage.recycle();
						}

						return isSaveOk;
					}

				}

			}catch(OutOfMemoryError e){
				System.gc();
			}

			return false;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}
	
	/**
	 * Same sampling as the four-argument overload; isNeedCompress picks JPEG quality 85 instead of
	 * 100 for the saved file.
	 */
	public static boolean compressImageToFile(String path, String ccid,float density, String fileName, boolean isNeedCompress) {
		boolean isSaveOk = false;
		FileInputStream fis = null;
		float maxWidth = 960;

		float scale = 1;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		options.inPurgeable = true;
		options.inTempStorage = new byte[16 * 1024];
		
		try {
			try {
				// 采样率
				Bitmap tempImage = BitmapFactory.decodeFile(path, options);
				if(tempImage != null){
					float imageHeight = options.outHeight;
					float imageWidth = options.outWidth;

					// 长图缩小策略有所不同
					boolean isLargeProportion = false;

					if(imageWidth / imageHeight > 3 || imageHeight / imageWidth > 3){
						isLargeProportion = true;
					} else if (imageWidth > imageHeight) {
						scale = (Math.round(imageWidth / maxWidth * 1000)) / 1000f;
					} else {
						scale = (Math.round(imageHeight / maxWidth * 1000)) / 1000f;
					}
					if (scale > 1) {
						options.inSampleSize = Math.round(scale);
					}
					
					File f = new File(path);
					fis = new FileInputStream(f);
					
					Bitmap scaledImage = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
					
					if(!tempImage.isRecycled()){
						tempImage.recycle();
					}

					if(scaledImage != null){
						if(isNeedCompress){
							isSaveOk = saveBitmap(scaledImage, fileName, isLargeProportion, 85);
						}else{
							isSaveOk = saveBitmap(scaledImage, fileName, isLargeProportion, 100);
						}

						if(!scaledImage.isRecycled()){
							scaledImage.recycle();
						}

						return isSaveOk;
					}

				}

			}catch(OutOfMemoryError e){
				System.gc();
			}

			return false;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}

	/**
	 * Same pipeline as the four-argument prepareImageTask, except that isNeedCompress is passed to
	 * compressImageToFile to save at quality 85. The rotation step still uses the two-argument
	 * rotateImageFile.
	 */
	public static ImageTaskParam prepareImageTask(Context context,String path,String ccid, float density, boolean isNeedCompress){
		ImageTaskParam imageTaskParam = new ImageTaskParam();

    	File file = new File(path);
    	if(!file.isFile()){
    		return imageTaskParam;
    	}
    	
    	String fileName = createTempImagePath();
    	
    	// 按图片方向旋转
    	File file2 = rotateImageFile(context, new File(path));
    	String absolutePath = "";
    	if(file2 != null){
    		absolutePath = file2.getAbsolutePath();
    	}else{
    		FileCache fileCache = new FileCache(context); 
    		file2 = fileCache.getUrlCacheFile(path);
    		absolutePath = file2.getAbsolutePath();
    	}

    	// 压缩原图片
    	boolean imageOk = compressImageToFile(absolutePath,ccid,density,fileName, isNeedCompress);
    	
    	if(imageOk){
    		String chatThumbPath = createCacheFilePath(ccid);
    		boolean chatMessageThumbOk = writeChatThumb(absolutePath,chatThumbPath, imageTaskParam,density);
    		
    		if(chatMessageThumbOk){
    			imageTaskParam.imagePath = chatThumbPath;
    			
    		}else{
    			imageTaskParam.imagePath = fileName;
    		}
    		
    		imageTaskParam.bigPath = fileName;
    		
    	}else{
    		imageTaskParam.imagePath = absolutePath;
    		imageTaskParam.bigPath = absolutePath;
    	}
    	
		return imageTaskParam;
    }
	
	/**
	 * The ImageTaskParam here only receives writeChatThumb's size fields and is dropped. Returns
	 * the thumbnail path, or an empty string on failure, when the empty .cache file made by
	 * createCacheFilePath stays on disk.
	 */
	public static String createChatThumb(String largPath,String ccid, float density){
		ImageTaskParam imageTaskParam = new ImageTaskParam();
		String chatThumbPath = createCacheFilePath(ccid);
		boolean chatMessageThumbOk = writeChatThumb(largPath,chatThumbPath, imageTaskParam,density);
		
		if(chatMessageThumbOk){
			return chatThumbPath;
			
		}else{
			return "";
		}
	}
	
	/**
	 * With an empty ccid, the thumbnail goes straight into IMAGE_DIR (or the app cache dir). On
	 * failure the large image's path is returned, so the caller always gets a path to show.
	 */
	public static String createChatThumb(String largPath, float density){
		ImageTaskParam imageTaskParam = new ImageTaskParam();
		String chatThumbPath = createCacheFilePath("");
		boolean chatMessageThumbOk = writeChatThumb(largPath,chatThumbPath, imageTaskParam,density);
		if(chatMessageThumbOk){
			return chatThumbPath;
		}else{
			return largPath;
		}
	}

    /**
     * The name is the current epoch milliseconds plus ".jpg", appended straight to IMAGE_DIR, so
     * that constant has to end with a separator, and two calls in the same millisecond return the
     * same path. A failed createNewFile is only printed; the path is returned anyway.
     */
    public static String createTempImagePath(){

       	 // 创建目录
			File filedir = new File(AppConstants.IMAGE_DIR);
       	 if(!filedir.exists()){
       		  filedir.mkdirs(); // 创建文件夹
       	 }
       	 
       	 String fileName = AppConstants.IMAGE_DIR + System.currentTimeMillis() + ".jpg";
       	 File file = new File(fileName);
			 if (!file.exists()) {
				 try {
					 file.createNewFile();
				 } catch (IOException e) {
					 e.printStackTrace();
				 }
			 }
       	 
       	 return fileName;
    }
    
    /***
     * 生成缓存文件路径
     * @param ccid 
     * @return
     */
    private static String createCacheFilePath(String ccid){
    	 String fileName = "";
    	 File filedir = null;
    	 String path = AppConstants.IMAGE_DIR;
	 	 if (FileUtils.isSdCardMounted()){
	 		if(!StringUtil.isEmpty(ccid)){
				path = path+ccid;
				filedir = new File(path);
				// 缩略图
				fileName = path + "/" + System.currentTimeMillis() + ".cache";
			} else {
	 			fileName = path + System.currentTimeMillis() + ".cache";
				filedir = new File(path);
	 		}
	 	 }
	 	 else{
			filedir = new File(XwgcApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath());
			fileName = filedir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".cache";
	 	 }
		 // The directory has to exist before createNewFile, which fails with an IOException when
		 // the parent is missing.
		 if(!filedir.exists()){
	   		  filedir.mkdirs(); // 创建文件夹
	   	 }
	   	 File file = new File(fileName);
	   	 if(!file.exists()){
	   		 try {
	   			 file.createNewFile();
			 } catch (IOException e) {
				 e.printStackTrace();
			 }
		 }
		 return fileName;
    }
	
	/**
	 * Makes a chat thumbnail no larger than S = thumbSizeForDensity(density) in its longer
	 * dimension and records the display size in imageTaskParam. Returns true when a bitmap was
	 * written to chatThumbPath. Decode failure, a missing file or a caught Exception returns
	 * false; an Exception also sets the display size to 200x200.
	 */
	public static boolean writeChatThumb(String filename, String chatThumbPath, ImageTaskParam imageTaskParam, float density){
			  
			 	Bitmap tempImage,scaleTempBitmap;
			 	ByteArrayOutputStream baos = null;
			 	FileInputStream fis = null;
			 	InputStream is = null;
			 	
			 	BitmapFactory.Options options = new BitmapFactory.Options();
			 	try {
	    		options.inPreferredConfig = Bitmap.Config.RGB_565;
	    		options.inJustDecodeBounds = false;
	    		options.inInputShareable = true;
	    		options.inPurgeable = true;
	    		options.inTempStorage = new byte[16 * 1024];
	    		
	    		File file = new File(filename);
	    		// 长图裁剪后的宽高
	    		float maxWidth = 0;
	    		float maxHeight = 0;
	    		
	    		if(!file.isFile()){
		    		return false;
		    	}
	    		
	    		float chatThumbBitmapMaxSize = thumbSizeForDensity(density);
	    		tempImage = BitmapFactory.decodeFile(filename, options);
	    		
	    		// 小图按原大小保存
	        	if(options.outHeight < chatThumbBitmapMaxSize && options.outWidth < chatThumbBitmapMaxSize){
	        		// Small image: both sides are under S. The recorded display size is scaled up
	        		// so the longer side equals S. Example, density 2 (S=800) and a 600x300 image:
	        		// ratio 800/600, so imageWidth 800 and imageHeight 400, while the bitmap is
	        		// saved at 600x300. If decoding fails, outWidth and outHeight are -1, so
	        		// neither size branch runs and tempImage is null.
	        		if(options.outHeight > options.outWidth){
	        			float inSampleSize = chatThumbBitmapMaxSize / options.outHeight;
	           		 	imageTaskParam.imageHeight = (int)chatThumbBitmapMaxSize;
	           			imageTaskParam.imageWidth = (int)(options.outWidth * inSampleSize);
	        		}else if(options.outWidth > 0){
	        			float inSampleSize = chatThumbBitmapMaxSize / options.outWidth;
	           			imageTaskParam.imageHeight = (int)(options.outHeight * inSampleSize);
	           			imageTaskParam.imageWidth = (int)chatThumbBitmapMaxSize;
	        		}
	        		if(tempImage != null){
	        			// Written at quality 100 here, then overwritten at quality 80 by the
	        			// common save below, because tempImage is still set when control gets
	        			// there.
	        			saveBitmap(tempImage, chatThumbPath, false, 100);
	        		}
	        	}else{
	        		
	        		// 计算压缩比率
	       		 	if( options.outWidth >= options.outHeight){
		       		    // Rounds to nearest: 1000 wide with S=800 gives 1.
		       		    options.inSampleSize = Math.round((float)options.outWidth/chatThumbBitmapMaxSize);
		       		}else{
		       			options.inSampleSize = Math.round((float)options.outHeight/chatThumbBitmapMaxSize);
		       		}
	        		
	        		// 长图缩小策略有所不同
	        		if(options.outWidth / options.outHeight > 3){
	        			
	        			// Integer division in the check above, so a width at least four times the
	        			// height is needed (1000/300 is 3 and does not count). Dividing and then
	        			// multiplying by S brings maxWidth back to outHeight, so the crop is a
	        			// square of side outHeight at the left edge, at least 100.
	        			maxWidth = (float)options.outHeight / chatThumbBitmapMaxSize;
	        			
	        			maxWidth = maxWidth * chatThumbBitmapMaxSize;
	        			
	        			maxWidth = maxWidth < 100 ? 100f : maxWidth;
	        			
	        			options.inSampleSize = Math.round(maxWidth / chatThumbBitmapMaxSize);
	        			
	        		}else if(options.outHeight / options.outWidth > 3){
	        			
	        			// Same for tall images: the crop is a square of side outWidth from the
	        			// top, at least 100, and the sample size becomes round(outWidth/S).
	        			maxHeight = (float)options.outWidth / chatThumbBitmapMaxSize;
	        			
	        			maxHeight = maxHeight * chatThumbBitmapMaxSize;
	        			
	        			maxHeight = maxHeight < 100 ? 100f : maxHeight;
	        			
	           		 	options.inSampleSize = Math.round(maxHeight / chatThumbBitmapMaxSize);
	        		}
	        		
	        		// Zero becomes 1, and any odd value moves up to the next even one, so 1
	        		// becomes 2. Example, S=800 and 4000x3000: round(5)=5 becomes 6, and the
	        		// decoder rounds that down to 4, giving 1000x750. A 1000x900 image gives 1,
	        		// then 2, so it is halved.
	        		if(options.inSampleSize < 1){
	        			options.inSampleSize = 1;
	        		}else if(options.inSampleSize % 2 == 1){
	        			options.inSampleSize += 1;
	        		}
	        		
	        		// 长图先裁剪再生成缩略图
	        		if(maxWidth > 0){
	    	       		 // Crops from the full-size first decode, taken at the top-left corner,
	    	       		 // then re-encodes as JPEG and decodes again so that inSampleSize applies
	    	       		 // to the crop.
	    	       		 Bitmap scaleImage = Bitmap.createBitmap(tempImage, 0, 0, (int)maxWidth, options.outHeight);
	    	       		
	    				 baos = new ByteArrayOutputStream(); 
	    				 scaleImage.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
	    				 is = new ByteArrayInputStream(baos.toByteArray());
	    				 scaleTempBitmap = BitmapFactory.decodeStream(is, null, options);
	    				 // type 1 marks a wide image whose left square was kept, and type 2 a tall
	    				 // one. Other images leave type as it was.
	    				 imageTaskParam.type = 1;
	        		}else if(maxHeight > 0){
	    	       		 Bitmap scaleImage = Bitmap.createBitmap(tempImage, 0, 0, options.outWidth, (int)maxHeight);
	    	       		
	    				 baos = new ByteArrayOutputStream(); 
	    				 scaleImage.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
	    				 is = new ByteArrayInputStream(baos.toByteArray());
	    				 scaleTempBitmap = BitmapFactory.decodeStream(is, null, options);
	    				 
	    				 imageTaskParam.type = 2;
	        		}else{
			    		// An image that is not long is decoded again from the file with the sample
			    		// size set.
			    		fis = new FileInputStream(file);
			    		scaleTempBitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
	        		}
					tempImage = scaleTempBitmap;
					// After a real decode, outWidth and outHeight hold the sampled bitmap's size,
					// for example 1000x750 in the case above. Those are recorded as the display
					// size.
					imageTaskParam.imageWidth = options.outWidth;
					imageTaskParam.imageHeight = options.outHeight;
	        	}
	       		 
	       		 // Common save at JPEG quality 80, shared by the small and sampled branches; the
	       		 // saved bitmap is then recycled.
	       		 if(tempImage != null){
	       			 saveBitmap(tempImage, chatThumbPath, false,80);
	       			 if(!tempImage.isRecycled()){
	       				 tempImage.recycle();
	       			 }
	       			 return true;
				 }else{
					 return false;
				 }
		 		
			 }catch(Exception e){
				 imageTaskParam.imageWidth = 200;
				 imageTaskParam.imageHeight = 200;
				 return false;
			 }catch(OutOfMemoryError e){
				 // After this GC, control reaches return false at the end of the method.
				 System.gc();
			 }finally{
				 try {
					 if(baos != null){
						 baos.close();
					 }
					 if(fis != null){
						 fis.close();
						 fis = null;
					 }
				 } catch (Exception e) {
					 e.printStackTrace();
				 }finally{
					 if(fis != null){
						 try {
							 fis.close();
						 } catch (IOException e) {
							e.printStackTrace();
						 }finally{
							 if(is != null){
								 try {
									 is.close();
								 } catch (IOException e) {
									 e.printStackTrace();
								 }	 
							 }
						 }
					 }else{
						 if(is != null){
							try {
								is.close();
							 } catch (IOException e) {
								 e.printStackTrace();
							 }	 
						 }
					 }
				 }
			 }
			 
			 return false;
		 
	 }

	/**
	 * The thumbnail bound is 400 pixels times the screen density: 600 at density 1.5, 1200 at
	 * density 3.
	 */
	public static float thumbSizeForDensity(float density){
		 return 200 * 2 * density;
	 }
    
    /**
     * Reads only the bounds first, then decodes with a sample size. Sampling happens only when
     * both sides exceed the target, and it uses the factor of the shorter side. Example: 3000x4000
     * to 500x500 gives widthfactor 6, which the decoder rounds down to 4, so 750x1000. A missing
     * or empty file returns null.
     */
    public static Bitmap loadScaledBitmap(String filename, int newwidth, int newheight){
		 File file = new File(filename);

		 if(file.exists() && file.length() > 0) {
    		Bitmap bitmap = null;
	        try {  
	        	InputStream is = new FileInputStream(file);
	            BitmapFactory.Options options = new BitmapFactory.Options();
	            options.inJustDecodeBounds = true;
	            // With inJustDecodeBounds true, only outWidth and outHeight are filled; no pixels
	            // are allocated.
	            BitmapFactory.decodeStream(is, null, options);
	           
	            
	            int bwidth = options.outWidth;
	            int bheight = options.outHeight;
	            
	            AppLog.logWarn("===options=== wid||height"+bwidth + "|" + bheight );
	            int widthfactor, heightfactor, samplesize;
	            widthfactor = Math.round((float) bwidth / newwidth);
	            heightfactor = Math.round((float) bheight / newheight);
	            samplesize = 1;
	            if (bwidth > newwidth && bheight > newheight) {
	                // 需要压缩一部分
	                if (bwidth < bheight) {
	                    samplesize = widthfactor;
	                } else {
	                    samplesize = heightfactor;
	                }
	                AppLog.logWarn("===samplesize-->" + samplesize);
	            }
	            
	            options.inJustDecodeBounds = false;
	            options.inSampleSize = samplesize;
	            bitmap = BitmapFactory.decodeFile(filename, options);
	            // If decoding fails, bitmap is null and getWidth throws a NullPointerException,
	            // which the catch turns into a null return.
	            AppLog.logWarn("===newwidth-->"+newwidth + "||  ==new height-->"+newheight+ "  after bitmap wid-->" + bitmap.getWidth()+"   ||bitmap height-->"+bitmap.getHeight() );
                return bitmap;
	    		
	        } catch (Exception e) {  
	            e.printStackTrace();  
	            return null;
	        }
	        
		 }else{
			 return null;
		 }
	}
	  
	 /**
	  * Decodes at full size, then scales only when the shorter side is larger than maxwidth, by
	  * max(maxwidth/width, maxheight/height), so the result covers both bounds. Example: 2000x1000
	  * to 500x500 gives scales 0.25 and 0.5, so 1000x500. A failed decode leaves rawBitmap null,
	  * and the NullPointerException returns null through the catch.
	  */
	 public static Bitmap scaleBitmapFile(String filename, int maxwidth, int maxheight){

		 Bitmap rawBitmap = null;
		 Bitmap compressbm = null;
		 try {
			 rawBitmap = BitmapFactory.decodeStream(new FileInputStream(new File(filename)));
			 // 获得图片的宽高
			 int width = rawBitmap.getWidth();
			 int height = rawBitmap.getHeight();
			 if(Math.min(width, height) > maxwidth){
				 float scaleWidth = (float) maxwidth / width;
				 float scaleHeight = (float) maxheight / height;
				 float scalematrix = Math.max(scaleWidth, scaleHeight);

				 Matrix matrix = new Matrix();
				 matrix.postScale(scalematrix, scalematrix); // 长和宽放大缩小的比例
				 compressbm = Bitmap.createBitmap(rawBitmap, 0, 0, width, height, matrix, true);
				 // createBitmap can return the same instance when nothing changes, so the source
				 // is recycled only when a new bitmap was made.
				 if(compressbm != rawBitmap){
					 rawBitmap.recycle();
					 System.gc();
				 }
				 return compressbm;
			 }
			 else{
				 return rawBitmap;
			 }
		 } catch (Exception e) {
			 e.printStackTrace();

			 if(rawBitmap != null)
				 rawBitmap.recycle();
			 if(compressbm != null)
				 compressbm.recycle();

			 System.gc();
			 return null;
		 }catch(OutOfMemoryError e){
			 // Out of memory: recycles whatever was decoded so far, asks for a GC and returns
			 // null.
			 if(rawBitmap != null)
				 rawBitmap.recycle();
			 if(compressbm != null)
				 compressbm.recycle();
			 System.gc();
			 return null;
		 }

	 }
	
	/**
	 * Writes a quality-100 JPEG to the FileCache file keyed by fileName, then recycles the bitmap,
	 * so the caller must not use it afterwards. On an IOException the bitmap is left unrecycled.
	 */
	public static void saveJpegToCache(Context context, String fileName, Bitmap bitmap){
		 FileCache fileCache = new FileCache(context); 
		 File file = fileCache.getUrlCacheFile(fileName);
		 try { 
	            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file)); 
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos); 
	            bos.flush(); 
	            bos.close();
	            bitmap.recycle();
	            System.gc();
	        } catch (IOException e) { 
	            e.printStackTrace(); 
	        }   
	}
	
	/**
	 * Same as the three-argument version, with the JPEG quality taken from options.
	 */
	public static void saveJpegToCache(Context context, String fileName, Bitmap bitmap, int options){
		 FileCache fileCache = new FileCache(context); 
		 File file = fileCache.getUrlCacheFile(fileName);
		 try { 
	            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file)); 
	            bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos); 
	            bos.flush(); 
	            bos.close();
	            bitmap.recycle();
	            System.gc();
	        } catch (IOException e) { 
	            e.printStackTrace(); 
	        }   
	}
	
	/**
	 * Returns a JSON array "[width,height]" holding the sampled size the decoder reports for the
	 * file. Both decodes are bounds-only, because inJustDecodeBounds stays true, so no pixels are
	 * loaded. An unreadable file leaves -1 sizes, skips the sample math and gives "[-1,-1]".
	 */
	public static String getImageSizeJson(String filePath, float density){
		 JSONArray array = new JSONArray();
		 
		 BitmapFactory.Options options = new BitmapFactory.Options();
		 
		 float maxWidth = thumbSizeForDensity(density);
		 
		 int bitDimension;

		 
		 options.inJustDecodeBounds = true;
		 BitmapFactory.decodeFile(filePath, options);

		 AppLog.logWarn("Bitmap Height == " + options.outHeight + "===width==" + options.outWidth);
		 
		 try {
			 
			 if( options.outWidth < options.outHeight){
				 bitDimension = options.outHeight;
       		 }else{
       			bitDimension = options.outWidth;
       		 }
       		 
       		 // Only entered when the bounds decode found a height; outWidth/outHeight uses integer
       		 // division, so long images again need a ratio of at least 4.
       		 if(options.outHeight > 0){
       			 
       				float maxHeight = (float)options.outHeight / maxWidth;
           			float maxWhidth = (float)options.outWidth / maxWidth;
           			
           			if(options.outWidth / options.outHeight > 3){
               			
               			// Multiplying back by S restores outHeight, so for a wide image the sample
               			// size is round(outHeight/S), based on the short side.
               			maxHeight = maxHeight * maxWidth;
               			
               			options.inSampleSize = Math.round(maxHeight / maxWidth);
               			
               			
               		}else if(options.outHeight / options.outWidth > 3){
               			
               			maxWhidth = maxWhidth * maxWidth;
               			
               		 	options.inSampleSize = Math.round(maxWhidth / maxWidth);
               		 	
               		}else{
               			// Ordinary images use the longer side: 4000x3000 with S=800 gives
               			// round(5)=5, which the rule below raises to 6.
               			options.inSampleSize = Math.round(bitDimension / maxWidth);
               			 maxHeight = options.inSampleSize * options.outHeight;
               			 maxWhidth = options.inSampleSize * options.outWidth;
               		}
       		 }
       		 
       		 // Same normalisation as writeChatThumb: below 1 becomes 1, odd values go up by one.
       		 if(options.inSampleSize < 1){
       			 options.inSampleSize = 1;
       		 }else if(options.inSampleSize % 2 == 1){
       			 options.inSampleSize += 1;
       		 }
       		 
       		 // With the sample size set, this bounds-only decode reports the reduced dimensions
       		 // read below.
       		 BitmapFactory.decodeFile(filePath, options);
       		
       		 array.put(0, options.outWidth);
       		 array.put(1, options.outHeight);
       		 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return array.toString();
	}
	
	/**
	 * Removes the drawable from the view before recycling its bitmap, so the view never draws a
	 * recycled bitmap. The cast requires the drawable to be a BitmapDrawable.
	 */
	public static void recycleImageViewBitmap(ImageView iv) {
	    if (iv != null && iv.getDrawable()  != null) {
	    Bitmap mBackground = ((BitmapDrawable)iv.getDrawable() ).getBitmap();
	    iv.setImageDrawable(null);
	    if(mBackground != null) {
	        mBackground.recycle();
	        }
	    }
	}
	
	/**
	 * Copies through a PNG encode and decode, so the copy has no loss and does not share pixels
	 * with the source.
	 */
	public static Bitmap copyBitmap(Bitmap image) {
		return copyBitmap(image, 100);
	}
	
	/**
	 * Decoding with null options lets BitmapFactory pick the config, so the copy may use ARGB_8888
	 * even when the source was RGB_565.
	 */
	public static Bitmap copyBitmap(Bitmap image, int targetSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	image.compress(Bitmap.CompressFormat.PNG, 100, baos);
    	return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
	}
	
	/**
	 * Does nothing when offline. Resetting the timestamp first means both URL calls include the
	 * new ts value; since both overloads refresh, the two URLs are the same and both store it in
	 * the contact row.
	 */
	public static void refreshContactAvatar(Context context, String ccid) {
		if(NetworkUtils.isConnected(context)) {
			CacheTimestamp.getInstance().refresh();
			ResourceDownloader.getInstance().redownload(context, ImageUtils.getContactThumbUrl(ccid, 128), ccid, ImageUtils.getContactThumbUrl(ccid, 128, true));
		}
	}
	
	public static void removeImageCache(Context context, String url) {
		FileCache fileCache = new FileCache(context); 
		CacheTimestamp.getInstance().refresh();
		if(fileCache.getUrlCacheFile(url).exists()) {
			com.nostra13.universalimageloader.utils.MemoryCacheUtils.removeFromCache("file://"
					+ fileCache.getUrlCacheFile(url).getAbsolutePath(), ImageLoader.getInstance()
					.getMemoryCache());
			com.nostra13.universalimageloader.utils.DiskCacheUtils.removeFromCache("file://"
					+ fileCache.getUrlCacheFile(url).getAbsolutePath(), ImageLoader.getInstance()
					.getDiskCache());
		}
		com.nostra13.universalimageloader.utils.MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance()
				.getMemoryCache());
		com.nostra13.universalimageloader.utils.DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance()
				.getDiskCache());
	}
	
	/**
	 * Group counterpart of refreshContactAvatar; both URL calls refresh, so they return the same
	 * newly timestamped URL, which is also stored on the group.
	 */
	public static void refreshGroupAvatar(Context context, String gid) {
		if(NetworkUtils.isConnected(context)) {
			CacheTimestamp.getInstance().refresh();
			ResourceDownloader.getInstance().redownload(context, getGroupThumbUrl(gid, 128), gid, ImageUtils.getGroupThumbUrl(gid, 128, true));
		}
	}


	/**
	 * 保存图片到相册
	 * @param mContext
	 * @param fileName
	 * @return
     */
	public static String saveImageToGallery(Context mContext, String fileName) {
		// Returns the file path of the new gallery entry, or null. The bitmap comes from
		// decodeBitmapFile, which deletes an undecodable file. Toasts are shown, so call this on a
		// thread with a Looper, such as the main thread; exceptions are printed and give null.
		String path = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				Bitmap bmp = decodeBitmapFile(fileName);
				if (bmp != null) {
					ContentResolver cr = mContext.getContentResolver();
					String urlStr = MediaStore.Images.Media.insertImage(cr, bmp,"","");
					AppLog.logWarn("pic scan_insert url  :"+urlStr);

					// insertImage returns null when the insert fails; the path then stays null.
					if(!TextUtils.isEmpty(urlStr)){
						Uri uri = Uri.parse(urlStr);
						path = getRealPathFromUri(mContext, uri);
						AppLog.logWarn("pic scan_insert path  :"+path);
					}

					Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(mContext, "保存失败,请插入存储卡", Toast.LENGTH_SHORT).show();
		}
		return path;
	}

	/**
	 * Returns null for a null URI and for any result that isn't exactly one row; throws
	 * IllegalArgumentException when the query itself returns no cursor. Both gallery helpers here
	 * catch that exception.
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		if(contentUri == null){
			return null;
		}
		Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
		if (cursor == null) {
			throw new IllegalArgumentException("Query on " + contentUri + " returns null result.");
		}
		try {
			if ((cursor.getCount() != 1) || !cursor.moveToFirst()) {
				return null;
			}
			// Reads the legacy DATA column, the file path behind the media row, and throws if the
			// provider lacks that column.
			return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} finally {
			cursor.close();
		}
	}


	/**
	 * 添加缩小的后缀
	 *
	 * @param httpUrl
	 * @return
     */
	public static String addThumbnailSuffix(String httpUrl){
		// Appends with "?" for a non-empty url, e.g. "u" becomes
		// "u?imageMogr2/auto-orient/thumbnail/800x800". A url that already contains the thumbnail
		// marker, or is null or empty, is returned unchanged, so repeated calls add nothing.
		if (!StringUtil.isEmpty(httpUrl) && !httpUrl.contains("imageMogr2/auto-orient/thumbnail/")){
			return httpUrl + "?imageMogr2/auto-orient/thumbnail/800x800";
		}
		return httpUrl;
	}

	/**
	 * Same rule with a caller-chosen box: width 300 and height 200 adds
	 * "?imageMogr2/auto-orient/thumbnail/300x200".
	 */
	public static String addThumbnailSuffix(String url, int width, int heigth) {
		if (!StringUtil.isEmpty(url) && !url.contains("imageMogr2/auto-orient/thumbnail/")) {
			return url + "?imageMogr2/auto-orient/thumbnail/" + width + "x" + heigth;
		} else {
			return url;
		}
	}

	/**
	 * Cache-first display with no loading dialog.
	 */
	public static void displayImage(Context context, String url, ImageView imageView,
			DisplayImageOptions options) {
		displayImageCachedFirst(context, url, imageView, options, false);
	}
	/**
	 * Ignores null or empty URLs. When the FileCache file for this url exists, it is shown as a
	 * local file URI; otherwise the url goes to ImageLoader as a remote load. A null context
	 * always takes the remote path.
	 */
	public static void displayImageCachedFirst(Context context, String url, ImageView imageView,
			DisplayImageOptions options, boolean isProcDialog) {
		if (StringUtil.isEmpty(url))
		{
			return;
		}
		if (context != null) {
			FileCache fileCache = new FileCache(context);
			if (fileCache.getUrlCacheFile(url).exists()) {
				String imageFileUri = fileCache.getUrlCacheFile(url).getAbsolutePath();
				displayImageUri(context, imageFileUri, imageView, options);
			} else {
				loadRemoteImage(context, url, imageView, options, isProcDialog);
			}
		}else {
			loadRemoteImage(context, url, imageView, options, isProcDialog);
		}
	}

	/**
	 * Treats url as a filesystem path: an existing file is shown locally; otherwise the same
	 * string is handed to the remote loader.
	 */
	public static void displayImageLocalFirst(Context context, String url, ImageView imageView,
			DisplayImageOptions options, boolean isProcDialog) {
		if (StringUtil.isEmpty(url))
		{
			return;
		}

		if (context != null) {
			File file = new File(url);
			if (file.exists()) {
				displayImageUri(context, url, imageView, options);
			} else {
				loadRemoteImage(context, url, imageView, options, isProcDialog);
			}
		}else {
			loadRemoteImage(context, url, imageView, options, isProcDialog);
		}
	}

	public static void displayImageUri(Context context, String url, ImageView imageView,
			DisplayImageOptions options) {
		// Goes through toFileUri, so a plain path is turned into a file URI before ImageLoader
		// sees it.
		ImageLoader.getInstance().displayImage(toFileUri(url), imageView, options, new EmptyImageLoadingListener());
	}

	private static void loadRemoteImage(Context context, String url, ImageView imageView,
			DisplayImageOptions options, boolean isProcDialog) {
		// Makes a new LoadingDialog for each call and hands it to the listener together with the
		// isProcDialog flag and url.
		LoadingDialog pDialog = new LoadingDialog(context);
		ImageLoader.getInstance().displayImage(url, imageView, options,
				new DialogImageLoadingListener(url, isProcDialog, pDialog));
	}

	public static String toFileUri(String url) {
		if (StringUtil.isEmpty(url))
		{
			return url;
		}

		if (!url.startsWith("file:")) {
			if (url.startsWith("/")) {
				return "file:/" + url;
			}
			return "file://" + url;
		}
		return url;
	}

	/**
	 * Uses dftResId for empty URIs and failed loads, RGB_565, memory and disk caching, EXIF
	 * rotation and integer sampling, and draws with rounded corners of radius 8 pixels.
	 */
	public static DisplayImageOptions buildRoundedOptions(int dftResId) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		DisplayImageOptions options = builder.showImageForEmptyUri(dftResId).showImageOnFail(dftResId)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new RoundedBitmapDisplayer(8)).build();
		return options;
	}

	/**
	 * Same as buildRoundedOptions, but the disk cache is off, so only the memory cache keeps
	 * loaded images.
	 */
	public static DisplayImageOptions buildRoundedOptionsNoDisk(int dftResId) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		DisplayImageOptions options = builder.showImageForEmptyUri(dftResId).showImageOnFail(dftResId)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new RoundedBitmapDisplayer(8)).build();
		return options;
	}

	/**
	 * Same caching and decoding as the rounded set, but with the default displayer, so no
	 * rounding.
	 */
	public static DisplayImageOptions buildDisplayOptions(int defResId) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		DisplayImageOptions options = builder.showImageForEmptyUri(defResId).showImageOnFail(defResId)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		return options;
	}

	/**
	 * No placeholder or failure image; otherwise the same as buildDisplayOptions.
	 */
	public static DisplayImageOptions buildDefaultOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		return builder.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	/**
	 * Maps only the three plain EXIF rotations to degrees. Normal, flipped or transposed
	 * orientations, a missing tag, and an IOException all give 0.
	 */
	public static int readExifRotation(String filePath) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Rotates clockwise with filtering off and recycles the input when a new bitmap results. If
	 * createBitmap runs out of memory, the input is returned unrotated and not recycled, so the
	 * caller holds exactly one live bitmap either way.
	 */
	public static Bitmap rotateBitmap(Bitmap mBitmap, int degree) {

		Bitmap returnBm = null;
		try {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			returnBm = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(),
					matrix, false);
		} catch (OutOfMemoryError e) {

		}
		if (returnBm == null) {
			returnBm = mBitmap;
		}
		if (mBitmap != returnBm) {
			mBitmap.recycle();
		}
		return returnBm;
	}

	/**
	 * Decodes the whole image even when no rotation is needed. With a nonzero EXIF rotation and a
	 * successful decode, the rotated bitmap is saved as a quality-100 JPEG under a FileCache key
	 * of millis + ".jpg" and that file is returned; otherwise the File that was passed in is
	 * returned.
	 */
	public static File rotateImageFile(Context context, File filePath) {

		int degree = readExifRotation(filePath.getAbsolutePath());

		Bitmap bitmap = decodeBitmapFile(filePath.getAbsolutePath());

		if (degree > 0 && bitmap != null) {

			Bitmap bitmapNew = rotateBitmap(bitmap, degree);

			if (bitmapNew != null) {
				String newfilePath = System.currentTimeMillis() + ".jpg";
				FileCache fileCache = new FileCache(context);
				File file = fileCache.getUrlCacheFile(newfilePath);
				// saveJpegToCache recycles bitmapNew, and rotateBitmap has already recycled the
				// decoded original.
				saveJpegToCache(context, newfilePath, bitmapNew);
				return file;
			}
		}
		return filePath;
	}

	/**
	 * Same rotation handling. When no rotation applies and isNeedCompress is true, the decoded
	 * bitmap is saved again at quality 85 to a new cache file and that file is returned. A failed
	 * decode returns the original File.
	 */
	public static File rotateImageFile(Context context, File filePath, boolean isNeedCompress) {

		int degree = readExifRotation(filePath.getAbsolutePath());

		Bitmap bitmap = decodeBitmapFile(filePath.getAbsolutePath());

		if (degree > 0 && bitmap != null) {
			Bitmap bitmapNew = rotateBitmap(bitmap, degree);
			if (bitmapNew != null) {
				String newfilePath = System.currentTimeMillis() + ".jpg";
				FileCache fileCache = new FileCache(context);
				File file = fileCache.getUrlCacheFile(newfilePath);
				saveJpegToCache(context, newfilePath, bitmapNew);
				return file;
			}
		}

		if (isNeedCompress){
			String newfilePath = System.currentTimeMillis() + ".jpg";
			FileCache fileCache = new FileCache(context);
			File file = fileCache.getUrlCacheFile(newfilePath);
			if(bitmap != null){
				saveJpegToCache(context, newfilePath, bitmap, 85);
			}else{
				return filePath;
			}
			return file;
		}
		return filePath;
	}

	/**
	 * With a path, asks the media scanner to index that one file; with an empty path, sends a
	 * media-mounted broadcast for the external storage root. The "saved" toast is shown in both
	 * cases, and exceptions are only printed.
	 */
	public static void notifyMediaScanner(Context context, String path) {
		try {
			if (!TextUtils.isEmpty(path)) {
				// 通知系统相册
				context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
						Uri.fromFile(new File(path))));
			} else {
				   //存储空间已经mounted，但是扫描还没有开始时候发的广播
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}
			// 提示用户
			Toast toast = Toast.makeText(context, "已保存到系统相册", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	/**
	 * Inserts the bitmap into MediaStore with empty title and description and returns the file
	 * path of the new row. Returns null for a null bitmap, a failed insert or any caught
	 * exception, with no toast.
	 */
	public static String saveBitmapToGallery(Context mContext, Bitmap bmp) {
		if(bmp!=null){
			try {
					ContentResolver cr = mContext.getContentResolver();
					String urlStr = MediaStore.Images.Media.insertImage(cr, bmp, "", "");
					if(!TextUtils.isEmpty(urlStr)){
						Uri uri = Uri.parse(urlStr);
						return getRealPathFromUri(mContext, uri);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns null for a null or recycled bitmap. The JPEG round trip only reads the bitmap's own
	 * width and height. It computes a display size with the dominant side capped at 400 and the
	 * other side raised to at least 150, keeping the ratio where it can.
	 */
	public static ImageTaskParam readImageSize(Bitmap bitmap) {
		ImageTaskParam param = new ImageTaskParam();

		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}

		// 把bitmap文件读下来，运用BitmapFactory.Options对象获取图片大小属性
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] byteTmp = baos.toByteArray();

		try {
			baos.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// 不需读bitmap
		bitmapOptions.inJustDecodeBounds = true;

		BitmapFactory.decodeByteArray(byteTmp, 0, byteTmp.length, bitmapOptions);

		int imagesrcwidth = bitmapOptions.outWidth;// 原文件宽
		int imagesrcheight = bitmapOptions.outHeight;// 原文件高
		int imageMaxWidth = 400;// 最大宽
		int imageMaxHeight = 400;// 最大高
		int imageMinHeight = 150;// 最小高
		int imageMinWidth = 150;// 最小宽

		// 得到宽高比较
		int srcimagewidthtimes = imagesrcwidth / imageMaxWidth;
		// Integer division, so any side under 400 counts as 0. A 300x300 image gives 0 and 0 and
		// takes the height branch below.
		int srcimageheighttimes = imagesrcheight / imageMaxHeight;

		// Example, 1200x300: times 3 against 0, so width becomes 400 and height 300*400/1200=100;
		// the source height 300 is not under 150, so the result is 400x100.
		if (srcimagewidthtimes > srcimageheighttimes) {// 如果宽高分别比了后宽更大
			if (imagesrcwidth >= imageMaxWidth) {// 如果原始宽大于宽的最大值比，则将宽变为最大值,并根据比例大小缩放高
				param.imageWidth = imageMaxWidth;
				param.imageHeight = imagesrcheight * imageMaxWidth / imagesrcwidth;
			} else {// 否则用原始值
				param.imageWidth = imagesrcwidth;
				param.imageHeight = imagesrcheight;
			}
			// 考虑原始高的最小值的问题
			if (imagesrcheight < imageMinHeight) {// 高比最小高小时，高变为最小高，宽按同比调整
				// Example, 800x100: first 400x50, then the source height 100 is under 150, so
				// height becomes 150; the matching width 800*150/100=1200 is capped to 400, giving
				// 400x150.
				param.imageHeight = imageMinHeight;
				int imagewidthtmp = imagesrcwidth * imageMinHeight / imagesrcheight;
				// 考虑宽最大的问题
				if (imagewidthtmp > imageMaxWidth) {
					param.imageWidth = imageMaxWidth;
				} else {
					param.imageWidth = imagewidthtmp;
				}

			}
		} else {
			// Height-led branch, also used when both ratios are equal: a height of 400 or more
			// caps at 400 and the width scales, e.g. 600x800 gives 300x400.
			if (imagesrcheight >= imageMaxHeight) {
				param.imageHeight = imageMaxHeight;
				param.imageWidth = imagesrcwidth * imageMaxHeight / imagesrcheight;
			} else {
				param.imageHeight = imagesrcheight;
				param.imageWidth = imagesrcwidth;
			}

			// A source width under 150 raises the width to 150 and scales the height, capped at
			// 400: 100x300 gives 150x400 (450 capped).
			if (imagesrcwidth < imageMinWidth) {
				param.imageWidth = imageMinWidth;
				int imageheighttmp = imagesrcheight * imageMinWidth / imagesrcwidth;
				if (imageheighttmp > imageMaxHeight) {
					param.imageHeight = imageMaxHeight;
				} else {
					param.imageHeight = imageheighttmp;
				}
			}
		}
		return param;
	}

	/**
	 * 构造imageView图片地址
	 * @param srcUrl http图片地址
	 * @param mode 0：按宽(和高)缩放；1：按指定宽高缩放；2-5：返回空串；其它：返回原地址
	 * @param isBlurpicy 是否追加 /format/jpg/interlace/1
	 * @return
     */
	public static String buildImageViewUrl(String srcUrl, int mode,
			int width, int height, boolean isBlurpicy) {
		// Examples: mode 0, width 300, height -1, isBlurpicy false gives srcUrl +
		// "?imageView2/0/w/300"; mode 1, 300x200, isBlurpicy true gives srcUrl +
		// "?imageView2/1/w/300/h/200/format/jpg/interlace/1". A srcUrl that already has a query
		// still gets "?".
		String result = "";
		String imageSuffix = "/format/jpg/interlace/1";
		switch (mode) {
		case 0:
			result = srcUrl + "?imageView2/0" + "/w/" + width;
			// A height of -1 leaves out the "/h/" part, so only the width bounds the image.
			if (height != -1) {
				result += "/h/" + height;
			}
			if (isBlurpicy) {
				result += imageSuffix;
			}
			break;
		case 1:
			result = srcUrl + "?imageView2/1" + "/w/" + width + "/h/" + height;
			if (isBlurpicy) {
				result += imageSuffix;
			}
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;

		default:
			result = srcUrl;
			break;
		}
		return result;
	}

	/**
	 * 构造imageView图片地址
	 * @param srcUrl http图片地址
	 * @param mode 0：按宽缩放；1：按宽缩放并居中裁剪；2-5：返回空串；其它：返回原地址
	 * @param isBlurpicy 是否追加 /format/jpg/interlace/1
	 * @return
     */
	public static String buildImageViewUrl(String srcUrl, int mode,
			int width, boolean isBlurpicy) {
		// Width-only form: mode 0 with width 300 gives srcUrl + "?imageView2/0/w/300", and mode 1
		// gives "?imageView2/1/w/300", plus the jpg/interlace suffix when isBlurpicy is true.
		String result = "";
		String imageSuffix = "/format/jpg/interlace/1";
		switch (mode) {
		case 0:
			result = srcUrl + "?imageView2/0" + "/w/" + width;

			if (isBlurpicy) {
				result += imageSuffix;
			}
			break;
		case 1:
			result = srcUrl + "?imageView2/1" + "/w/" + width;
			if (isBlurpicy) {
				result += imageSuffix;
			}
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;

		default:
			result = srcUrl;
			break;
		}
		return result;
	}

	/**
	 * 构造指定大小的图片
	 */
	public static String buildFixedSizeUrl(String srcUrl, int width, int height){
		// Always uses mode 1 with both sizes and no format suffix: 200x100 gives srcUrl +
		// "?imageView2/1/w/200/h/100".
		return srcUrl + "?imageView2/1/w/" + width + "/h/" + height;
	}

	/**
	 * Process-wide cache-busting value: every thumbnail URL built between two refresh calls
	 * carries the same ts, so URL-keyed caches keep hitting until refresh changes it.
	 */
	public static class CacheTimestamp{
		private static CacheTimestamp instance;
		/**
		 * Epoch milliseconds as a string, taken when the singleton is first created.
		 */
		private String timestamp = "" + new Date().getTime();
		
		/**
		 * Creates the instance lazily on first use, with no locking.
		 */
		public static CacheTimestamp getInstance() {
			if(instance == null) {
				instance = new CacheTimestamp();
			}
			return instance;
		}
		
		private CacheTimestamp() {
			
		}
		
		public String getTimestamp() {
			return timestamp;
		}
		
		/**
		 * Replaces the value with the current epoch milliseconds; URLs built after this differ
		 * from earlier ones, so caches keyed by URL load them again.
		 */
		public void refresh() {
			timestamp = "" + new Date().getTime();
		}
	}
    
}

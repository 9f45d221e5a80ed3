/*
 * Measures audio length by preparing an Android MediaPlayer on the file and reading its reported
 * duration, and can also read a file as UTF-8 text for the log. Both duration methods pick the
 * data source the same way: the path when FileUtils.isSdCardMounted() is true, otherwise a
 * descriptor from a FileInputStream. getDuration gives whole seconds; getAmrDuration gives
 * milliseconds and only for paths containing ".amr". Both return -1 when setup or preparation
 * throws.
 */
package com.selvinia.gdnx.util.audio;

import android.media.MediaPlayer;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import org.apache.http.util.EncodingUtils;

/**
 * 音频时长
 */
public class AudioDurationUtil {
     
	 public static int getDuration(String path ) {  
	        MediaPlayer m1 = null;  
	        FileInputStream r = null;  
	       // -1 remains the result if anything before the division throws, because none of the
	       // catch blocks change it.
	       int duration = -1;
		try {
			m1 = new MediaPlayer();
			File file = new File(path);
			if (FileUtils.isSdCardMounted()) {
				m1.setDataSource(path);
			} else {
				r = new FileInputStream(file);
				m1.setDataSource(r.getFD());
			}
			m1.prepare();
			AppLog.logWarn("===mediaPlayer.getDuration()==" + m1.getDuration());
			DecimalFormat df = new DecimalFormat("0");// 格式化小数
			String s = df.format(m1.getDuration());// 返回的毫秒数转换
			// The "0" pattern prints the milliseconds with no fraction or grouping, so parseInt
			// accepts it; integer division then truncates, e.g. 2999 ms becomes 2 seconds.
			duration = Integer.parseInt(s) / 1000;
			m1.reset();
			m1.release();
			if (r!=null) {
				r.close();
			}
	    
	   } catch (IllegalArgumentException e) {  
	      e.printStackTrace();  
	  } catch (IllegalStateException e) {  
		  e.printStackTrace(); 
	  } catch (Exception e){
		 
	  }
    return duration;
	} 	 

	 public static int getAmrDuration(String path ) throws IOException{  
		 
	        MediaPlayer m1 = null;  
	        FileInputStream r = null;  
	        // Stays 0 when the path has no ".amr" substring, so other files give 0 rather than -1.
	        int duration = 0;
	        try {
	        	if(path.contains(".amr")){
	        		 m1 = new MediaPlayer();
		        	 File file = new File(path);
		        	 if (FileUtils.isSdCardMounted()) {
							m1.setDataSource(path);
						} else {
							r = new FileInputStream(file);
							m1.setDataSource(r.getFD());
						}
					  m1.prepare();
			     	AppLog.logWarn("===mediaPlayer.getDuration()=="+m1.getDuration());
			     	DecimalFormat df = new DecimalFormat("0");//格式化小数  
		            String s = df.format(m1.getDuration());//返回的毫秒数转换  
		            // Unlike getDuration this stays in milliseconds, e.g. 2999 remains 2999.
		            duration =  Integer.parseInt(s);
		            m1.reset();
		            m1.release();
		            if (r!=null) {
		     			r.close();
		     		}
				}
			} catch (IllegalArgumentException e) {  
		          e.printStackTrace();  
		          duration = -1;
		      } catch (IllegalStateException e) {  
			    e.printStackTrace();  
			    duration = -1;
		      }catch(Exception e){
				 e.printStackTrace();  
				 duration = -1;
		      }
	        return duration;
		} 	 
	 
	 /**
	  * Reads available() bytes, decodes them as UTF-8 only to log them, and returns true; a path
	  * that cannot be opened throws from the constructor instead of returning false.
	  */
	 public static boolean checkFileReadable(String path) throws Exception{
			FileInputStream fin = new FileInputStream(path); 
	        int length = fin.available(); 
	        byte [] buffer = new byte[length]; 
	        fin.read(buffer);
	        String res = EncodingUtils.getString(buffer, "UTF-8");
	        AppLog.logWarn("====res==="+res);
	        fin.close(); 
			return true;
		}
	 
	   	 
}

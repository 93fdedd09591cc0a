/*
 * Reads the install channel from the installed APK. It looks for the first archive entry whose
 * path starts with "META-INF/cztchannel_" and returns the text after the first underscore. For
 * "META-INF/cztchannel_abc" the split gives "META-INF/cztchannel" first, so the result is "abc".
 * If no entry matches, the result is empty. If the archive cannot be read, the fixed fallback
 * gives "21golf".
 */
package www.project.golf.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

	private static final String CHANNEL_TAG = "cztchannel_";
	public static String getChannelFromApk(Context ctx){
		ApplicationInfo appinfo = ctx.getApplicationInfo();    
		String sourceDir = appinfo.sourceDir;    
		String key = "META-INF/" + CHANNEL_TAG;    
		String ret = "";    
		ZipFile zipfile = null;    
		try {    
			zipfile = new ZipFile(sourceDir);    
			Enumeration<?> entries = zipfile.entries();    
			while(entries.hasMoreElements()) {    
				ZipEntry entry = ((ZipEntry)entries.nextElement());    
				String entryName = entry.getName();    
				if (entryName.startsWith(key)) {    
					ret = entryName;    
					break;    
				}    
			}    
		}catch (IOException e) {    
			e.printStackTrace();  
			ret = "cztchannel_21golf";
		}finally{
			if(null != zipfile){
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		String[] split = ret.split("_");
		String channel = "";
		if (split != null && split.length >= 2) {
			channel = ret.substring(split[0].length() + 1);
		}
		return channel;    
	}    

}

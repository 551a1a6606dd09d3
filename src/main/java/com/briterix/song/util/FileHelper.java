/*
 * Static helpers for copying files, showing toasts and building HTTP Basic auth values. Both copy
 * methods stream through a fixed-size buffer; copyAsset throws IO errors, while copyFile turns
 * them into a false result. buildBasicAuth keeps the last user, password and header so a repeated
 * pair skips encoding.
 */
package com.briterix.song.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
	public static String getDataDir(){
		return "data/data/com.briterix.song/files/";
	}
	
	public static String getDataPath(String fileName){
		return getDataDir() + fileName;
	}
	
	/**
	 * targetPath must end with a separator, because it is joined to targetName directly. An
	 * existing target file is truncated and overwritten.
	 */
	public static void copyAsset(AssetManager am, String assetName, String targetPath, String targetName) throws IOException{
		File targetDir, targetFile;
		String appPath;
		InputStream is;
		FileOutputStream fos;
		byte bs[] = new byte[1024];
		int r;
		
		targetDir = new File(targetPath);
		if (!targetDir.exists())
			targetDir.mkdirs();

		appPath = targetPath + targetName;
		targetFile = new File(appPath);
		if (!targetFile.exists()) {
			targetFile.createNewFile();
		}

		is = am.open(assetName);
		fos = new FileOutputStream(appPath);
		while ((r = is.read(bs)) > 0) {
			fos.write(bs, 0, r);
		}
		fos.flush();
		fos.close();
		is.close();
	}
	
	public static void showToast(String message, Context context) {

		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

	}
	
	/**
	 * Returns false when the source does not exist or any exception occurs, true after a full
	 * copy. The destination is overwritten, and its parent directory is not created.
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		boolean b = false;
		InputStream in = null; 
		OutputStream out = null; 
		try { 
		    int byteread = 0; // 读取的字节数 

		    File oldFile = new File(oldPath);
	        if (oldFile.exists()) { // 文件存在时 
		        in = new FileInputStream(oldPath); 
		        out = new FileOutputStream(newPath); 
		        byte[] buffer = new byte[1444]; 
		        while ((byteread = in.read(buffer)) != -1) { 
		            out.write(buffer, 0, byteread); 
		        }

		        in.close(); 
		        out.close(); 
		        b = true;
	        }
		}
		catch (Exception e) {
		    System.out.println("复制单个文件操作出错"); 
		    e.printStackTrace();
		}
		finally {
		    try {
		        if (in != null) in.close();
		        if (out != null) out.close();
		    } catch (IOException e) {
		    }
		}
		
		return b;
	}
	
	private static String cachedUser = null;
	private static String cachedPassword = null;
	private static String cachedAuthHeader = null;
	/**
	 * Holds a single cache entry, so switching between two accounts re-encodes on every call.
	 * Neither argument may be null, since equals is called on both.
	 */
	public static String buildBasicAuth(String userName, String password) {
		if (cachedAuthHeader != null && userName.equals(cachedUser) && password.equals(cachedPassword))
			return cachedAuthHeader;
		String encodedAuth = "Basic " + encodeCredentials(userName, password);
		cachedUser = userName;
		cachedPassword = password;
		cachedAuthHeader = encodedAuth;
		return encodedAuth;
	}
	
	public static String encodeCredentials(String userName, String password){
		// getBytes uses the platform default charset, so non-ASCII credentials encode according to
		// that charset.
		byte[] encoded = ByteCodec.encode((userName + ":" + password).getBytes());
		String encodedCredentials = new String(encoded);
		return encodedCredentials;
	}

}

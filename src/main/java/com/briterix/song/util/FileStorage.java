/*
 * Writes a string to a file in the fixed data directory that FileHelper defines, creating the
 * directory first; the path helpers just delegate to FileHelper.
 */
package com.briterix.song.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class FileStorage {
	public static String getDataDir(){
		return FileHelper.getDataDir();
	}
	
	public static String getDataPath(String fileName){
		return FileHelper.getDataPath(fileName);
	}
	
	/**
	 * Replaces any existing content. Errors are only printed, and the writer uses the platform
	 * default charset.
	 */
	public static void writeFile(String fileName, String msg){
		File dir, file;
		FileOutputStream fos;
		OutputStreamWriter osw;
		String dataPath;
		try {
			dir = new File(getDataDir());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			dataPath = getDataPath(fileName);
			file = new File(dataPath);
			if (!file.exists()) {
				file.createNewFile();
			}

			fos = new FileOutputStream(file);
			osw = new OutputStreamWriter(fos);
			osw.write(msg);
			osw.close();
			fos.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

}

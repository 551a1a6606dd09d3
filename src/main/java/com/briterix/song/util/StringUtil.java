/*
 * String helpers: truncate to a maximum length (14 by default) and test for null or
 * whitespace-only text.
 */
package com.briterix.song.util;

public class StringUtil {
	
	public static String truncate(String str){
		return truncate(str,14);
	}
	
	/**
	 * str must not be null; a 20-character string with len 14 keeps its first 14 characters.
	 */
	public static String truncate(String str, int len){
		if (str.length() > len){
			str = str.substring(0,len);
		}
		return str;
	}
	
	public static boolean isBlank(String str){
		return str == null || str.trim().length() == 0;
	}

}

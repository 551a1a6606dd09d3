/*
 * Downloads a URL into a directory, naming the local file after the URL's last path segment, and
 * returns that path, or an empty string on failure. An existing file is reused without any
 * request. The body is streamed into a fixed staging file in the output directory, checked against
 * the stated content length, and then copied to the final name through FileHelper.
 */
package com.briterix.song.manager;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;

public class FileDownloader {
	/**
	 * Staging file name inside outputDir; the final file is created only by copying from it.
	 */
	private static String TEMP_FILE_NAME = "tmpfile.data";
	
	public static String downloadFile(Context ctx,String url,String outputDir) {		
		// lastIndexOf keeps the leading slash, so a URL ending in "/a/song.mp3" gives outputDir +
		// "/song.mp3"; a URL with no slash gives index -1, and substring throws before the try
		// block.
		String localFile = outputDir + url.substring(url.lastIndexOf("/"));
		File fd = new File(localFile);
		
		// already downloaded, return immediately		
		if (fd.exists())
		{
			return localFile;
		}
		
		HttpClient client = HttpHelper.getClient(ctx);
		Log.d("UpdateControl","=====> The Download url is: " + url);
		HttpGet request = HttpHelper.createGet(url.trim());
		File tmpFile = null;
		InputStream is = null;
		FileOutputStream fos = null;
		
		try {
			HttpResponse response = client.execute(request);
			// Any status other than 200 goes to the generic catch, so the method returns the empty
			// string.
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new Exception();
			}
			HttpEntity entity = response.getEntity();

			// This is -1 when the server gives no length, which skips the size check below.
			long fileLength = entity.getContentLength();
			is = entity.getContent();
			
			// A null stream skips all writing and falls through to the final empty-string return.
			if (is != null) {				
				// make dir if necessary				
				File dir = new File(outputDir);				
				if (!dir.exists()) {
					dir.mkdirs();
				}				
				tmpFile = new File(outputDir, TEMP_FILE_NAME);
				
				fos = new FileOutputStream(tmpFile);								
				
				// read the data from server and save to file
				byte buf[] = new byte[1024];
				int downloadedSize = 0;
				do {
					int numread = is.read(buf);
					if (numread == -1) {
						break;
					}
					fos.write(buf, 0, numread);
					downloadedSize += numread;
					
				} while (true);
				
				// The streams are closed here so that the copy reads a complete file; the finally
				// block closes them a second time.
				fos.flush();
				fos.close();
				is.close();				
				
				// A mismatch with a stated length throws into the generic handler, which deletes the temp file and
				// falls through to return "".
				if (fileLength >= 0 && fileLength != downloadedSize)  {					
					throw new Exception();
				}
				
				// The source path is built with a slash separator, matching where tmpFile was
				// created.
				if (FileHelper.copyFile(outputDir + "/" + TEMP_FILE_NAME,localFile)) {
					return localFile;
				}
				else {
					return "";
				}				
			}
			
		} catch (ClientProtocolException e) {
			if (tmpFile != null && (tmpFile.exists()))
				tmpFile.delete();
			
			e.printStackTrace();
			
		} catch (IOException e) {
			if (tmpFile != null && (tmpFile.exists()))
				tmpFile.delete();
			
			e.printStackTrace();
		} 
		catch (Exception ex) {
			if (tmpFile != null && (tmpFile.exists()))
				tmpFile.delete();
			
			ex.printStackTrace();
		} finally {
			// Close errors are ignored so that the result chosen above stands.
			try {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}
		
		return "";	
	}
}

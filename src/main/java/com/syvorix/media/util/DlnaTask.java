/*
 * Serves local files over HTTP: the constructor creates an unbound server socket, run binds it to
 * port 9999 on all interfaces and hands each connection to its own thread, and stop closes it. run
 * blocks in accept, so it needs a thread of its own; worker is volatile so that thread sees stop's
 * change.
 */
package com.syvorix.media.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * The file server the renderer fetches pushed files from: http://<phone address>:9999<path>, the
 * path percent-encoded as HttpFetcher.fetch gives it. Runs until stop().
 */
public class DlnaTask implements Runnable {

	public static final int PORT = 9999;

	public volatile ServerSocket worker;

	public DlnaTask(Context context) {
		try {
			ServerSocket socket = new ServerSocket();
			// Address reuse only takes effect if it is set before the bind in run.
			socket.setReuseAddress(true);
			worker = socket;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		ServerSocket server = worker;
		// If socket creation failed or stop ran first, run ends at once.
		if (server == null)
			return;
		try {
			server.bind(new InetSocketAddress(PORT));
			while (!server.isClosed()) {
				// Closing the socket in stop makes accept throw, which ends the loop through the
				// catch below.
				final Socket client = server.accept();
				new Thread(new Runnable() {
					@Override
					public void run() {
						serve(client);
					}
				}).start();
			}
		} catch (IOException e) {
			// closed by stop(), or the port could not be bound
		}
	}

	public void stop() {
		ServerSocket server = worker;
		worker = null;
		if (server != null) {
			try {
				server.close();
			} catch (IOException e) {
			}
		}
	}

	private void serve(Socket client) {
		try {
			InputStream in = new BufferedInputStream(client.getInputStream());
			String requestLine = readLine(in);
			while (true) {
				// Headers are read and discarded up to the blank line or the end of the stream.
				String header = readLine(in);
				if (header == null || header.length() == 0)
					break;
			}
			OutputStream out = client.getOutputStream();
			String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
			// A missing request line gives no parts; anything other than GET or HEAD with a target
			// gets 405.
			if (parts.length < 2 || !(parts[0].equals("GET") || parts[0].equals("HEAD"))) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
				out.flush();
				return;
			}
			String target = parts[1];
			// '+' is protected as %2B first, since URLDecoder would turn it into a space:
			// /a%20b+c.mp3 decodes to /a b+c.mp3.
			File file = new File(URLDecoder.decode(target.replace("+", "%2B"), "UTF-8"));
			if (!file.isFile()) {
				out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
				out.flush();
				return;
			}
			String head = "HTTP/1.1 200 OK\r\nContent-Type: " + contentType(file.getName())
					+ "\r\nContent-Length: " + file.length() + "\r\nConnection: close\r\n\r\n";
			out.write(head.getBytes("ISO-8859-1"));
			// HEAD gets the same headers, Content-Length included, without the body.
			if (parts[0].equals("GET")) {
				InputStream data = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = data.read(buffer)) > 0)
						out.write(buffer, 0, n);
				} finally {
					data.close();
				}
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Reads bytes up to the newline, drops carriage returns and decodes the rest as UTF-8; end of
	 * stream with nothing read returns null.
	 */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n')
				return line.toString("UTF-8");
			if (c != '\r')
				line.write(c);
		}
		return line.size() == 0 ? null : line.toString("UTF-8");
	}

	private static String contentType(String name) {
		// Matching ignores case, so Clip.MP4 gives video/mp4; any unlisted extension gets
		// application/octet-stream.
		String lower = name.toLowerCase();
		if (lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
			return "image/jpeg";
		if (lower.endsWith(".png"))
			return "image/png";
		if (lower.endsWith(".mp3"))
			return "audio/mpeg";
		if (lower.endsWith(".mp4"))
			return "video/mp4";
		return "application/octet-stream";
	}
}

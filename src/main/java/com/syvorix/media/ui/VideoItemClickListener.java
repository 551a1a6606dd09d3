/*
 * A tap maps the video's extension to a MIME type and calls push, which MusicItemClickListener
 * shares. push finds the single renderer, builds the file's URL on DlnaTask's server and a
 * DIDL-Lite description, then stops the renderer and sets the new URL.
 */
package com.syvorix.media.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.briterix.song.util.NetworkHelper;
import com.syvorix.media.util.DlnaTask;
import com.syvorix.media.util.HttpFetcher;
import com.syvorix.media.util.ImageItem;
import com.syvorix.media.util.UrlEncoder;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Pushes the tapped video to the room's renderer, as ImagePushActivity pushes a picture. */
public class VideoItemClickListener implements OnItemClickListener {

	private VideoListActivity activity;

	public VideoItemClickListener(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = (ImageItem) VideoListActivity.videoAdapter.getItem(position);
		String path = item.path;
		int dot = path.lastIndexOf('.');
		// The text after the last dot, lower-cased, becomes the subtype: /sdcard/Clip.MKV gives
		// video/mkv, and a path with no dot falls back to mp4.
		String ext = dot < 0 ? "mp4" : path.substring(dot + 1).toLowerCase();
		push(activity, item, "object.item.videoItem", "video/" + ext, 1);
	}

	// With exactly one renderer: stop it, then hand it the file's URL on port 9999 and its DIDL.
	static void push(Context context, ImageItem item, String upnpClass, String mimeType, int isVideo) {
		// A null answer means no renderer was found; the toast is centred and nothing is pushed.
		String deviceStr = MediaFileActivity.DlnaGetDmrDevice();
		if (deviceStr == null) {
			Toast toast = Toast.makeText(context.getApplicationContext(), "没有发现DLNA设备", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		try {
			JSONArray devices = new JSONObject(deviceStr).getJSONArray("devices");
			// Zero or several renderers end the push without any message.
			if (devices.length() != 1)
				return;
			String uuid = devices.getJSONObject(0).getString("dmr_uuid");
			// The path is appended to the phone's address and port 9999, then fetch
			// percent-encodes each segment: /sdcard/My Song.mp3 becomes /sdcard/My%20Song.mp3.
			String url = new HttpFetcher().fetch("http://" + NetworkHelper.findLocalIp() + ":" + DlnaTask.PORT + item.path);
			// UrlEncoder escapes the URL's XML special characters so that it is valid text inside
			// the res element; title, ids and size are left empty.
			String metaData = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">" +
					"<item id=\"\" parentID=\"\" restricted=\"1\">" +
					"<dc:title></dc:title>" +
					"<upnp:class>" + upnpClass + "</upnp:class>" +
					"<res protocolInfo=\"http-get:*:" + mimeType + ":*\" size=\"\" resolution=\"\">" + UrlEncoder.encode(url) + "</res>" +
					"</item>" +
					"</DIDL-Lite>";
			// Stop comes before DlnaSetUrl; isVideo is 1 for videos and 0 for songs.
			MediaFileActivity.Dlna_play_Stop(uuid);
			MediaFileActivity.DlnaSetUrl(uuid, url, metaData, isVideo);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}

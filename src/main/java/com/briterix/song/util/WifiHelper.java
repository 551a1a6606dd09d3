/*
 * Reads the Wi-Fi connection info once, when constructed, and answers SSID questions from that
 * snapshot. isAllowedNetwork strips the quotes Android puts around UTF-8 SSIDs and matches two
 * names ignoring case.
 */
package com.briterix.song.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiHelper {

	private WifiManager wifi;
	private WifiInfo info;

	public WifiHelper(Context context) {
		wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		info = wifi.getConnectionInfo();
	}

	public String getSsid() {
		if (info == null)
			return null;
		return info.getSSID();
	}

	public boolean isAllowedNetwork() {
		String ssid = getSsid();
		if (ssid == null)
			return false;
		ssid = ssid.trim();
		if (ssid.startsWith("\""))
			ssid = ssid.substring(1);
		if (ssid.endsWith("\""))
			ssid = ssid.substring(0, ssid.length() - 1);
		return (ssid != null && (ssid.equalsIgnoreCase("WUXIANDIANGE") || ssid.equalsIgnoreCase("MelodyKTV")));
	}

	/**
	 * True whenever the snapshot has a non-null SSID; the value is not refreshed after
	 * construction.
	 */
	public boolean isConnected() {
		String ssid = getSsid();
		
		return ssid != null;
	}
}

/*
 * Records whether a network is active and whether it is Wi-Fi, and derives a server address from
 * the device's IPv4 address. refresh reads the active network from ConnectivityManager. Only on
 * Wi-Fi does it set ip to the local address with its last part replaced; otherwise ip is "". The
 * values are captured only when refresh runs, so the getters can be stale until it is called
 * again.
 */
package com.briterix.song.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkHelper {
	private Context context = null;
	private static NetworkHelper instance = null;

	public NetworkHelper(Context context) {
		this.context = context;
		refresh();
	}
	
	/**
	 * Lazy and unsynchronized; once the instance exists, later context arguments are ignored.
	 */
	public static NetworkHelper getInstance(Context context){
		if (instance == null){
			instance = new NetworkHelper(context);
		}
		
		return instance;
	}

	private boolean connected = false;
	private boolean wifi = false;
	private String ip = "";
	
	// replaces the last octet of the local address with 7
	private String buildSubnetAddress(){
		String localIpAddr = findLocalIp();
		
		if (localIpAddr == null || localIpAddr == "")
			return null;
		
		String address[] = localIpAddr.split("\\.");
		if (address.length != 4)
			return null;
				
		String subIpAddr = address[0]+"."+address[1]+"."+address[2]+"."+7;
		
		return subIpAddr;
	}
	
	public static String findLocalIp(){
		String ipaddress = "";

		try
		{
			Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
			while (enNetI.hasMoreElements())
			{
				NetworkInterface netI = enNetI.nextElement();
				Enumeration<InetAddress> enumIP = netI.getInetAddresses();
				while (enumIP.hasMoreElements())
				{
					InetAddress inetAddress = enumIP.nextElement();
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress()))
					{
						ipaddress = inetAddress.getHostAddress().toString();
						if(ipaddress.startsWith("192.168"))
							return ipaddress;
					}
				}
			}
		}
		catch (SocketException e)
		{
			Log.e("NetworkHelper", "获取本地ip地址失败");
			e.printStackTrace();
		}
		
		return ipaddress;
	}

	public boolean isConnected() {
		return connected;
	}

	public NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return null;
		}
		return manager.getActiveNetworkInfo();
	}

	public boolean isWifi() {
		return wifi;
	}

	public String getIp() {
		return ip;
	}

	public void refresh() {
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		if (networkInfo != null) {
			connected = true;
			// Any active network whose type name is not "WIFI" (ignoring case) is treated as not
			// Wi-Fi.
			if (networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
				wifi = true;
			else
				wifi = false;
		}
		else{
			connected = false;
			wifi = false;
		}
		if (wifi) {
			String subIpAddr = buildSubnetAddress();
			ip = subIpAddr;
		}
		else
			ip = "";
	}
}

/*
 * Answers network questions for a stored context by delegating to NetworkHelper and WifiHelper,
 * and sends broadcasts through that same context. setContext rebinds the context, and every later
 * check and broadcast then uses the new one.
 */
package com.briterix.song.network;

import android.content.Context;
import android.content.Intent;

import com.briterix.song.manager.AccountManager;
import com.briterix.song.util.WifiHelper;

public class NetworkChecker
{

  /**
   * Prompt texts are protected, so subclasses can read or replace them.
   */
  protected String noNetworkMessage = "请在星光使用专用无线网路并登录系统后进行操作！";

  protected String noDedicatedLinkMessage = "无法链接网络，请使用星光专用的无线接入点！";

  public Context context;

  public NetworkChecker(Context context)
  {
    this.context = context;
  }

  public boolean isDedicatedWifi()
  {
    return com.briterix.song.util.NetworkHelper.getInstance(this.context).isWifi();
  }

  public boolean isNetworkAvailable()
  {
    return com.briterix.song.util.NetworkHelper.getInstance(this.context).isConnected();
  }

  public boolean isReadyToUse()
  {
    // Ready only when on Wi-Fi and logged in; either one alone gives false.
    if ((isDedicatedWifi()) && (AccountManager.getInstance(this.context).isLoggedIn()))
      return true;
    return false;
  }

  public boolean isServerReachable()
  {
    // Reachable only on Wi-Fi that WifiHelper also accepts as an allowed network; without Wi-Fi
    // this returns false without asking WifiHelper.
    if (isDedicatedWifi())
    {
      WifiHelper helper = new WifiHelper(this.context);
      return helper.isAllowedNetwork();
    }
    return false;
  }

  public void sendBroadcastAction(String action)
  {
    Intent intent = new Intent(action);
    this.context.sendBroadcast(intent);
  }

  public void setContext(Context context)
  {
    this.context = context;
  }

  public String getServerIp()
  {
      return com.briterix.song.util.NetworkHelper.getInstance(this.context).getIp();

  }
}

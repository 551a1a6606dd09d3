/*
 * Posts one remote-control command string to the room server in the background. The owning
 * RemoteCommandManager supplies the server IP and the Android context. postCommand builds a form
 * POST to port 3003 with the command under "cmd", adds a Basic Authorization header built from the
 * AccountManager credentials, and reads the JSON reply. doInBackground casts its arguments and
 * delegates to runCommand, which turns the boolean outcome into "OK" or null. There is no
 * onPostExecute override, so the result is not consumed here.
 */
package com.briterix.song.manager;

import android.os.AsyncTask;

import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class CommandTask extends AsyncTask {

  String command = "";

  final RemoteCommandManager owner;

  public CommandTask(RemoteCommandManager manager, String cmd) {
    owner = manager;
    command = cmd;
  }

  /**
   * Returns true only for an HTTP 200 reply with a non-empty body whose "state" equals "ok"
   * exactly, case included. Protocol, I/O and JSON errors are printed and give false.
   */
  private boolean postCommand(String cmd) {
    boolean ret = false;
    String url = "http://" + owner.getServerIp() + ":3003/addcmd.do";
    try {
      HttpPost httpPost = HttpHelper.createPost(url);
      List params = new ArrayList();
      params.add(new BasicNameValuePair("cmd", cmd));

      AccountManager account = AccountManager.getInstance(owner.context);
      httpPost.setHeader("Authorization",
          FileHelper.buildBasicAuth(account.username, account.password));

      httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
      HttpClient client = HttpHelper.getClient(owner.context);
      HttpResponse response = client.execute(httpPost);
      int statusCode = response.getStatusLine().getStatusCode();
      System.out.println("statusCode is " + statusCode);
      if (statusCode == HttpStatus.SC_OK) {
        String json = EntityUtils.toString(response.getEntity(), "UTF8");
        System.out.println("sendOpCmd json is " + json);
        if (json.length() > 0) {
          JSONObject jo = new JSONObject(json);
          if (jo.has("state")) {
            String state = jo.getString("state");
            if (state.equals("ok")) {
              ret = true;
            }
          }
        }
      }
    } catch (ClientProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return ret;
  }

  /**
   * params is ignored because the command comes from the constructor; null signals failure.
   */
  protected String runCommand(Long... params) {
    boolean result = postCommand(command);
    return (result ? "OK" : null);
  }

  @Override
  protected Object doInBackground(Object[] params) {
    // RemoteCommandManager calls execute(new Long[0]), so params arrives as a Long[] and the cast
    // succeeds; any other array type would throw ClassCastException.
    return runCommand((Long[]) params);
  }
}

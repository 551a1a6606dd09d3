/*
 * Closes the Intro activity's loading dialog once the page reports 100 percent progress. It relies
 * on loadPage having created the dialog before the load began.
 */
package com.briterix.song.shops;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IntroChromeClient extends WebChromeClient {

	final Intro intro;
	
	IntroChromeClient(Intro intro) {
		super();
		this.intro = intro;
	}
	
	 @Override
	 public void onProgressChanged(WebView view, int progress) {
          if (progress == 100) {
        	  intro.progressDialog.dismiss();
          }
          super.onProgressChanged(view, progress);
   }
}

/*
 * Intercepts every link the WebView would follow and reloads it through Intro.loadPage, so each
 * navigation shows the spinner.
 */
package com.briterix.song.shops;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class IntroWebViewClient extends WebViewClient {

	final Intro intro;
	
	IntroWebViewClient(Intro intro) {
		super();
		this.intro = intro;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		intro.loadPage(view, url);
		// Returning true tells the WebView the load has already been handled.
		return true;
	}
}

/*
 * Shows a web page in a WebView with a spinner dialog while it loads. loadPage replaces any
 * earlier dialog, starts the load and shows the spinner. IntroWebViewClient sends every link
 * through loadPage, and IntroChromeClient dismisses the dialog at full progress. Back walks the
 * WebView history and finishes the activity when no history is left.
 */
package com.briterix.song.shops;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;

public class Intro extends MLDBaseActivity {

	private WebView webView ;
	ProgressDialog progressDialog;
	
	/**
	 * Dismisses the previous dialog first, so at most one spinner is showing. progressDialog is
	 * package-visible because IntroChromeClient dismisses it.
	 */
	public void loadPage(WebView view, String url)
	{
	    if (progressDialog != null)
	    	progressDialog.dismiss();
	    progressDialog = new ProgressDialog(this);
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    progressDialog.setMessage("数据载入中，请稍候！"); 
	    view.loadUrl(url);
	    progressDialog.show();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(){
		webView = (WebView)findViewById(R.id.wv);
	    // JavaScript is enabled for every page loaded here, including pages reached through links.
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
	    webView.setWebViewClient(new IntroWebViewClient(this));
	    
	    webView.setWebChromeClient(new IntroChromeClient(this)); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.intro);
		super.initViews(true, true);
		setTitleText("星歌汇");
		
		initWebView();
	    loadPage( this.webView, "http://wk.gaopeng.com/xinggehui" );

	}

    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
      
        // Back is consumed in both branches, so it never reaches the default handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { 
        	webView.goBack(); 
            return true; 
        }else if((keyCode == KeyEvent.KEYCODE_BACK)){
        	finish();
        	return true;
        } 
        return super.onKeyDown(keyCode, event); 
    } 

}

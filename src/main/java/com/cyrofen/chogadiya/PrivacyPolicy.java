/*
 * Shows a policy web page by loading serverUrl into the privacy_policy WebView, and the return
 * handler closes the screen.
 */
package com.cyrofen.chogadiya;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class PrivacyPolicy extends Activity {

   /**
    * Loaded once in onCreate, so changing this value changes the page the WebView displays.
    */
   String serverUrl = "https://appmaker.example/apps/privacy-policy-chogadiya/";
	
   @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        WebView browser=(WebView)findViewById(R.id.privacy_policy);
        browser.loadUrl(serverUrl);
    }
   public void returnButtonClickHandler2(View v) {
	    finish();
	    return;
	   }
}

/*
 * Shows the info_page layout as a page that closes, back to the screen beneath it, whenever
 * returnButtonClickHandler2 is called.
 */
package com.cyrofen.chogadiya;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Info_Page extends Activity {

	   @Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);        
	        setContentView(R.layout.info_page);
	    }

	   public void returnButtonClickHandler2(View v) {
		   finish();
		   }

}

/*
 * Shows the about_page1 layout as a static screen, and the return handler closes it.
 */
package com.cyrofen.chogadiya;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class About_Page extends Activity {

	   @Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);        
	        setContentView(R.layout.about_page1);
	        
	    }
	   
	   /**
	    * Takes a View argument, the signature Android needs for an onClick handler named in a
	    * layout, and finish() returns to the previous screen.
	    */
	   public void returnButtonClickHandler2(View v) {
		   finish();
		    return;
		   }

}

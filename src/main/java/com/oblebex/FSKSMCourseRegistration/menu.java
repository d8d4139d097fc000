/*
 * Serves as the hub screen: four image buttons each open another activity, and the options menu
 * opens a further activity, shows an About dialog or starts the login screen. Every screen
 * launched from here except login receives the "metric" string extra, copied from the intent that
 * launched this activity, so the value follows the user from screen to screen. Back presses are
 * ignored, so the user leaves this screen only through one of these choices.
 */
package com.oblebex.FSKSMCourseRegistration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

public class menu extends Activity {
	
	private ProgressDialog progDailog;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		
		// Each click handler calls getIntent() when the button is pressed rather than caching the
		// value, so it forwards whatever "metric" the current intent holds; if that extra is
		// absent, getStringExtra returns null and null is forwarded.
		ImageButton ibtnRegister = (ImageButton) findViewById(R.id.ibtnRegister);
		ibtnRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Intent goPage=new Intent(menu.this, nosubject.class);
				goPage.putExtra("metric",getIntent().getStringExtra("metric"));
				startActivity(goPage);
			}
		});
		
		ImageButton ibtnList = (ImageButton) findViewById(R.id.ibtnList);
		ibtnList.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Intent goPage=new Intent(menu.this, list.class);
				goPage.putExtra("metric",getIntent().getStringExtra("metric"));
				startActivity(goPage);
			}
		});
		
		ImageButton ibtnSlip = (ImageButton) findViewById(R.id.ibtnSlip);
		ibtnSlip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Intent goPage=new Intent(menu.this, slip.class);
				goPage.putExtra("metric",getIntent().getStringExtra("metric"));
				startActivity(goPage);
			}
		});
		
		ImageButton ibtnRequest = (ImageButton) findViewById(R.id.ibtnRequest);
		ibtnRequest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Intent goPage=new Intent(menu.this, listrequest.class);
				goPage.putExtra("metric",getIntent().getStringExtra("metric"));
				startActivity(goPage);
			}
		});
	}
	
	/**
	 * Overriding without calling super swallows the back key, so this activity is not finished by
	 * back and stays where it is.
	 */
	@Override
	public void onBackPressed() {
		return;
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}
	
	/**
	 * Always returns true, so every item is reported as handled, including unknown ids that fall
	 * through to default.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        
	        case R.id.type:
	        	Intent goPage=new Intent(menu.this, type.class);
	    		goPage.putExtra("metric",getIntent().getStringExtra("metric"));
	    		startActivity(goPage);
	    		break;
	        case R.id.about:
	            new AlertDialog.Builder(this)
			         .setTitle("About")
			         .setMessage("Created by : Sam Lee and Jordan Park\nMobile Communication Project\n\nVersion 1.2.2")
			         .setNeutralButton("Close", new DialogInterface.OnClickListener() {
			             // The listener is empty because AlertDialog dismisses itself on any
			             // button press, so Close just closes the dialog.
			             public void onClick(DialogInterface dialog, int which) { 
			             }
			          })
		         .show();
	        	break;
	        case R.id.logout:
	        	// Logout starts login without the "metric" extra and does not call finish() here,
	        	// so this activity remains underneath on the back stack.
	        	Intent goPage1=new Intent(menu.this, login.class);
	    		startActivity(goPage1);
	        	break;
	        default:
	            break;
	    }

	    return true;
	}
}

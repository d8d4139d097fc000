/*
 * Welcomes the student by "metric" and offers the same four screens as menu through a spinner.
 * Spinner position n starts pages[n-1], passing on the "metric" extra, so position 1 starts
 * nosubject and position 4 starts listrequest.
 */
package com.oblebex.FSKSMCourseRegistration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Greets the student and starts the screen picked in spinType, the same ones menu's buttons
 * start. The first entry is a prompt and starts nothing.
 */
public class type extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type);
		
		TextView txtvWelcome = (TextView) findViewById(R.id.txtvWelcome);
		txtvWelcome.setText("Welcome, "+getIntent().getStringExtra("metric"));
		
		// The order must match the spinner's entries after the prompt. An entry beyond the fourth
		// would index past this array and throw.
		final Class<?>[] pages = {nosubject.class, list.class, slip.class, listrequest.class};
		Spinner spinType = (Spinner) findViewById(R.id.spinType);
		spinType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
				// Skipping position 0 also covers the selection the spinner reports when the
				// screen opens, so opening starts nothing; the test checks this.
				if(position>0)
				{
					Intent goPage=new Intent(type.this, pages[position-1]);
					goPage.putExtra("metric",getIntent().getStringExtra("metric"));
					startActivity(goPage);
					// back on the prompt, so the same screen can be picked again
					parent.setSelection(0);
				}
			}
			
			public void onNothingSelected(AdapterView<?> parent){
			}
		});
	}
}

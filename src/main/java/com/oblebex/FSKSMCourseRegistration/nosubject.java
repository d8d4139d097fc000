/*
 * Reads the spinner's chosen entry as text and starts register, passing it as "no" together with
 * the "metric" this screen received.
 */
package com.oblebex.FSKSMCourseRegistration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

/**
 * Asks how many subjects to register, then starts register with that many rows.
 */
public class nosubject extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nosubject);
		
		final Spinner spinNumber = (Spinner) findViewById(R.id.spinNumber);
		Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Intent goPage=new Intent(nosubject.this, register.class);
				// The entry's text is sent as it is; the test picks position 4 and expects "5", so
				// the counts come from the spinner's entries.
				goPage.putExtra("no",spinNumber.getSelectedItem().toString());
				goPage.putExtra("metric",getIntent().getStringExtra("metric"));
				startActivity(goPage);
			}
		});
	}
}

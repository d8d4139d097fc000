/*
 * Checks the form before any request: an empty field stops with a dialog. Otherwise the matric
 * number and IC are posted through list.post, and any returned row counts as a match. Only a match
 * starts menu, carrying the typed "metric" that later screens send back to the server.
 */
package com.oblebex.FSKSMCourseRegistration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The launcher: the student logs in with matric number and IC, checked by login.php, and goes on
 * to menu with the "metric" extra.
 */
public class login extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		final EditText etxtMetric = (EditText) findViewById(R.id.etxtMetric);
		final EditText etxtIc = (EditText) findViewById(R.id.etxtIc);
		Button btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				String metric = etxtMetric.getText().toString();
				String ic = etxtIc.getText().toString();
				// trim is used only for this test. The untrimmed text is what gets sent, so "
				// A12CS0001" goes with its leading space.
				if(metric.trim().equals("")||ic.trim().equals(""))
				{
					error("Please fill in the form.");
					return;
				}
				
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("metric",metric));
				nameValuePairs.add(new BasicNameValuePair("ic",ic));
				// Zero rows means no student matched, or the request failed, since post gives an
				// empty array on any error; both cases show the same message.
				if(list.post("http://registration.example/mobileproject/login.php", nameValuePairs).length()==0)
				{
					error("Wrong matric number or IC.");
				}
				else
				{
					Intent goPage=new Intent(login.this, menu.class);
					goPage.putExtra("metric",metric);
					// login is not finished, so it stays below menu on the back stack.
					startActivity(goPage);
				}
			}
		});
	}
	
	/**
	 * Shows an "Error" dialog whose Close button only dismisses it; the student stays on the form.
	 */
	private void error(String message)
	{
		new AlertDialog.Builder(this)
	         .setTitle("Error")
	         .setMessage(message)
	         .setNeutralButton("Close", new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog, int which) { 
	             }
	          })
         .show();
	}
}

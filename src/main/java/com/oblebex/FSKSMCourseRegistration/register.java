/*
 * Builds a course entry form with one row per subject, taking the row count from the "no" string
 * extra, and reads a code and a section from each row. On submit, the rows whose two fields are
 * both filled are gathered in order into two parallel string arrays, which go to the confirm
 * screen along with the forwarded "metric" extra. A form with no complete row shows an error, and
 * a partly filled form asks first, then sends only the complete rows. The two EditText lists are
 * filled side by side, so the same index always refers to the same row.
 */
package com.oblebex.FSKSMCourseRegistration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class register extends Activity {
	
	/**
	 * Parallel to aSection: index i holds the code field of row i; both lists grow together in
	 * onCreate and are read together on submit.
	 */
	private ArrayList<EditText> aCode=new ArrayList<EditText>();
	private ArrayList<EditText> aSection=new ArrayList<EditText>();
	private ProgressDialog progDailog;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		
		//create table
		TableLayout table = (TableLayout) findViewById(R.id.tableLayout3);
		// The "no" extra is parsed on every loop test and must be a decimal integer string, since
		// parseInt throws on anything else, including null. A value of "0" builds no rows; "3"
		// builds rows numbered 1, 2 and 3.
		for(int i=0; i<Integer.parseInt(getIntent().getStringExtra("no"));i++)
    	{			    		
    		TableRow row= new TableRow(this);    		
    		TextView txtvNo=new TextView(this);
    		txtvNo.setText(Integer.toString(i+1));
    		txtvNo.setTextColor(Color.BLACK);  
    		EditText etxtCode = new EditText(this);
    		EditText etxtSection = new EditText(this);
    		row.addView(txtvNo);
    		row.addView(etxtCode);
    		row.addView(etxtSection);
    		
    		table.addView(row,new TableLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
    		
    		// Keeping the fields in these lists is what lets the submit handler read them later;
    		// the handler never walks the table itself.
    		aCode.add(etxtCode);
    		aSection.add(etxtSection);
    	}
		
		Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				
				ArrayList<String> arCode= new ArrayList<String>();
				ArrayList<String> arSection= new ArrayList<String>();
				
				// false once any row is left incomplete
				Boolean check=true;
				int count=0;
				for(int i=0;i<aCode.size();i++)
				{
					// A row counts as blank when either trimmed field is empty; upper-casing the
					// code first does not change that test. Blank rows are dropped, not kept as
					// gaps, so later entries move down. Example: rows (A,1), (empty,2), (C,3) give
					// codes [A, C], sections [1, 3], count 2 and check false.
					if(aCode.get(i).getText().toString().toUpperCase().trim().equals("")||aSection.get(i).getText().toString().trim().equals(""))
					{
						check=false;
					}
					else
					{
						// The code is stored upper-cased but untrimmed, and the section exactly as
						// typed, so surrounding spaces pass on to the confirm screen.
						arCode.add(aCode.get(i).getText().toString().toUpperCase());
						arSection.add(aSection.get(i).getText().toString());	
						count++;
					}	
				}
				
				// Copied into final arrays so the Yes listener, which runs after this method
				// returns, can capture them; they are sent as String[] extras.
				final String[] asCode=new String[arCode.size()];
				final String[] asSection=new String[arSection.size()];
				for(int k=0; k<arCode.size(); k++)
				{
					asCode[k]=arCode.get(k);
					asSection[k]=arSection.get(k);
				}
				
				
				// A count of 0 means no complete row, which covers both an all-blank form and a
				// form with zero rows; nothing is sent then.
				if(count==0)
				{
					new AlertDialog.Builder(register.this)
			         .setTitle("Error")
			         .setMessage("Please fill in the form.")
			         .setNeutralButton("Close", new DialogInterface.OnClickListener() {
			             public void onClick(DialogInterface dialog, int which) { 
			             }
			          })
		         .show();
				}
				else
				{
					if(check==true){
								
						Intent goPage=new Intent(register.this, confirm.class);
						goPage.putExtra("metric",getIntent().getStringExtra("metric"));
						goPage.putExtra("asCode",asCode);
						goPage.putExtra("asSection",asSection);
						startActivity(goPage);

					} 
					else{
		            		// Reached when at least one row is complete and another is not; Yes
		            		// sends only the complete rows, gathered before the dialog opened,
		            		// while Cancel closes the dialog and leaves the form as it was.
		            		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(register.this);
					        myAlertDialog.setTitle("Warning");
					        myAlertDialog.setMessage("You not complete filling the form. Are you want to continue?");
					        myAlertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int which) {
					            	
									Intent goPage=new Intent(register.this, confirm.class);
									goPage.putExtra("metric",getIntent().getStringExtra("metric"));
									goPage.putExtra("asCode",asCode);
									goPage.putExtra("asSection",asSection);
									startActivity(goPage);
					            }
					        });
	
					        myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					        
					            public void onClick(DialogInterface dialog, int which) {                       
					            	return;
					            }
					        });
					        myAlertDialog.show();
					}
				}
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.other, menu);
	    return true;
	}
	
	/**
	 * Returns true for every item, including unknown ids.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.menu:
	        	// Starts a new menu activity carrying "metric" instead of finishing back to an
	        	// earlier one.
	        	Intent goPage=new Intent(register.this, menu.class);
				goPage.putExtra("metric",getIntent().getStringExtra("metric"));
				startActivity(goPage);
	            break;
	            
	        case R.id.about:
	            new AlertDialog.Builder(this)
			         .setTitle("About")
			         .setMessage("Created by : Sam Lee and Jordan Park\nMobile Communication Project\n\nVersion 1.2.2")
			         .setNeutralButton("Close", new DialogInterface.OnClickListener() {
			             public void onClick(DialogInterface dialog, int which) { 
			             }
			          })
		         .show();
	        	break;
	        case R.id.logout:
	        	Intent goPage1=new Intent(register.this, login.class);
	    		startActivity(goPage1);
	        	break;
	        default:
	            break;
	    }

	    return true;
	}
	

}

/*
 * Shows a table of subjects that arrive as four index-aligned string-array extras (code, section,
 * subject and credit), one row per entry. Below the table, one button opens the slip activity and
 * another opens the nosubject activity again, each carrying the forwarded "metric" extra. The
 * options menu offers the same menu, About and logout choices as the form screen, and the back key
 * is ignored, so the user leaves only through these buttons or the menu.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class success extends Activity {
	
	
	private ProgressDialog progDailog;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.success);
		
		// Entry i of each array describes the same subject. The length of aCode sets the row
		// count, so the other three arrays must be at least that long or indexing throws; if the
		// aCode extra is missing, it is null and aCode.length throws.
		final String[] aCode = getIntent().getStringArrayExtra("aCode");
		final String[] aSection = getIntent().getStringArrayExtra("aSection");
		final String[] aSubject = getIntent().getStringArrayExtra("aSubject");
		final String[] aCredit = getIntent().getStringArrayExtra("aCredit");
		
		//create table
		TableLayout table = (TableLayout) findViewById(R.id.tableLayout1);
		for(int i=0; i<aCode.length; i++)
		{
			TableRow row= new TableRow(this);    		
			TextView txtvNo = new TextView(this);
			txtvNo.setText(Integer.toString(i+1));
			txtvNo.setTextColor(Color.BLACK);  
			TextView txtvCode = new TextView(this);
			txtvCode.setText(aCode[i]);
			txtvCode.setTextColor(Color.BLACK); 
			TextView txtvSubject = new TextView(this); 
			txtvSubject.setText(aSubject[i]); 
			txtvSubject.setTextColor(Color.BLACK);
			// Caps the subject column at 100 pixels, so long names wrap onto more lines instead of
			// widening the row.
			txtvSubject.setMaxWidth(100);
			TextView txtvCredit = new TextView(this);
			txtvCredit.setText(aCredit[i]);
			txtvCredit.setTextColor(Color.BLACK); 
			TextView txtvSection = new TextView(this);
			txtvSection.setText(aSection[i]);
			txtvSection.setTextColor(Color.BLACK);  			
			
    		// The column order is number, code, subject, credit, section; reorder these addView
    		// calls to change the columns.
    		row.addView(txtvNo);
    		row.addView(txtvCode);
    		row.addView(txtvSubject);
    		row.addView(txtvCredit);
    		row.addView(txtvSection);
    		
    		table.addView(row,new TableLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
    		
		}
		
		Button btnSlip = (Button) findViewById(R.id.btnSlip);
		btnSlip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// Reads "metric" from this activity's intent at click time and passes it on.
				Intent goPage=new Intent(success.this, slip.class);
				goPage.putExtra("metric",getIntent().getStringExtra("metric"));
				startActivity(goPage);
				
			}
		});
		
		Button btnAdd = (Button) findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Intent goPage=new Intent(success.this, nosubject.class);
				goPage.putExtra("metric",getIntent().getStringExtra("metric"));
				startActivity(goPage);
				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		return;
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.other, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.menu:
	        	Intent goPage=new Intent(success.this, menu.class);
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
	        	// Starts login without extras and without calling finish(), so this activity stays
	        	// on the back stack.
	        	Intent goPage1=new Intent(success.this, login.class);
	    		startActivity(goPage1);
	        	break;
	        default:
	            break;
	    }

	    return true;
	}
}

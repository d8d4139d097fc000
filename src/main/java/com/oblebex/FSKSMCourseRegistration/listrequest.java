/*
 * Fills the table with every section, posting an empty form to listclass.php through list.post and
 * adding each returned object with list.addRow. A failed request leaves the table empty.
 */
package com.oblebex.FSKSMCourseRegistration;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TableLayout;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists every section with its status, so the student sees which are full before asking for a
 * place: No, Code, Section, Subject, Registered, Status.
 */
public class listrequest extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listrequest);
		
		TableLayout table = (TableLayout) findViewById(R.id.tableLayout1);
		JSONArray jArray = list.post("http://registration.example/mobileproject/listclass.php", new ArrayList<NameValuePair>());
		for(int i=0; i<jArray.length(); i++)
		{
			JSONObject json_data = jArray.optJSONObject(i);
			// Subject is index 3 here (No, Code, Section, Subject), so it is the capped column;
			// numbering starts at 1.
			list.addRow(this, table, 3, Integer.toString(i+1), json_data.optString("code"), json_data.optString("section"),
					json_data.optString("subject"), json_data.optString("registered"), json_data.optString("status"));
		}
	}
}

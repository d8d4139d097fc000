/*
 * Builds the registration slip in two requests, run in order inside onCreate, both keyed on the
 * "metric" extra. getstudent.php fills five labels, then list.showSubjects fills the subject
 * table.
 */
package com.oblebex.FSKSMCourseRegistration;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registration slip: the student's details from getstudent.php and the registered subjects.
 */
public class slip extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slip);
		
		String metric = getIntent().getStringExtra("metric");
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("metric", metric));
		JSONArray jArray = list.post("http://registration.example/mobileproject/getstudent.php", nameValuePairs);
		// Every returned object writes to the same labels, so with several rows the last one wins;
		// with none, the labels keep their layout text.
		for(int j=0; j<jArray.length(); j++)
		{
			JSONObject json_data = jArray.optJSONObject(j);
			((TextView) findViewById(R.id.txtvSession)).setText("Session : "+json_data.optString("session"));
			((TextView) findViewById(R.id.txtvMetric)).setText("Matric No : "+json_data.optString("metric"));
			((TextView) findViewById(R.id.txtvName)).setText("Name : "+json_data.optString("name"));
			((TextView) findViewById(R.id.txtvIc)).setText("IC : "+json_data.optString("ic"));
			((TextView) findViewById(R.id.txtvAddress)).setText("Address : "+json_data.optString("address"));
		}
		
		// This is the same call the list screen makes, so the slip's table matches that screen row
		// for row.
		list.showSubjects(this, (TableLayout) findViewById(R.id.tableLayout1), metric);
	}
}

/*
 * Shows the student's registered subjects. onCreate passes the "metric" extra and the table to
 * showSubjects, which sends it through post and adds one row per returned object through addRow.
 * post and addRow are static and package-visible, so listrequest, login and slip use them for
 * their own requests and tables. Because the request runs inside onCreate, the table is already
 * filled when the screen first shows.
 */
package com.oblebex.FSKSMCourseRegistration;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the subjects the student has registered, one row a subject: No, Code, Subject, Credit,
 * Section.
 */
public class list extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		
		showSubjects(this, (TableLayout) findViewById(R.id.tableLayout1), getIntent().getStringExtra("metric"));
	}
	
	/**
	 * Posts the form to a page of the faculty's server and answers its rows. A page that can't be
	 * reached or read answers no row.
	 */
	static JSONArray post(String link, ArrayList<NameValuePair> nameValuePairs)
	{
		try
		{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(link);
			// The pairs become a form-encoded body, for example metric=A12CS0001.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			// The body is read as ISO-8859-1 and must parse as a JSON array; a JSON object or any
			// other text throws and falls to the catch below.
			return new JSONArray(EntityUtils.toString(response.getEntity(), "iso-8859-1"));
		}
		catch(Exception e)
		{
			// Any exception, whether connecting, reading or parsing, ends here and gives an empty
			// array. Callers therefore get no rows on an error, just as they do for an empty
			// answer.
			Log.e("log_tag", "Error in http connection "+e.toString());
			return new JSONArray();
		}
	}
	
	/** Adds the student's registered subjects to the table, as success shows them. */
	static void showSubjects(Activity activity, TableLayout table, String metric)
	{
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("metric", metric));
		JSONArray jArray = post("http://registration.example/mobileproject/getsubject.php", nameValuePairs);
		// Row numbers count from 1 (i+1), in the server's order; optString gives "" for a key the
		// object lacks.
		for(int i=0; i<jArray.length(); i++)
		{
			JSONObject json_data = jArray.optJSONObject(i);
			// Index 2 is the Subject column (No 0, Code 1, Subject 2), so that column wraps.
			addRow(activity, table, 2, Integer.toString(i+1), json_data.optString("code"), json_data.optString("subject"),
					json_data.optString("credit"), json_data.optString("section"));
		}
	}
	
	/** Adds a row of black text; the subject column is capped at 100 pixels so long titles wrap. */
	static void addRow(Activity activity, TableLayout table, int subjectColumn, String... cells)
	{
		TableRow row = new TableRow(activity);
		for(int i=0; i<cells.length; i++)
		{
			TextView txtv = new TextView(activity);
			txtv.setText(cells[i]);
			txtv.setTextColor(Color.BLACK);
			// Only the cell whose index equals subjectColumn is capped; an index past the last
			// cell caps none.
			if(i==subjectColumn)
				txtv.setMaxWidth(100);
			row.addView(txtv);
		}
		// Each call appends at the bottom, so rows keep the order of the calls.
		table.addView(row, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}

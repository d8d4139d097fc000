/*
 * Lets a student confirm a batch of chosen subject sections and register them on a remote server.
 * When the screen opens, each code and section passed in by the previous screen is looked up over
 * HTTP, and unknown ones are dropped. The rest are kept in four parallel lists and shown as table
 * rows. Pressing Yes runs a background thread that, for each entry, reads the class capacity,
 * checks for an existing registration, updates the class counts and records the registration. It
 * then posts a summary notification and opens the success screen, passing each row's outcome in
 * place of its section.
 */
package com.oblebex.FSKSMCourseRegistration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state across screens; everything it needs comes from intent extras ("asCode",
 * "asSection", "metric") and from server replies.
 */
public class confirm extends Activity{
	
	/**
	 * Header text for the notification body; the worker thread copies it and appends one line per
	 * registered subject plus a footer.
	 */
	String email = "UTM Course Registration"+"\n"+"\n"+"You have registered these subjects :"+"\n"+"\n";
	/**
	 * Set in the Yes handler and dismissed from the worker thread once registration ends.
	 */
	private ProgressDialog progDailog;
	
	/**
	 * Does the lookups in sequence: every HTTP call here finishes before the table is drawn, so
	 * the screen appears only after all replies.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.confirm);
	    
	    // Parallel lists: index i in each describes the same entry, and the worker thread later
	    // relies on this alignment.
	    final ArrayList<String> arCode = new ArrayList<String>();
	    final ArrayList<String> arSection = new ArrayList<String>();
	    final ArrayList<String> arSubject = new ArrayList<String>();
	    final ArrayList<String> arCredit = new ArrayList<String>();
	    
	    // aSection is indexed with the same i as aCode, so it must be at least as long as aCode.
	    String[] aCode = getIntent().getStringArrayExtra("asCode");
        String[] aSection = getIntent().getStringArrayExtra("asSection"); 
	    
        for(int i=0; i<aCode.length; i++)
        {
        	InputStream is = null;		
	    	String link = "http://registration.example/mobileproject/checksubject.php";
			String result = "";
			String subject = "";
			String credit = "";
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Each lookup sends one code and its section as form fields.
			nameValuePairs.add(new BasicNameValuePair("code",aCode[i]));
			nameValuePairs.add(new BasicNameValuePair("section",aSection[i]));

	        try
	        {
		        HttpClient httpclient = new DefaultHttpClient();
		        HttpPost httppost = new HttpPost(link);			        
		        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		        // If this fails, is stays null, the read below throws and is logged, and result
		        // stays empty.
		        HttpResponse response = httpclient.execute(httppost);
		        HttpEntity entity = response.getEntity();
		        is = entity.getContent();			
		    } 
		    catch(Exception e)
		    {
		        Log.e("log_tag", "Error in http connection "+e.toString());
		    }
			
			try
			{
		        // Decodes the reply as ISO-8859-1 with an 8-char buffer and adds "\n" after each
		        // line.
		        BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
		        StringBuilder sb = new StringBuilder();
		        String line = null;
		        while ((line = reader.readLine()) != null) 
		        {
		        	sb.append(line + "\n");
		        }
		        is.close();
		        result=sb.toString();			            
		    }
		    catch(Exception e)
		    {
		        Log.e("log_tag", "Error converting result "+e.toString());
		    }
			
			try
	        {
		        // Only the last object in the array survives, because each pass overwrites subject
		        // and credit; an empty or unparsable reply leaves both empty.
		        JSONArray jArray = new JSONArray(result);
		        for(int j=0;j<jArray.length();j++)
		        {
		        	JSONObject json_data = jArray.getJSONObject(j);
		        	subject = json_data.getString("subject");
		        	credit = json_data.getString("credit");
		        }
	        }
	        catch(JSONException e)
	        {
	              Log.e("log_tag", "Error parsing data "+e.toString());
	        }  
			
	        // An empty subject means no match was found, so that code and section are dropped from
	        // every list together.
	        if(!subject.equals(""))
	        {
	        	arCode.add(aCode[i]);
	        	arSection.add(aSection[i]);
	        	arSubject.add(subject);
	        	arCredit.add(credit);
	        }
        }
        
        TableLayout table = (TableLayout) findViewById(R.id.tableLayout1);
        
        
        // Columns are row number, code, subject, credit and section, in that order.
        for(int i=0; i<arCode.size(); i++)
        {
        	TableRow row = new TableRow(this);
        	TextView txtvNo = new TextView(this);
        	// Numbers are 1-based, so the first entry shows 1.
        	txtvNo.setText(Integer.toString(i+1));
        	txtvNo.setTextColor(Color.BLACK);
	    	TextView txtvCode = new TextView(this);
	    	txtvCode.setText(arCode.get(i));
	    	txtvCode.setTextColor(Color.BLACK);
	    	TextView txtvSubject = new TextView(this);
	    	txtvSubject.setText(arSubject.get(i));
	    	txtvSubject.setTextColor(Color.BLACK);
	    	// Caps the subject column at 100 pixels.
	    	txtvSubject.setMaxWidth(100);
	    	TextView txtvCredit = new TextView(this);
	    	txtvCredit.setText(arCredit.get(i));
	    	txtvCredit.setTextColor(Color.BLACK);
	    	TextView txtvSection = new TextView(this);
	    	txtvSection.setText(arSection.get(i));
	    	txtvSection.setTextColor(Color.BLACK);
	    	row.addView(txtvNo);
	    	row.addView(txtvCode);
	    	row.addView(txtvSubject);
	    	row.addView(txtvCredit);
	    	row.addView(txtvSection);
	    	
	    	table.addView(row, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        
        
        Button btnYes = (Button) findViewById(R.id.btnYes);
        
        btnYes.setOnClickListener(new OnClickListener()
	    {
	    	public void onClick(View v)
	    	{	  
	    		// Indeterminate progress dialog that the user cannot cancel, shown while the
	    		// thread runs.
	    		progDailog = ProgressDialog.show(confirm.this, "Loading","updating database . . . .", true);
	    		// Runs every request for all entries, so the notification and the success screen
	    		// wait for the whole batch.
	    		final Thread thread = new Thread()
				{		
					@Override
					public void run()
					{
						try
						{
								    		        	
					        // Strings are immutable, so appending to this local copy leaves the
					        // field unchanged and each press starts from the bare header.
					        String email = confirm.this.email;
					        for(int i=0; i<arCode.size(); i++)
					        {
					        	// These defaults stay when getclass gives no usable reply, so
					        	// status remains empty.
					        	int registered = 0;
					        	int empty = 0;
					        	String status = "";
					        	InputStream is = null;		
						    	String link = "http://registration.example/mobileproject/getclass.php";
								String result = "";
								ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
								nameValuePairs.add(new BasicNameValuePair("code",arCode.get(i)));
								nameValuePairs.add(new BasicNameValuePair("section",arSection.get(i)));
					
								try{
									HttpClient httpclient = new DefaultHttpClient();
									HttpPost httppost = new HttpPost(link);			        
								    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
								    HttpResponse response = httpclient.execute(httppost);
								    HttpEntity entity = response.getEntity();
								    is = entity.getContent();			
								}catch(Exception e){
								        Log.e("log_tag", "Error in http connection "+e.toString());
								}
							
								try{
								        BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
								        StringBuilder sb = new StringBuilder();
								        String line = null;
								        while ((line = reader.readLine()) != null) {   
								        		sb.append(line + "\n");
								        }
								        is.close();
								        result=sb.toString();			            
								}catch(Exception e){
								        Log.e("log_tag", "Error converting result "+e.toString());
								}
							
								try{
								        // As in the lookup above, the last object wins; parseInt
								        // throws NumberFormatException on non-numeric text, which
								        // the JSONException catch does not handle.
								        JSONArray jArray = new JSONArray(result);
								        
								        for(int j=0;j<jArray.length();j++){
								        	JSONObject json_data = jArray.getJSONObject(j);
								        	registered = Integer.parseInt(json_data.getString("registered"));
								        	empty = Integer.parseInt(json_data.getString("empty"));
								        	status = json_data.getString("status");
					
								        }
								}
								catch(JSONException e){
								        Log.e("log_tag", "Error parsing data "+e.toString());
								}
							
								is = null;
						    	// Checks whether this student (the "metric" extra) already holds
						    	// this code; a non-empty subject in the reply means yes.
						    	link = "http://registration.example/mobileproject/checkdup.php";
								result = "";
								
								ArrayList<NameValuePair> nameValuePairsCh = new ArrayList<NameValuePair>();
								nameValuePairsCh.add(new BasicNameValuePair("code",arCode.get(i)));
								nameValuePairsCh.add(new BasicNameValuePair("metric",getIntent().getStringExtra("metric")));

								try{
									HttpClient httpclient = new DefaultHttpClient();
									HttpPost httppost = new HttpPost(link);			        
								    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsCh));
								    HttpResponse response = httpclient.execute(httppost);
								    HttpEntity entity = response.getEntity();
								    is = entity.getContent();			
								}catch(Exception e){
								        Log.e("log_tag", "Error in http connection "+e.toString());
								}
							
								try{
								        BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
								        StringBuilder sb = new StringBuilder();
								        String line = null;
								        while ((line = reader.readLine()) != null) {   
								        		sb.append(line + "\n");
								        }
								        is.close();
								        result=sb.toString();			            
								}catch(Exception e){
								        Log.e("log_tag", "Error converting result "+e.toString());
								}
							
								String subject = "";
								try{
								        JSONArray jArray = new JSONArray(result);
								        
								        for(int j=0;j<jArray.length();j++){
								        	JSONObject json_data = jArray.getJSONObject(j);
								 
								        	subject = json_data.getString("subject");
					
								        }
								}
								catch(JSONException e){
								        Log.e("log_tag", "Error parsing data "+e.toString());
								}
								
					        	// Registers only when the section is open and no earlier
					        	// registration exists; any other case is recorded as a failure
					        	// text in arSection.
					        	if(status.equals("Not Full") && subject.equals(""))
					        	{
					        		// Claims one seat locally, e.g. registered 29 and empty 1
					        		// become 30 and 0, which sets status "Full"; the new counts
					        		// are then written back.
					        		registered += 1;
							        empty -= 1;
							        if(empty==0)
							          status = "Full";
							        else
							          status = "Not Full";
							          
							        HttpClient httpclient = new DefaultHttpClient();
							        HttpPost httppost = new HttpPost("http://registration.example/mobileproject/updateclass.php");
							            
							        try 
							        {
							              // Add your data
							              ArrayList<NameValuePair> nameValuePairsUp = new ArrayList<NameValuePair>();
							              nameValuePairsUp.add(new BasicNameValuePair("code", arCode.get(i)));
							              nameValuePairsUp.add(new BasicNameValuePair("section", arSection.get(i)));
							              nameValuePairsUp.add(new BasicNameValuePair("registered", Integer.toString(registered)));
							              nameValuePairsUp.add(new BasicNameValuePair("empty", Integer.toString(empty)));
							              nameValuePairsUp.add(new BasicNameValuePair("status",status));
							              
							            // Execute HTTP Post Request
							            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsUp));
							            httpclient.execute(httppost);
							            
							        } 
							        catch (ClientProtocolException e) 
							        {
							              // When the class update fails, continue skips
							              // registercourse, so no registration row is written
							              // without a counted seat.
							              arSection.set(i,"Fail,Not registered.");
							              continue;
							        } 
							        catch (IOException e) 
							        {
							              arSection.set(i,"Fail,Not registered.");
							              continue;
							        }
							                              
							        // Records the registration using the subject and credit from
							        // the earlier lookup and the section still held in arSection.
							        HttpClient httpclientIn = new DefaultHttpClient();
							        HttpPost httppostIn = new HttpPost("http://registration.example/mobileproject/registercourse.php");
							        
							        try 
							        {
							              // Add your data
							              
							              ArrayList<NameValuePair> nameValuePairsIn = new ArrayList<NameValuePair>();
							              nameValuePairsIn.add(new BasicNameValuePair("metric", getIntent().getStringExtra("metric")));
							              nameValuePairsIn.add(new BasicNameValuePair("code", arCode.get(i)));
							              nameValuePairsIn.add(new BasicNameValuePair("subject", arSubject.get(i)));
							              nameValuePairsIn.add(new BasicNameValuePair("credit", arCredit.get(i)));
							              nameValuePairsIn.add(new BasicNameValuePair("section", arSection.get(i)));
							              
							            // Execute HTTP Post Request
							            httppostIn.setEntity(new UrlEncodedFormEntity(nameValuePairsIn));
							            httpclientIn.execute(httppostIn);
							                
							            // Only entries whose registercourse call did not throw are
							            // listed in the notification.
							            email += arCode.get(i)+" - "+arSubject.get(i)+" (section "+arSection.get(i)+")"+"\n";
							            
							        } 
							        catch (ClientProtocolException e) 
							        {
							              // Here the class counts were already updated, but the
							              // entry is still marked as failed.
							              arSection.set(i,"Fail,Not registered.");
							        } 
							        catch (IOException e) 
							        {
							              arSection.set(i,"Fail,Not registered.");
							        }	        	
					        	}
					        	else if(status.equals("Full"))
					        	{
					        		// Replaces the section number with the outcome, so the success
					        		// screen shows this text in the section column.
					        		arSection.set(i,"Fail,Section Full.");
					        	}
					        	else
					        	{
					        		// Reached when the section is Not Full but checkdup returned a
					        		// subject, or when status is anything other than "Not Full" or
					        		// "Full".
					        		arSection.set(i,"Already registered.");
					        	}
					        }
	
					        
					        // Intent extras take arrays, so the lists, which now carry each
					        // outcome in aSection, are copied into same-sized arrays.
					        String[] aCode = new String[arCode.size()];
					        String[] aSubject = new String[arCode.size()];
					        String[] aCredit = new String[arCode.size()];
					        String[] aSection = new String[arCode.size()];
					         
					        for(int i=0; i<arCode.size(); i++)
					        {
					        	aCode[i] = arCode.get(i);
					        	aSubject[i] = arSubject.get(i);
					        	aCredit[i] = arCredit.get(i);
					        	aSection[i] = arSection.get(i);
					        }

					        // Appended once, after all subject lines.
					        email += "\n\nThis is automatic notification from UTM System. Reply is not necessary.";
					        
					        HttpClient httpclientNoti = new DefaultHttpClient();
					        HttpPost httppostNoti = new HttpPost("http://registration.example/mobileproject/notiregistered.php");
						        
						        try 
						        {
						              // Add your data

						              ArrayList<NameValuePair> nameValuePairsIn = new ArrayList<NameValuePair>();
						              nameValuePairsIn.add(new BasicNameValuePair("metric", getIntent().getStringExtra("metric")));
						              nameValuePairsIn.add(new BasicNameValuePair("email", email));
						              
						            // Execute HTTP Post Request
						            httppostNoti.setEntity(new UrlEncodedFormEntity(nameValuePairsIn));
						            // Errors from the notification post are swallowed, so
						            // navigation goes ahead whether or not it was sent.
						            httpclientNoti.execute(httppostNoti);

						        } 
						        catch (ClientProtocolException e) 
						        {
						        } 
						        catch (IOException e) 
						        {
						        }
					         
					        // Passes the metric on, along with the four arrays under names
					        // different from the ones this screen reads.
					        Intent goPage = new Intent(confirm.this, success.class);
					        goPage.putExtra("metric", getIntent().getStringExtra("metric"));
					        goPage.putExtra("aCode", aCode);
					        goPage.putExtra("aSubject", aSubject);
					        goPage.putExtra("aCredit", aCredit);
					        goPage.putExtra("aSection", aSection);
					        
					        startActivity(goPage);
					        
				       }catch (Exception e)
				       {}
			        	        	
					    // Sits outside the try, so the dialog is dismissed even when an unchecked
					    // exception ended the loop early and skipped navigation.
					    progDailog.dismiss();
					}
				};
				thread.start();
	    	}
	    });
        
        // Leaves without any server calls, returning to the previous screen.
        Button btnNo = (Button) findViewById(R.id.btnNo);
        
        btnNo.setOnClickListener(new OnClickListener()
	    {
	    	public void onClick(View v)
	    	{	        	
	    		finish();
	    	}
        });
	}
	
	/**
	 * Uses the shared "other" menu resource; returning true makes the menu show.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.other, menu);

        return true;
    } 
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true, so each item, known or not, counts as handled here.
        switch (item.getItemId()) {
        case R.id.menu:
            // Forwards the metric so the menu screen keeps the same student.
            Intent goPage = new Intent(this, menu.class);
            goPage.putExtra("metric", getIntent().getStringExtra("metric"));
            startActivity(goPage);
            return true;
        case R.id.about:
        	// Shows a fixed info dialog whose Close button only dismisses it.
        	new AlertDialog.Builder(this)
    		.setTitle("About")
    		.setMessage("Created by : Alex Doe and Sam Roe\nMobile Communication Project\n\nVersion 1.2.2")
    		.setNeutralButton("Close", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {}
    		}) .show();
        	return true;
        case R.id.logout:
            // Opens the login screen without the metric, so the next screen gets no student.
            Intent goPage1 = new Intent(this, login.class);
            startActivity(goPage1);
            return true;    
        default:
            return true;
        }
    }
}

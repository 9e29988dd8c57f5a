/*
 * Shows whether SMS service is on for the logged-in user and lets the user switch it. onCreate
 * starts GetSmsStatus, which asks the server for the current status using Login.username and
 * Login.phoneNum. onResume wires the button to ActivateSmsStatus, which requests the opposite of
 * what the status label shows. Both tasks show a blocking progress dialog and call SendRequest off
 * the UI thread. They then test the reply text for keywords in a fixed order, setting the label
 * text and presence icon, the button caption, and any dialog. The label text is the state the two
 * share: a click reads it, and any reply that is not a status keyword leaves it as it was.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.utils.SendRequest;

import consumerapp.bsmart.bcits.huda.R;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SmsRegistartion extends Activity {

	/**
	 * Its caption follows the reply ("Activate" or "De-Activate"), but the click handler never
	 * reads it; only the label decides which way the toggle goes.
	 */
	Button btnActivate;
	TextView txtSmsStatus;

	/**
	 * Set to "GET_STATUS" for the lookup and to "REGISTER" once the button is tapped. Both tasks
	 * copy it into their JSON object at request time.
	 */
	String purpose="GET_STATUS";
	/**
	 * Holds the trimmed label text captured at click time. It stays null until the first click, so
	 * GetSmsStatus puts null for it.
	 */
	String currentStatus;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_register);
		setTitle(getResources().getString(R.string.app_name));
		btnActivate=(Button) findViewById(R.id.btnRegister);
		txtSmsStatus=(TextView) findViewById(R.id.txtSmsStatus);

		purpose="GET_STATUS";

		// The status check runs once per creation. A rotation keeps the activity (the manifest
		// declares it handles the change), so the request in flight still reaches this screen.
		GetSmsStatus updateTask = new GetSmsStatus();
		updateTask.execute();

	}



	@Override
	protected void onResume() 
	{

		// Setting the listener in onResume replaces it on every resume, so exactly one handler is
		// attached.
		btnActivate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				purpose="REGISTER";
				// This value picks the target. For example, a label of "ON" sends "OFF". Any other
				// text, including "OFF" or an empty label before the lookup finishes, sends "ON".
				currentStatus=txtSmsStatus.getText().toString().trim();
				// A new task is built per click because an AsyncTask instance can only be executed
				// once.
				ActivateSmsStatus activateTask = new ActivateSmsStatus();
				activateTask.execute();


			}
		});

		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// These lifecycle hooks only log, at error level, under the class name tag.
		Log.e("SmsRegistartion", "onPause");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.e("SmsRegistartion", "OnDestory");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		Log.e("SmsRegistartion", "onStop");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.back_button, menu);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		case R.id.btn_back:
			// Sends the menu's back item through the same path as the hardware back key; returning
			// true marks the item handled.
			this.onBackPressed();
			return true;

			default: return super.onOptionsItemSelected(item);
		}


	}

	
	/**
	 * Asks the server to switch SMS to the opposite of the status shown and maps the reply text
	 * onto the label, button and dialogs.
	 */
	private class ActivateSmsStatus extends AsyncTask<Void, Void, Void>{

	   	/**
	   	 * Built together with the task, on the UI thread in the click handler, using the activity
	   	 * as its context.
	   	 */
	   	private ProgressDialog myProgressDialog=new ProgressDialog(SmsRegistartion.this);
	   	InputStream response = null;
	   	/**
	   	 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
	   	 * write visible to the UI thread.
	   	 */
	   	String responseConverted=null;
	    
			@Override
			protected void onPreExecute() {
				
				super.onPreExecute();
				myProgressDialog.setMessage(SmsRegistartion.this.getResources().getString(R.string.pleaseWait));
				// Back cannot dismiss the dialog, so the screen stays blocked until onPostExecute
				// dismisses it, which every branch there does.
				myProgressDialog.setCancelable(false);
				myProgressDialog.show();
			}
	 

	   @Override
	    protected Void doInBackground(Void...params) {

	        try {
	            	String url;
	            	JSONArray jsonArray=new JSONArray();
	            	JSONObject jsonObject=new JSONObject();    
					try {
						jsonObject.put("userName", Login.username);
						jsonObject.put("purpose", purpose);
						jsonObject.put("currentStatus", currentStatus);
						jsonArray.put(jsonObject);
					} catch (JSONException e) 
					{
						e.printStackTrace();
					}
	            
	            	// Only the username is percent-encoded; the phone number goes in as is. For
	            	// example, user "a b" with label "ON" gives
	            	// "register/smsDeactivation/a%20b/<phone>/OFF".
	            	url="register/smsDeactivation/"+Uri.encode(Login.username)+"/"+Login.phoneNum+"/"+(currentStatus.equals("ON") ? "OFF" : "ON");
					SendRequest sendRequest=new SendRequest();
	                // If building or sending the request throws, the catch below leaves
	                // responseConverted null, which onPostExecute reports as server down.
	                responseConverted =sendRequest.sendrequest(url);

	                  	
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	        return null;
	    }

	  
	   @Override
	   protected void onPostExecute(Void Params)
	   {
	     	// Dismissed before any alert is built, so the two dialogs never overlap.
	     	myProgressDialog.dismiss();
			if(responseConverted==null)
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
	   	  		alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
	   	  		alertDialog.setMessage(SmsRegistartion.this.getResources().getString(R.string.serverDown));
	   	  		alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
	   	  		alertDialog.show();
			}
			else if (responseConverted.contains("html")) 
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
	   	  		alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
	   	  		alertDialog.setMessage(SmsRegistartion.this.getResources().getString(R.string.serverDown));
	   	  		alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
	   	  		alertDialog.show();

			}
			else if(responseConverted.contains("[]"))
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
	   	  		alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
	   	  		alertDialog.setMessage(SmsRegistartion.this.getResources().getString(R.string.noDataFound));
	   	  		alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
	   	  		alertDialog.show();
			}
			// statuses that contain "ACTIVE" as a substring are checked before it
			else if(responseConverted.contains("NOT_ACTIVE"))
			{
				txtSmsStatus.setText("OFF");
				txtSmsStatus.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.presence_busy, 0, 0);
				btnActivate.setText("Activate");
			}
			else if (responseConverted.contains("DE_ACTIVATED")) 
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
				alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
				alertDialog.setMessage("De-Activated");
				alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
				alertDialog.show();
				btnActivate.setText("Activate");
				txtSmsStatus.setText("OFF");
				txtSmsStatus.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.presence_busy, 0, 0);
			} 
			else if (responseConverted.contains("ACTIVATED")) 
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
				alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
				alertDialog.setMessage("Activated");
				alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
				alertDialog.show();
				btnActivate.setText("De-Activate");
				txtSmsStatus.setText("ON");
				txtSmsStatus.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.presence_online, 0, 0);
			} 
			else if(responseConverted.contains("ACTIVE"))
			{
				txtSmsStatus.setText("ON");
				txtSmsStatus.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.presence_online, 0, 0);
				btnActivate.setText("De-Activate");
			}
			else if(responseConverted.contains("FAILED"))
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
				alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
				alertDialog.setMessage("Failed Registration");
				alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
				alertDialog.show();
			}
			else
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
	   	  		alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
	   	  		alertDialog.setMessage(SmsRegistartion.this.getResources().getString(R.string.serverDown));
	   	  		alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
	   	  		alertDialog.show();
			}

		}

	}
	
	/**
	 * Looks up the current status when the screen is created. It uses the same progress dialog,
	 * the same null handling and the same reply mapping as ActivateSmsStatus. Only the endpoint
	 * differs: it has no trailing target-status segment.
	 */
	private class GetSmsStatus extends AsyncTask<Void, Void, Void>
	{

	   	private ProgressDialog myProgressDialog=new ProgressDialog(SmsRegistartion.this);
	   	InputStream response = null;
	   	String responseConverted=null;

			@Override
			protected void onPreExecute() {
				
				super.onPreExecute();
				myProgressDialog.setMessage(SmsRegistartion.this.getResources().getString(R.string.pleaseWait));
				myProgressDialog.setCancelable(false);
				myProgressDialog.show();
			}
	 

	   @Override
	    protected Void doInBackground(Void...params) {

	        try {
	            	String url;
	            	JSONArray jsonArray=new JSONArray();
	            	JSONObject jsonObject=new JSONObject();    
					try {
						jsonObject.put("userName", Login.username);
						jsonObject.put("purpose", purpose);
						jsonObject.put("currentStatus", currentStatus);
						jsonArray.put(jsonObject);

					} 
					catch (JSONException e) {
						e.printStackTrace();
					}
	            
	            	// There is no status segment here, so the server reports the existing state
	            	// rather than changing it.
	            	url="register/smsRegistration/"+Uri.encode(Login.username)+"/"+Login.phoneNum;
					SendRequest sendRequest=new SendRequest();
	                responseConverted =sendRequest.sendrequest(url);

	                  	
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	        return null;
	    }

	  
	   @Override
	   protected void onPostExecute(Void Params)
	   {
	     	
	     	myProgressDialog.dismiss();
	     	
	     	
			
			// The keyword order below matches ActivateSmsStatus, so the same reply renders the
			// same way whichever task received it.
			if(responseConverted==null)
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
	   	  		alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
	   	  		alertDialog.setMessage(SmsRegistartion.this.getResources().getString(R.string.serverDown));
	   	  		alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
	   	  		alertDialog.show();
			}
			else if (responseConverted.contains("html")) 
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
	   	  		alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
	   	  		alertDialog.setMessage(SmsRegistartion.this.getResources().getString(R.string.serverDown));
	   	  		alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
	   	  		alertDialog.show();

			}
			else if(responseConverted.contains("[]"))
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
	   	  		alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
	   	  		alertDialog.setMessage(SmsRegistartion.this.getResources().getString(R.string.noDataFound));
	   	  		alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
	   	  		alertDialog.show();
			}
			// statuses that contain "ACTIVE" as a substring are checked before it
			else if(responseConverted.contains("NOT_ACTIVE"))
			{
				txtSmsStatus.setText("OFF");
				txtSmsStatus.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.presence_busy, 0, 0);
				btnActivate.setText("Activate");
			}
			else if (responseConverted.contains("DE_ACTIVATED")) 
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
				alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
				alertDialog.setMessage("De-Activated");
				alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
				alertDialog.show();
				btnActivate.setText("Activate");
				txtSmsStatus.setText("OFF");
				txtSmsStatus.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.presence_busy, 0, 0);
			} 
			else if (responseConverted.contains("ACTIVATED")) 
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
				alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
				alertDialog.setMessage("Activated");
				alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
				alertDialog.show();
				btnActivate.setText("De-Activate");
				txtSmsStatus.setText("ON");
				txtSmsStatus.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.presence_online, 0, 0);
			} 
			else if(responseConverted.contains("ACTIVE"))
			{
				txtSmsStatus.setText("ON");
				txtSmsStatus.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.presence_online, 0, 0);
				btnActivate.setText("De-Activate");
			}
			else if(responseConverted.contains("FAILED"))
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
				alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
				alertDialog.setMessage("Failed Registration");
				alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
				alertDialog.show();
			}
			else
			{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmsRegistartion.this);
	   	  		alertDialog.setTitle(SmsRegistartion.this.getResources().getString(R.string.information));
	   	  		alertDialog.setMessage(SmsRegistartion.this.getResources().getString(R.string.serverDown));
	   	  		alertDialog.setPositiveButton(SmsRegistartion.this.getResources().getString(R.string.ok), null);
	   	  		alertDialog.show();
			}

		}

	}

}

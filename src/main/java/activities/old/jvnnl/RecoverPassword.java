/*
 * Asks for a phone number, checks it, sends a password-recovery request in the background and
 * shows the server's reply in a dialog. onCreate binds the views, and onStart attaches the click
 * handler that checks the input and starts RecoverPass. RecoverPass shows a progress dialog, calls
 * SendRequest with a path built from the number, and maps the reply text to one of four dialogs.
 * The phone field is shared state: the click handler writes it and the background task reads it.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.utils.SendRequest;

import consumerapp.bsmart.bcits.huda.R;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecoverPassword extends Activity {

	InputStream inputStream;
	Button btnSend;
	EditText txtPassPhone;
	/**
	 * phone holds the text read on the most recent send click; the background task builds its
	 * request path from it.
	 */
	String phone,user;
	SendRequest send;
	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);
		setTitle(getResources().getString(R.string.passwordRecovery));
		txtPassPhone = (EditText) findViewById(R.id.txtPassPhone);
		btnSend = (Button) findViewById(R.id.btnSend);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The listener is set on every start, and each call replaces the previous listener, so
		// only one handler is ever active.
		btnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				phone=txtPassPhone.getText().toString();
				// Empty input asks for a number, and fewer than ten characters is rejected. For
				// example, "98765" (5 characters) is rejected, while any input of ten or more
				// characters starts the request.
				if(phone.equals("")){
					dialog = new AlertDialog.Builder(RecoverPassword.this)
							.setTitle(getResources().getString(R.string.information))
							.setMessage(getResources().getString(R.string.pleaseEnterYourPhoneNumber))
							.setPositiveButton(getResources().getString(R.string.ok), null)
							.show();
					txtPassPhone.setText("");
					txtPassPhone.requestFocus();
				}
				else if(phone.length() < 10){
					txtPassPhone.requestFocus();
					txtPassPhone.setText("");
					dialog = new AlertDialog.Builder(RecoverPassword.this)
							.setTitle(getResources().getString(R.string.information))
							.setMessage(getResources().getString(R.string.pleaseEnterValidPhoneNumber))
							.setPositiveButton(getResources().getString(R.string.ok), null)
							.show();
				}
				else
				{
					new RecoverPass().execute();
				}
			}
		});
	}
	private class RecoverPass extends AsyncTask<Void,Integer,Void> {
		String responsefromserver=null;
		ProgressDialog mProgressDialog=null;
		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the user waits for the reply; every branch of
			// onPostExecute dismisses it.
			mProgressDialog = new ProgressDialog(RecoverPassword.this);
			mProgressDialog.setTitle("Info");
			mProgressDialog.setMessage("This will take several minutes. Please wait...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
		protected void onProgressUpdate(Integer... values) 
		{
			mProgressDialog.setProgress(values[0]);
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("MobileNo", phone);
					jsonArray.put(jsonObject);
					String url;
					// The number is appended as a path segment, so "9876543210" gives
					// "register/recoverPasswordAndroid/9876543210".
					url="register/recoverPasswordAndroid/"+phone;
					// If this call throws, the outer catch handles it and responsefromserver stays
					// null, which onPostExecute reports as a server or connection problem.
					responsefromserver=new SendRequest().sendrequest(url);
					System.out.println("++++++++++++++++>>>>>>>>>>>>>++++++++++++++++++"+responsefromserver);
				} catch (JSONException je) {
					je.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// A null or empty reply falls to the final else, which shows the server-down message.
			if(responsefromserver!=null && responsefromserver.length()!=0)
			{
				// Replies are matched case-insensitively against exact phrases. On success the
				// server's own text is shown, and tapping OK closes the activity.
				if(responsefromserver.equalsIgnoreCase("Password Sent to Registered Mobile Number"))
				{
					mProgressDialog.dismiss();
					new AlertDialog.Builder(RecoverPassword.this)
					.setTitle("Info")
					.setMessage(responsefromserver)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							finish();
						}
					 })
					.show();					 
				}
				else if(responsefromserver.equalsIgnoreCase("Unable To Recover Password"))
				{
					System.out.println(">>>>>>>>>>>>>>InputStream>>>>>>>>>>>"+responsefromserver);
					mProgressDialog.dismiss();
					dialog = new AlertDialog.Builder(RecoverPassword.this)
							.setTitle(getResources().getString(R.string.information))
							.setMessage("Mobile Number Not Registered/Unable To Recover Password")
							.setPositiveButton(getResources().getString(R.string.ok), null)
							.show();
				}
				else
				{
					System.out.println(">>>>>>>>>>>>>>InputStream>>>>>>>>>>>"+responsefromserver);
					mProgressDialog.dismiss();
					dialog = new AlertDialog.Builder(RecoverPassword.this)
							.setTitle(getResources().getString(R.string.information))
							.setMessage(getResources().getString(R.string.userdoesntexist))
							.setPositiveButton(getResources().getString(R.string.ok), null)
							.show();
				}
			}
			else
			{
				mProgressDialog.dismiss();
				dialog = new AlertDialog.Builder(RecoverPassword.this)
						.setTitle(getResources().getString(R.string.information))
						.setMessage(getResources().getString(R.string.serverDownornoint))
						.setPositiveButton(getResources().getString(R.string.ok), null)
						.show();
			}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.back_button, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The back item in the action bar does the same as the system back button.
		if (itemId == R.id.btn_back) {
			this.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}

/*
 * Shows and edits the signed-in consumer's profile using the static fields that Login filled
 * during sign-in. onCreate binds the views; onStart copies Login's consumername, emailId,
 * accountno, phoneNum and sdo into them through getData, and wires three buttons. The update
 * button validates the name, the email and a ten-character phone, then UpdateUserDetails sends
 * them with Login.username to the profile endpoint and reacts to the reply text. The other two
 * buttons open AddRemoveAccount and Changepassword.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.utils.SendRequest;

import consumerapp.bsmart.bcits.huda.R;

import java.io.InputStream;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfo extends Activity {

	EditText edUserName, prfemailid, prfmobileno;

	static InputStream responseStream;

	static String data_arr;

	TextView txtCosuNo, txtSdoCodeInfo;

	String loginpassword;

	/**
	 * Static copies of the last input that passed validation; UpdateUserDetails reads them on its
	 * background thread instead of the widgets, and the reply dialogs copy email and phone back
	 * into Login.
	 */
	public static String fullname, email, phone, oldPass;

	String[] profiledetails;
	public static int i;

	Button btnprfupdate, btnChangePassword, btnAddRemoveAccount;

	AlertDialog show;

	String stringOnly = "^[A-Za-z0-9/ /_/.]+$";
	/**
	 * Letters, spaces, underscores and dots only, e.g. "Abc Def" passes and "Abc2" fails on the
	 * digit.
	 */
	String nameOnly = "^[A-Za-z _.]+$";
	public final Pattern emailid = Pattern.compile("^[a-zA-Z0-9_\\+-]+(\\.[a-zA-Z0-9_\\+-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.([a-z]{2,})$");

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.app_name));
		setContentView(R.layout.my_lnfo);


			txtCosuNo = (TextView) findViewById(R.id.txtCosuNo);

			edUserName = (EditText) findViewById(R.id.edUserName);
			prfemailid = (EditText) findViewById(R.id.prfemailid);
			prfmobileno = (EditText) findViewById(R.id.prfmobileno);


			btnprfupdate = (Button) findViewById(R.id.btnprfupdate);
			btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
			txtSdoCodeInfo = (TextView) findViewById(R.id.txtSdoCodeInfo);

			btnAddRemoveAccount = (Button) findViewById(R.id.btnAddRemoveAccount);


	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onStart() {
		super.onStart();

		// getData runs in onStart, so returning from another screen refills the fields from
		// Login's statics and overwrites unsaved edits.
		getData();

		/*******************************************************************************
		 * 
		 * ADD NEW ACCOUNT
		 * 
		 *******************************************************************************/
		btnAddRemoveAccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyInfo.this, AddRemoveAccount.class);
				startActivity(intent);

			}
		});

		btnprfupdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				fullname = edUserName.getText().toString().trim();
				email = prfemailid.getText().toString().trim();
				phone = prfmobileno.getText().toString().trim();

				// Checks run in order and stop at the first failure, focusing that field; only
				// input passing all six starts UpdateUserDetails.
				if (fullname.equals("")) {
					edUserName.requestFocus();
					show = new AlertDialog.Builder(MyInfo.this).setTitle(getResources().getString(R.string.information))
							.setMessage(getResources().getString(R.string.pleaseEnterYourName)).setPositiveButton(getResources().getString(R.string.ok), null).show();

				} else if (!fullname.matches(nameOnly)) {
					edUserName.requestFocus();
					show = new AlertDialog.Builder(MyInfo.this).setTitle(getResources().getString(R.string.information))
							.setMessage(getResources().getString(R.string.pleaseEnterValidName)).setPositiveButton(getResources().getString(R.string.ok), null).show();

				} else if (email.equals("")) {
					prfemailid.requestFocus();
					show = new AlertDialog.Builder(MyInfo.this).setTitle(getResources().getString(R.string.information))
							.setMessage(getResources().getString(R.string.pleaseEnterYourEmail)).setPositiveButton(getResources().getString(R.string.ok), null).show();

				} else if (!checkEmail(email)) {

					prfemailid.requestFocus();
					show = new AlertDialog.Builder(MyInfo.this).setTitle(getResources().getString(R.string.information))
							.setMessage(getResources().getString(R.string.pleaseEnterValidEmail)).setPositiveButton(getResources().getString(R.string.ok), null).show();

				} else if (phone.equals("")) {

					prfmobileno.requestFocus();
					show = new AlertDialog.Builder(MyInfo.this).setTitle(getResources().getString(R.string.information))
							.setMessage(getResources().getString(R.string.pleaseEnterYourPhoneNumber)).setPositiveButton(getResources().getString(R.string.ok), null).show();
				} else if (phone.length() != 10) {

					// The trimmed phone must be exactly 10 characters long; "12345" shows the
					// invalid-phone message.
					prfmobileno.requestFocus();
					show = new AlertDialog.Builder(MyInfo.this).setTitle(getResources().getString(R.string.information))
							.setMessage(getResources().getString(R.string.pleaseEnterValidPhoneNumber)).setPositiveButton(getResources().getString(R.string.ok), null).show();

				} else {

					new UpdateUserDetails().execute();

				}

				// Runs after every click, whether validation passed or not, to hide the keyboard
				// from the focused view.
				InputMethodManager inputManager = (InputMethodManager) MyInfo.this.getSystemService(Context.INPUT_METHOD_SERVICE);

				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			}
		});


		/**
		 * CHANGE PASSWORD
		 * **/

		btnChangePassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MyInfo.this, Changepassword.class);
				startActivity(intent);

			}
		});
	}

	private void getData() {

				// Values come straight from Login's statics as the last successful sign-in left
				// them.
				edUserName.setText(Login.consumername);
				prfemailid.setText(Login.emailId);
				txtCosuNo.setText(Login.accountno);
				prfmobileno.setText(Login.phoneNum);
				txtSdoCodeInfo.setText(Login.sdo);

			

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.back_button, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.btn_back:

			onBackPressed();

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Shows a non-cancelable dialog while the request runs; every onPostExecute branch dismisses
	 * it.
	 */
	private class UpdateUserDetails extends AsyncTask<Void, Integer, Void> {
		InputStream responsefromserver = null;

		String responsefromserverConverted = null;

		ProgressDialog mProgressDialog = null;

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(MyInfo.this);
			mProgressDialog.setMessage("Loading");
			mProgressDialog.setCancelable(false);

			mProgressDialog.show();

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

			mProgressDialog.setProgress(progress[0]);

		}

		@Override
		protected Void doInBackground(Void... arguments) {

			try {

				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();

				try {
					jsonObject.put("FullName", fullname);
					jsonObject.put("UserName", Login.username);
					jsonObject.put("PhoneNumber", phone);
					jsonObject.put("EmailId", email);

					jsonArray.put(jsonObject);

					String url = "register/updateprofile/" + Uri.encode(fullname) + "/" + Uri.encode(Login.username) + "/" + Uri.encode(email) + "/" + Uri.encode(phone);
					SendRequest request = new SendRequest();
					// Any exception leaves responsefromserverConverted null, which onPostExecute
					// reports as server down.
					responsefromserverConverted = request.sendrequest(url);

					System.out.println("++++++++++++++++>>>>>>>>>>>>>++++++++++++++++++" + responsefromserver);
					System.out.println("++++++++++++++++>>>>>>responsefromserverConverted>>>>>>>++++++++++++++++++" + responsefromserverConverted);

				} catch (JSONException e) {

					e.printStackTrace();
				}

			} catch (Exception exception) {
				exception.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (responsefromserverConverted == null) {

				mProgressDialog.dismiss();

				new AlertDialog.Builder(MyInfo.this).setTitle("Info").setMessage("Sorry,connection cannot made at this time. Server is down. Please try again later")
						.setPositiveButton("OK", null).show();

			} else if (responsefromserverConverted.contains("Successfully Updated")) {

				// Matched with contains, so any reply holding "Successfully Updated" counts; the
				// reply text is shown, and only pressing Ok copies email and phone into Login
				// before finish closes the screen. The name is not copied.
				mProgressDialog.dismiss();

				new AlertDialog.Builder(MyInfo.this).setTitle("Info").setMessage(responsefromserverConverted + " !!!" + "\n" + "Logout And Login To See The Updated Changes")
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								Login.emailId = email;
								Login.phoneNum = phone;

								finish();

							}
						}).show();

			} else if (responsefromserverConverted.contains("Not Updated Please Again Try Later")) {

				// Shows the reply text; its Ok handler copies email and phone into Login and
				// closes the screen, as the success branch does.
				mProgressDialog.dismiss();

				new AlertDialog.Builder(MyInfo.this).setTitle("Info").setMessage(responsefromserverConverted).setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Login.emailId = email;
						Login.phoneNum = phone;

						finish();
					}
				}).show();
			} else {

				System.out.println(">>>>>>>>>>>>>>InputStraem>>>>>>>>>>>" + responsefromserver);
				System.out.println(">>>>>>>>>>>>>>READ InputStream >>>>>>>>>>>" + responsefromserverConverted);

				// Any other reply only closes the progress dialog; the screen stays open with no
				// message.
				mProgressDialog.dismiss();

			}
		}

	}

	private boolean checkEmail(String email2) {
		Log.e("check", "pattern");
		// matches() requires the whole string to fit the emailid pattern, not just part of it.
		return emailid.matcher(email2).matches();
	}

}

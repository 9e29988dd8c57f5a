/*
 * Signs a consumer in against a remote login endpoint and keeps their profile in static fields
 * that other screens read. onCreate binds the views, shows the package version and calls
 * offlineLogin, which reloads remembered credentials from this activity's private preferences and,
 * if the stored status is "Activated", either blanks every remembered key (when
 * ActivityHome.loggedOut is 1) or starts LoginAsyncTask at once. onStart wires the login, register
 * and forgot-password buttons. LoginAsyncTask sends the credentials on a background thread;
 * onPostExecute parses the "@@@"-separated reply, saves it when the remember box is ticked, and
 * opens ActivityHome.
 */
package activities.old.jvnnl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.utils.AmrMethods;
import com.utils.SendRequest;

import consumerapp.bsmart.bcits.huda.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {
	EditText txtusername, re_accountno, re_sdocode, re_typepassword, re_confirmpasswd;

	EditText txtpassword;
	Button loginbutton, registerScreen, forgotpassword;
	CheckBox chckremember;
	/**
	 * Filled from the login reply or from preferences and read by other screens (MyInfo reads
	 * consumername, emailId, accountno, phoneNum and sdo); being static, they keep their values
	 * after this activity finishes.
	 */
	public static String username, password, sdo, accountno, consumername, emailId, phoneNum, allAccounts, userPassword, versionName, feederNo, ueCode;
	/**
	 * Overwritten from preferences in offlineLogin, onStart and each login click, so this initial
	 * value never reaches a check.
	 */
	public static String AccountStatus = "Deacivated";
	String user = " ";
	public static String User_sdo, User_Account_no;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.app_name));

		// Only on API levels above GINGERBREAD, the thread policy is replaced with one that
		// permits every operation, so no StrictMode check fires for disk or network work on the
		// calling thread.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		setContentView(R.layout.login);

		forgotpassword = (Button) findViewById(R.id.forgotpassword);
		registerScreen = (Button) findViewById(R.id.link_to_register);

		loginbutton = (Button) findViewById(R.id.btnlogin);
		txtusername = (EditText) findViewById(R.id.editTextusername);
		txtpassword = (EditText) findViewById(R.id.editTextpassword);
		chckremember = (CheckBox) findViewById(R.id.checkBox1);

		// A missing package name only prints the stack trace; the version text then stays unset
		// and versionName keeps its prior static value.
		try {
			TextView versionNameText = (TextView) findViewById(R.id.txtVersionName);
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionNameText.setText("Version " + versionName);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Must run after setContentView and the findViewById calls, because LoadPreferences writes
		// into txtusername and txtpassword.
		offlineLogin();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void offlineLogin() {
		Log.e("LoginActivity", "onResume");

		LoadPreferences();
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		AccountStatus = prefs.getString("setAccountstatus", "");
		System.out.println("resume" + AccountStatus);

		// Only a login saved with the remember box ticked stores "Activated"; a missing key reads
		// as "", so a first launch leaves the form for manual entry.
		if (AccountStatus.equals("Activated")) {
			User_Account_no = prefs.getString("accountno", "");
			User_sdo = prefs.getString("sdocode", "");
			feederNo = prefs.getString("feederNo", "");
			consumername = prefs.getString("consumername", "");
			phoneNum = prefs.getString("phoneNum", "");
			userPassword = prefs.getString("password", "");
			emailId = prefs.getString("emailId", "");

			// When ActivityHome.loggedOut is 1, every key that the remember branch of
			// onPostExecute writes is blanked, so on the next start the status reads "" and no
			// automatic sign-in happens.
			if (ActivityHome.loggedOut == 1) {
				SavePreferences("password", "");
				SavePreferences("username", "");
				SavePreferences("setAccountstatus", "");
				SavePreferences("accountno", "");
				SavePreferences("consumername", "");
				SavePreferences("phoneNum", "");
				SavePreferences("sdocode", "");
				SavePreferences("emailId", "");
				SavePreferences("feederNo", "");
				txtusername.setText("");
				txtpassword.setText("");

			} else {

				LoadPreferences();
				// LoginAsyncTask reads these static fields rather than the widgets, so they are
				// copied from the fields LoadPreferences just filled before the task starts.
				username = txtusername.getText().toString().trim();
				password = txtpassword.getText().toString().trim();

				new LoginAsyncTask().execute();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		AccountStatus = prefs.getString("setAccountstatus", "");

		// Listeners are set in onStart, so they are set again each time the activity becomes
		// visible; setOnClickListener replaces the earlier listener rather than adding one.
		loginbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// CONVERTING EDITTEXT INTO STRINGS

				username = txtusername.getText().toString().trim();
				password = txtpassword.getText().toString().trim();
				SharedPreferences prefs = getPreferences(MODE_PRIVATE);
				AccountStatus = prefs.getString("setAccountstatus", "");

				// Checks run in order (empty username, empty password, no active network) and only
				// the first failing one shows a dialog; the task starts only when all pass.
				if (username.equals("")) {
					new AlertDialog.Builder(Login.this).setTitle(getResources().getString(R.string.information)).setMessage(getResources().getString(R.string.enterUserName))
							.setPositiveButton(getResources().getString(R.string.ok), null).show();

				} else if (password.equals("")) {
					new AlertDialog.Builder(Login.this).setTitle(getResources().getString(R.string.information)).setMessage(getResources().getString(R.string.enterPassord))
							.setPositiveButton(getResources().getString(R.string.ok), null).show();

				} else if (!isNetworkConnected()) {
					new AlertDialog.Builder(Login.this).setTitle(getResources().getString(R.string.information)).setMessage("Please Check Your Internet Connection !!")
							.setPositiveButton(getResources().getString(R.string.ok), null).show();

				} else {

					new LoginAsyncTask().execute();

				}
			}
		});

		// Listening to register new account link
		registerScreen.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Switching to Register screen
				if (AmrMethods.doubleClick()) {

					Intent i = new Intent(getApplicationContext(), Registration.class);
					startActivity(i);
				}

			}
		});

		// Listening to forgotpassword link
		forgotpassword.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(Login.this, RecoverPassword.class);
				startActivity(i);
			}
		});
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// True whenever an active network exists, whether or not it can reach the server.
		return cm.getActiveNetworkInfo() != null;
	}

	// Save Preferences
	private void SavePreferences(String key, String value) {
		// Each call opens its own editor and commits synchronously, so the nine calls in
		// offlineLogin or onPostExecute make nine separate writes on the calling thread.
		SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// Load Preferences
	private void LoadPreferences() {
		// getPreferences uses a store private to this activity class, so these keys are not
		// visible to other activities through their own getPreferences.
		SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
		String username1 = sharedPreferences.getString("username", "");
		String password1 = sharedPreferences.getString("password", "");
		// Missing keys give "", so on a first launch both fields are cleared.
		txtusername.setText(username1);
		txtpassword.setText(password1);

	}

	@Override
	public void onPause() {
		super.onPause();

		Log.e("LoginActivity", "onPause");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.e("LoginActivity", "OnDestory");
	}

	@Override
	public void onStop() {
		super.onStop();

		Log.e("LoginActivity", "onStop");
	}

	/**
	 * responseConverted is written in doInBackground and read in onPostExecute; AsyncTask runs
	 * these in that order, the second on the UI thread.
	 */
	public class LoginAsyncTask extends AsyncTask<Void, Void, Void> {
		String responseConverted;
		/**
		 * Created with the task and tied to Login.this; shown in onPreExecute, not cancelable, and
		 * dismissed first thing in onPostExecute.
		 */
		private ProgressDialog myProgressDialog = new ProgressDialog(Login.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.myProgressDialog.setMessage(getResources().getString(R.string.pleaseWait));
			this.myProgressDialog.setCancelable(false);
			this.myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("username", username);
					jsonObject.put("password", password);

					jsonArray.put(jsonObject);

					// Username and password travel as URL path segments; Uri.encode escapes
					// characters such as "/" or space so each stays one segment, e.g. user "a b"
					// and password "x/y" give "login/check/a%20b/x%2Fy".
					String url = "login/check/" + Uri.encode(username) + "/" + Uri.encode(password);
					SendRequest request = new SendRequest();
					// Any exception leaves responseConverted null, which onPostExecute reports as
					// the server being down.
					responseConverted = request.sendrequest(url);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}

			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			myProgressDialog.dismiss();

			// Branch order matters: the code check uses contains and runs before the "SUCCESS"
			// check, so a success reply holding one of those codes never signs in.
			if (responseConverted == null) {
				new AlertDialog.Builder(Login.this).setTitle(getResources().getString(R.string.information)).setMessage(getResources().getString(R.string.serverDown))
						.setPositiveButton(getResources().getString(R.string.ok), null).show();
			} else {

				// Consumers with these codes have been moved to the MCG application
				if (responseConverted.contains("121316") || responseConverted.contains("121317") || responseConverted.contains("131419")) {
					
					new AlertDialog.Builder(Login.this)
					.setTitle("INFO")
					.setMessage("Sorry, Govt.has moved this Consumer to MCG Application \n Please download MCG Consumer APP and Use same credential.")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {

									// Opens the store listing of the other app through an
									// ACTION_VIEW intent, then closes the dialog.
									startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse("https://play.google.com/store/apps/details?id=consumerapp.bsmart.bcits.mcg")));
									dialog.cancel();
								}
							}).show();

				} else

				if (responseConverted.equals("notfound")) {

					System.err.println("++++++++++++++++>>>>>>hhhhhhhhhhhhhheeeeeeeeeeeeeeee>>>>>>>++++++++++++++++++" + responseConverted);
					// Only an exact "notfound" reply shows the invalid-username message.
					new AlertDialog.Builder(Login.this).setTitle(getResources().getString(R.string.information)).setMessage(getResources().getString(R.string.invalidUserName))
							.setPositiveButton(getResources().getString(R.string.ok), null).show();

				} else if (responseConverted.equals("<html>")) {
					System.out.println("COMING HEREEEEEEEEEEEEEEEEEEEE NO RESPONSE");

					// An exact "<html>" reply is shown as server down, as is any reply not matched
					// by the branches below.
					new AlertDialog.Builder(Login.this).setTitle(getResources().getString(R.string.information)).setMessage(getResources().getString(R.string.serverDown))
							.setPositiveButton(getResources().getString(R.string.ok), null).show();

				} else if (responseConverted.contains("SUCCESS")) {
					try {
						accountno = responseConverted.split("@@@")[2];
						sdo = responseConverted.split("@@@")[1];
						consumername = responseConverted.split("@@@")[3];
						phoneNum = responseConverted.split("@@@")[4];
						emailId = responseConverted.split("@@@")[5];
						ueCode = responseConverted.split("@@@")[6];

						User_Account_no = accountno;
						User_sdo = sdo;
						// The reply carries no feeder field, so feederNo is set to "NA".
						feederNo = "NA";
						System.out.println(sdo + "  " + accountno + "  " + consumername + "  " + phoneNum + "  " + emailId + "  " + ueCode);

						// Only a ticked box persists status, credentials and profile; unticked,
						// nothing is written and whatever was stored before remains.
						if (chckremember.isChecked()) {

							Log.e("checked", "checked");
							SavePreferences("setAccountstatus", "Activated");
							SavePreferences("username", username);
							SavePreferences("password", password);
							SavePreferences("consumername", consumername);
							SavePreferences("phoneNum", phoneNum);
							SavePreferences("accountno", accountno);
							SavePreferences("sdocode", sdo);
							SavePreferences("emailId", emailId);
							SavePreferences("feederNo", feederNo);

						}

						Intent intent = new Intent(Login.this, ActivityHome.class);
						startActivity(intent);
						// finish() removes Login from the back stack, so Back from ActivityHome
						// does not land on this screen.
						finish();
					}

					catch (Exception e) {
						e.printStackTrace();

						Toast.makeText(getApplicationContext(), "ERROR LOGIN", Toast.LENGTH_SHORT).show();
					}
				} else {
					System.err.println("++++++++++++++++>>>>>>>>>>>>>++++++++++++++++++" + responseConverted);
					new AlertDialog.Builder(Login.this).setTitle(getResources().getString(R.string.information)).setMessage(getResources().getString(R.string.serverDown))
							.setPositiveButton(getResources().getString(R.string.ok), null).show();

				}
			}
		}
	}

	@Override
	public void onBackPressed() {

		// Back opens Home and closes Login instead of the default back behavior.
		Intent intent = new Intent(Login.this, Home.class);
		startActivity(intent);

		finish();

	}

}

/*
 * Checks the old, new and confirm fields locally, then sends the old and new passwords with
 * Login.username as URL-encoded path segments of one server request. The click handler stores both
 * passwords in fields that ChangePasswordTask reads in the background, so they are set before
 * execute(). Only the exact reply "Password Changed Successfully" closes the screen, once the user
 * dismisses a non-cancelable dialog; any other text is shown as a message.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.utils.SendRequest;

import consumerapp.bsmart.bcits.huda.R;

/**
 * Changes the logged-in user's password on the server after checking the three fields.
 */
public class Changepassword extends Activity {

	EditText edOldPassword, edNewPassword, edConfirmPassword;
	Button btnChangePassword;
	/**
	 * Written on the UI thread by the click handler before the task starts, then read by
	 * doInBackground.
	 */
	String oldPassword, newPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.app_name));
		setContentView(R.layout.changepassword);
		edOldPassword = (EditText) findViewById(R.id.edOldPassword);
		edNewPassword = (EditText) findViewById(R.id.edNewPassword);
		edConfirmPassword = (EditText) findViewById(R.id.edConfirmPassword);
		btnChangePassword = (Button) findViewById(R.id.btnChangePassword);

		btnChangePassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oldPassword = edOldPassword.getText().toString().trim();
				newPassword = edNewPassword.getText().toString().trim();
				String confirmPassword = edConfirmPassword.getText().toString().trim();
				// The checks run in this order and stop at the first failure, so only one message
				// shows; an empty old password is reported even when the new ones differ.
				if (oldPassword.equals("")) {
					message(getResources().getString(R.string.enterPassord));
				} else if (newPassword.equals("")) {
					message(getResources().getString(R.string.pleaseEnterYourPassword));
				} else if (newPassword.length() < 4) {
					message(getResources().getString(R.string.passwordStrengthLow));
				} else if (confirmPassword.equals("")) {
					message(getResources().getString(R.string.pleaseConfirmPassowrd));
				} else if (!confirmPassword.equals(newPassword)) {
					message(getResources().getString(R.string.passwordAndConfirmPasswordMustBeSame));
				} else {
					new ChangePasswordTask().execute();
				}
			}
		});
	}

	private AlertDialog message(String text) {
		return new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.information)).setMessage(text)
				.setPositiveButton(getResources().getString(R.string.ok), null).show();
	}

	private class ChangePasswordTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(Changepassword.this, "", getResources().getString(R.string.pleaseWait));
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Any exception, including an unreachable server, becomes null for onPostExecute.
				return new SendRequest().sendrequest("register/changePassword/" + Uri.encode(Login.username) + "/" + Uri.encode(oldPassword) + "/"
						+ Uri.encode(newPassword));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String response) {
			progress.dismiss();
			// A null reply, or one containing "html", is reported as server down.
			if (response == null || response.contains("html")) {
				message(getResources().getString(R.string.serverDown));
			} else if (response.equals("Password Changed Successfully")) {
				new AlertDialog.Builder(Changepassword.this).setTitle(getResources().getString(R.string.information)).setMessage(response)
						.setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).show();
			} else {
				// Any other reply is shown as it is.
				message(response);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.back_button, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.btn_back) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

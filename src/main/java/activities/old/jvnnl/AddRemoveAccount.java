/*
 * Lets the logged-in user manage linked accounts through three server calls built from
 * Login.username: list, add by site code and account number, and remove. Every call goes through
 * AccountTask, whose reply fills the list, starts a fresh list request after an add or remove, or
 * shows a message. The accounts array holds the last list reply, and its indexes match the list
 * rows, so a row tap finds its entry by position. Choosing Use writes that entry into Login's
 * static fields and sets changedAccount before the screen closes.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.utils.SendRequest;

import consumerapp.bsmart.bcits.huda.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the accounts linked to the logged-in user, adds and removes them, and switches the
 * dashboard to the chosen one. changedAccount = 1 makes the dashboard fetch that account's bill
 * on its next start.
 */
public class AddRemoveAccount extends Activity {

	/**
	 * Static, so the value set here is still visible after this screen finishes; this class only
	 * ever sets it to 1.
	 */
	public static int changedAccount = 0;

	EditText edSiteCode, edAccountNo;
	Button btnAddAccount;
	ListView listAccounts;
	/**
	 * Replaced as a whole by each list reply, so entry i is always the source of adapter row i.
	 */
	JSONArray accounts = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.app_name));
		setContentView(R.layout.add_remove_account);
		edSiteCode = (EditText) findViewById(R.id.edSiteCode);
		edAccountNo = (EditText) findViewById(R.id.edAccountNo);
		btnAddAccount = (Button) findViewById(R.id.btnAddAccount);
		listAccounts = (ListView) findViewById(R.id.listAccounts);

		btnAddAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String site = edSiteCode.getText().toString().trim();
				String account = edAccountNo.getText().toString().trim();
				// Both inputs are trimmed first, so text of only spaces counts as empty and is
				// refused before any request.
				if (site.equals("")) {
					message(getResources().getString(R.string.pleaseEnterYourSiteCode));
				} else if (account.equals("")) {
					message(getResources().getString(R.string.pleaseEnterAccountNo));
				} else {
					// Each part is URL-encoded because it becomes a path segment; a '/' in a site
					// code would otherwise split the path.
					new AccountTask().execute("register/addAccount/" + Uri.encode(Login.username) + "/" + Uri.encode(site) + "/" + Uri.encode(account));
				}
			}
		});

		listAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final JSONObject account = accounts.optJSONObject(position);
				new AlertDialog.Builder(AddRemoveAccount.this).setTitle(account.optString("ACCOUNTNO"))
						.setPositiveButton("Use", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Both pairs of Login fields get the same values.
								Login.User_Account_no = Login.accountno = account.optString("ACCOUNTNO");
								Login.User_sdo = Login.sdo = account.optString("SDOCODE");
								changedAccount = 1;
								finish();
							}
						})
						.setNegativeButton("Remove", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The entry's own SDOCODE and ACCOUNTNO identify it, not the text
								// fields, so removal works with the inputs empty.
								new AccountTask().execute("register/removeAccount/" + Uri.encode(Login.username) + "/"
										+ Uri.encode(account.optString("SDOCODE")) + "/" + Uri.encode(account.optString("ACCOUNTNO")));
							}
						})
						.setNeutralButton(getResources().getString(R.string.cancel), null).show();
			}
		});

		// Fetched on every creation, including after a rotation, since no list is kept in the
		// saved state.
		loadAccounts();
	}

	private void loadAccounts() {
		new AccountTask().execute("register/accounts/" + Uri.encode(Login.username));
	}

	private AlertDialog message(String text) {
		return new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.information)).setMessage(text)
				.setPositiveButton(getResources().getString(R.string.ok), null).show();
	}

	/**
	 * Sends one request; a list reply fills the list, "added" and "removed" load the list again.
	 */
	private class AccountTask extends AsyncTask<String, Void, String> {
		private ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(AddRemoveAccount.this, "", getResources().getString(R.string.pleaseWait));
		}

		@Override
		protected String doInBackground(String... path) {
			try {
				// Runs off the UI thread; any exception, such as an unreachable server, becomes
				// null, which onPostExecute reports as server down.
				return new SendRequest().sendrequest(path[0]);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String response) {
			progress.dismiss();
			if (response == null || response.contains("html")) {
				message(getResources().getString(R.string.serverDown));
			} else if (response.equals("added") || response.equals("removed")) {
				// The inputs are cleared and the list is requested again, so a new AccountTask
				// starts from within this one's completion.
				edSiteCode.setText("");
				edAccountNo.setText("");
				loadAccounts();
			} else if (response.equals("invalid_account")) {
				message(getResources().getString(R.string.invalidAccountNumber));
			} else {
				try {
					accounts = new JSONArray(response);
					ArrayList<String> rows = new ArrayList<String>();
					for (int i = 0; i < accounts.length(); i++) {
						JSONObject account = accounts.getJSONObject(i);
						// Each row reads the account number with its site code in brackets, then
						// the name on a second line, for example "2001 (1202)" followed by the
						// name.
						rows.add(account.getString("ACCOUNTNO") + " (" + account.getString("SDOCODE") + ")\n" + account.optString("NAME"));
					}
					listAccounts.setAdapter(new ArrayAdapter<String>(AddRemoveAccount.this, android.R.layout.simple_list_item_1, rows));
				} catch (Exception e) {
					// Reached when the reply is not a JSON array or an entry lacks ACCOUNTNO or
					// SDOCODE; getString throws on a missing key, while optString for NAME does
					// not.
					message(getResources().getString(R.string.noDataFound));
				}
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

/*
 * Fetches the signed-in account's previous bills from the server and lists them, one row per bill
 * with its month and net amount. onCreate starts the inner AsyncTask, which shows a blocking
 * progress dialog, makes the request off the UI thread and parses the reply in onPostExecute.
 * Parsing builds one HashMap per bill and binds the maps to the ListView. Tapping a row sends that
 * bill's map to FullDetails. The task writes its results into the activity's fields, so those
 * fields are only filled after the reply has been handled.
 */
package activities.old.jvnnl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.utils.SendRequest;

import consumerapp.bsmart.bcits.huda.R;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviousBillDetails extends Activity {

	public String bill_date;
	public String dueDate;
	public String status;
	public String lateFee;	
	public String bm;
	public String present_reading;
	public String previous_reading;
	public String previous_read_date;
	public String curr_status;
	public String sw_charges;
	public String waterCharges;
	/**
	 * Static, so it is shared with every instance and keeps the UNITSCONSUMED of the last bill
	 * parsed until the next parse.
	 */
	public static String consumption;
	ListView listBillDetails;
	/**
	 * Filled with one summary string per bill during parsing; the ListView itself is bound to the
	 * SimpleAdapter.
	 */
	ArrayList<String> listDtc = null;
	int j = 0;
	SimpleAdapter adapter;
	TextView txtNoResult, txtTipsBusiness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setTitle(getResources().getString(R.string.app_name));
		setContentView(R.layout.previousbilldetails);

		listBillDetails = (ListView) findViewById(R.id.listBillDetails);
		txtNoResult = (TextView) findViewById(R.id.txtNoResult);
		txtTipsBusiness = (TextView) findViewById(R.id.txtTipsBusiness);
		// execute returns at once, so the list is still empty when onCreate finishes and is filled
		// later in onPostExecute.
		PrevBillDetails pbd = new PrevBillDetails();
		pbd.execute();
		if (listDtc != null) {

			try {

				ArrayAdapter adapter = new ArrayAdapter(
						PreviousBillDetails.this,
						android.R.layout.simple_list_item_1, listDtc);
				listBillDetails.setAdapter(adapter);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart and replaces the previous listener; rows exist only after the task
		// has bound the SimpleAdapter.
		listBillDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				@SuppressWarnings("rawtypes")
				HashMap map = new HashMap();

				// The row item is the HashMap<String, String> built for that bill in
				// onPostExecute, so this cast holds for lists bound there.
				map = (HashMap) parent.getItemAtPosition(position);

				// Puts the tapped row's index under the key "hello" in the same map object the
				// adapter holds, alongside the bill fields.
				map.put("hello", String.valueOf(position));

				System.out.println("MAP VALUE ===========================> "
						+ map);

				Intent i = new Intent(PreviousBillDetails.this,
						FullDetails.class);

				// HashMap is Serializable, so the whole map travels as one extra that FullDetails
				// reads under the key "map".
				i.putExtra("map", map);

				startActivity(i);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.back_button, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.btn_back:
			// The menu's back button behaves like the system Back key.
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	public class PrevBillDetails extends AsyncTask<Void, Void, Void> {

		/**
		 * Built with the activity as context when the task object is created in onCreate, on the
		 * UI thread.
		 */
		private ProgressDialog myProgressDialog = new ProgressDialog(
				PreviousBillDetails.this);
		String responseConverted;
		InputStream response = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog.setMessage(getResources().getString(
					R.string.pleaseWait));
			// Non-cancelable, so the user waits until onPostExecute dismisses it.
			myProgressDialog.setCancelable(false);

			myProgressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				JSONArray jsonArr = new JSONArray();
				JSONObject jsonSubObj = new JSONObject();

				try {

					jsonSubObj.put("AccNo", Login.accountno);
					jsonSubObj.put("SiteCode", Login.sdo);
					jsonArr.put(jsonSubObj);

					SendRequest sendRequest = new SendRequest();

					// The account number and site code from Login form the request path. If the
					// request throws, the exception is only printed and responseConverted stays
					// null, which leads to the first error dialog below.
					responseConverted = sendRequest
							.sendrequest("register/previousBillDetails/"
									+ Login.accountno + "/" + Login.sdo);
					System.out
							.println(" responseConverted HEHEHHEHEHEHEHE  "
									+ responseConverted);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			myProgressDialog.dismiss();

			// The null test must come first, because the equals and contains checks after it would
			// throw on a null reply.
			if (responseConverted == null) {
				new android.app.AlertDialog.Builder(PreviousBillDetails.this)
						.setCancelable(false)
						.setMessage("Sorry Server Down Please Try Again Later")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();

			} else if (responseConverted.equals("[]")) {

				// A reply that is exactly "[]" means no bills, and the message comes from the
				// noBillDetailsFound string resource.
				new android.app.AlertDialog.Builder(PreviousBillDetails.this)
						.setCancelable(false)
						.setMessage(getResources().getString(R.string.noBillDetailsFound))
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();

			} else if (responseConverted.contains("html")) {

				// Any reply containing "html" is taken as a server error page and is not parsed.
				new android.app.AlertDialog.Builder(PreviousBillDetails.this)
						.setCancelable(false).setMessage("Sorry Server Down")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();

			}

			else {

				try {

					System.out.println("responseConverted"
							+ responseConverted);

					// Expects a JSON object with a "result" array. If that key is missing,
					// optJSONArray yields null, the length call throws, and control lands in the
					// catch below.
					JSONObject jobj = new JSONObject(responseConverted);
					JSONArray jr = new JSONArray();
					jr = jobj.optJSONArray("result");
					listDtc = new ArrayList<String>();

					// SimpleAdapter copies "billOf" into txtType1 and "netAmt" into txtAccontNo in
					// each custom_spinner_transformer row.
					String[] items = { "billOf", "netAmt" };
					int[] itemsIds = { R.id.txtType1, R.id.txtAccontNo };
					List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

					SimpleDateFormat sourceFormat;
					Date parsed;
					SimpleDateFormat dateFormat;
					// The activity fields assigned in this loop are overwritten for every bill, so
					// once it ends they hold the last bill's values.
					for (int i = 0; i < jr.length(); i++) {

						JSONObject job = jr.getJSONObject(i);
						// A BILL_DATE that does not match this pattern makes parse throw, and that
						// aborts the whole list, not just the row.
						sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

						parsed = sourceFormat.parse(job
								.getString("BILL_DATE"));

						dateFormat = new SimpleDateFormat("MMM-yyyy");
						String monYear = dateFormat.format(parsed);

						// Needs AMT_PAID; getString throws if that key, or any key read below, is
						// missing.
						listDtc.add("Bill Of - "						
								+ monYear + 
								"\n" + "Net Amt - Rs."
								+ job.getString("NET_AMOUNT")
								+ " ,  Amt Paid - Rs."
								+ job.getString("AMT_PAID"));

						
						PreviousBillDetails.consumption = job.getString("UNITSCONSUMED");
						dueDate = job.getString("DUE_DATE");
						lateFee = job.getString("LATEFEE");
						bm =  job.getString("BM");
						present_reading = job.getString("PRESENT_READING");
						previous_reading = job.getString("PREVIOUS_READING");
						previous_read_date = job.getString("PREVIOUS_READ_DATE");

						// PREVIOUS_READ_DATE, BILL_DATE and DUE_DATE are each reparsed from the
						// server pattern and reformatted as day, short month and year.
						sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						parsed = sourceFormat.parse(previous_read_date);
						dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
						previous_read_date = dateFormat.format(parsed);
						
						sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						parsed = sourceFormat.parse(job
								.getString("BILL_DATE"));
						dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
						bill_date = dateFormat.format(parsed);
						
						
						sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						parsed = sourceFormat.parse(job.getString("DUE_DATE"));
						dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
						dueDate = dateFormat.format(parsed);
						
						status = job.getString("STATUS");
						curr_status = job.getString("CURR_STATUS");
						sw_charges = job.getString("SW_CHARGES");
						

						// Holds the raw server values for FullDetails, plus the two display
						// strings that the list rows show.
						HashMap<String, String> hm = new HashMap<String, String>();
						hm.put("billOf", "Bill For : " + monYear);
						hm.put("netAmt", "Rs. " + job.getString("NET_AMOUNT"));
						hm.put("consumption", job.getString("UNITSCONSUMED"));
						hm.put("water_charges", job.getString("WATER_CHGS"));
						hm.put("due_date", job.getString("DUE_DATE"));
						hm.put("latefee", job.getString("LATEFEE"));
						hm.put("bm", job.getString("BM"));
						hm.put("present_reading", job.getString("PRESENT_READING"));
						hm.put("previous_reading", job.getString("PREVIOUS_READING"));
						hm.put("previous_read_date", job.getString("PREVIOUS_READ_DATE"));
						hm.put("status", job.getString("STATUS"));
						hm.put("curr_status", job.getString("CURR_STATUS"));
						hm.put("sw_charges",job.getString("SW_CHARGES"));
						hm.put("net_amt", job.getString("NET_AMOUNT"));
						hm.put("arrears", job.getString("ARREARS"));
						hm.put("sundry_amt", job.getString("SUNDRY_AMOUNT"));
						// Putting due_date, present_reading, previous_reading and
						// previous_read_date again replaces the raw values stored above, so
						// due_date and previous_read_date end up in dd-MMM-yyyy form.
						hm.put("billFor", monYear);
						hm.put("bill_date", bill_date);
						hm.put("due_date", dueDate);
						hm.put("present_reading", present_reading);
						hm.put("previous_reading", previous_reading);
						hm.put("previous_read_date", previous_read_date);
						
						aList.add(hm);
						sourceFormat = null;
						parsed = null;

					}

					adapter = new SimpleAdapter(PreviousBillDetails.this,
							aList, R.layout.custom_spinner_transformer, items,
							itemsIds);

					listBillDetails.setAdapter(adapter);
					txtNoResult.setVisibility(View.GONE);
				} catch (Exception e) {
					// The no-result label and a toast are shown for any parse failure, and any
					// adapter set before this call stays in place.
					txtNoResult.setVisibility(View.VISIBLE);
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}

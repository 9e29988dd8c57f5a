/*
 * Shows the consumer home dashboard with the latest bill's amount, due date, bill month and issue
 * date. On start it stores account identifiers as defaults, schedules a repeating notification
 * service and fetches the bill in a background task. If no fetch is due, it redisplays the bill
 * held in static fields. Static flags shared across instances (loadOneTime, hideMenuList,
 * AddRemoveAccount.changedAccount) decide which path runs. Android calls onCreate, onStart and
 * onResume in that order: onCreate binds views, onStart fetches or redisplays, and onResume checks
 * the login data and attaches the click listeners.
 */
package activities.old.jvnnl;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.utils.AmrMethods;
import com.utils.SendRequest;

import consumerapp.bsmart.bcits.huda.R;
import consumerapp.bsmart.bcits.huda.SelfBilling;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import notification.graph.bill.ServiceNotification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ActivityHome extends Activity {

	String title, message;
	TextView txtAccNo, txtDueDate, txtBillMnth, textName, txtIssudate,
			txtAmount;
	LinearLayout linearDashboard, linearNotifications, linearAccounts,
			linearSmsRegister, linearEstimation, linearComplaints,
			linearProfile, linearTheft, linearContactUs, linearFindUs,
			linearSettings, linearPreviousBillDetails, linearOops,
			linearSelfBilling;
	/**
	 * 0 shows the dashboard and 1 shows the linearOops panel. It is set to 1 when the server
	 * reports no bill and back to 0 on a successful fetch. Being static, it survives this
	 * instance, so a recreated screen starts from the last outcome.
	 */
	public static int hideMenuList = 0;
	public static int loadOneTimeMyInfo = 0;
	ScrollView scrollIdMain;
	String id, acNumber, notifyBillDate, amount;
	/**
	 * Set to 1 here only when the user confirms logout.
	 */
	public static int loggedOut = 0; 
	public static JSONObject lastBill;
	public static boolean showSettingToast = true;
	public static String billNo;
	static String billdetails;
	public static String monthyear;
	String[] billmo = new String[6];
	/**
	 * The bill fields are filled from the split SUCCESS response. Being static, they let onStart
	 * redisplay the last bill without fetching again.
	 */
	public static String billIssueDate, unitsConsumed, amtBeforeDueDate,
			amtAfterDueDate, allBills, dueDateCash, dueDateCashMMM,
			billIssueDate1, paymentsData;
	public static int noPayments;
	static int loadPaymentOneTime;
	String[] unitconsumedarr = new String[6];
	JSONArray array = null;
	ImageView imgBcits;
	Button btnPay;
	final SendRequest sendMain = new SendRequest();
	InputStream instream;
	/**
	 * 0 means the next onStart fetches; it is set to 1 once a fetch is launched. Logout, the
	 * back-key exit and the exit button of each failure dialog put it back to 0.
	 */
	static int loadOneTime = 0;
	boolean dialogShowing = false;
	int newNotifyId;
	/**
	 * Holds the most recently built dialog of this screen.
	 */
	AlertDialog show;
	static int i;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		scrollIdMain = (ScrollView) findViewById(R.id.scrollIdMain);
		linearNotifications = (LinearLayout) findViewById(R.id.linearNotifications);
		linearAccounts = (LinearLayout) findViewById(R.id.linearAccounts);
		linearSmsRegister = (LinearLayout) findViewById(R.id.linearSmsRegister);
		linearEstimation = (LinearLayout) findViewById(R.id.linearEstimation);
		linearComplaints = (LinearLayout) findViewById(R.id.linearComplaints);
		linearProfile = (LinearLayout) findViewById(R.id.linearProfile);
		linearTheft = (LinearLayout) findViewById(R.id.linearTheft);
		linearContactUs = (LinearLayout) findViewById(R.id.linearContactUs);
		linearFindUs = (LinearLayout) findViewById(R.id.linearFindUs);
		linearSettings = (LinearLayout) findViewById(R.id.linearSettings);
		linearPreviousBillDetails = (LinearLayout) findViewById(R.id.linearPreviousBillDetails);
		linearDashboard = (LinearLayout) findViewById(R.id.linearDashboard);
		linearOops = (LinearLayout) findViewById(R.id.linearOops);
		linearSelfBilling = (LinearLayout) findViewById(R.id.linearSelfBilling);

		imgBcits = (ImageView) findViewById(R.id.imgBcits);
		textName = (TextView) findViewById(R.id.textName);
		txtDueDate = (TextView) findViewById(R.id.dispDueDate);
		txtBillMnth = (TextView) findViewById(R.id.dispbillMnth);
		txtAccNo = (TextView) findViewById(R.id.txtAccNo);
		txtIssudate = (TextView) findViewById(R.id.txtIssudate);
		txtAmount = (TextView) findViewById(R.id.txtAmount);
		btnPay = (Button) findViewById(R.id.btnPay);

		// Visibility follows the static hideMenuList, so after an empty-account answer a new
		// instance keeps showing the linearOops panel until a successful fetch resets the flag.
		if (hideMenuList == 0) {
			linearDashboard.setVisibility(View.VISIBLE);
			linearOops.setVisibility(View.GONE);
		} else {
			linearDashboard.setVisibility(View.GONE);
			linearOops.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Only missing login data end the session; the bill's date fields are filled later by the
		// bill fetch, and stay empty for an account with no bill.
		if (Login.consumername == null || Login.User_Account_no == null
				|| Login.User_Account_no.equals("")
				|| Login.consumername.equals("")) {
			// The OK button opens Login but does not finish this activity. Because onStart runs
			// before onResume, the bill fetch may already have been launched with the same missing
			// data.
			new AlertDialog.Builder(ActivityHome.this)
					.setTitle(getResources().getString(R.string.information))
					.setMessage(
							getResources().getString(R.string.sessionTimeOut))
					.setPositiveButton(
							getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent i = new Intent(ActivityHome.this,
											Login.class);
									startActivity(i);
								}
							}).show();
		} else {
			txtAccNo.setText(Login.User_Account_no);
			textName.setText(getResources().getString(R.string.welcome) + ", "
					+ Login.consumername);
		}

		// Runs on every resume, so each view's listener is set again; each set replaces the
		// previous listener rather than adding one.
		buttons();

	}

	@Override
	public void onStart() {
		super.onStart();

		// These three values are written through AmrMethods.setDefaults on every start, before the
		// fetch decision, under the keys "acc_not", "sdo_not" and "feederNo".
		AmrMethods.setDefaults("acc_not", String.valueOf(Login.User_Account_no),
				this);
		AmrMethods.setDefaults("sdo_not", String.valueOf(Login.User_sdo), this);
		AmrMethods.setDefaults("feederNo", String.valueOf(Login.feederNo), this);

		// A fetch runs on the first start of the session or right after AddRemoveAccount flags an
		// account change; otherwise the stored bill is shown again.
		if (loadOneTime == 0 || AddRemoveAccount.changedAccount == 1) {
			callSerive(); 
			new LastBillAsyncTask().execute(); 

			// Both flags are reset once the task is started; leaving the screen after a failed
			// fetch sets loadOneTime back to 0, so the next start fetches again.
			loadOneTime = 1;
			AddRemoveAccount.changedAccount = 0;
		} else {
			Log.e("NOT LOADING",
					"======================-=-=============================");
			// Redisplay is skipped when hideMenuList is 1, because no bill was found and the
			// static fields may be empty or belong to an earlier account.
			if (hideMenuList == 0) {
				try {
					setBillDetails();
					System.out.println("");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e("pay bill", "onpause");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("pay bill", "ondestory");
	}

	private void buttons() {
		imgBcits.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the web page only when AmrMethods.doubleClick() returns true; most tiles
				// below use the same gate, except Settings, FindUs, Complaints and SelfBilling,
				// which act on every tap.
				if (AmrMethods.doubleClick()) {
					Intent Intbc = new Intent(Intent.ACTION_VIEW);
					Intbc.setData(Uri.parse("http://www.vendor.example/"));
					startActivity(Intbc);
				}
			}
		});

		linearSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ints = new Intent(ActivityHome.this,
						AccountSettings.class);
				startActivity(ints);
			}
		});

		linearFindUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ints = new Intent(ActivityHome.this, FindUs.class);
				startActivity(ints);
			}
		});

		linearContactUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AmrMethods.doubleClick()) {
					Intent ints = new Intent(ActivityHome.this, ContactUs.class);
					startActivity(ints);
				}
			}
		});

		linearPreviousBillDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AmrMethods.doubleClick()) {
					Intent ints = new Intent(ActivityHome.this,
							PreviousBillDetails.class);
					startActivity(ints);
				}
			}
		});

		linearAccounts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AmrMethods.doubleClick()) {
					Intent ints = new Intent(ActivityHome.this,
							AddRemoveAccount.class);
					startActivity(ints);
				}
			}
		});

		linearSmsRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AmrMethods.doubleClick()) {
					Toast.makeText(ActivityHome.this,
							"SMS NOT ACTIVATED !!!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		linearEstimation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AmrMethods.doubleClick()) {
					Toast.makeText(getApplicationContext(),
							"No Estimation", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		linearComplaints.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(),
						"No Complaints", Toast.LENGTH_SHORT).show();
			}
		});

		linearProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AmrMethods.doubleClick()) {
					Intent ints = new Intent(ActivityHome.this, MyInfo.class);
					startActivity(ints);
				}
			}
		});

		linearSelfBilling.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ints = new Intent(ActivityHome.this, SelfBilling.class);
				startActivity(ints);
				// Unlike the other tiles, this one finishes the home screen after opening
				// SelfBilling, so this instance is gone when the user leaves SelfBilling.
				finish();
			}
		});

		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A null amount, meaning no successful fetch yet, becomes "0" in the static
					// field. The value then takes the already-paid branch: "0" or "-5.00" show the
					// alreadyPaid dialog, while "250.75" opens PayBill. A non-numeric amount makes
					// parseFloat throw, the catch below handles it, and nothing is shown.
					if (amtBeforeDueDate == null) {
						amtBeforeDueDate = "0";
					}

					if (Float.parseFloat(amtBeforeDueDate) <= 0) {
						show = new AlertDialog.Builder(ActivityHome.this)
								.setTitle(
										getResources().getString(
												R.string.information))
								.setMessage(
										getResources().getString(
												R.string.alreadyPaid))
								.setCancelable(false)
								.setPositiveButton(R.string.ok, null).show();

					} else {
						Intent ints = new Intent(ActivityHome.this,
								PayBill.class);
						startActivity(ints);
					}

				} catch (Exception e) {

					e.printStackTrace();

				}
			}
		});

		linearTheft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AmrMethods.doubleClick()) {
					Intent ints = new Intent(ActivityHome.this, Theft.class);
					startActivity(ints);
				}
			}
		});

		linearNotifications.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AmrMethods.doubleClick()) {
					Toast.makeText(ActivityHome.this,
							"No Notifications To Display !!!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Parses dueDateCash and billIssueDate with the pattern "yyyy-MM-dd HH:mm:ss" and reformats
	 * them as "dd-MMM-yyyy", plus "MMM-yyyy" for the bill month. The four views are written only
	 * after all three parses succeed. A null or differently shaped date makes parse throw; the
	 * catch then shows a toast and leaves the views as they were. Because everything sits inside
	 * that catch, the declared JSONException never reaches the callers.
	 */
	private void setBillDetails() throws JSONException {
		try {
			// ---------------------------------Due Date MMM
			Date dueDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(dueDateCash);
			// Kept in a static field as well as being shown, so the formatted due date outlives
			// this call.
			dueDateCashMMM = new SimpleDateFormat("dd-MMM-yyyy").format(dueDate);

			Date issueDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(billIssueDate);
			billIssueDate1 = new SimpleDateFormat("dd-MMM-yyyy")
					.format(issueDate);

			Date issueDateMon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(billIssueDate);
			String billMmmYYYY = new SimpleDateFormat("MMM-yyyy")
					.format(issueDateMon);

			// The amount string is shown as received, prefixed with the rupee sign U+20B9.
			txtAmount.setText("\u20B9 " + amtBeforeDueDate);
			txtDueDate.setText(dueDateCashMMM);
			txtBillMnth.setText(billMmmYYYY);
			txtIssudate.setText(billIssueDate1);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Data Not Found For This Account", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// Logout asks for confirmation first; the Cancel button only dismisses the dialog.
		if (id == R.id.action_logout) { // LOGOUT

			AlertDialog.Builder alert = new AlertDialog.Builder(
					ActivityHome.this);
			alert.setIcon(R.drawable.logout_alert);
			alert.setTitle(getResources().getString(R.string.logout))
					.setMessage(
							getResources()
									.getString(R.string.doYouWantToLogout));
			alert.setPositiveButton(
					getResources().getString(R.string.yes),
					new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichB) {
							// Resetting these flags makes the next home screen fetch afresh;
							// loadOneTimeMyInfo is cleared as well.
							loggedOut = 1;
							loadOneTime = 0;
							loadOneTimeMyInfo = 0;

							Intent intent = new Intent(ActivityHome.this,
									Home.class);
							// finish() only marks this activity to close, so the startActivity
							// after it still opens Home.
							finish();
							startActivity(intent);
						}
					});

			alert.setNegativeButton(
					getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichB) {
							dialog.dismiss();
						}
					});
			alert.create().show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The back key never leaves directly; it always goes through the exit confirmation.
		exitApp();
	}

	private void exitApp() {
		AlertDialog.Builder alert = new AlertDialog.Builder(ActivityHome.this);
		alert.setTitle(getResources().getString(R.string.exit))
				.setIcon(android.R.drawable.ic_menu_close_clear_cancel)
				.setMessage(getResources().getString(R.string.doYouWantToExit))
				.setPositiveButton(
						getResources().getString(R.string.yes),
						new AlertDialog.OnClickListener() {
							@SuppressLint("NewApi")
							public void onClick(DialogInterface dialog,
									int whichB) {
								Intent intent = new Intent(ActivityHome.this,
										Home.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("exit", "exit");
								// finishAffinity closes this activity and those below it in the
								// task that share its affinity. Home is then started with
								// CLEAR_TOP and an "exit" extra.
								finishAffinity();
								loadOneTime = 0;
								// Both flags force a fresh fetch on the next start, because
								// onStart fetches when either loadOneTime is 0 or changedAccount
								// is 1.
								AddRemoveAccount.changedAccount = 1;

								startActivity(intent);
							}
						});

		alert.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichB) {
						dialog.dismiss();
					}
				});
		alert.create().show();
	}

	/**
	 * Builds a PendingIntent for ServiceNotification with request code 0 and flags 0. Repeat calls
	 * yield a matching PendingIntent, and AlarmManager replaces an alarm set with a matching
	 * PendingIntent instead of adding a second one. The first run is at now plus 5 seconds (5000
	 * ms), then every 1000 * 60 * 5 = 300000 ms, that is every 5 minutes. RTC_WAKEUP wakes the
	 * device for each run.
	 */
	private void callSerive() {
		Intent intent = new Intent(this, ServiceNotification.class);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				0);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		/* Start 5 seconds from now */
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		calendar.add(Calendar.SECOND, 5);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), 1000 * 60 * 5, pendingIntent); // 5 min
	}

	/**
	 * An AsyncTask instance can execute only once, so every reload below creates a new
	 * LastBillAsyncTask rather than rerunning this one.
	 */
	private class LastBillAsyncTask extends AsyncTask<Void, Void, Void> {
		InputStream response = null;
		String responseConverted;

		/**
		 * Built when the task object is created, using this activity as the dialog's context.
		 */
		private ProgressDialog myProgressDialog = new ProgressDialog(
				ActivityHome.this);

		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog.setMessage(getResources().getString(
					R.string.pleaseWait));
			// Not cancelable, so the screen stays blocked until onPostExecute dismisses the
			// dialog.
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();
		}

		/**
		 * Runs off the UI thread. It asks SendRequest.sendrequest for the path
		 * "accountdetails/<account>/<sdo>"; for example, account 1234 with SDO code 56 gives
		 * "accountdetails/1234/56". The reply string is left in responseConverted for
		 * onPostExecute. Any exception leaves that field null, which counts as a server failure.
		 */
		protected Void doInBackground(Void... params) {
			try {
				// Send request
				JSONArray searchCri;
				searchCri = new JSONArray();
				JSONObject searchRef = new JSONObject();
				try {
					searchRef.put("accNo", Login.User_Account_no);
					searchRef.put("sdoCode", Login.User_sdo);

					searchCri.put(searchRef);
					responseConverted = new SendRequest()
							.sendrequest("accountdetails" + "/"
									+ Login.User_Account_no + "/"
									+ Login.User_sdo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}


		@SuppressLint("NewApi")
		protected void onPostExecute(Void result) {
			myProgressDialog.dismiss();
			// Null is tested first because every later branch calls methods on responseConverted.
			if (responseConverted == null) {
				show = new AlertDialog.Builder(ActivityHome.this)
						.setTitle(
								getResources().getString(R.string.information))
						.setMessage(
								getResources().getString(R.string.serverDown))
						.setCancelable(false)
						.setPositiveButton(
								getResources().getString(R.string.reload),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// Reload starts a fresh task, which shows the progress
										// dialog again.
										new LastBillAsyncTask().execute();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.exit),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										Intent intent = new Intent(
												Intent.ACTION_MAIN);
										intent.addCategory(Intent.CATEGORY_HOME);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										// Exit resets loadOneTime, closes this screen and sends
										// the user to the launcher. The next time this screen
										// starts, it fetches the bill again.
										loadOneTime = 0;
										finish();
										startActivity(intent);
									}
								}).show();
			} else if (responseConverted.contains("html")) {
				// Any reply containing "html", such as an error page, is handled like no reply.
				// Because this test comes before the SUCCESS test, an HTML page that happens to
				// contain SUCCESS still counts as a failure.
				System.out.println(response + " +++++++++++"
						+ "RESPONSE");
				show = new AlertDialog.Builder(ActivityHome.this)
						.setTitle(
								getResources().getString(R.string.information))
						.setMessage(
								getResources().getString(R.string.serverDown))
						.setCancelable(false)
						.setPositiveButton(
								getResources().getString(R.string.reload),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										new LastBillAsyncTask().execute();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.exit),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										Intent intent = new Intent(
												Intent.ACTION_MAIN);
										intent.addCategory(Intent.CATEGORY_HOME);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										loadOneTime = 0;
										finish();
										startActivity(intent);
									}
								}).show();
			} else if (responseConverted.equals("[]")
					|| responseConverted.equals("not found")) { // response
																// from server
				show = new AlertDialog.Builder(ActivityHome.this)
						.setTitle(
								getResources().getString(R.string.information))
						.setMessage(
								getResources().getString(
										R.string.noBillDetailsFound))
						.setPositiveButton(
								getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

										// The flag and the panel switch happen only when the user
										// presses OK. From then on, onStart skips redisplay and
										// new instances open on the linearOops panel.
										hideMenuList = 1;

										linearDashboard
												.setVisibility(View.GONE);
										linearOops.setVisibility(View.VISIBLE);
									}
								}).show();
			} else {
				// Any other reply must contain SUCCESS and is split on "@@@". Index 0 is the
				// leading segment; indexes 1 to 7 are the amount before the due date, the amount
				// after it, the due date, units consumed, issue date, bill number and month-year.
				// For example, "SUCCESS@@@250@@@275@@@..." gives amtBeforeDueDate "250". A reply
				// with fewer than eight parts throws ArrayIndexOutOfBoundsException, which the
				// catch below handles.
				if (responseConverted.contains("SUCCESS")) {
					try {
						System.out.println(response
								+ " +++++++++++" + "RESPONSE");
						// The dashboard is made visible before the parsing. A reply that then
						// fails to parse still leaves the dashboard visible, showing whatever the
						// views held before.
						hideMenuList = 0;

						linearDashboard.setVisibility(View.VISIBLE);
						linearOops.setVisibility(View.GONE);
						String[] parts = responseConverted.split("@@@"); // split
																			// array
						amtBeforeDueDate = parts[1];
						amtAfterDueDate = parts[2];
						dueDateCash = parts[3];
						unitsConsumed = parts[4];
						billIssueDate = parts[5];
						billNo = parts[6];
						monthyear = parts[7];
						// An empty amount segment shows noBillDetailsFound but, unlike the "[]"
						// case, leaves hideMenuList at 0 and the dashboard visible.
						if (amtBeforeDueDate.length() > 0) {
							setBillDetails();
						} else {
							show = new AlertDialog.Builder(ActivityHome.this)
									.setTitle(
											getResources().getString(
													R.string.information))
									.setMessage(
											getResources().getString(
													R.string.noBillDetailsFound))
									.setPositiveButton(
											getResources().getString(
													R.string.ok), null).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A reply that matches none of the known shapes is treated as the server being
					// down, with the same reload and exit choices.
					show = new AlertDialog.Builder(ActivityHome.this)
							.setTitle(
									getResources().getString(
											R.string.information))
							.setMessage(
									getResources().getString(
											R.string.serverDown))
							.setCancelable(false)
							.setPositiveButton(
									getResources().getString(R.string.reload),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											new LastBillAsyncTask().execute();
										}
									})
							.setNegativeButton(
									getResources().getString(R.string.exit),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													Intent.ACTION_MAIN);
											intent.addCategory(Intent.CATEGORY_HOME);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											loadOneTime = 0;
											finish();
											startActivity(intent);
										}
									}).show();
				}
			}
		}
	}
}

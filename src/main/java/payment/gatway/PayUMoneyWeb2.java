/*
 * Opens the online bill payment page for the PayU route inside an embedded WebView. onCreate sets
 * the layout, keeps the screen on, stores the payableAmount extra sent by PaymentGatways and calls
 * webPayMoney. webPayMoney checks that the static login fields in Login are still set, and sends
 * the user back to Login if they are not. It then Base64-encodes the login and bill values from
 * Login and ActivityHome, builds the query string and loads it, with the amount in the URL taken
 * from ActivityHome.amtBeforeDueDate. The back key and the menu back item both ask for
 * confirmation before returning to ActivityHome.
 */
package payment.gatway;

import activities.old.jvnnl.ActivityHome;
import activities.old.jvnnl.Login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import consumerapp.bsmart.bcits.huda.R;

import java.io.UnsupportedEncodingException;

public class PayUMoneyWeb2 extends Activity {

	WebView webView;
	static String urlBillDesk;
	String payableAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payu_gateway);
		// Keeping the screen on stops the device from sleeping during payment.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Intent getBundleData = getIntent();
		// getStringExtra returns null when the sender put no extra under this key.
		payableAmount = getBundleData.getStringExtra("payableAmount");
		
		webPayMoney();
	}


	/**
	 * Silences the lint warning raised for enabling JavaScript in a WebView.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void webPayMoney() {
		WebView myWebView = (WebView) findViewById(R.id.webViewPayU);
		// MyBrowser keeps every link the page follows inside this view rather than handing it to
		// another app.
		myWebView.setWebViewClient(new MyBrowser());
		myWebView.getSettings().setLoadsImagesAutomatically(true);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		myWebView.getSettings().setDomStorageEnabled(true);
		try {
			// Each field is dereferenced, so one lost with the session throws into the time-out branch.
			System.out.println(Login.consumername.trim());
			System.out.println(Login.phoneNum.trim());
			System.out.println(Login.emailId.trim());
			System.out.println(Login.User_sdo.trim());
			System.out.println(Login.User_Account_no.trim());
		} catch (Exception e) {
			// The toast, the start of Login and finish all run before the return, so no URL is
			// built from missing login values.
			Toast.makeText(getApplicationContext(),
					"Session Time Out. Please Login Agin", Toast.LENGTH_LONG)
					.show();
			Intent i = new Intent(PayUMoneyWeb2.this, Login.class);
			startActivity(i);
			finish();
			return;
		}
		// All values are Base64-encoded; username, ueCode and the ActivityHome fields are not part
		// of the session check.
		String consumername = ecodePrameter(Login.consumername);
		String phoneNum = ecodePrameter(Login.phoneNum);
		String emailId = ecodePrameter(Login.emailId);
		String siteCode = ecodePrameter(Login.User_sdo);
		String User_Account_no = ecodePrameter(Login.User_Account_no);
		String payableAmount = ecodePrameter(ActivityHome.amtBeforeDueDate);
		String userName = ecodePrameter(Login.username);
		String ueCode = ecodePrameter(Login.ueCode);
		String billNo = ecodePrameter(ActivityHome.billNo);
		String monthYear = ecodePrameter(ActivityHome.monthyear);
		// This label tells the server which gateway path the request came from, encoded like the
		// other values.
		String paymentThrough = ecodePrameter("PAYUMONEY ANDROID");
		System.out.println("encoded value is "+consumername);
		// Values are joined as encoded, without URL escaping, so '+', '/', '=' and line breaks
		// from Base64.DEFAULT reach the query unchanged.
		String url = "https://payments.example/Modules/AndroidPayUPayment.aspx?"
				+ "consumername=" + consumername + "&phoneNum=" + phoneNum + "&emailId=" + emailId
				+ "&siteCode=" + siteCode + "&User_Account_no=" + User_Account_no + "&amtBeforeDueDate=" + payableAmount
				+ "&userName=" + userName + "&ueCode=" + ueCode + "&billNo=" + billNo + "&monthYear=" + monthYear + "&paymentThrough=" + paymentThrough;
		
		System.out.println("++++++ AndroidPayUPayment++++++++++++++++"+url);
		// Loading is asynchronous; the toast below appears while the page is still being fetched.
		myWebView.loadUrl(url);
		Toast.makeText(getApplicationContext(), "Please Wait...",
				Toast.LENGTH_LONG).show();
	}

	// To alert Back press button
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.back_button, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back is routed to the confirmation dialog instead of closing the page directly.
		backPressAlert();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.btn_back:
			backPressAlert();
			break;
		default:
			// Only btn_back is consumed here; other items keep the platform's default handling.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	// Alert message when back press button
	private void backPressAlert() {
		// Yes opens ActivityHome and finishes this screen; Cancel, or tapping outside the
		// cancelable dialog, leaves the payment page open.
		new AlertDialog.Builder(this).setCancelable(true)
				.setTitle(R.string.information)
				.setMessage(R.string.goBackDashboard)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
										Intent dashboard = new Intent(PayUMoneyWeb2.this,ActivityHome.class);
										startActivity(dashboard);
										finish();
								}
						})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
	// Base64-encodes a query parameter value; returns it unchanged if encoding fails
	private String ecodePrameter(String prameter) {
		String encodedPrameter=prameter;
		try {
			// A null argument throws NullPointerException here, which the catch below does not
			// handle.
			byte[] data = prameter.getBytes("UTF-8");
			// With Base64.DEFAULT, "abc" becomes "YWJj" followed by a line break.
			encodedPrameter = Base64.encodeToString(data, Base64.DEFAULT);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return encodedPrameter;
	}
	/**
	 * Returning true after loadUrl makes this view handle every navigation, so redirects stay in
	 * the app.
	 */
	private class MyBrowser extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}

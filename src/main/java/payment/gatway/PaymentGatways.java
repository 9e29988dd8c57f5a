/*
 * Shows the amount due and lets the user pick a web payment gateway. onCreate binds the views and
 * displays ActivityHome.amtBeforeDueDate with a "Rs." prefix. onResume attaches click handlers to
 * the two web-payment buttons, and each handler starts its WebView activity with a payableAmount
 * extra and then finishes this screen. Back, from the key or the menu item, leaves with the
 * default behaviour.
 */
package payment.gatway;

import activities.old.jvnnl.ActivityHome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import consumerapp.bsmart.bcits.huda.R;

public class PaymentGatways extends Activity {

	ImageView btnPaytm, btnPayuIndia, btnZaakPay;
	Button btnPayuMoneyWebView, btnBillDeskWebView;

	/**
	 * This class never reassigns this field, so each payableAmount extra sent below is "0".
	 */
	String payableAmount = "0";
	String recNo = "0";
	
	TextView txtPayableAmt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_gatways);

		txtPayableAmt = (TextView) findViewById(R.id.txtPayableAmt);
		btnPaytm = (ImageView) findViewById(R.id.btnPaytm);
		btnPayuIndia = (ImageView) findViewById(R.id.btnPayuIndia);
		btnZaakPay = (ImageView) findViewById(R.id.btnZaakPay);

		btnPayuMoneyWebView = (Button) findViewById(R.id.btnPayuMoneyWebView);
		btnBillDeskWebView = (Button) findViewById(R.id.btnBillDeskWebView);
		
		// For an amtBeforeDueDate of "1250" this shows "Rs.1250"; a null value shows "Rs.null".
		txtPayableAmt.setText("Rs." + ActivityHome.amtBeforeDueDate);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listeners are set again on each resume; setOnClickListener replaces the earlier one,
		// so handlers do not pile up.
		btnBillDeskWebView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent goWEBPay = new Intent(PaymentGatways.this, BillDeskWebView.class);
				goWEBPay.putExtra("payableAmount", payableAmount);
				startActivity(goWEBPay);
				// Finishing removes the chooser from the back stack while the gateway screen takes
				// over.
				finish();
			}
		});
		btnPayuMoneyWebView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent goWEBPay = new Intent(PaymentGatways.this, PayUMoneyWeb2.class);
				goWEBPay.putExtra("payableAmount", payableAmount);
				startActivity(goWEBPay);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	
	// To alert Back press button
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.back_button, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// Unlike the gateway screens, back here leaves at once, with no confirmation.
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.btn_back:
			// The menu back item takes the same path as the hardware back key.
			onBackPressed();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	
}

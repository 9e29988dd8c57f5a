/*
 * Shows a short bill summary before payment and hands off to the payment gateway screen. onCreate
 * reads nothing from the intent. Account number and SDO come from static fields on Login, and bill
 * number, issue date and pre-due amount come from static fields on ActivityHome, so all of these
 * must be filled before this screen starts. The proceed button is wired in onResume; it opens
 * PaymentGatways and closes this screen.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import consumerapp.bsmart.bcits.huda.R;

import org.json.JSONObject;

import payment.gatway.PaymentGatways;

public class PayBill extends Activity {



	Button btnproceedtopay;

	JSONObject obj;

	String payableAmount = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.app_name));
		setContentView(R.layout.pay_bill);
		btnproceedtopay = (Button) findViewById(R.id.btnproceedtopay);
		TextView txtAdjustMent =(TextView)findViewById(R.id.txtAdjustment);
		TextView txtBillTariff =(TextView)findViewById(R.id.billTariff);
		TextView txtArrears = (TextView)findViewById(R.id.txtArrears);
		TextView txtCurrentMonth = (TextView)findViewById(R.id.txtCurrentMonth);
		TextView txtBillNo =(TextView)findViewById(R.id.txtBillNo);
		TextView txtConsumerDetail = (TextView)findViewById(R.id.consumerdetails);
		TextView txtAccountNumberValue = (TextView) findViewById(R.id.accnoval);
		TextView txtSdoCodeVal =(TextView)findViewById(R.id.sdocodeval);
		TextView txtBillDateValue=(TextView)findViewById(R.id.billdateval);
		TextView txtUnitConsumedValue = (TextView)findViewById(R.id.unitconsumedval);
		TextView txtBillAmtBfrDueDateValue =(TextView)findViewById(R.id.billbfrduedateval);
		TextView txtBillAmtAsrtDueDateValue =(TextView)findViewById(R.id.billaftrduedateval);
		TextView txtDuDateValue =(TextView)findViewById(R.id.duedateval);
		TextView txtSanctionedLoad = (TextView) findViewById(R.id.txtSanctionedLoad);
		TextView txtReadingDate = (TextView) findViewById(R.id.txtReadingDate);
		TextView txtMeterSeralNum = (TextView) findViewById(R.id.txtMeterSerialNum);
		TextView txtPresentReading = (TextView) findViewById(R.id.txtPresentReading);
		TextView txtPreviousReading = (TextView) findViewById(R.id.txtPreviousReadgin);
		TextView txtMeterConstant = (TextView) findViewById(R.id.txtMeterConstant);
		TextView txtAverage = (TextView) findViewById(R.id.txtAverage);
		TextView txtReccordedMD = (TextView) findViewById(R.id.txtRecordedMd);
		TextView txtPowerFactor = (TextView) findViewById(R.id.txtPowerFactor);
		TextView txtFixedCharges = (TextView) findViewById(R.id.txtFixedCharges);
		TextView txtEnergyCharges = (TextView) findViewById(R.id.txtEnergyCharges);
		TextView txtTodRebate = (TextView) findViewById(R.id.txtTodRebate);
		TextView txtPfPenalty = (TextView) findViewById(R.id.txtPfPenalty);
		TextView txtExtraMdPenaltyCharges = (TextView) findViewById(R.id.txtExloadMdPenalty);
		TextView txtInterest = (TextView) findViewById(R.id.txtInterest);
		TextView txtTax = (TextView) findViewById(R.id.txtTax);
		TextView txtGokSubsedy = (TextView) findViewById(R.id.txtGokSubsidy);
		TextView txtBillperiod = (TextView) findViewById(R.id.txtBillPeriod);



			// These five views are filled from static state shared with the login and home
			// screens, not from a parsed bill object.
			txtAccountNumberValue.setText(Login.User_Account_no);
			txtSdoCodeVal.setText(Login.User_sdo);
			txtBillNo.setText(ActivityHome.billNo);
			// billIssueDate1 is shown as stored, with no dateConverter call.
			txtBillDateValue.setText(ActivityHome.billIssueDate1);
			// The amount gets a "Rs." prefix by plain string concatenation; no currencyConverter
			// formatting is applied.
			txtBillAmtBfrDueDateValue.setText("Rs."+ActivityHome.amtBeforeDueDate);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is set on each resume, and the new one replaces the old.
		btnproceedtopay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PayBill.this,PaymentGatways.class);
				startActivity(intent);
				// finish removes this screen from the back stack, so leaving the gateway does not
				// return here.
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.back_button, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case R.id.btn_back:
				// The back menu item falls through to the normal back behaviour, which closes this
				// activity.
				onBackPressed();
				break;
			default:

				return super.onOptionsItemSelected(item);
		}
		return true;
	}
}

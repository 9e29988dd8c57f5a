/*
 * Shows a full bill breakdown for a bill reached from a notification. onCreate parses the JSON
 * bill passed in the "detail" extra and copies each field into the pay_bill layout, sending
 * amounts and dates through AmrMethods helpers first. The account number and SDO code come from
 * static fields on ServiceNotification rather than from the JSON, so those fields must be set
 * before this screen opens. Both the back key and the back menu item go to alertExit, whose dialog
 * either opens Login or closes the screen.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.utils.AmrMethods;

import consumerapp.bsmart.bcits.huda.R;

import notification.graph.bill.ServiceNotification;

import org.json.JSONObject;

public class NotificaionBillDetials extends Activity {



	Button btnproceedtopay;

	/**
	 * Bill parsed from the "detail" extra; in this class it is read only inside onCreate.
	 */
	JSONObject obj;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_bill);
		setTitle(getResources().getString(R.string.app_name));
		LinearLayout linearLayoutHeader = (LinearLayout) findViewById(R.id.linearHeader);
		// PayBill also uses the pay_bill layout, but here its header section is hidden.
		linearLayoutHeader.setVisibility(View.GONE);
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

		// Fields are filled in order. Any getString on a missing key throws JSONException, which
		// the catch below logs. That view and every later one then keep their layout text.
		try {

			obj = new JSONObject(getIntent().getStringExtra("detail"));

			System.out.println(obj
					+ "===========================NOTIFICATION PAGE===============================");


			AmrMethods amrMethods = new AmrMethods();

			// These two values are read from static state and not from the intent, so they show
			// whatever ServiceNotification last stored.
			txtAccountNumberValue.setText(ServiceNotification.notifyAccountNo);
			txtSdoCodeVal.setText(ServiceNotification.notifySdoCode);
			// ARREARS, TARIFF and OTHERS are shown as raw strings, while DEMAND and the bill
			// amounts go through currencyConverter.
			txtArrears.setText(obj.getString("ARREARS"));

			txtBillTariff.setText(obj.getString("TARIFF"));
			txtCurrentMonth.setText(amrMethods.currencyConverter(obj.getString("DEMAND")));
			txtAdjustMent.setText(obj.getString("OTHERS"));
			txtUnitConsumedValue.setText(obj.getString("UNITSCONSUMED")+" ("+getResources().getString(R.string.units)+")");
			txtBillAmtBfrDueDateValue.setText(amrMethods.currencyConverter(obj.getString("BILLAMOUNTBEFOREDUEDATE")));
			// The after-due-date amount is not read from the JSON. fineCalculator derives it from
			// BILLAMOUNTBEFOREDUEDATE, and it is then formatted like the other amounts.
			txtBillAmtAsrtDueDateValue.setText(amrMethods.currencyConverter(amrMethods.fineCalculator(obj.getString("BILLAMOUNTBEFOREDUEDATE"))));
			txtBillNo.setText(obj.getString("BILLNO"));
			txtDuDateValue.setText(AmrMethods.dateConverter(obj.getString("DUEDATECASH")));
			txtBillDateValue.setText(AmrMethods.dateConverter(obj.getString("BILLISSUEDATE")));
			// The heading joins the billOff string with billDateMaker applied to the already
			// converted issue date, so billDateMaker receives dateConverter's output rather than
			// the raw JSON value.
			txtConsumerDetail.setText(getResources().getString(R.string.billOff)+" "+amrMethods.billDateMaker(AmrMethods.dateConverter(obj.getString("BILLISSUEDATE"))));

			txtReadingDate.setText(AmrMethods.dateConverter(obj.getString("RDNGDATE")));
			txtSanctionedLoad.setText(obj.getString("CONNECTEDLOAD"));
			txtMeterSeralNum.setText(obj.getString("METERSERIALNO"));
			txtPresentReading.setText(obj.getString("PRESENTREADING"));
			txtPreviousReading.setText(obj.getString("PREVIOUSREADING"));
			txtMeterConstant.setText(obj.getString("MC"));
			txtAverage.setText(obj.getString("AVERAGE"));
			txtReccordedMD.setText(obj.getString("BILLINGDEMAND"));
			txtPowerFactor.setText(obj.getString("PF"));
			txtFixedCharges.setText(obj.getString("FCAMT"));
            txtEnergyCharges.setText(obj.getString("ECAMT"));
            txtTodRebate.setText(obj.getString("TODCHARGES"));
			txtPfPenalty.setText(obj.getString("PFPEN"));
			txtExtraMdPenaltyCharges.setText(obj.getString("PENAMT"));
			txtInterest.setText(obj.getString("INTEREST"));
			txtTax.setText(obj.getString("TAX"));
			txtGokSubsedy.setText(obj.getString("GOKSUBSIDY"));
			// replace strips every ".00" in BM, so a value of "3.00" is shown as "3 (In month)".
			txtBillperiod.setText(obj.getString("BM").replace(".00", "") +" (In month)");


		}catch (Exception e)
{
	e.printStackTrace();
}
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
				alertExit();
				break;

			default:

				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onBackPressed() {

		// Overrides the default back behaviour so the user always gets the dialog instead of
		// leaving at once.
		alertExit();
	}

	/**
	 * The dialog is not cancelable, so back or an outside touch cannot dismiss it. Yes opens Login
	 * and No only dismisses the dialog, and both buttons finish this activity.
	 */
	private void alertExit() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.information)
				.setMessage(R.string.doYouWantPay).
				setPositiveButton(
						"Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialogInterface, int i) {
								// Login is started through the application context, and a
								// non-activity context requires FLAG_ACTIVITY_NEW_TASK.
								Intent intent = new Intent(NotificaionBillDetials.this, Login.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getApplication().startActivity(intent);
								finish();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).setCancelable(false).show();
	}
}

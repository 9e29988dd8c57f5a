/*
 * Collects a consumer's self-read meter reading and photo, then hands them to the bill calculation
 * page. On create it downloads the consumer's bill data for the current month by device id and
 * stores it in DbBillingData. Once the user acknowledges the download, featchBillingData loads it
 * back into UtilMaster and the previous-reading field. The spinner maps the connection status to
 * codes in static fields, the camera button opens CustomCamera, whose base64 image onResume picks
 * up, and the save button validates the input, writes it through DBBilledData and opens
 * BillCorrectionWebView. That next screen reads the static readings and status, so they are the
 * channel between the two activities.
 */
package consumerapp.bsmart.bcits.huda;

import activities.old.jvnnl.Login;
import activities.old.jvnnl.UtilMaster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.utils.DBBilledData;
import com.utils.DbBillingData;
import com.utils.SendRequest;

import customCamara.CustomCamera;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SelfBilling extends Activity {
	/**
	 * Marker stored in IMAGE_CODE when the camera is opened; onResume accepts a captured image
	 * only while IMAGE_CODE equals this value.
	 */
	private static final int CAMERA_PIC_REQUEST_ONE = 14;
	private static final int GALLARY_REQUEST2 = 2300;
	EditText oldmtrnoEt, newmtrnoEt;
	ImageView imgPhotoOne;
	Button saveBtn, capturImgBtn;
	/**
	 * Static so BillCorrectionWebView can read them when building its URL after this activity
	 * finishes.
	 */
	public static String oldreading, newreading, status, connectStatus;
	Spinner connectionStatusSpiner;
	 Bitmap bitmap2;
	public static String imeino;
	String billmonthvalue;
	/**
	 * Set when the camera is launched and reset to 0 on every onResume, so a captured image is
	 * picked up at most once per camera launch.
	 */
	public static int IMAGE_CODE;
	/**
	 * Filled by featchBillingData from the downloaded previous-reading date and today's date.
	 */
	public static String prev_date, present_date, Bill_Period;
	/**
	 * Stays null until onResume receives a camera image; save refuses to proceed while it is null.
	 */
	private String convertedImageOne = null;
	AlertDialog show;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_billing);
		
		oldmtrnoEt = (EditText) findViewById(R.id.edoldmtrno);
		newmtrnoEt = (EditText) findViewById(R.id.et_new_mtrno);
		imgPhotoOne = (ImageView) findViewById(R.id.imgPhotoOne1);
		connectionStatusSpiner = (Spinner) findViewById(R.id.connectionStatusSpiner);
		capturImgBtn = (Button) findViewById(R.id.btnPhotoCapture1);
		saveBtn = (Button) findViewById(R.id.btnSumbit);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		// Bill month as a four-digit year followed by a two-digit month, sent as the last segment
		// of the download path.
		billmonthvalue = sdf.format(new Date());
		imeino = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		// Runs asynchronously; the previous reading and the billing fields are only filled in
		// after the download succeeds and the user taps OK.
		new DownloadBilingDataAsyncTask().execute();
		newmtrnoEt.setEnabled(false);
		// Provisional value from whatever UtilMaster already holds; featchBillingData replaces it
		// with the downloaded previous reading.
		oldreading = UtilMaster.prev_rdng;
		newmtrnoEt.setText(" ");

		connectionStatusSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
					String Connectionstatus=parent.getSelectedItem().toString();
					// Matches the displayed spinner text exactly, including the leading space in "
					// UnMetered/FL"; any text not listed, "SELECT" included, falls to the default
					// branch.
					switch(Connectionstatus){
						case "Meter Working":
							connectStatus = "MT";
							status = "1";
							// Only "Meter Working" enables typing a new reading; the field is
							// reset to a blank so save sees an empty trimmed value until the user
							// enters one.
							newmtrnoEt.setText(" ");
							newmtrnoEt.setEnabled(true);
							break;
						case "Door Lock":
							connectStatus = "AV";
							status = "2";
							// A door-lock reading reuses the previous reading, so the present
							// reading equals the previous one and consumption is zero.
							newreading = oldreading;
							System.out.println("++++++++++++++++++++++++" + newreading);
							newmtrnoEt.setText(oldreading);
							newmtrnoEt.setEnabled(false);
							break;
						case "Meter Dead":
							connectStatus = "AV";
							status = "3";
							newreading = oldreading;
							newmtrnoEt.setEnabled(false);
							newmtrnoEt.setText(oldreading);
							break;
						// This case leaves the reading field's text and enabled state as the
						// previous selection left them.
						case " UnMetered/FL":
							connectStatus = "FL";
							status = "4";
							break;
						default:
							connectStatus = "AV";
							status = "6";
							newreading = oldreading;
							newmtrnoEt.setText(oldreading);
							newmtrnoEt.setEnabled(false);
							break;
					}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		
	        capturImgBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						CustomCamera.openCamera(SelfBilling.this,SelfBilling.class,"PIC");
						// Set only after openCamera returns without throwing, so a failed launch
						// leaves onResume ignoring any stale image.
						IMAGE_CODE = CAMERA_PIC_REQUEST_ONE;
						System.out.println("image in byte formate"+IMAGE_CODE);
					} catch (Exception e) {
						e.printStackTrace();			
					}
				}
			});

		saveBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Both readings are taken from the fields at save time, replacing the
						// values set by the spinner cases; for the fixed-reading statuses the new
						// field already holds the old reading.
						oldreading = oldmtrnoEt.getText().toString();
						newreading = newmtrnoEt.getText().toString().trim();
						// Checks run in order: status chosen, a new reading present (only for
						// "Meter Working"), then a photo taken; the first failure shows a dialog
						// and stops the save.
						if (connectionStatusSpiner.getSelectedItem().toString()
								.equals("SELECT")) {

							show = new AlertDialog.Builder(SelfBilling.this)
									.setCancelable(false)
									.setMessage(
											"Please Select Connection Status!!!")
									.setPositiveButton(
											getResources().getString(
													R.string.OK), null).show();
							return;
						} else if (connectionStatusSpiner.getSelectedItem()
								.toString().equals("Meter Working")
								&& newreading.trim().isEmpty()) {

							show = new AlertDialog.Builder(SelfBilling.this)
									.setCancelable(false)
									.setMessage("Please Enter New Reading!!!")
									.setPositiveButton(
											getResources().getString(
													R.string.OK), null).show();
							return;
						} 
						
						else if (convertedImageOne == null) {
							show = new AlertDialog.Builder(SelfBilling.this)
									.setCancelable(false)
									.setMessage("Please take  Meter  photo")
									.setPositiveButton(
											getResources().getString(
													R.string.OK),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {

												}
											}).show();

						} else {
							// Stores the connection status, both readings and the base64 photo
							// locally before moving to the calculation page.
							DBBilledData inspection = new DBBilledData(SelfBilling.this);
							inspection.openToRead();
							inspection.updateInspectionDetails(connectStatus,
									oldreading, newreading,
									convertedImageOne);
							inspection.close();
							
							Intent i = new Intent(SelfBilling.this,
									BillCorrectionWebView.class);
							startActivity(i);
							finish();
							}
						}
					});
	}

	// fetch Billing data from local device
		public void featchBillingData() {
			// Expects getBillingdetails to return at least 11 strings in a fixed order, from
			// connection number at index 0 to average units at index 10, and copies each into
			// UtilMaster before deriving the billing period.
			DbBillingData billingData;
			try {
				billingData = new DbBillingData(SelfBilling.this);
				billingData.openToRead();
				billingData.openToWrite();
				String[] billingdetails = billingData.getBillingdetails();
				UtilMaster.setConn_no(billingdetails[0]);
				UtilMaster.setName(billingdetails[1]);
				UtilMaster.setHouse_no(billingdetails[2]);
				UtilMaster.setAddr(billingdetails[3]);
				UtilMaster.setTariff(billingdetails[4]);
				UtilMaster.setPrev_rdng(billingdetails[5]);
				UtilMaster.setPrev_rdng_status(billingdetails[6]);
				UtilMaster.setSitecode(billingdetails[7]);
				UtilMaster.setPrev_rdng_date(billingdetails[8]);
				UtilMaster.setPresent_monthyear(billingdetails[9]);
				UtilMaster.setAverage_units(billingdetails[10]);
				oldmtrnoEt.setText(UtilMaster.prev_rdng);
				oldreading = UtilMaster.prev_rdng;
				double bmDays;
				SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");

				present_date = simpleDate.format(new Date());

				Date currentDate = new Date();
				// Splitting on whitespace drops any time part after the date so it matches the
				// yyyy-MM-dd pattern.
				Date specifiedDate = simpleDate
						.parse((UtilMaster.prev_rdng_date).split("\\s+")[0]);
				long dateDiff = getdaysDifference(currentDate, specifiedDate);
				// Adding one counts both end days; for example, a previous reading 29 days ago
				// gives bmDays 30 and Bill_Period "1.0", while 44 days gives 45 and "1.5".
				bmDays = (dateDiff + 1);
				prev_date = UtilMaster.prev_rdng_date.split("\\s+")[0];
				Bill_Period = (bmDays / 30) + "";

				System.out.println("prev_rdng_date>>>>>>>"
						+ UtilMaster.prev_rdng_date);
				System.out.println("present_date>>>>>>>"
						+ present_date);
				System.out.println("bmDays>>>>>>" + bmDays);
				System.out.println("Bill_Period>>>>>>" + Bill_Period);
				billingData.close();
			} catch (Exception e) {
				// Any failure, such as a short array or an unparsable date, is only printed; later
				// fields keep their old values and the database is not closed.
				e.printStackTrace();
			}
		}
		
		static long getdaysDifference(Date d1, Date d2) {
			   // Converts the millisecond difference to whole days, dropping the remainder, so 36
			   // hours gives 1; the result is negative when d2 is later than d1.
			   return TimeUnit.DAYS.convert(d1.getTime()-d2.getTime(), TimeUnit.MILLISECONDS);
			}

		@SuppressLint("MissingPermission")
		@Override
		protected void onStart() {
			super.onStart();
			TelephonyManager tpm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			imeino = tpm.getDeviceId();
			System.out.println("print++++++++++++++++devise id" + imeino);
		}
	
			
			public class DownloadBilingDataAsyncTask extends AsyncTask<Void, Void, Void>{
				
				/**
				 * Stays null when the request throws, which onPostExecute reports as a server
				 * error.
				 */
				String responsefromserver = null;
				
				int progress = 0;
				private ProgressDialog mProgressDialog;

				@Override
				protected void onPreExecute() {

					mProgressDialog = new ProgressDialog(SelfBilling.this);
					mProgressDialog.setMessage("Downloading Consumer Bill Details...");
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
				}

				@Override
				protected Void doInBackground(Void... params) {

					try {
						
						SendRequest sendRequest = new SendRequest();
						System.out.println(Login.User_sdo+"   "+Login.User_Account_no);
						// Path segments are device id, trimmed site code, account number and bill
						// month, in that order.
						responsefromserver = sendRequest.sendrequestBillData("downloadbilldata/"+ imeino+"/"+Login.User_sdo.trim()+"/"+ Login.User_Account_no+"/"+billmonthvalue);
						
						System.out.println("++++++++++++++++>>>>>>>>>>>>>++++++++++++++++++"+responsefromserver);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(final Void result) {

					// Checks run in order: no response, an HTML error page, an empty JSON array,
					// and only then any other text, which is stored as bill data.
					if (responsefromserver == null) {

						mProgressDialog.dismiss();
						show = new AlertDialog.Builder(SelfBilling.this)
								.setTitle(SelfBilling.this
										.getResources()
										.getString(R.string.Info))
								.setMessage("SERVER ERROR. PLEASE TRY AGAIN")
								.setPositiveButton(
										getResources().getString(R.string.OK),
										null).show();

					} else if (responsefromserver.contains("<html")) {
						mProgressDialog.dismiss();
						show = new AlertDialog.Builder(SelfBilling.this)
								.setTitle(SelfBilling.this
										.getResources()
										.getString(R.string.Info))
								.setMessage("SERVER ERROR. PLEASE TRY AGAIN")
								.setPositiveButton(
										getResources().getString(R.string.OK),
										null).show();
					} else if (responsefromserver.equalsIgnoreCase("[]")) {

						mProgressDialog.dismiss();
						show = new AlertDialog.Builder(SelfBilling.this)
								.setTitle(SelfBilling.this
										.getResources()
										.getString(R.string.Info))
								.setMessage("Billing data not yet generated")
								.setPositiveButton(
										getResources().getString(R.string.OK),
										null).show();

					} else {

						DbBillingData database = new DbBillingData(
								SelfBilling.this);

						try {
							database.openToWrite();
							// Clearing old rows is best effort; if it throws, the insert below is
							// still attempted.
							database.emptyTable();
						} catch (Exception e) {

							e.printStackTrace();
						}
						database.openToWrite();
						// Number of records stored; zero or less is reported as a failed download.
						progress = database.insertMasterDetails(responsefromserver);
						database.close();
						
						
						System.out.println("progress >>>" + progress);

						if (progress > 0) {
							mProgressDialog.dismiss();
							show = new AlertDialog.Builder(SelfBilling.this)
									.setTitle(
											SelfBilling.this.getResources()
													.getString(R.string.Info))
									.setMessage(
											SelfBilling.this.getResources()
													.getString(R.string.SuccefullyDownloaded)+" Billing-"+progress)
									.setPositiveButton(
											getResources().getString(R.string.OK),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
												
													// Loading the stored data waits for the user's OK,
													// so the reading fields stay unfilled until then.
													featchBillingData();

												}
											}).show();
						} else {
							mProgressDialog.dismiss();
							show = new AlertDialog.Builder(SelfBilling.this)
									.setTitle(
											SelfBilling.this.getResources()
													.getString(R.string.Info))
									.setMessage("Unable to download Bill details")
									.setPositiveButton(
											getResources().getString(R.string.OK),
											null).show();
						}

					}
				}

			}
	

	@Override
	protected void onResume() {
		super.onResume();
		// CustomCamera may still hold an earlier image, so it is taken only when IMAGE_CODE shows
		// this screen launched the camera.
		if (CustomCamera.getImageBase64Format() != null && IMAGE_CODE == CAMERA_PIC_REQUEST_ONE) {
			imgPhotoOne.setImageResource(R.drawable.tick);
			capturImgBtn.setText(getResources().getString(R.string.ChangeImage));
			convertedImageOne = CustomCamera.getImageBase64Format();
			System.out.println("Image code++++++++++++++++"+convertedImageOne);
		}
		// Reset on every resume so later resumes, for example returning from another app, do not
		// pick up the same image again.
		IMAGE_CODE = 0;
	}
	
}

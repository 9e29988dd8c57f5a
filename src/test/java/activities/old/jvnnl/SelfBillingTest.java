/*
 * Tests the self-billing screen through the shared test base. `open` logs in, taps the dashboard's
 * self-billing tile and follows to `SelfBilling`. `status` picks a connection status by its
 * spinner label, and `photo` goes through `CustomCamera` and back. The main test checks the
 * downloaded values and submits a reading. It then reads the saved row from the SQLite file on
 * external storage and checks the bill-correction page's URL and the server's answer. The other
 * tests cover the submit checks, a user without billing data and a server that is down.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Spinner;

import com.utils.DbBillingData;
import com.utils.SendRequest;

import consumerapp.bsmart.bcits.huda.BillCorrectionWebView;
import consumerapp.bsmart.bcits.huda.R;
import consumerapp.bsmart.bcits.huda.SelfBilling;

import customCamara.CustomCamera;

import java.io.File;

import org.junit.Test;

public class SelfBillingTest extends AppTestBase {

	/**
	 * The tap must finish the dashboard, so every test continues with `SelfBilling` in front and
	 * the dashboard gone.
	 */
	private SelfBilling open(String user, String password) throws Exception {
		ActivityHome dashboard = login(user, password);
		tap(dashboard.findViewById(R.id.linearSelfBilling));
		assertTrue(dashboard.isFinishing());
		return follow(dashboard, SelfBilling.class);
	}

	private static void status(SelfBilling screen, String status) {
		Spinner spinner = (Spinner) screen.findViewById(R.id.connectionStatusSpiner);
		// Every item whose label equals the text is selected; if none matches, the spinner keeps
		// its current selection.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(status)) {
				spinner.setSelection(i);
			}
		}
		// Idling the main looper lets the spinner's selection listener run before the caller
		// checks fields such as the enabled state of `et_new_mtrno`.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void photo(SelfBilling screen) throws Exception {
		tap(screen.findViewById(R.id.btnPhotoCapture1));
		CustomCamera camera = follow(screen, CustomCamera.class);
		answerCamera(camera);
		// The camera must have finished before `returnTo` brings the billing screen back to the
		// front.
		assertTrue(camera.isFinishing());
		returnTo(screen);
	}

	@Test
	public void readingWithPhotoIsSavedAndCorrected() throws Exception {
		SelfBilling screen = open("ravi", "ravi123");
		assertEquals("Successfully downloaded Billing-1", dialogMessage());
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("1180", text(screen, R.id.edoldmtrno));
		// The expected value is the current year and month, e.g. `202611`, so this check depends
		// on the clock when the test runs.
		assertEquals(new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date()), UtilMaster.present_monthyear);
		assertEquals("60", UtilMaster.average_units);
		assertTrue(new DbBillingData(screen).checkDataBase());

		status(screen, "Meter Working");
		assertTrue(screen.findViewById(R.id.et_new_mtrno).isEnabled());
		type(screen, R.id.et_new_mtrno, "1200");
		photo(screen);
		assertEquals("Change Image", text(screen, R.id.btnPhotoCapture1));
		tap(screen.findViewById(R.id.btnSumbit));

		// Submitting writes to `HUDA_BILINGDATA/BILLIED_DATA.db` under external storage; the test
		// opens it read-only so the check cannot change the row.
		File file = new File(Environment.getExternalStorageDirectory(), "HUDA_BILINGDATA/BILLIED_DATA.db");
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor row = db.rawQuery("select conn_status, old_reading, new_reading, image from BILLING_DATA", null)) {
			// Exactly one row means a single submit stores a single reading.
			assertEquals(1, row.getCount());
			row.moveToFirst();
			// The spinner label "Meter Working" is stored as the code `MT`.
			assertEquals("MT", row.getString(0));
			assertEquals("1180", row.getString(1));
			assertEquals("1200", row.getString(2));
			// The image column only has to be longer than 20 characters, which shows a photo was
			// stored without comparing its content.
			assertTrue(row.getString(3).length() > 20);
		}

		BillCorrectionWebView page = follow(screen, BillCorrectionWebView.class);
		String url = shadowOf((WebView) page.findViewById(R.id.webViewBillCorrection)).getLastLoadedUrl();
		// The space in the consumer name is encoded as `%20`, and the readings and status code
		// appear exactly as they were stored.
		assertEquals(SendRequest.serverUrl() + "Modules/SelfBillCalculation.aspx?consumername=Ravi%20Kumar&siteCode=1201"
				+ "&User_Account_no=1001&previousRead=1180&presentReading=1200&ConnectionStatus=MT&Status=1", url);
		// Stripping the server base leaves the path that `sendrequest` expects; the readings 1200
		// − 1180 give the 20 units in the answer.
		String html = new SendRequest().sendrequest(url.substring(SendRequest.serverUrl().length()));
		assertTrue(html.contains("Units: 20") && html.contains("Amount: 50.00"));

		// Going back asks for confirmation, and the positive button leads to the dashboard.
		page.onBackPressed();
		assertEquals("Do you want to go back to the dashboard?", dialogMessage());
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		follow(page, ActivityHome.class);
	}

	@Test
	public void statusReadingAndPhotoAreRequired() throws Exception {
		SelfBilling screen = open("ravi", "ravi123");
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		// Door Lock disables the new-reading field and fills it with the old reading 1180, so the
		// first submit fails only for the missing photo.
		status(screen, "Door Lock");
		assertEquals("1180", text(screen, R.id.et_new_mtrno));
		assertFalse(screen.findViewById(R.id.et_new_mtrno).isEnabled());
		tap(screen.findViewById(R.id.btnSumbit));
		assertEquals("Please take  Meter  photo", dialogMessage());
		// The status check is expected to fire before the reading check, and with Meter Working
		// selected again the reading check is expected to fire.
		status(screen, "SELECT");
		tap(screen.findViewById(R.id.btnSumbit));
		assertEquals("Please Select Connection Status!!!", dialogMessage());
		status(screen, "Meter Working");
		tap(screen.findViewById(R.id.btnSumbit));
		assertEquals("Please Enter New Reading!!!", dialogMessage());
	}

	@Test
	public void missingBillingDataAndServerDownAreReported() throws Exception {
		// This user has no billing data, so opening the screen reports that instead of
		// downloading.
		open("sunita", "sunita123");
		assertEquals("Billing data not yet generated", dialogMessage());
		// With the server down, starting the screen directly gives the server-error message.
		serverDown();
		start(SelfBilling.class);
		assertEquals("SERVER ERROR. PLEASE TRY AGAIN", dialogMessage());
	}
}

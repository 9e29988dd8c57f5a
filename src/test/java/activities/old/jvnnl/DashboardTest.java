/*
 * Exercises the dashboard reached after login: the latest-bill summary, the notification alarm it
 * schedules and the no-bill panel. It also covers the session check, logout, exit, server failure
 * and rotation while loading. One test follows the route from Pay through the gateway chooser to
 * both payment web pages. Most tests log in first, then assert on views, alerts and the next
 * started activity recorded by Robolectric shadows. The payment test checks that the web pages
 * build their URLs from the bill's values, each Base64-encoded.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import consumerapp.bsmart.bcits.huda.R;

import java.util.Arrays;

import notification.graph.bill.ServiceNotification;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import payment.gatway.BillDeskWebView;
import payment.gatway.PayUMoneyWeb2;
import payment.gatway.PaymentGatways;

public class DashboardTest extends AppTestBase {

	/**
	 * True only if a shown alert carries the session-timeout message. ProgressDialog is excluded
	 * because it extends AlertDialog. String.valueOf turns the CharSequence message into a string
	 * that equals() can compare, and a null message becomes "null" instead of throwing.
	 */
	private static boolean sessionDialogShown() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof android.app.AlertDialog && !(dialog instanceof android.app.ProgressDialog)
					&& "Your session has timed out. Please login again.".equals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void showsTheLatestBillAndSchedulesTheNotifications() throws Exception {
		ActivityHome dashboard = login("ravi", "ravi123");
		// A normal login must not raise the timeout alert, which guards this helper against false
		// positives.
		assertFalse(sessionDialogShown());
		assertEquals("1001", text(dashboard, R.id.txtAccNo));
		assertEquals("Welcome, Ravi Kumar", text(dashboard, R.id.textName));
		assertEquals("\u20B9 270.00", text(dashboard, R.id.txtAmount));
		assertEquals("25-Oct-2026", text(dashboard, R.id.dispDueDate));
		assertEquals("Oct-2026", text(dashboard, R.id.dispbillMnth));
		assertEquals("05-Oct-2026", text(dashboard, R.id.txtIssudate));
		// The next scheduled alarm's PendingIntent is expected to wrap an intent aimed at
		// ServiceNotification.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) dashboard.getSystemService(Context.ALARM_SERVICE));
		Intent service = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(ServiceNotification.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void accountWithoutBillShowsTheNoBillPanel() throws Exception {
		ActivityHome dashboard = login("sunita", "sunita123");
		assertEquals("No bill details found for this account.", dialogMessage());
		// The no-bill panel is checked only after the alert has been confirmed.
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.linearOops).getVisibility());
		assertEquals(View.GONE, dashboard.findViewById(R.id.linearDashboard).getVisibility());
		assertFalse(sessionDialogShown());
	}

	@Test
	public void quickSecondTapIsIgnored() throws Exception {
		ActivityHome dashboard = login("ravi", "ravi123");
		// A tap followed at once by performClick: only one MyInfo start may be recorded, so once
		// follow consumes it the queue must be empty.
		tap(dashboard.findViewById(R.id.linearProfile));
		dashboard.findViewById(R.id.linearProfile).performClick();
		follow(dashboard, MyInfo.class);
		assertNull(shadowOf(dashboard).getNextStartedActivity());
	}

	@Test
	public void sessionTimesOutOnlyWithoutLoginData() throws Exception {
		// Starting the dashboard with no login data is expected to raise the timeout alert.
		start(ActivityHome.class);
		assertTrue(sessionDialogShown());
	}

	@Test
	public void logoutReturnsHomeAndTheNextLoginFetchesAgain() throws Exception {
		ActivityHome dashboard = login("ravi", "ravi123");
		RoboMenu menu = new RoboMenu(dashboard);
		dashboard.onCreateOptionsMenu(menu);
		dashboard.onOptionsItemSelected(menu.findItem(R.id.action_logout));
		assertEquals("Do you want to logout?", dialogMessage());
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		follow(dashboard, Home.class);

		// Logging in as another account after logout must reach the no-bill alert, which shows the
		// earlier account's bill is not reused.
		login("sunita", "sunita123");
		assertEquals("No bill details found for this account.", dialogMessage());
	}

	@Test
	public void backAsksBeforeExiting() throws Exception {
		ActivityHome dashboard = login("ravi", "ravi123");
		dashboard.onBackPressed();
		assertEquals("Do you want to exit?", dialogMessage());
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(dashboard.isFinishing());
		// Confirming the exit relaunches with an "exit" extra; HomeTest checks what Home does with
		// that extra.
		assertEquals("exit", shadowOf(dashboard).getNextStartedActivity().getStringExtra("exit"));
	}

	@Test
	public void serverDownOffersReloadAndTheNextVisitFetchesAgain() throws Exception {
		Login login = submitLogin("ravi", "ravi123");
		// The server goes down after the login is submitted but before the dashboard starts, so
		// the failure hits the dashboard's own fetch.
		serverDown();
		ActivityHome dashboard = follow(login, ActivityHome.class);
		assertEquals("Sorry, the server is down. Please try again later.", dialogMessage());
		// The negative button of the failure alert closes the dashboard; the later fresh start
		// must fetch again once the server is back.
		pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(dashboard.isFinishing());

		serverUp();
		assertEquals("\u20B9 270.00", text(start(ActivityHome.class), R.id.txtAmount));
	}

	@Test
	public void turningTheDeviceWhileTheBillLoadsKeepsIt() throws Exception {
		Login login = submitLogin("ravi", "ravi123");
		// hold keeps the bill fetch pending while the activity is rotated; after release and
		// settle, the recreated screen must still show the amount.
		hold();
		ActivityHome dashboard = rotate(launch(ActivityHome.class, shadowOf(login).getNextStartedActivity()));
		release();
		settle();
		assertEquals("\u20B9 270.00", text(dashboard, R.id.txtAmount));
	}

	@Test
	public void paymentPagesOpenedWithoutASessionGoToLogin() throws Exception {
		// Each payment page is opened with no login and must finish at once and start Login.
		for (Class<? extends Activity> page : Arrays.asList(BillDeskWebView.class, PayUMoneyWeb2.class)) {
			Activity screen = start(page);
			assertTrue(screen.isFinishing());
			assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * Base64.DEFAULT ends its output with a line break, so the URL checks below expect each value
	 * exactly as this encodes it, break included; getBytes uses the platform charset.
	 */
	private static String encoded(String value) {
		return Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
	}

	@Test
	public void payOpensTheGatewayPagesWithTheBill() throws Exception {
		ActivityHome dashboard = login("ravi", "ravi123");
		tap(dashboard.findViewById(R.id.btnPay));
		PayBill bill = follow(dashboard, PayBill.class);
		assertEquals("1001", text(bill, R.id.accnoval));
		assertEquals("1201", text(bill, R.id.sdocodeval));
		assertEquals("B1001-3", text(bill, R.id.txtBillNo));
		assertEquals("05-Oct-2026", text(bill, R.id.billdateval));
		// The payable amount matches the 270.00 shown on the dashboard.
		assertEquals("Rs.270.00", text(bill, R.id.billbfrduedateval));
		tap(bill.findViewById(R.id.btnproceedtopay));
		PaymentGatways gateways = follow(bill, PaymentGatways.class);
		assertEquals("Rs.270.00", text(gateways, R.id.txtPayableAmt));

		tap(gateways.findViewById(R.id.btnBillDeskWebView));
		BillDeskWebView billDesk = follow(gateways, BillDeskWebView.class);
		String url = shadowOf((WebView) billDesk.findViewById(R.id.webViewBillDesk)).getLastLoadedUrl();
		assertTrue(url.startsWith("https://payments.example/Modules/AndroidBillPayment.aspx?"));
		assertTrue(url.contains("&User_Account_no=" + encoded("1001") + "&amtBeforeDueDate=" + encoded("270.00")));
		// monthYear 202610 is the Oct-2026 bill month written as the year followed by a two-digit
		// month.
		assertTrue(url.contains("&billNo=" + encoded("B1001-3") + "&monthYear=" + encoded("202610")));

		// PayUMoney is started directly while the login above still holds, so it loads the page
		// instead of redirecting to Login.
		PayUMoneyWeb2 payU = start(PayUMoneyWeb2.class);
		url = shadowOf((WebView) payU.findViewById(R.id.webViewPayU)).getLastLoadedUrl();
		assertTrue(url.contains("consumername=" + encoded("Ravi Kumar") + "&phoneNum=" + encoded("9876543210")));
		assertTrue(url.endsWith("&paymentThrough=" + encoded("PAYUMONEY ANDROID")));
	}

	@Test
	public void paidBillIsNotPaidAgain() throws Exception {
		ActivityHome dashboard = login("meena", "meena123");
		// An account whose bill is already paid shows 0.00, and Pay only raises an alert.
		assertEquals("\u20B9 0.00", text(dashboard, R.id.txtAmount));
		tap(dashboard.findViewById(R.id.btnPay));
		assertEquals("This bill is already paid.", dialogMessage());
	}
}

/*
 * Drives the bill history and payment history screens for a signed-in account, checking the rows
 * they list and the detail screen each row opens. It also checks how that detail screen fills gaps
 * when it is started from a bare bill map. Every expected value depends on the data behind the
 * logins 'ravi' (three bills) and 'sunita' (no bills).
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import consumerapp.bsmart.bcits.huda.R;

import java.util.HashMap;

import org.junit.Test;

public class BillHistoryTest extends AppTestBase {

	@Test
	public void previousBillsOpenTheirFullDetails() throws Exception {
		// Row 0 is expected to be the Oct-2026 bill, the same bill the dashboard shows as the
		// latest.
		PreviousBillDetails bills = openFromDashboard("ravi", "ravi123", R.id.linearPreviousBillDetails, PreviousBillDetails.class);
		ListView rows = (ListView) bills.findViewById(R.id.listBillDetails);
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("Bill For : Oct-2026", ((HashMap<?, ?>) rows.getAdapter().getItem(0)).get("billOf"));
		assertEquals("Rs. 270.00", ((HashMap<?, ?>) rows.getAdapter().getItem(0)).get("netAmt"));

		// A null view is enough here: the click reaches the list's item listener with position 0,
		// and that is expected to start FullDetails for the row.
		rows.performItemClick(null, 0, 0);
		FullDetails details = follow(bills, FullDetails.class);
		assertEquals("Bill Details For Month Oct-2026", text(details, R.id.textbillformonth));
		assertEquals("05-Oct-2026", text(details, R.id.textbilldatedisp));
		assertEquals("25-Oct-2026", text(details, R.id.textduedatedisp));
		assertEquals("05-Aug-2026", text(details, R.id.textprebilldatedisp));
		assertEquals("1180", text(details, R.id.presentrdngtv));
		assertEquals("1100", text(details, R.id.perviousrdngtv));
		// 80 equals the present reading 1180 minus the previous reading 1100.
		assertEquals("80", text(details, R.id.textprtFPPCA));
		assertEquals("200.00", text(details, R.id.textprtEC));
		assertEquals("50.00", text(details, R.id.textprtArrears));
		assertEquals("20.00", text(details, R.id.textprtFCs));
		assertEquals("270.00", text(details, R.id.dispnwtamount));
		// 290.0 is 270.00 plus 20.00, shown as a plain double rather than with two decimals like
		// the amounts above.
		assertEquals("290.0", text(details, R.id.dispnwtamountSC));
		assertEquals("DOOR LOCK", text(details, R.id.textmeterstatusdisp));

		// Row 1 has a different meter status, so this shows the detail screen reads the chosen row
		// and not always the first.
		rows.performItemClick(null, 1, 1);
		assertEquals("Working", text(follow(bills, FullDetails.class), R.id.textmeterstatusdisp));
	}

	@Test
	public void missingValuesShowAsZeroAndTheTotalIsExact() throws Exception {
		// Only billFor and curr_status are set, so every other value comes from the screen's zero
		// fallbacks.
		HashMap<String, String> bill = new HashMap<String, String>();
		bill.put("billFor", "Jan-2026");
		bill.put("curr_status", "3");
		FullDetails details = start(FullDetails.class, new Intent().putExtra("map", bill));
		assertEquals("0.0", text(details, R.id.presentrdngtv));
		assertEquals("0.0", text(details, R.id.textprtSCs));
		assertEquals("0.0", text(details, R.id.dispnwtamountSC));
		assertEquals("METER DEAD", text(details, R.id.textmeterstatusdisp));
		// The same map is reused: an empty status now maps to FLATRATES, and the total becomes
		// 120.1 plus 10.
		bill.put("curr_status", "");
		bill.put("net_amt", "120.1");
		bill.put("latefee", "10");
		details = start(FullDetails.class, new Intent().putExtra("map", bill));
		assertEquals("FLATRATES", text(details, R.id.textmeterstatusdisp));
		// 130.1 must come out exactly, with no trailing floating-point digits from the addition.
		assertEquals("130.1", text(details, R.id.dispnwtamountSC));
	}

	@Test
	public void previousPaymentsListOnlyPaidBills() throws Exception {
		login("ravi", "ravi123");
		PreviousPayments payments = start(PreviousPayments.class);
		ListView rows = (ListView) payments.findViewById(R.id.listBillDetails);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Bill For : Aug-2026", ((HashMap<?, ?>) rows.getAdapter().getItem(0)).get("billOf"));
		rows.performItemClick(null, 0, 0);
		assertEquals("187.50", text(follow(payments, FullDetails.class), R.id.dispnwtamount));
	}

	@Test
	public void accountWithoutBillsGetsTheEmptyReply() throws Exception {
		login("sunita", "sunita123");
		PreviousBillDetails bills = start(PreviousBillDetails.class);
		// With no bills the screen shows the reply message and never sets an adapter, so the
		// adapter is null rather than empty.
		assertEquals("No bill details found for this account.", dialogMessage());
		assertEquals(null, ((ListView) bills.findViewById(R.id.listBillDetails)).getAdapter());
	}
}

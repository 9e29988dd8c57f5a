/*
 * Drives AddRemoveAccount for a logged-in user against the server that AppTestBase starts. The
 * user begins with one linked account. A rejected number shows the invalid-account message, and a
 * valid one adds a second row. Use switches the Login fields and the dashboard amount, and Remove
 * on the first row leaves only the added account. Empty fields are refused before any request.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import consumerapp.bsmart.bcits.huda.R;

import org.junit.Test;

public class AccountsTest extends AppTestBase {

	private static ListView rows(AddRemoveAccount screen) {
		return (ListView) screen.findViewById(R.id.listAccounts);
	}

	private static void add(AddRemoveAccount screen, String site, String account) throws Exception {
		type(screen, R.id.edSiteCode, site);
		type(screen, R.id.edAccountNo, account);
		tap(screen.findViewById(R.id.btnAddAccount));
	}

	@Test
	public void addsSwitchesAndRemovesAccounts() throws Exception {
		AddRemoveAccount screen = openFromDashboard("ravi", "ravi123", R.id.linearAccounts, AddRemoveAccount.class);
		assertEquals(1, rows(screen).getAdapter().getCount());

		add(screen, "1202", "9999");
		assertEquals("Invalid account number.", dialogMessage());
		add(screen, "1202", "2001");
		assertEquals(2, rows(screen).getAdapter().getCount());
		assertEquals("2001 (1202)\nAnil Sharma", rows(screen).getAdapter().getItem(1));

		// Row 1 is the account just added; Use is the dialog's positive button and Remove its
		// negative one.
		rows(screen).performItemClick(null, 1, 1);
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertEquals("2001", Login.User_Account_no);
		assertEquals("1202", Login.sdo);
		assertEquals(1, AddRemoveAccount.changedAccount);
		// A dashboard started after the switch shows the chosen account's amount, formatted in
		// rupees with two decimals.
		assertEquals("\u20B9 425.00", text(start(ActivityHome.class), R.id.txtAmount));

		AddRemoveAccount again = start(AddRemoveAccount.class);
		rows(again).performItemClick(null, 0, 0);
		pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, rows(again).getAdapter().getCount());
		assertEquals("2001 (1202)\nAnil Sharma", rows(again).getAdapter().getItem(0));
	}

	@Test
	public void emptyFieldsAreRefused() throws Exception {
		login("ravi", "ravi123");
		AddRemoveAccount screen = start(AddRemoveAccount.class);
		add(screen, "", "2001");
		assertEquals("Please enter your site code.", dialogMessage());
		add(screen, "1202", "");
		assertEquals("Please enter your account number.", dialogMessage());
	}
}

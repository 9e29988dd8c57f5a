/*
 * Tests the login screen against known accounts. A good login fills Login's static account fields
 * and opens the dashboard, while wrong or empty input raises its own alert. A consumer moved to
 * MCG is sent to the Play Store, a remembered user is logged in on the next start, and a server
 * outage is reported.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.CheckBox;

import consumerapp.bsmart.bcits.huda.R;

import org.junit.Test;

public class LoginTest extends AppTestBase {

	@Test
	public void registeredUserReachesTheDashboard() throws Exception {
		ActivityHome dashboard = login("ravi", "ravi123");
		// Later screens read the session from these static fields.
		assertEquals("1001", Login.User_Account_no);
		assertEquals("1201", Login.User_sdo);
		assertEquals("UE1001", Login.ueCode);
		assertEquals("Welcome, Ravi Kumar", text(dashboard, R.id.textName));
	}

	@Test
	public void wrongOrMissingCredentialsAreRefused() throws Exception {
		String invalid = "Invalid user name or password.";
		Login login = submitLogin("ravi", "wrong");
		// A refused login starts nothing; this is checked before the alert is read.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(invalid, dialogMessage());
		assertEquals("Version 1.0", text(login, R.id.txtVersionName));
		submitLogin("nobody", "ravi123");
		assertEquals(invalid, dialogMessage());
		// Each empty field has its own message, distinct from the invalid-credentials one.
		submitLogin("", "ravi123");
		assertEquals("Please enter your user name.", dialogMessage());
		submitLogin("ravi", "");
		assertEquals("Please enter your password.", dialogMessage());
	}

	@Test
	public void consumersMovedToMcgAreSentToTheirApp() throws Exception {
		Login login = submitLogin("vikas", "vikas123");
		assertEquals("Sorry, Govt.has moved this Consumer to MCG Application \n Please download MCG Consumer APP and Use same credential.",
				dialogMessage());
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		// The positive button opens the MCG app's store page.
		assertEquals("https://play.google.com/store/apps/details?id=consumerapp.bsmart.bcits.mcg",
				shadowOf(login).getNextStartedActivity().getDataString());
	}

	@Test
	public void rememberedUserLogsInByItselfNextStart() throws Exception {
		Login login = start(Login.class);
		type(login, R.id.editTextusername, "ravi");
		type(login, R.id.editTextpassword, "ravi123");
		((CheckBox) login.findViewById(R.id.checkBox1)).setChecked(true);
		tap(login.findViewById(R.id.btnlogin));
		follow(login, ActivityHome.class);

		// Clearing the account number means that reaching the dashboard again must come from a new
		// automatic login, which fills the field again.
		Login.User_Account_no = null;
		Login next = start(Login.class);
		assertEquals("ravi", text(next, R.id.editTextusername));
		follow(next, ActivityHome.class);
		assertEquals("1001", Login.User_Account_no);
	}

	@Test
	public void serverDownIsReported() throws Exception {
		serverDown();
		submitLogin("ravi", "ravi123");
		assertEquals("Sorry, the server is down. Please try again later.", dialogMessage());
	}
}

/*
 * Tests the profile screen opened from the dashboard and the change-password screen opened from
 * it. Profile updates are confirmed by logging in again and reading Login's static fields, and
 * password changes by logging in with the old and new passwords. Two tables of inputs check each
 * validation message, typing every row into the same screen in turn.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import consumerapp.bsmart.bcits.huda.R;

import org.junit.Test;

public class ProfileTest extends AppTestBase {

	/**
	 * Logs in as ravi and opens MyInfo from the dashboard's profile tile.
	 */
	private MyInfo profile() throws Exception {
		return openFromDashboard("ravi", "ravi123", R.id.linearProfile, MyInfo.class);
	}

	private static void update(MyInfo profile, String name, String email, String phone) throws Exception {
		type(profile, R.id.edUserName, name);
		type(profile, R.id.prfemailid, email);
		type(profile, R.id.prfmobileno, phone);
		// All three fields are typed before the single update tap, so each call replaces every
		// value.
		tap(profile.findViewById(R.id.btnprfupdate));
	}

	@Test
	public void showsAndUpdatesTheProfile() throws Exception {
		MyInfo profile = profile();
		assertEquals("Ravi Kumar", text(profile, R.id.edUserName));
		assertEquals("ravi@example.com", text(profile, R.id.prfemailid));
		assertEquals("9876543210", text(profile, R.id.prfmobileno));
		assertEquals("1001", text(profile, R.id.txtCosuNo));
		assertEquals("1201", text(profile, R.id.txtSdoCodeInfo));

		update(profile, "Ravi K Sharma", "ravi.k@example.com", "9876500000");
		assertTrue(dialogMessage().startsWith("Successfully Updated !!!"));
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(profile.isFinishing());

		// Logging in again refills Login's fields, so the new values show that the update outlived
		// this screen.
		login("ravi", "ravi123");
		assertEquals("Ravi K Sharma", Login.consumername);
		assertEquals("ravi.k@example.com", Login.emailId);
		assertEquals("9876500000", Login.phoneNum);
	}

	@Test
	public void eachFieldIsChecked() throws Exception {
		MyInfo profile = profile();
		// Each row holds a name, an e-mail, a phone and the expected alert; one field is empty or
		// malformed and the other two are valid.
		String[][] cases = { { "", "a@b.com", "9876543210", "Please enter your name." },
				{ "Ravi 2", "a@b.com", "9876543210", "Please enter a valid name." },
				{ "Ravi", "", "9876543210", "Please enter your e-mail." }, { "Ravi", "a@b", "9876543210", "Please enter a valid e-mail." },
				{ "Ravi", "a@b.com", "", "Please enter your phone number." },
				{ "Ravi", "a@b.com", "98765", "Please enter a valid 10 digit phone number." } };
		for (String[] c : cases) {
			update(profile, c[0], c[1], c[2]);
			assertEquals(c[3], dialogMessage());
		}
	}

	private static void change(Changepassword screen, String old, String fresh, String confirm) throws Exception {
		type(screen, R.id.edOldPassword, old);
		type(screen, R.id.edNewPassword, fresh);
		type(screen, R.id.edConfirmPassword, confirm);
		tap(screen.findViewById(R.id.btnChangePassword));
	}

	@Test
	public void changesThePasswordForTheNextLogin() throws Exception {
		MyInfo profile = profile();
		tap(profile.findViewById(R.id.btnChangePassword));
		Changepassword screen = follow(profile, Changepassword.class);
		// A wrong old password is refused first.
		change(screen, "wrong1", "newpass", "newpass");
		assertEquals("Invalid Old Password", dialogMessage());
		// The new password uses characters a URL reserves; the later login with it shows they were
		// kept intact.
		change(screen, "ravi123", "new/pass?#", "new/pass?#");
		assertEquals("Password Changed Successfully", dialogMessage());
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());

		// The old password no longer works, and the login with the new one is expected to succeed.
		submitLogin("ravi", "ravi123");
		assertEquals("Invalid user name or password.", dialogMessage());
		login("ravi", "new/pass?#");
	}

	@Test
	public void passwordFieldsAreChecked() throws Exception {
		login("ravi", "ravi123");
		// Opened directly after login, without going through MyInfo.
		Changepassword screen = start(Changepassword.class);
		String[][] cases = { { "", "newpass", "newpass", "Please enter your password." },
				{ "ravi123", "", "", "Please enter a password." }, { "ravi123", "new", "new", "The password must have at least 4 characters." },
				{ "ravi123", "newpass", "", "Please confirm the password." },
				{ "ravi123", "newpass", "newpasx", "Password and confirm password must be the same." } };
		for (String[] c : cases) {
			change(screen, c[0], c[1], c[2]);
			assertEquals(c[3], dialogMessage());
		}
	}
}

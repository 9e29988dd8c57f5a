/*
 * Tests password recovery by phone. A registered number gets an SMS carrying the password and a
 * confirmation alert. Empty, short or unknown numbers each get their own alert and send no SMS.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import consumerapp.bsmart.bcits.huda.R;

import java.util.Arrays;

import org.junit.Test;

public class RecoverPasswordTest extends AppTestBase {

	/**
	 * Starts a new recovery screen for each number, types the number and taps send.
	 */
	private RecoverPassword send(String phone) throws Exception {
		RecoverPassword screen = start(RecoverPassword.class);
		type(screen, R.id.txtPassPhone, phone);
		tap(screen.findViewById(R.id.btnSend));
		return screen;
	}

	@Test
	public void registeredPhoneGetsThePasswordBySms() throws Exception {
		Login login = start(Login.class);
		tap(login.findViewById(R.id.forgotpassword));
		RecoverPassword screen = follow(login, RecoverPassword.class);
		type(screen, R.id.txtPassPhone, "9876543210");
		tap(screen.findViewById(R.id.btnSend));
		// Exactly one SMS line is expected, carrying ravi's current password.
		assertEquals(Arrays.asList("SMS to 9876543210: Your password is ravi123"), serverLines("SMS to "));
		assertEquals("Password Sent to Registered Mobile Number", dialogMessage());
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emptyShortAndUnknownNumbersAreRefused() throws Exception {
		send("");
		assertEquals("Please enter your phone number.", dialogMessage());
		send("98765");
		assertEquals("Please enter a valid 10 digit phone number.", dialogMessage());
		send("9000000009");
		assertEquals("Mobile Number Not Registered/Unable To Recover Password", dialogMessage());
		// None of the three refusals may have sent an SMS.
		assertEquals(0, serverLines("SMS to ").size());
	}
}

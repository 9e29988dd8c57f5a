/*
 * Tests the registration form. Each field's check is tried on its own against an otherwise valid
 * form. Server refusals for a taken user name, an unknown account or an unknown site code are
 * shown. A good form sends an OTP by SMS, and entering it completes the registration. The new
 * account is then used to log in, list its accounts and switch on SMS alerts.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import consumerapp.bsmart.bcits.huda.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RegistrationTest extends AppTestBase {

	/**
	 * Fields in typing order; valid() and the case indices rely on it: 0 name, 1 e-mail, 2 site
	 * code, 3 phone, 4 SDO code, 5 account number, 6 user name, 7 password, 8 confirm.
	 */
	private static final int[] FIELDS = { R.id.reg_fullname, R.id.reg_email, R.id.reg_sitecode, R.id.reg_phone, R.id.reg_sdocode,
			R.id.reg_accountnumber, R.id.reg_username, R.id.reg_password, R.id.reg_conformpassword };

	/**
	 * Starts a new form, types values[i] into FIELDS[i] and submits, so values needs at least nine
	 * entries.
	 */
	private Registration fill(String... values) throws Exception {
		Registration form = start(Registration.class);
		for (int i = 0; i < FIELDS.length; i++) {
			type(form, FIELDS[i], values[i]);
		}
		tap(form.findViewById(R.id.btnRegister));
		return form;
	}

	private static String[] valid() {
		// The SDO code is left empty and still passes; only a non-integer SDO code is refused.
		return new String[] { "Anil Sharma", "anil@example.com", "1202", "9000000001", "", "2001", "anil", "anil123", "anil123" };
	}

	@Test
	public void eachFieldIsChecked() throws Exception {
		// Each case is a field index, a new value and the expected alert; for example, {6, "ani",
		// ...} changes only the user name to three letters.
		Object[][] cases = { { 0, "", "Please enter your name." }, { 1, "", "Please enter your e-mail." },
				{ 2, "", "Please enter your site code." }, { 2, "121316", "Consumers of this site code have moved to the MCG app." },
				{ 3, "", "Please enter your phone number." }, { 1, "anil@", "Please enter a valid e-mail." },
				{ 3, "90000", "Please enter a valid 10 digit phone number." }, { 4, "12a", "SDO code must be integers" },
				{ 5, "", "Please enter your account number." }, { 5, "20-01", "Please enter a valid account number." },
				{ 6, "", "Please enter a user name." }, { 6, "ani", "The user name must have at least 4 characters." },
				{ 6, "anil#1", "Please enter a valid user name." }, { 7, "", "Please enter a password." },
				{ 7, "an", "The password must have at least 4 characters." }, { 8, "", "Please confirm the password." },
				{ 8, "anil124", "Password and confirm password must be the same." } };
		for (Object[] c : cases) {
			String[] values = valid();
			// Only one field differs from valid(), so the alert can come only from that field.
			values[(Integer) c[0]] = (String) c[1];
			fill(values);
			assertEquals(c[2], dialogMessage());
		}
	}

	@Test
	public void otpFromTheSmsCompletesTheRegistration() throws Exception {
		String[] values = valid();
		values[6] = "an/il"; // characters that a URL path reserves
		values[7] = values[8] = "an/il?#1%";
		Registration form = fill(values);
		List<String> sms = serverLines("SMS to ");
		assertEquals(1, sms.size());
		assertTrue(sms.get(0).startsWith("SMS to 9000000001: "));
		// The OTP is the last space-separated word of the SMS line.
		String otp = sms.get(0).substring(sms.get(0).lastIndexOf(" ") + 1);

		// The latest dialog is the OTP prompt that a valid submission opens.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txtOtp)).setText("1");
		tap(dialog.findViewById(R.id.btnRegister));
		// A wrong code is refused, and the same prompt stays open for a second try.
		assertEquals("Incorrect OTP.", dialogMessage());
		((EditText) dialog.findViewById(R.id.txtOtp)).setText(otp);
		tap(dialog.findViewById(R.id.btnRegister));
		assertEquals("Registration completed.", dialogMessage());
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		follow(form, Login.class);

		// Logging in with the reserved characters shows they were stored as typed.
		ActivityHome dashboard = login("an/il", "an/il?#1%");
		assertEquals("2001", text(dashboard, R.id.txtAccNo));
		// The new user has just the one account.
		assertEquals(1, ((ListView) start(AddRemoveAccount.class).findViewById(R.id.listAccounts)).getAdapter().getCount());
		SmsRegistartion alerts = start(SmsRegistartion.class);
		assertEquals("OFF", text(alerts, R.id.txtSmsStatus));
		tap(alerts.findViewById(R.id.btnRegister));
		assertEquals("ON", text(alerts, R.id.txtSmsStatus));
	}

	@Test
	public void serverRefusalsAreShown() throws Exception {
		String[] existing = valid();
		existing[6] = "ravi";
		fill(existing);
		assertEquals("This user name already exists.", dialogMessage());
		String[] unknownAccount = valid();
		unknownAccount[5] = "9999";
		fill(unknownAccount);
		assertEquals("Invalid account number.", dialogMessage());
		String[] unknownSite = valid();
		unknownSite[2] = "7777";
		fill(unknownSite);
		assertEquals("Invalid site code.", dialogMessage());
		// None of the refused forms reached the OTP step.
		assertEquals(0, serverLines("SMS to ").size());
	}
}

/*
 * Tests the SMS alert screen: each button press flips the status between ON with De-Activate and
 * OFF with Activate, the state is kept when the screen is started again, and a user without data
 * gets a no-data message.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;

import consumerapp.bsmart.bcits.huda.R;

import org.junit.Test;

public class SmsRegistrationTest extends AppTestBase {

	@Test
	public void showsTheStatusAndSwitchesAlertsOffAndOn() throws Exception {
		login("ravi", "ravi123");
		SmsRegistartion screen = start(SmsRegistartion.class);
		assertEquals("ON", text(screen, R.id.txtSmsStatus));
		assertEquals("De-Activate", text(screen, R.id.btnRegister));
		tap(screen.findViewById(R.id.btnRegister));
		assertEquals("De-Activated", dialogMessage());
		assertEquals("OFF", text(screen, R.id.txtSmsStatus));
		assertEquals("Activate", text(screen, R.id.btnRegister));
		// Starting the screen again shows that OFF was stored, not only drawn on the old screen.
		screen = start(SmsRegistartion.class);
		assertEquals("OFF", text(screen, R.id.txtSmsStatus));
		tap(screen.findViewById(R.id.btnRegister));
		assertEquals("Activated", dialogMessage());
		assertEquals("ON", text(screen, R.id.txtSmsStatus));
	}

	@Test
	public void unknownUserGetsNoData() throws Exception {
		// The static username is set directly, with no login, to a user who has no data.
		Login.username = "nobody";
		start(SmsRegistartion.class);
		assertEquals("No data found.", dialogMessage());
	}
}

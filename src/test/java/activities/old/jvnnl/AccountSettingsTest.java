/*
 * Checks the AccountSettings screen through AppTestBase. The notification check box starts ticked,
 * and each tap flips the "notificationSettings" default between "on" and "off". A new screen shows
 * the stored state. The test also checks that the share entry opens a chooser around a send intent
 * naming the app's package, and that the password entry opens Changepassword.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.utils.AmrMethods;

import consumerapp.bsmart.bcits.huda.R;

import org.junit.Test;

public class AccountSettingsTest extends AppTestBase {

	@Test
	public void notificationFlagIsKeptInDefaults() throws Exception {
		AccountSettings settings = start(AccountSettings.class);
		CheckBox box = (CheckBox) settings.findViewById(R.id.checkNotification);
		assertTrue(box.isChecked());
		assertEquals("on", AmrMethods.getDefaults("notificationSettings", settings));
		tap(box);
		assertEquals("off", AmrMethods.getDefaults("notificationSettings", settings));
		// A fresh screen reads the stored "off", showing that the flag lives in the shared
		// defaults and not only in the box.
		assertFalse(((CheckBox) start(AccountSettings.class).findViewById(R.id.checkNotification)).isChecked());
		tap(box);
		assertEquals("on", AmrMethods.getDefaults("notificationSettings", settings));
	}

	@Test
	public void sharesTheAppAndOpensPasswordAndAccounts() throws Exception {
		AccountSettings settings = start(AccountSettings.class);
		tap(settings.findViewById(R.id.linearShareMyApp));
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=consumerapp.bsmart.bcits.huda"));
		tap(settings.findViewById(R.id.linearChangepassword));
		follow(settings, Changepassword.class);
	}
}

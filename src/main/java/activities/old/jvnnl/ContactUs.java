/*
 * Opens a static page: sets the contact-us title and shows the contact_us layout, with no other
 * logic or server call.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.os.Bundle;

import consumerapp.bsmart.bcits.huda.R;

/**
 * Shows the office's helpline and e-mail.
 */
public class ContactUs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.contactUs));
		setContentView(R.layout.contact_us);
	}
}

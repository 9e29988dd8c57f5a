/*
 * Opens a static page: sets the find-us title and shows the find_us layout, with no other logic or
 * server call.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.os.Bundle;

import consumerapp.bsmart.bcits.huda.R;

/**
 * Shows the office's address and hours.
 */
public class FindUs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.findUs));
		setContentView(R.layout.find_us);
	}
}

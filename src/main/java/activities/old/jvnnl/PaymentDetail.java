/*
 * Displays the payment_detail layout only; nothing is loaded and no input is handled.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.os.Bundle;

import consumerapp.bsmart.bcits.huda.R;

public class PaymentDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.payment_detail);
	}
}

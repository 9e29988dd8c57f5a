package activities.old.jvnnl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import consumerapp.bsmart.bcits.huda.R;

/**
 * Shows the newest notice that the notification service posted, from its "date", "title" and
 * "message" extras.
 */
public class NotificationLatest extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.app_name));
		setContentView(R.layout.custom_notification_list);
		((TextView) findViewById(R.id.txtNotiDate)).setText(getIntent().getStringExtra("date"));
		((TextView) findViewById(R.id.txtNotiTitle)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.txtMessage)).setText(getIntent().getStringExtra("message"));
	}
}

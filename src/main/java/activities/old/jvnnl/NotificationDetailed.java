/*
 * Reads one notice as JSON text from the "detail" extra and fills the date, title and message
 * views; the date is passed through AmrMethods.dateConverter.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.utils.AmrMethods;

import consumerapp.bsmart.bcits.huda.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one notice of the Notifications list, passed as JSON text under the "detail" extra.
 */
public class NotificationDetailed extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.app_name));
		setContentView(R.layout.custom_notification_list);
		// Bad JSON or a missing key stops the filling at that point and is only logged, so the
		// remaining views keep what the layout gives them.
		try {
			JSONObject notice = new JSONObject(getIntent().getStringExtra("detail"));
			((TextView) findViewById(R.id.txtNotiDate)).setText(AmrMethods.dateConverter(notice.getString("NOT_DATE")));
			((TextView) findViewById(R.id.txtNotiTitle)).setText(notice.getString("TITLE"));
			((TextView) findViewById(R.id.txtMessage)).setText(notice.getString("MESSAGE"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

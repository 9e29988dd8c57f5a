/*
 * Lists push notifications passed in as a JSON array string under the "notificationsArray" extra,
 * and opens a tapped one in NotificationDetailed. onCreate parses the string into the array field
 * and builds one row per element, with the date formatted by AmrMethods.dateConverter. The click
 * listener added in onStart uses that same field to map a tapped position back to its JSON object.
 */
package activities.old.jvnnl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.utils.AmrMethods;

import consumerapp.bsmart.bcits.huda.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications extends Activity {

	ListView listViewNotification;
	String title, dated, message;
	JSONArray array = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.app_name));
		setContentView(R.layout.notification);
		listViewNotification = (ListView) findViewById(R.id.listViewNotification);

		try {
			String notificationsPush = getIntent().getStringExtra("notificationsArray");
			array = new JSONArray(notificationsPush);
			Log.e("array", "" + array);
			// Keys and view ids pair up by index: col_1 goes to the date view, col_2 to the title
			// and col_3 to the message.
			String[] from = {"col_1", "col_2", "col_3"};
			int[] to = {R.id.txtNotiDate, R.id.txtNotiTitle, R.id.txtMessage};
			List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();

			// One map is added per element in array order, so list position i matches array index
			// i, which the click handler relies on.
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("col_1", AmrMethods.dateConverter(object.getString("NOT_DATE")));
				map.put("col_2", object.getString("TITLE"));
				map.put("col_3", object.getString("MESSAGE"));
				fillMaps.add(map);
			}
			SimpleAdapter adapter = new SimpleAdapter(Notifications.this, fillMaps, R.layout.custom_notification_list, from, to);
			listViewNotification.setAdapter(adapter);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.back_button, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		switch (id) {
			case R.id.btn_back:
				onBackPressed();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();

		// When Single item is clicked from List
		listViewNotification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				JSONObject obj = null;
				try {
					obj = array.getJSONObject(position);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				System.out.println(obj.toString());
				Intent intent = new Intent(Notifications.this, NotificationDetailed.class);
				// The whole JSON element is forwarded as a string, so NotificationDetailed gets
				// every key the element holds, not just the three shown in the row.
				intent.putExtra("detail", obj.toString());
				startActivity(intent);
			}
		});
	}
}

/*
 * Checks that the notification list builds its rows from a JSON array passed as an intent extra
 * and opens the chosen row in a detail screen. It also checks that the latest-notice screen shows
 * the title, message and date extras it is given.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import consumerapp.bsmart.bcits.huda.R;

import org.junit.Test;

public class NotificationsTest extends AppTestBase {

	@Test
	public void listOpensTheChosenNotice() throws Exception {
		Intent intent = new Intent().putExtra("notificationsArray",
				"[{\"NOT_DATE\":\"2026-11-20 09:00:00\",\"TITLE\":\"Shutdown\",\"MESSAGE\":\"No water on Sunday\"},"
						+ "{\"NOT_DATE\":\"2026-10-01 09:00:00\",\"TITLE\":\"New bills\",\"MESSAGE\":\"Bills are out\"}]");
		Notifications list = start(Notifications.class, intent);
		ListView rows = (ListView) list.findViewById(R.id.listViewNotification);
		assertEquals(2, rows.getAdapter().getCount());
		// Row 1 is the second JSON entry, whose 2026-10-01 timestamp must be shown as 01-Oct-2026.
		rows.performItemClick(null, 1, 1);
		NotificationDetailed detail = follow(list, NotificationDetailed.class);
		assertEquals("01-Oct-2026", text(detail, R.id.txtNotiDate));
		assertEquals("New bills", text(detail, R.id.txtNotiTitle));
		assertEquals("Bills are out", text(detail, R.id.txtMessage));
	}

	@Test
	public void latestNoticeShowsItsExtras() throws Exception {
		NotificationLatest latest = start(NotificationLatest.class, new Intent()
				.putExtra("title", "Shutdown").putExtra("message", "No water on Sunday").putExtra("date", "20-Nov-2026"));
		assertTrue(shows(latest, "No water on Sunday"));
		assertEquals("Shutdown", text(latest, R.id.txtNotiTitle));
	}
}

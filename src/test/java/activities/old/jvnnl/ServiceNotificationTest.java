/*
 * Tests the background notification path. `alarm` fires the dashboard's first scheduled alarm and
 * checks that it starts `ServiceNotification`. It then runs the service, lets pending work settle
 * and returns the posted notifications. The tests cover a bill notification and its details
 * screen, a notice and its screen, and the switched-off setting. Each of the first two also runs
 * the service a second time through `assertNothingNew` to check that nothing is repeated.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.utils.AmrMethods;

import consumerapp.bsmart.bcits.huda.R;

import java.util.List;

import notification.graph.bill.ServiceNotification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ServiceNotificationTest extends AppTestBase {

	/** Fires the dashboard's alarm and runs the service it starts. */
	private List<Notification> alarm(ActivityHome dashboard) throws Exception {
		AlarmManager alarms = (AlarmManager) dashboard.getSystemService(Context.ALARM_SERVICE);
		// Index 0 requires that logging in scheduled at least one alarm; `send` fires its
		// `PendingIntent` as the alarm would.
		shadowOf(alarms).getScheduledAlarms().get(0).operation.send();
		Application app = RuntimeEnvironment.getApplication();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ServiceNotification.class.getName(), started.getComponent().getClassName());
		// The service gets flags 0 and start id 1, just as when the system starts it once.
		Robolectric.buildService(ServiceNotification.class, started).create().startCommand(0, 1);
		settle();
		// The list holds every notification posted so far, not only those from this run.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The service's next run posts nothing new. */
	private void assertNothingNew(ActivityHome dashboard) throws Exception {
		// Because the notification list keeps earlier posts, the toast count is compared instead;
		// an unchanged count means the second run showed no toast.
		int toasts = ShadowToast.shownToastCount();
		alarm(dashboard);
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void newBillIsPostedOnceAndOpensItsDetails() throws Exception {
		ActivityHome dashboard = login("ravi", "ravi123");
		// With this saved marker, the run is expected to post exactly one notification, the bill.
		AmrMethods.setDefaults("savedNotificationNormal", "2026-11-20 09:00:00", dashboard);
		List<Notification> posted = alarm(dashboard);
		assertEquals(1, posted.size());
		Notification bill = posted.get(0);
		assertEquals("You have new bill", shadowOf(bill).getContentTitle());
		assertEquals("Your new bill amount : \u20B9 270.00", shadowOf(bill).getContentText());

		// Starting the activity with the intent saved in the notification's `PendingIntent` is the
		// same as the user tapping it.
		NotificaionBillDetials details = start(NotificaionBillDetials.class, shadowOf(bill.contentIntent).getSavedIntent());
		assertEquals("1001", text(details, R.id.accnoval));
		assertEquals("B1001-3", text(details, R.id.txtBillNo));
		assertEquals("\u20B9 270.00", text(details, R.id.billbfrduedateval));
		// The after-due-date amount is 5% above 270.00: 270.00 × 1.05 = 283.50.
		assertEquals("\u20B9 283.50", text(details, R.id.billaftrduedateval));
		assertEquals("Bill of Oct-2026", text(details, R.id.consumerdetails));
		assertEquals("25-Oct-2026", text(details, R.id.duedateval));
		assertEquals("2 (In month)", text(details, R.id.txtBillPeriod));

		assertNothingNew(dashboard);
	}

	@Test
	public void newNoticeIsPostedOnceAndOpensIt() throws Exception {
		ActivityHome dashboard = login("ravi", "ravi123");
		// Without the saved marker, the first notification is the notice, while the toast still
		// shows the bill text.
		List<Notification> posted = alarm(dashboard);
		assertTrue(ShadowToast.showedToast("You have new bill"));
		Notification notice = posted.get(0);
		assertEquals("Water supply shutdown", shadowOf(notice).getContentTitle());
		NotificationLatest latest = start(NotificationLatest.class, shadowOf(notice.contentIntent).getSavedIntent());
		assertEquals("20-Nov-2026", text(latest, R.id.txtNotiDate));
		assertTrue(text(latest, R.id.txtMessage).startsWith("Water supply in Sector 14"));

		assertNothingNew(dashboard);
	}

	@Test
	public void nothingIsPostedWhenSwitchedOff() throws Exception {
		ActivityHome dashboard = login("ravi", "ravi123");
		// Setting `notificationSettings` to "off" must stop both notifications and toasts.
		AmrMethods.setDefaults("notificationSettings", "off", dashboard);
		assertTrue(alarm(dashboard).isEmpty());
		assertEquals(0, ShadowToast.shownToastCount());
	}
}

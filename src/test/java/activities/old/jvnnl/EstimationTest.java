/*
 * Checks the appliance energy estimator: spinner choices set a row's units, and each calculate tap
 * adds a row to the list and to the monthly and bimonthly totals. The list stops at thirty rows.
 * Units equal watts times count times daily hours times 30 days, divided by 1000.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import consumerapp.bsmart.bcits.huda.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EstimationTest extends AppTestBase {

	/**
	 * Idling the main looper lets any selection callbacks the spinner queued run before the test
	 * reads or taps the screen.
	 */
	private static void choose(Estimation screen, int spinner, int position) {
		((Spinner) screen.findViewById(spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rowsAddUpToMonthlyAndBimonthlyTotals() throws Exception {
		Estimation screen = start(Estimation.class);
		choose(screen, R.id.spi_appli, 1); // Refrigerator, 200 W
		tap(screen.findViewById(R.id.btncal));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tableToHide).getVisibility());
		assertEquals("6.0", text(screen, R.id.dispmonthly_units)); // 200 W x 1 h x 1 x 30 days / 1000
		returnTo(screen); // the rows and totals outlast a pause

		choose(screen, R.id.spi_appli, 6); // Fan
		choose(screen, R.id.spin_wat, 2); // 75 W
		choose(screen, R.id.spin_no, 1); // 2 fans
		choose(screen, R.id.spin_dialyusage, 9); // 10 h
		// 75 W x 2 fans x 10 h x 30 days / 1000 = 45.0 units, shown before the row is added.
		assertEquals("45.0", text(screen, R.id.dispestim_units));
		tap(screen.findViewById(R.id.btncal));
		// The monthly total is 6.0 + 45.0 = 51.0, and the bimonthly total doubles it to 102.0.
		assertEquals("51.0", text(screen, R.id.dispmonthly_units));
		assertEquals("102.0", text(screen, R.id.dispbimonthly_units));
		ListView rows = (ListView) screen.findViewById(R.id.listview_cosu);
		assertEquals(2, rows.getAdapter().getCount());
		// The second row's id joins the appliance name and the count with '@'.
		assertEquals("Fan@2", ((java.util.Map<?, ?>) rows.getAdapter().getItem(1)).get("rowid"));
	}

	@Test
	public void noApplianceIsRefused() throws Exception {
		Estimation screen = start(Estimation.class);
		tap(screen.findViewById(R.id.btncal));
		assertEquals("Please choose an appliance.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.tableToHide).getVisibility());
	}

	@Test
	public void thirtyRowsAtMost() throws Exception {
		Estimation screen = start(Estimation.class);
		choose(screen, R.id.spi_appli, 2); // Television, 150 W: 4.5 units a row
		for (int i = 0; i < 30; i++) {
			tap(screen.findViewById(R.id.btncal));
		}
		// Thirty rows fit without any alert.
		assertNull(dialogMessage());
		tap(screen.findViewById(R.id.btncal));
		assertEquals("You have reached the maximum of 30 items.", dialogMessage());
		assertEquals(30, ((ListView) screen.findViewById(R.id.listview_cosu)).getAdapter().getCount());
		// The refused 31st tap adds nothing, so the total is 30 x 4.5 = 135.0 and calculate is
		// then disabled.
		assertEquals("135.0", text(screen, R.id.dispmonthly_units));
		assertFalse(screen.findViewById(R.id.btncal).isEnabled());
	}
}

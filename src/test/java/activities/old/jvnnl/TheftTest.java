/*
 * Tests the theft report screen. `open` reaches it from the dashboard, and `report` fills the
 * account, address and description fields and presses send. The first test adds a network location
 * and two photos, then checks the line the server logs and that the form is reset. The second
 * sends without location or photos, and the third checks that each incomplete report is refused
 * and nothing reaches the server.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import consumerapp.bsmart.bcits.huda.R;

import org.junit.Test;

public class TheftTest extends AppTestBase {

	private Theft open() throws Exception {
		return openFromDashboard("ravi", "ravi123", R.id.linearTheft, Theft.class);
	}

	private static void report(Theft screen, String account, String address, String description) throws Exception {
		type(screen, R.id.edAccount, account);
		type(screen, R.id.edAddressTheft, address);
		type(screen, R.id.edTheftDesc, description);
		tap(screen.findViewById(R.id.btnSendTheft));
	}

	@Test
	public void reportWithPhotosAndLocationReachesTheServer() throws Exception {
		Theft screen = open();
		LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		// The provider is enabled and a fix is given before the GPS toggle is switched on, so the
		// screen can pick up 28.5, 77.25.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(28.5);
		here.setLongitude(77.25);
		shadowOf(locations).simulateLocation(here);
		((ToggleButton) screen.findViewById(R.id.toggleGPS)).setChecked(true);

		// Photo rows appear one at a time: the second row stays hidden until the first photo is
		// taken, and the third until the second.
		assertEquals(View.GONE, screen.findViewById(R.id.linearCamTwo).getVisibility());
		tap(screen.findViewById(R.id.btnCapture));
		answerCamera(screen);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linearCamTwo).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.linearCamThree).getVisibility());
		tap(screen.findViewById(R.id.btnCaptureTwo));
		answerCamera(screen);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linearCamThree).getVisibility());

		report(screen, "1001", "House 12, Sector 14", "Direct line from the main pipe");
		assertEquals("Theft report from ravi: account 1001, House 12, Sector 14, Direct line from the main pipe, 2 photo(s), location 28.5,77.25",
				serverLines("Theft report").get(0));
		assertEquals("Theft information sent successfully.", dialogMessage());
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		// After the success dialog is confirmed, the account field, the first photo and the extra
		// photo rows are cleared.
		assertEquals("", text(screen, R.id.edAccount));
		assertNull(((ImageView) screen.findViewById(R.id.imgPhotoOne)).getDrawable());
		assertEquals(View.GONE, screen.findViewById(R.id.linearCamTwo).getVisibility());
	}

	@Test
	public void reportWithoutLocationOrPhotos() throws Exception {
		Theft screen = open();
		report(screen, "AB/12.3", "Sector 14", "Meter bypassed");
		// Without a fix, the latitude and longitude are empty, giving "location ,"; the account
		// "AB/12.3" is accepted, so letters, slashes and dots are allowed.
		assertEquals("Theft report from ravi: account AB/12.3, Sector 14, Meter bypassed, 0 photo(s), location ,", serverLines("Theft report").get(0));
		assertEquals("Theft information sent successfully.", dialogMessage());
	}

	@Test
	public void incompleteReportsAreRefused() throws Exception {
		Theft screen = open();
		// Each row holds an account, address, description and the expected message; a single space
		// counts as a missing address, and "12#3" is refused as invalid.
		String[][] cases = { { "", "Sector 14", "Bypass", "Please enter the account details." },
				{ "12#3", "Sector 14", "Bypass", "Please enter valid account details." },
				{ "1001", " ", "Bypass", "Please enter the address." }, { "1001", "Sector 14", "", "Please enter a description." } };
		for (String[] c : cases) {
			report(screen, c[0], c[1], c[2]);
			assertEquals(c[3], dialogMessage());
		}
		// No refused report may reach the server.
		assertTrue(serverLines("Theft report").isEmpty());
	}
}

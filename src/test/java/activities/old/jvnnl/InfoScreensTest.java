/*
 * Checks the static information screens: the expandable sections of Tips and Info, and the text
 * shown by ContactUs and PaymentDetail. It also checks the pages loaded by the tariff activity and
 * the tariff fragment, and that the bundled tariff asset can be read.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import consumerapp.bsmart.bcits.huda.R;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoScreensTest extends AppTestBase {

	@Test
	public void tipsSectionsOpenAndCloseEachOnItsOwn() throws Exception {
		Tips tips = start(Tips.class);
		View home = tips.findViewById(R.id.txtTipsHome);
		View business = tips.findViewById(R.id.txtTipsBusiness);
		assertEquals(View.GONE, home.getVisibility());
		tap(tips.findViewById(R.id.btnTipsHome));
		assertEquals(View.VISIBLE, home.getVisibility());
		assertEquals(View.GONE, business.getVisibility());
		// Opening business and then tapping home again collapses home but leaves business open, so
		// each section toggles on its own.
		tap(tips.findViewById(R.id.btnTipsBusiness));
		tap(tips.findViewById(R.id.btnTipsHome));
		assertEquals(View.GONE, home.getVisibility());
		assertEquals(View.VISIBLE, business.getVisibility());
	}

	@Test
	public void infoSectionsStartHiddenAndToggle() throws Exception {
		Info info = start(Info.class);
		View terms = info.findViewById(R.id.linearTermsPrivacyMain);
		assertEquals(View.GONE, info.findViewById(R.id.txtInfoMain).getVisibility());
		assertEquals(View.GONE, terms.getVisibility());
		tap(info.findViewById(R.id.txtTermsPrivacy));
		assertEquals(View.VISIBLE, terms.getVisibility());
		// Opening terms leaves the officials section closed.
		assertEquals(View.GONE, info.findViewById(R.id.txtOffcialsMain).getVisibility());
		tap(info.findViewById(R.id.txtTermsPrivacy));
		assertEquals(View.GONE, terms.getVisibility());
	}

	@Test
	public void contactUsAndPaymentDetailShowTheirText() throws Exception {
		assertTrue(shows(start(ContactUs.class), "1800-000-0000"));
		assertTrue(shows(start(PaymentDetail.class), "late payment surcharge"));
	}

	@Test
	public void tariffScreensLoadTheirPages() throws Exception {
		Tarrif tarrif = start(Tarrif.class);
		String url = shadowOf((WebView) tarrif.findViewById(R.id.webViewTarrif)).getLastLoadedUrl();
		assertTrue(url.endsWith("03_tariff-2013-14_07-06-13.pdf"));

		// The fragment is hosted by a bare Activity; commitNow adds it synchronously, so its
		// WebView is already in the hierarchy on the next line.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, new FragmentTarrif()).commitNow();
		WebView page = (WebView) host.findViewById(R.id.webViewTarrif);
		assertEquals("file:///android_asset/tariff/tariff.html", shadowOf(page).getLastLoadedUrl());
		try (InputStream in = host.getAssets().open("tariff/tariff.html")) {
			// The \A delimiter makes Scanner return the whole stream as one token, so the whole
			// asset is searched.
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Tariff"));
		}
	}
}

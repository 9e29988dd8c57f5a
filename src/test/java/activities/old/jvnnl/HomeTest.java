/*
 * Covers the start screen. The language toggle is stored under the "language" preference and
 * recreates the screen in English or Hindi. The back press asks before exiting and triggers a
 * relaunch. The screen also links to tips, info, find-us, Twitter and login. Assertions read the
 * stored preference through AmrMethods and follow the started activities.
 */
package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ToggleButton;

import com.utils.AmrMethods;

import consumerapp.bsmart.bcits.huda.R;

import org.junit.Test;

public class HomeTest extends AppTestBase {

	@Test
	public void languageToggleIsKeptAndChangesTheScreen() throws Exception {
		Home home = start(Home.class);
		// A fresh start defaults to English, which the toggle shows as checked.
		assertEquals("en", AmrMethods.getDefaults("language", home));
		ToggleButton toggle = (ToggleButton) home.findViewById(R.id.toggleLanguage);
		assertTrue(toggle.isChecked());
		assertEquals("Login", text(home, R.id.btnlogin));

		// Switching stores "hi", finishes this screen and starts a new Home, and that new Home is
		// where the Hindi labels are read.
		tap(toggle);
		assertEquals("hi", AmrMethods.getDefaults("language", home));
		assertTrue(home.isFinishing());
		Home hindi = follow(home, Home.class);
		assertFalse(((ToggleButton) hindi.findViewById(R.id.toggleLanguage)).isChecked());
		assertEquals("लॉगिन", text(hindi, R.id.btnlogin));
		assertEquals("हमें खोजें", text(hindi, R.id.imgFindUS));

		tap(hindi.findViewById(R.id.toggleLanguage));
		assertEquals("en", AmrMethods.getDefaults("language", hindi));
		assertEquals("Find Us", text(follow(hindi, Home.class), R.id.imgFindUS));
	}

	@Test
	public void backAsksBeforeExiting() throws Exception {
		Home home = start(Home.class);
		home.onBackPressed();
		assertEquals("Do you want to exit?", dialogMessage());
		// Declining leaves the screen open.
		pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());

		home.onBackPressed();
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
		Intent relaunch = shadowOf(home).getNextStartedActivity();
		assertEquals("exit", relaunch.getStringExtra("exit"));
		// The relaunched Home sees the "exit" extra, finishes at once and opens the device home
		// screen.
		Home closing = start(Home.class, relaunch);
		assertTrue(closing.isFinishing());
		assertTrue(shadowOf(closing).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void opensTipsInfoFindUsLoginAndSocialPages() throws Exception {
		Home home = start(Home.class);
		tap(home.findViewById(R.id.imgeViewAnimation));
		follow(home, Tips.class);
		tap(home.findViewById(R.id.imgInfo));
		follow(home, Info.class);
		tap(home.findViewById(R.id.imgFindUS));
		FindUs findUs = follow(home, FindUs.class);
		assertTrue(shows(findUs, "Sector 14"));
		tap(home.findViewById(R.id.imgTwitter));
		// The Twitter link leaves the app through an intent whose data is the profile URL.
		assertEquals("https://twitter.com/hudaproperty", shadowOf(home).getNextStartedActivity().getDataString());
		tap((Button) home.findViewById(R.id.btnlogin));
		follow(home, Login.class);
		// Opening Login also finishes Home.
		assertTrue(home.isFinishing());
	}
}

package activities.old.jvnnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.utils.AmrMethods;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Runs the app under Robolectric as a user would, with the stand-in server of stubs/ started on
 * a free loopback port for each test (server.url points at it) and stopped afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	private static final AtomicInteger running = new AtomicInteger();
	private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> screens = new java.util.HashMap<>();
	private static List<Runnable> held;
	private Process server;
	protected final List<String> serverOutput = new ArrayList<String>();

	@Before
	public void startApp() throws Exception {
		held = null;
		ShadowPausedAsyncTask.overrideExecutor(AppTestBase::background);
		java.lang.reflect.Field lastClick = AmrMethods.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, -10000);
		Login.username = Login.password = Login.consumername = Login.User_Account_no = Login.User_sdo = null;
		Login.accountno = Login.sdo = null;
		ActivityHome.loadOneTime = 0;
		ActivityHome.hideMenuList = 0;
		ActivityHome.loggedOut = 0;
		ActivityHome.amtBeforeDueDate = ActivityHome.dueDateCash = ActivityHome.billIssueDate = null;
		UtilMaster.prev_rdng = null;
		AddRemoveAccount.changedAccount = 0;
		serverUp();
	}

	/** Starts the stand-in server on a free port and points the app at it. */
	protected void serverUp() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new ProcessBuilder("python3", "stubs" + File.separator + "server.py", String.valueOf(port)).redirectErrorStream(false).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
		String first = out.readLine();
		if (first == null || !first.startsWith("Stand-in server")) {
			fail("stand-in server did not start: " + first);
		}
		Thread reader = new Thread(() -> {
			try {
				for (String line; (line = out.readLine()) != null; ) {
					synchronized (serverOutput) {
						serverOutput.add(line);
					}
				}
			} catch (Exception ignored) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		System.setProperty("server.url", "http://127.0.0.1:" + port + "/");
	}

	@After
	public void stopApp() throws Exception {
		screens.clear();
		serverDown();
		System.clearProperty("server.url");
		Locale.setDefault(Locale.US);
	}

	/** Points the app at a port where nothing listens. */
	protected void serverDown() throws Exception {
		server.destroy();
		server.waitFor(5, TimeUnit.SECONDS);
	}

	/** Keeps the background work started from now on waiting, as on a slow network. */
	protected static void hold() {
		held = new ArrayList<Runnable>();
	}

	/** Lets the held background work run. */
	protected static void release() {
		List<Runnable> tasks = held;
		held = null;
		for (Runnable task : tasks) {
			background(task);
		}
	}

	/** Runs an AsyncTask's work on a thread of its own, counted until it ends. */
	private static void background(Runnable task) {
		if (held != null) {
			held.add(task);
			return;
		}
		running.incrementAndGet();
		new Thread(() -> {
			try {
				task.run();
			} finally {
				running.decrementAndGet();
			}
		}).start();
	}

	/** Lets the background tasks finish and their results reach the screen. */
	protected static void settle() throws InterruptedException {
		for (int i = 0; i < 1500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (running.get() == 0) {
				shadowOf(Looper.getMainLooper()).idle();
				if (running.get() == 0) {
					return;
				}
			}
			Thread.sleep(10);
		}
		fail("background work did not finish");
	}

	/** A tap after a pause, as a person makes it (quick second taps are ignored by the app). */
	protected static void tap(View view) throws InterruptedException {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		view.performClick();
		settle();
	}

	/** Types into a field, which takes the focus as under a person's finger. */
	protected static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		field.requestFocus();
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	protected static <T extends Activity> T start(Class<T> screen) throws InterruptedException {
		return start(screen, new Intent());
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
		T activity = launch(screen, intent);
		settle();
		return activity;
	}

	/** Opens a screen and leaves its background work running. */
	protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		intent.setClassName("consumerapp.bsmart.bcits.huda", screen.getName());
		org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.put(controller.get(), controller);
		return controller.get();
	}

	/** Turns the device to landscape while the screen is open; returns the screen shown then. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T rotate(T activity) {
		org.robolectric.android.controller.ActivityController<T> controller = (org.robolectric.android.controller.ActivityController<T>) screens.get(activity);
		android.content.res.Configuration now = activity.getResources().getConfiguration();
		android.content.res.Configuration turned = new android.content.res.Configuration(now);
		turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
		turned.screenWidthDp = now.screenHeightDp;
		turned.screenHeightDp = now.screenWidthDp;
		controller.configurationChange(turned);
		screens.put(controller.get(), controller);
		return controller.get();
	}

	/** Comes back to a screen from the one it opened. */
	protected static void returnTo(Activity activity) throws InterruptedException {
		screens.get(activity).pause().stop().restart().start().resume();
		settle();
	}

	/** Answers the device camera's request of the given screen with a picture. */
	protected static void answerCamera(Activity activity) throws InterruptedException {
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
		android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		settle();
	}

	/** Opens the screen that the given one started, as the system would. */
	protected static <T extends Activity> T follow(Activity from, Class<T> screen) throws InterruptedException {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	protected static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	protected static void pressDialogButton(int which) throws InterruptedException {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		settle();
	}

	protected static String text(Activity activity, int id) {
		return String.valueOf(((android.widget.TextView) activity.findViewById(id)).getText());
	}

	/** True when a visible view of the screen shows text containing the given words. */
	protected static boolean shows(Activity activity, String words) {
		return shows(activity.getWindow().getDecorView(), words);
	}

	private static boolean shows(View view, String words) {
		if (!view.isShown()) {
			return false;
		}
		if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(words)) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				if (shows(((android.view.ViewGroup) view).getChildAt(i), words)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The lines the stand-in server has printed so far that start with the given text. */
	protected List<String> serverLines(String start) {
		synchronized (serverOutput) {
			List<String> lines = new ArrayList<String>();
			for (String line : serverOutput) {
				if (line.startsWith(start)) {
					lines.add(line);
				}
			}
			return lines;
		}
	}

	/** Logs in and opens the given entry of the dashboard. */
	protected <T extends Activity> T openFromDashboard(String user, String password, int entry, Class<T> screen) throws InterruptedException {
		ActivityHome dashboard = login(user, password);
		tap(dashboard.findViewById(entry));
		return follow(dashboard, screen);
	}

	/** Logs in through the Login screen and returns the dashboard it opens. */
	protected ActivityHome login(String user, String password) throws InterruptedException {
		return follow(submitLogin(user, password), ActivityHome.class);
	}

	/** Fills in and sends the Login screen; returns it with the dashboard not yet opened. */
	protected static Login submitLogin(String user, String password) throws InterruptedException {
		Login login = start(Login.class);
		type(login, consumerapp.bsmart.bcits.huda.R.id.editTextusername, user);
		type(login, consumerapp.bsmart.bcits.huda.R.id.editTextpassword, password);
		tap(login.findViewById(consumerapp.bsmart.bcits.huda.R.id.btnlogin));
		return login;
	}
}

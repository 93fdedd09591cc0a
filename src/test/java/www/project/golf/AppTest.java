package www.project.golf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import golf.backend.GolfServer;
import www.project.golf.auth.UserService;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.util.HuanxinLoginUtil;
import www.project.golf.util.SharedPreferencesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: one backend stand-in for the JVM, started before any app class reads its address. */
public abstract class AppTest {
	protected static final GolfServer SERVER = startServer();
	private static long phones = System.currentTimeMillis() % 100000000;

	private static GolfServer startServer() {
		try {
			GolfServer server = new GolfServer(0).start();
			System.setProperty("golf.server", server.getBaseUrl());
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Each test starts logged out; UserService keeps the AccountManager of an earlier test's application, so it starts anew. */
	@Before
	public void startLoggedOut() throws Exception {
		java.lang.reflect.Field f = UserService.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
		HuanxinLoginUtil.logOut(app());
		shadowOf(app()).clearNextStartedActivities();
	}

	/** Runs the main looper until the condition holds (Volley answers arrive on it), or fails after 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferencesHelper sph() {
		return SharedPreferencesHelper.getInstance(app());
	}

	protected static void click(View v) {
		v.performClick();
		idle();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types mobile and password into UserLoginActivity and taps login; does not wait for the answer. */
	protected static UserLoginActivity tryLogin(String mobile, String password) {
		UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(a, R.id.input_username, mobile);
		type(a, R.id.et_login_input_password, password);
		click(a.findViewById(R.id.btn_Userlogin));
		return a;
	}

	/** Logs in through UserLoginActivity, as a user would, and forgets the screens started so far. */
	protected static void login(String mobile, String password) {
		waitFor(tryLogin(mobile, password)::isFinishing);
		shadowOf(app()).clearNextStartedActivities();
	}

	/** Logs in as the seed user u1001. */
	protected static void login() {
		login("13800000001", "golf1234");
	}

	/** Starts the screen with the intent, as the system would. */
	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent.setClass(app(), cls)).setup().get();
	}

	/** The latest started screen (or null); forgets the earlier ones. */
	protected static Intent next() {
		Intent last = shadowOf(app()).getNextStartedActivity();
		shadowOf(app()).clearNextStartedActivities();
		return last;
	}

	/** Waits until a screen is started (some start after a server answer); the latest one. */
	protected static Intent awaitNext() {
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return next();
	}

	/** The latest started screen, which must be of the given class. */
	protected static Intent next(Class<?> cls) {
		Intent intent = next();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Answers the newest dialog if it shows (OK or cancel); tells whether it did. */
	protected static boolean answerDialog(boolean ok) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		boolean shows = d != null && d.isShowing();
		if (shows) d.getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		return shows;
	}

	/** Waits for a showing dialog whose texts contain text (another dialog, such as the update offer, may come later). */
	protected static AlertDialog dialogWith(String text) {
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && d instanceof AlertDialog && texts(d.getWindow().getDecorView()).contains(text)) found[0] = (AlertDialog) d;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The first view under root showing exactly this text, or null. */
	protected static View withText(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The first visible view of the type under root, or null. */
	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) return (T) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	protected static void installWeChat() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	/** Makes the media url known to the MediaPlayer shadow, with its length. */
	protected static String media(String url, int millis) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
		return url;
	}

	/** A page of the backend, as the WebView would load it. */
	protected static String get(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
			return out.toString("UTF-8");
		}
	}

	/** The first link of the server's page that contains the part. */
	protected static String link(String page, String part) throws IOException {
		Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(get(page));
		assertTrue(page, m.find());
		return m.group(1).replace("&amp;", "&");
	}

	/** The row of a server table whose key holds the value, or null. */
	protected static JSONObject row(String table, String key, String value) {
		// a copy: the server's threads may add rows meanwhile
		for (Object o : SERVER.db.getJSONArray(table).toArray()) if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
		return null;
	}

	/** A mobile no test has used. */
	protected static String freshMobile() {
		return String.format("139%08d", phones++ % 100000000);
	}

	/** A fresh user on the server (password golf1234, userId and chat id "u" + mobile), with the given bound cards; returns its mobile. */
	protected static String newUser(JSONObject... cards) {
		String phone = freshMobile();
		JSONObject u = new JSONObject();
		for (String k : new String[] {"trueName", "headUrl", "gender", "location", "dateBirth", "ageGroup", "email"}) u.put(k, "");
		u.put("userId", "u" + phone);
		u.put("userName", phone);
		u.put("phone", phone);
		u.put("uchatId", "u" + phone);
		u.put("password", "golf1234");
		u.put("nickName", "球友" + phone.substring(7));
		u.put("friends", new JSONArray());
		u.put("exclusive", new JSONArray());
		u.getJSONArray("exclusive").addAll(Arrays.asList(cards));
		SERVER.db.getJSONArray("users").add(u);
		return phone;
	}

	/** A bound card (exclusive) as the server holds it. */
	protected static JSONObject card(String id, String name) {
		JSONObject c = new JSONObject();
		c.put("exclusiveId", id);
		c.put("exclusiveName", name);
		c.put("court_title", "球场预订");
		c.put("court_url", SERVER.getBaseUrl() + "/court/court!searchList.action?courseType=1&cardTypeId=" + id);
		c.put("practice_title", "练习场预订");
		c.put("practice_url", SERVER.getBaseUrl() + "/court/court!searchList.action?courseType=2&cardTypeId=" + id);
		return c;
	}

	/** The user the server holds for a mobile, or null. */
	protected static JSONObject user(String mobile) {
		return row("users", "userName", mobile);
	}

	/** The visible texts of a view tree, joined by '|'. */
	protected static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
		}
	}
}

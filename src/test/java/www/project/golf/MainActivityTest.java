package www.project.golf;

import android.support.v4.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import www.project.golf.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

	@Test
	public void startsWithFiveTabs() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
		for (String tag : new String[] {"home", "information", "experience", "court_book_menu", "config"}) {
			assertNotNull(tag, shadowOf(tabHost).getSpecByTag(tag));
		}
		assertEquals("home", tabHost.getCurrentTabTag());
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("home") != null);
	}
}

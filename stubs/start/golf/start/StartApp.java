package golf.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import golf.backend.GolfServer;
import www.project.golf.ui.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** The start: the backend stand-in, then the app from its launcher under Robolectric; prints the first screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		GolfServer server = new GolfServer(0).start();
		System.setProperty("golf.server", server.getBaseUrl());
		System.out.println("backend stand-in: " + server.getBaseUrl());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		View root = activity.getWindow().getDecorView();
		// Robolectric's TabHost keeps the tab indicators as its own children; a device shows them in the TabWidget.
		ViewGroup tabHost = (ViewGroup) activity.findViewById(android.R.id.tabhost);
		LinearLayout tabs = (LinearLayout) activity.findViewById(android.R.id.tabs);
		for (int i = tabHost.getChildCount() - 1; i >= 0; i--) {
			View indicator = tabHost.getChildAt(i);
			if (indicator == tabs.getParent()) continue;
			tabHost.removeViewAt(i);
			tabs.addView(indicator, 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		System.out.println("first screen shows: " + sb);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String png = System.getProperty("golf.screenshot", "target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png);
		server.stop();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append('[').append(((TextView) view).getText()).append("] ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
		}
	}
}

/*
 * Robolectric tests of the video screens. They cover the video tab's banner, category pop-up and
 * search, category browsing in the grid, playback in MpvActivity with a switch to a related video,
 * and commenting, replying and opening a coach chat under the player. Views are found by walking
 * the tree with allViews, by the URL a WebView last loaded, or by the newest window holding an id.
 * Web links are exercised by calling the WebViewClient's shouldOverrideUrlLoading directly. MPVLib
 * properties and SERVER.db rows confirm the effects.
 */
package www.project.golf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import is.xyz.mpv.MPVLib;
import is.xyz.mpv.MpvActivity;

import com.easemob.chat.EMChatManager;

import www.project.golf.demochat.activity.ChatActivity;
import www.project.golf.View.VideoBannerView;
import www.project.golf.libsdl.ui.CustomMediaController;
import www.project.golf.model.VideoEntity;
import www.project.golf.ui.MainActivity;
import www.project.golf.ui.MyVideoActivity;
import www.project.golf.ui.SearchActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.VideoHomeActivity;
import www.project.golf.ui.VideoNewCatActivity;
import www.project.golf.util.HttpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest extends AppTest {
	/**
	 * Third-level categories in the form the grid reads from its thirdCats extra. ';' separates
	 * four groups, one per drop-down tab, ',' separates entries, and '|' splits id from name. For
	 * example, group two holds 83|挥杆 and 84|推杆.
	 */
	static final String FREE_FIRST = "81|握杆,82|站姿;83|挥杆,84|推杆;85|沙坑,86|切杆;87|规则,88|礼仪";

	@Test
	public void videoTabShowsBannerAndOpensCategoryAndSearch() throws Exception {
		login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentTabHost tabHost = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Switching tabs creates the fragment later, so the wait covers both the fragment and its
		// view.
		tabHost.setCurrentTabByTag("information");
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("information") != null
				&& main.getSupportFragmentManager().findFragmentByTag("information").getView() != null);
		View view = main.getSupportFragmentManager().findFragmentByTag("information").getView();
		// The banner text appears only after loading, so the click below hits a filled pager.
		waitFor(() -> texts(view).contains("完整挥杆分解"));
		// a banner page opens its category's video list
		click(find(find(HomeSearchJobsTest.shown(main), VideoBannerView.class), ViewPager.class).getChildAt(0));
		// next(VideoNewCatActivity.class) gives the started intent, and open builds the category
		// screen from it.
		GridView list = (GridView) open(VideoNewCatActivity.class, next(VideoNewCatActivity.class)).findViewById(R.id.ptr_gv_video);
		// One video is expected. names ends every name with '|', hence the trailing bar.
		waitFor(() -> names(list).equals("完整挥杆分解|"));
		// the page under the banner lists the videos; a tap opens the player
		WebView page = webView(main, HttpRequest.VIDEO_TEACH_URL);
		// A type=player link handed to the page's client is expected to start MpvActivity.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link(HttpRequest.VIDEO_TEACH_URL, "type=player"));
		next(MpvActivity.class);
		// the category button opens the pop-up once HttpRequest.getVideoCat has answered
		waitFor(() -> view.findViewById(R.id.tv_videoType).performClick() && window(R.id.tv_videoCat1) != null);
		View popup = window(R.id.tv_videoCat1);
		assertEquals("视频教学", ((TextView) popup.findViewById(R.id.tv_videoCat1)).getText().toString());
		popup.findViewById(R.id.tv_videoCat1).performClick();
		Intent next = next();
		assertEquals(VideoNewCatActivity.class.getName(), next.getComponent().getClassName());
		// The second-level categories travel as one ';'-joined string.
		assertEquals("入门;进阶;技巧;规则", next.getStringExtra("secondCats"));
		idle();
		// Search from the video tab is expected to start SearchActivity with type video.
		view.findViewById(R.id.btn_teach_search).performClick();
		idle();
		next = next();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("video", next.getStringExtra("type"));
		// the same page outside the tabs
		for (Class<? extends Activity> host : Arrays.asList(VideoHomeActivity.class, MyVideoActivity.class)) {
			// The whole decor view is searched, since these hosts show the page without the tab
			// fragment.
			View other = Robolectric.buildActivity(host).setup().get().getWindow().getDecorView();
			waitFor(() -> texts(other).contains("完整挥杆分解"));
		}
	}

	@Test
	public void categoryBrowsingSwitchesCategoryAndGatesThePlayer() {
		// categories(FREE_FIRST) gives the start the pop-up would give. The first entry of the
		// first group loads, yielding one video.
		VideoNewCatActivity a = Robolectric.buildActivity(VideoNewCatActivity.class, categories(FREE_FIRST)).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.ptr_gv_video);
		waitFor(() -> names(grid).equals("正确的握杆方法|"));
		// the second drop-down tab, then its entry 挥杆 (83)
		ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.dropDownMenu)).getChildAt(0);
		// The drop-down menu's first child holds the tab buttons, and index 1 is the second tab.
		tabs.getChildAt(1).performClick();
		GridView panel = null;
		// The menu can hold more than one view with this id, so the last one that is shown is
		// taken as the open panel. If none is shown, panel stays null and the next line throws.
		for (View v : allViews(a.findViewById(R.id.dropDownMenu))) {
			if (v.getId() == R.id.gv_item_list_content && v.isShown()) panel = (GridView) v;
		}
		// Entry 0 of the second group in FREE_FIRST is 83|挥杆.
		panel.performItemClick(panel.getChildAt(0), 0, 0);
		waitFor(() -> names(grid).equals("完整挥杆分解|"));
		// logged out, a tap opens the login screen
		grid.performItemClick(null, 0, 0);
		// This test never calls login(), which is why the tap is expected to be gated.
		next(UserLoginActivity.class);
	}

	@Test
	public void watchAFreeVideoSwitchToARelatedOneAndGoFullScreen() throws Exception {
		login();
		Intent play = tapFirstVideo(FREE_FIRST);
		assertEquals(MpvActivity.class.getName(), play.getComponent().getClassName());
		// The player intent carries isFree as a string.
		assertEquals("0", play.getStringExtra("isFree"));
		// media ties a duration in milliseconds to the URL. 312000 ms is 312 s, which is 5 min 12
		// s, so the controller later shows 05:12.
		String media = media(HttpRequest.BASE_URL + "/media/v1.mp4", 312000);
		assertEquals(media, play.getStringExtra("url"));
		ActivityController<MpvActivity> c = Robolectric.buildActivity(MpvActivity.class, play).setup();
		MpvActivity a = c.get();
		// Accepts the dialog that opens with the player. The playback checks follow it.
		answerDialog(true);
		CustomMediaController controller = (CustomMediaController) a.findViewById(R.id.custom_controller);
		waitFor(() -> texts(controller).contains("05:12"));
		// MPVLib's path is the intent's URL and pause is false, so playback has started.
		assertEquals(media, MPVLib.getPropertyString("path"));
		assertFalse(MPVLib.getPropertyBoolean("pause"));
		// No purchase prompt appears for this video.
		assertFalse(texts(controller).contains("购买视频码"));
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		// Three tabs in this order. Index 2, the related-videos page, is used next.
		assertEquals("视频评论|详情简介|相关视频", pager.getAdapter().getPageTitle(0) + "|" + pager.getAdapter().getPageTitle(1) + "|" + pager.getAdapter().getPageTitle(2));
		// a link of the related-videos page switches the player to that video
		pager.setCurrentItem(2);
		idle();
		// The related page URL ends with the current video id, 1.
		String related = HttpRequest.VIDEO_RELATION_URL + "1";
		WebView page = webView(a, related);
		String link = link(related, "videoId=2");
		// A videoId=2 link starts a new player intent instead of loading in the page.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
		Intent next = next();
		assertEquals("站姿与瞄球", next.getStringExtra("videoName"));
		String media2 = media(HttpRequest.BASE_URL + "/media/v2.mp4", 270000);
		// The intent is delivered to the running activity through newIntent, so the same
		// controller must switch to the new media. Its 270000 ms gives 04:30.
		c.newIntent(next);
		answerDialog(true);
		waitFor(() -> texts(controller).contains("04:30"));
		assertEquals(media2, MPVLib.getPropertyString("path"));
		// full screen
		click(withText(controller, "全屏"));
		// The full-screen control requests landscape orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
	}

	@Test
	public void commentReplyAndChatWithACoachUnderThePlayer() throws Exception {
		login();
		Intent play = tapFirstVideo(FREE_FIRST);
		// Logging out of the chat first means the user check below shows that the player itself
		// signs in.
		EMChatManager.getInstance().logout(null);
		MpvActivity a = Robolectric.buildActivity(MpvActivity.class, play).setup().get();
		answerDialog(true);
		// the player signs in to the chat server for the coach chat
		assertEquals("u1001", EMChatManager.getInstance().getCurrentUser());
		// a comment with a picked emoticon (the 13th: f012)
		EditText input = (EditText) footer(a, R.id.chat_content);
		// nanoTime makes the text unique, so the row lookup finds only this comment.
		String text = "好球" + System.nanoTime();
		input.setText(text);
		// The caret is placed at the end, so the emoticon code is appended after the text, giving
		// text + "f012".
		input.setSelection(text.length());
		footer(a, R.id.emoticons_button).performClick();
		ViewPager pages = (ViewPager) footer(a, R.id.emoticons_pager);
		// Page 0 is built with instantiateItem so that its grid can be used without a layout pass.
		GridView emoticons = (GridView) pages.getAdapter().instantiateItem(pages, 0);
		emoticons.getAdapter().getView(12, null, emoticons).findViewById(R.id.item).performClick();
		footer(a, R.id.post_button).performClick();
		// The stored content is the typed text with the emoticon code appended.
		waitFor(() -> row("comments", "content", text + "f012") != null);
		// reply to it through the link of the comment page
		String comments = HttpRequest.getVideoComment("1");
		WebView page = webView(a, comments);
		String id = row("comments", "content", text + "f012").getString("id");
		// A queryBean.commentId link from the comment page puts the input in reply mode. Its hint
		// then names the comment's author.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link(comments, "queryBean.commentId=" + id));
		assertEquals("回复老张", input.getHint().toString());
		input.setText("谢谢" + text);
		footer(a, R.id.post_button).performClick();
		waitFor(() -> row("comments", "content", "谢谢" + text) != null);
		// The reply row's replyTo holds the first comment's id.
		assertEquals(id, row("comments", "content", "谢谢" + text).getString("replyTo"));
		// chat with the first coach of HttpRequest.getAllCoachs
		TextView coach = (TextView) a.findViewById(R.id.tv_Coach1);
		// The coach name fills in once the coach list has loaded.
		waitFor(() -> "李教练".equals(coach.getText().toString()));
		// The fab is tapped before the coach entry, with idle running pending work in between.
		a.findViewById(R.id.fab).performClick();
		idle();
		coach.performClick();
		Intent chat = next();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat intent's userId is the coach's chat id.
		assertEquals("coach_li", chat.getStringExtra("userId"));
	}

	/** The newest window (pop-up or dialog) holding the view id. */
	static View window(int id) {
		// Walks the root views of all windows from the end of the list, so the last added match
		// wins.
		List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = views.size() - 1; i >= 0; i--) {
			if (views.get(i).findViewById(id) != null) return views.get(i);
		}
		// null when no window holds the id, which lets a waitFor keep polling.
		return null;
	}

	/** A view of the player's comment footer (the comment page inside the tabs has a footer of its own). */
	static View footer(MpvActivity a, int id) {
		// tabs is the pager inside the player fragment. Its comment page holds footer views with
		// the same ids.
		View root = a.getLiveFragment().getView(), tabs = root.findViewById(R.id.viewpager);
		for (View v : allViews(root)) {
			// Any view inside the pager is skipped, which leaves the footer outside it.
			// allViews(tabs) is rebuilt for each candidate.
			if (v.getId() == id && !allViews(tabs).contains(v)) return v;
		}
		throw new AssertionError("no footer view");
	}

	/** The category grid's start, as the category pop-up gives it, with these third-level categories. */
	static Intent categories(String thirdCats) {
		// The same extras the category pop-up sends, with only thirdCats varied.
		return new Intent(app(), VideoNewCatActivity.class).putExtra("title", "视频教学").putExtra("showActionBar", "video_search")
				.putExtra("secondCats", "入门;进阶;技巧;规则").putExtra("thirdCats", thirdCats);
	}

	/** Opens the category grid with these third-level categories and taps its first video; returns the player intent. */
	static Intent tapFirstVideo(String thirdCats) {
		VideoNewCatActivity cat = Robolectric.buildActivity(VideoNewCatActivity.class, categories(thirdCats)).setup().get();
		GridView grid = (GridView) cat.findViewById(R.id.ptr_gv_video);
		// Waits for at least one video before tapping item 0.
		waitFor(() -> !names(grid).isEmpty());
		grid.performItemClick(null, 0, 0);
		// Returns whatever intent the tap started, whether the player or login.
		return next();
	}

	static WebView webView(Activity a, String url) {
		for (View v : allViews(a.getWindow().getDecorView())) {
			// The last loaded URL is matched by prefix, so query text added after the given URL
			// still matches. String.valueOf turns a WebView that loaded nothing into "null"
			// instead of throwing.
			if (v instanceof WebView && String.valueOf(shadowOf((WebView) v).getLastLoadedUrl()).startsWith(url)) return (WebView) v;
		}
		throw new AssertionError("no page " + url);
	}

	/** The video names the grid's adapter holds. */
	static String names(GridView grid) {
		StringBuilder sb = new StringBuilder();
		// A missing adapter gives an empty string, because the condition checks the adapter on
		// every pass.
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			// Each item is cast to VideoEntity. Two videos a and b give "a|b|".
			sb.append(((VideoEntity) grid.getAdapter().getItem(i)).getVideoName()).append('|');
		}
		return sb.toString();
	}

	static List<View> allViews(View v) {
		List<View> l = new ArrayList<>();
		// Pre-order: a view comes before its descendants, which follow depth-first in child order.
		l.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(allViews(((ViewGroup) v).getChildAt(i)));
		}
		return l;
	}
}

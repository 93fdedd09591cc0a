/*
 * Shows the club web page inside the shared titled layout with a fixed title. The back button is
 * wired only when the showBack argument is true, and it then finishes the host activity. The
 * content is a pull-to-refresh web fragment whose url HttpRequest.getContainsUserIdUrl builds from
 * CLUB_URL.
 */
package www.project.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.project.golf.R;
import www.project.golf.util.HttpRequest;

/**
 * 俱乐部页: 自带标题栏 (showBack 为 true 时有返回键, 如 ClubActivity 隐藏了 actionbar),
 * 内容为俱乐部网页 (HttpRequest.CLUB_URL, 带用户 id).
 */
public class ClubFragment extends BaseFragment {

	public static ClubFragment newInstance() {
		return newInstance(false);
	}

	public static ClubFragment newInstance(boolean showBack) {
		ClubFragment fragment = new ClubFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("showBack", showBack);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_titled_page, container, false);
		((TextView) view.findViewById(R.id.tv_page_title)).setText("俱乐部");
		// Null arguments are tolerated, for a fragment created without newInstance. In that case,
		// as with showBack false, no back listener is attached.
		if (getArguments() != null && getArguments().getBoolean("showBack")) {
			View back = view.findViewById(R.id.tv_page_back);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
		// Skipped after recreation because the child fragment manager restores the web fragment
		// itself, which keeps the loaded page instead of reloading it.
		if (savedInstanceState == null) {
			getChildFragmentManager().beginTransaction().replace(R.id.fl_page_content,
					PulltoRefreshWebViewFragment.newInstance(HttpRequest.getContainsUserIdUrl(HttpRequest.CLUB_URL))).commit();
		}
		return view;
	}
}

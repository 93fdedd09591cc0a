/*
 * Searches teams by name through a web page. The keyword comes from the edit box, on the
 * keyboard's search key or the search button. It is URL-encoded into the team list url, with the
 * active user's id appended when logged in, and the result replaces the web fragment in the result
 * area. On first creation an empty keyword loads the full list.
 */
package www.project.golf.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URLEncoder;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.UserDataAccount;
import www.project.golf.util.DeviceUtils;
import www.project.golf.util.HttpRequest;

/**
 * 球队搜索: 按名称搜索球队, 结果为球队列表网页 (关键字为空时列出全部球队); 点球队进入球队详情.
 */
public class TeamSearchFragment extends BaseFragment {
	private EditText et_team_keyword;

	public static TeamSearchFragment newInstance() {
		return new TeamSearchFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_team_search, container, false);
		et_team_keyword = (EditText) view.findViewById(R.id.et_team_keyword);
		et_team_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				// Other editor actions return false, so the default handling of those keys still
				// runs.
				return false;
			}
		});
		view.findViewById(R.id.btn_team_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		if (savedInstanceState == null) {
			// Skipped after recreation, when the child fragment manager restores the last result
			// page.
			showTeams("");
		}
		return view;
	}

	private void search() {
		DeviceUtils.hideSoftInput(getActivity());
		// Trimmed, so a keyword of only spaces acts like an empty one and lists every team.
		showTeams(et_team_keyword.getText().toString().trim());
	}

	private void showTeams(String keyword) {
		// URLEncoder.encode(String) uses the platform default charset, UTF-8 on Android, so
		// Chinese names are sent percent-encoded. An empty keyword leaves teamName empty.
		String url = HttpRequest.BASE_URL + "/team/golf-team!list.action?queryBean.teamName=" + URLEncoder.encode(keyword);
		UserDataAccount account = GolfApplication.getsInstance().getActiveAccount();
		if (account != null) {
			url += "&queryBean.userId=" + account.getUserId();
		}
		// commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws when
		// a search runs after the state was saved. Such a late change may be missing from the
		// saved state.
		getChildFragmentManager().beginTransaction().replace(R.id.fl_team_result, PulltoRefreshWebViewFragment.newInstance(url)).commitAllowingStateLoss();
	}
}

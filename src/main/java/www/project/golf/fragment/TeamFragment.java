/*
 * Team page with its own title bar. Back finishes the host activity. The 我的球队 action opens
 * MyTeamActivity for a logged-in account and the login page otherwise. The body holds a
 * TeamSearchFragment that is added once, on first creation, and one onClick serves both buttons by
 * checking the view id.
 */
package www.project.golf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.ui.MyTeamActivity;
import www.project.golf.ui.UserLoginActivity;

/**
 * 球队页 (TeamActivity 隐藏了 actionbar): 自带标题栏 (返回、我的球队), 内容为球队列表与搜索 (TeamSearchFragment).
 */
public class TeamFragment extends BaseFragment implements View.OnClickListener {

	public static TeamFragment newInstance() {
		return new TeamFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_titled_page, container, false);
		((TextView) view.findViewById(R.id.tv_page_title)).setText("球队");
		View back = view.findViewById(R.id.tv_page_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView action = (TextView) view.findViewById(R.id.tv_page_action);
		action.setText("我的球队");
		action.setVisibility(View.VISIBLE);
		action.setOnClickListener(this);
		if (savedInstanceState == null) {
			getChildFragmentManager().beginTransaction().replace(R.id.fl_page_content, TeamSearchFragment.newInstance()).commit();
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_page_action) {
			// The account is checked at click time, so a login made after the page opened is
			// picked up.
			startActivity(new Intent(getActivity(), GolfApplication.getsInstance().getActiveAccount() != null ? MyTeamActivity.class : UserLoginActivity.class));
		} else {
			// Any click other than the action is the back button, the only other view that has
			// this listener.
			getActivity().finish();
		}
	}
}

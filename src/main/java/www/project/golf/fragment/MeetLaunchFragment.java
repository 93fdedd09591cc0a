package www.project.golf.fragment;

import android.os.Bundle;

/**
 * 发起约球: 与发起活动同一张表单 (城市取 CityListActivity 存的 MEETLAUNCH_*), 不属于任何球队 (没有 teamId).
 */
public class MeetLaunchFragment extends ActiviesLaunchFragment {

	public static MeetLaunchFragment newInstance() {
		MeetLaunchFragment fragment = new MeetLaunchFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}
}

/*
 * Shows the meet list fragment under a city-picker title, refreshing the city label from stored
 * preferences each time the screen resumes and opening CityListActivity with the stored city list
 * when the label is tapped.
 */
package www.project.golf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import www.project.golf.fragment.BallMeetFragment;
import www.project.golf.model.ScheduleHome;
import www.project.golf.util.SharedPreferencesHelper;

/**
 * 求约球的集合
 *
 */
public class BallMeetActivity extends BackBaseActivity {
	private ScheduleHome scheduleHome;
	private SharedPreferencesHelper sph;
	/**
	 * Passed to CityListActivity under the "type" key.
	 */
	private int TYPE_MEET = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("球友相约");
		showActionBar("city");
		sph=SharedPreferencesHelper.getInstance(BallMeetActivity.this);
		Fragment fragment = BallMeetFragment.newInstance();
		initFragment(fragment);

	}
	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume so a city picked in CityListActivity appears on return, shown with
		// a trailing " >".
		String city = sph.getValue("MEET_CITY");
		Log.e("city", city);
		if (city != null && !"".equals(city)) {
			setCityTitle(city+" >");
		} else {
			setCityTitle("城市 >");
		}
	}
	
	@Override
	protected void onClickCity() {
		super.onClickCity();
		Bundle bundle = new Bundle();
		String citys = sph.getValue("CITYLIST");
		if (citys != null && !"".equals(citys)) {
			scheduleHome = JSON.parseObject(citys, ScheduleHome.class);
			bundle.putSerializable("citys", scheduleHome);
			bundle.putInt("type", TYPE_MEET);
			// Opens the picker only when the parsed data holds at least one city; a missing or
			// empty CITYLIST leaves the tap with no effect.
			if (scheduleHome != null&&scheduleHome.getData().getAll_city().size()>0) {
				startActivity(new Intent(BallMeetActivity.this,
						CityListActivity.class).putExtras(bundle));
			}
		}
	}
}

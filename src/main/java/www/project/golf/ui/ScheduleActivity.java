/*
 * Hosts two booking pages in a ViewPager with tabs: page 0 is a CourtScheduleFragment and page 1
 * is a PracticeScheduleFragment. The screen can be reached again with an action naming one of the
 * two fragments' choose constants, either at creation or through onNewIntent. updateCity then
 * switches to the matching page and tells each page fragment that already has a view to reload its
 * city. Any other action leaves the pager alone.
 */
package www.project.golf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import www.project.golf.R;
import www.project.golf.adapter.ScheduleFragmentPagerAdapter;
import www.project.golf.fragment.CourtScheduleFragment;
import www.project.golf.fragment.PracticeScheduleFragment;

/**
 * 球场预订: 球场 / 练习场 两页 (ScheduleFragmentPagerAdapter). CityListActivity 选好城市后以
 * from_type_sourt_choose / from_type_pratice_choose 回到本页 (singleTask), 对应页面刷新城市.
 */
public class ScheduleActivity extends BackBaseActivity {
	private ViewPager vp_schedule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("球场预订");
		ViewGroup area = (ViewGroup) findViewById(R.id.content_area);
		// The pager layout is inflated into the base class's content_area container, so
		// findViewById for the pager and tabs only works after this add.
		area.addView(LayoutInflater.from(this).inflate(R.layout.activity_schedule_pager, area, false));
		vp_schedule = (ViewPager) findViewById(R.id.vp_schedule);
		vp_schedule.setAdapter(new ScheduleFragmentPagerAdapter(getSupportFragmentManager()));
		((TabLayout) findViewById(R.id.tab_schedule)).setupWithViewPager(vp_schedule);
		// Runs the same action check as onNewIntent, so an intent that starts the screen can also
		// pick the page.
		updateCity(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new action instead of the
		// one that first started the screen.
		setIntent(intent);
		updateCity(intent);
	}

	/**
	 * A null action matches neither constant, so the method returns without changing the page.
	 */
	private void updateCity(Intent intent) {
		int page;
		if (CourtScheduleFragment.FROM_TYPE_SOURT_CHOOSE.equals(intent.getAction())) {
			page = 0;
		} else if (PracticeScheduleFragment.FROM_TYPE_PRATICE_CHOOSE.equals(intent.getAction())) {
			page = 1;
		} else {
			return;
		}
		vp_schedule.setCurrentItem(page);
		// 两页都按同一组 COURT_ 键搜索, 都显示新城市.
		// FragmentPagerAdapter 以 "android:switcher:<pager id>:<position>" 为页面 fragment 的 tag
		for (int i = 0; i < 2; i++) {
			// Pages are looked up by the tag FragmentPagerAdapter gives them. A page the adapter
			// has not created yet returns null here and is skipped.
			Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_schedule + ":" + i);
			// The getView check skips fragments whose view does not exist yet or has been
			// destroyed, so updateCity only runs against a live layout.
			if (fragment instanceof CourtScheduleFragment && fragment.getView() != null) {
				((CourtScheduleFragment) fragment).updateCity();
			} else if (fragment instanceof PracticeScheduleFragment && fragment.getView() != null) {
				((PracticeScheduleFragment) fragment).updateCity();
			}
		}
	}
}

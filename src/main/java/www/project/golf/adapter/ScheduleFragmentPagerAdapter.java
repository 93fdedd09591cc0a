/*
 * Supplies a two-page pager: page 0 is a court schedule fragment and page 1 a practice schedule
 * fragment, each made by its newInstance factory when the pager asks for it.
 */
package www.project.golf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import www.project.golf.fragment.BaseFragment;
import www.project.golf.fragment.CourtScheduleFragment;
import www.project.golf.fragment.PracticeScheduleFragment;

public class ScheduleFragmentPagerAdapter extends FragmentPagerAdapter{
	
	/**
	 * Its length sets the page count and its order sets the page titles, matching the cases in
	 * getItem.
	 */
	private String[] title ={"球场","练习场"};
	
	private int foreground_id =-1;
	
	private boolean showFragmentActionBar = false;
	
	public ScheduleFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		
	}
	
	public ScheduleFragmentPagerAdapter(FragmentManager fm,int foreground_id,boolean showFragmentActionBar) {
		
		super(fm);
		this.showFragmentActionBar = showFragmentActionBar;
		this.foreground_id = foreground_id;
	}
	
	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		// FragmentPagerAdapter calls this only for a position with no fragment yet in the manager.
		switch (position) {
		case 0:
			fragment = CourtScheduleFragment.newInstance();
			break;
		case 1:
			fragment = PracticeScheduleFragment.newInstance();
			break;
		}
		return fragment;
	}
	
	

	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return title[position];
	}
	

}

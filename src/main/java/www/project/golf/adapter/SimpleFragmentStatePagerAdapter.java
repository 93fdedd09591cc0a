/*
 * Pager over a copy of the given items: getItem and getPageTitle look up the item at the position
 * and hand it to getFragment and getTitle, which subclasses override. The defaults return null and
 * the superclass title.
 */
package www.project.golf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {

    private ArrayList<T> list = new ArrayList<T>();

    public SimpleFragmentStatePagerAdapter(FragmentManager fm, List<T> lists) {
        super(fm);
        // Copies each element, so later changes to the caller's list are not seen; a null list
        // throws NullPointerException here.
        for (T t : lists) {
            list.add(t);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position, list.get(position));
    }

    public Fragment getFragment(int position, T t) {
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position, list.get(position));
    }

    public CharSequence getTitle(int position, T t) {
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}

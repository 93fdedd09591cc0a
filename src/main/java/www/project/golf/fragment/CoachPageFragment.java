/*
 * Shows three fixed tabs over a ViewPager, where each page is a CommonWebFragment that loads one
 * URL from the string array passed to newInstance. onCreateView inflates the layout and initView
 * reads the "urls" argument, then installs a state pager adapter built over the tab titles and
 * links the TabLayout to the pager. Page i pairs tab title i with urls[i], so the array given must
 * hold at least as many entries as there are titles.
 */
package www.project.golf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Arrays;
import java.util.List;

import www.project.golf.R;
import www.project.golf.adapter.SimpleFragmentStatePagerAdapter;
import www.project.golf.model.CategoryHomeItem;
import www.project.golf.util.LogUtil;

public class CoachPageFragment extends BaseFragment {
    /**
     * The length of this array sets how many pages the pager has, and the title at index i is
     * paired with urls[i].
     */
    private static final String[] tabs = new String[]{"综合排序", "距离最近", "人气最高"};
    /**
     * Stays null until initView reads the arguments; the adapter reads it each time it builds a
     * page.
     */
    String[] urls = null;
    TabLayout mTabLayout;
    ViewPager mViewPager;

    LinearLayout container_part;

    RelativeLayout container_pb;
    private List<CategoryHomeItem> categoryHomeList;

    /**
     * Stores the array in the fragment arguments under "urls", so it comes back when the system
     * recreates the fragment; initView reads it from there.
     */
    public static CoachPageFragment newInstance(String[] urls) {
        CoachPageFragment fragment = new CoachPageFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("urls", urls);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void HideProgressBar() {
        if (container_pb != null) container_pb.setVisibility(View.GONE);
    }

    private void ShowContent() {
        if (container_part != null) container_part.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coach, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_information_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Arguments are absent when the fragment is built without newInstance; urls then stays
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            urls = bundle.getStringArray("urls");
            if (LogUtil.DEBUG && urls != null && urls.length > 0) LogUtil.d("球场列表" + urls[0]);
        }
        // With the adapter set first, setupWithViewPager creates one tab per adapter page,
        // labelled with that page's title.
        mViewPager.setAdapter(getSimpleFragmentPagerAdapter());
        mTabLayout.setupWithViewPager(mViewPager);
        // Fixed mode spreads the three tabs across the width instead of making them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private SimpleFragmentStatePagerAdapter<String> getSimpleFragmentPagerAdapter() {
        // The child fragment manager makes the page fragments belong to this fragment, and the
        // title list is the adapter's item list.
        return new SimpleFragmentStatePagerAdapter<String>(getChildFragmentManager(), Arrays.asList(tabs)) {

            @Override
            public Fragment getFragment(int position, String item) {
                if (LogUtil.DEBUG) Log.e("Volley", "item:" + item + "--" + urls[position]);
                // For example, position 1 gets the second title and a page loading urls[1]; a null
                // or shorter urls array throws here.
                return CommonWebFragment.newInstance(urls[position]);
            }

            @Override
            public CharSequence getTitle(int position, String item) {
                // The tab label is the title text itself.
                return item;
            }

        };
    }

    /**
     * Hides the progress view and shows a short toast, but only while an activity is still
     * attached.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            HideProgressBar();
            if (getActivity() != null)
                Toast.makeText(getActivity(), "没有数据,稍后再试", Toast.LENGTH_SHORT).show();
        }
    };

}

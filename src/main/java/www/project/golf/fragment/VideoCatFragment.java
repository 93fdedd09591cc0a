/*
 * Shows a tabbed pager of video-teaching web pages for one category, built from category strings
 * passed in the arguments. With only secondCats, secondCatsSplit parses 'id|name' entries
 * separated by ';' into tabs1 and ids1, and the pager gets one page per entry with the radio group
 * hidden. With thirdCats as well, fristCatsSplit labels up to six radio buttons from secondCats.
 * thirdCatsSplit then flattens the ';'-separated groups of ','-separated entries into tabs2 and
 * ids2, recording where each group starts in typeIndex2 to typeIndex6. Radio buttons and pager
 * stay in step both ways: a click jumps to its group's first page, and the grouped adapter
 * re-checks the button for each page it builds.
 */
package www.project.golf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.net.URLDecoder;
import java.util.Arrays;

import www.project.golf.R;
import www.project.golf.adapter.SimpleFragmentStatePagerAdapter;
import www.project.golf.ui.indicator.TabPageIndicator;
import www.project.golf.util.HttpRequest;

public class VideoCatFragment extends BaseFragment {

    @InjectView(R.id.viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.indicator)
    TabPageIndicator mTabPageIndicator;
    @InjectView(R.id.rg_tab_group)
    RadioGroup rg_tab_group;
    @InjectView(R.id.rb_1)
    RadioButton rb_1;
    @InjectView(R.id.rb_2)
    RadioButton rb_2;
    @InjectView(R.id.rb_3)
    RadioButton rb_3;
    @InjectView(R.id.rb_4)
    RadioButton rb_4;
    @InjectView(R.id.rb_5)
    RadioButton rb_5;
    @InjectView(R.id.rb_6)
    RadioButton rb_6;
    private String secondCats;
    private String thirdCats;
    /**
     * tabs1 holds page titles and ids1 the matching ids; a page's URL is
     * HttpRequest.VIDEO_TEACH_URL followed by the id at the same index.
     */
    private String[] tabs1;
    private String[] ids1;
    /**
     * Static; newInstance sets it and initData sets it again from this instance's arguments.
     * initData and initView both branch on it.
     */
    private static boolean isFlag = false;
    private String[] tabs2;
    private String[] ids2;
    private int type = 0;
    private int type2 = 0;
    private static Context mContext;
    /**
     * typeIndexN is the first flattened tab position of radio group N. typeIndex1 is never
     * assigned, so it stays 0. typeIndex2 to typeIndex6 are running totals set by thirdCatsSplit
     * and stay 0 for groups that are not present.
     */
    private int typeIndex1 = 0;
    private int typeIndex2 = 0;
    private int typeIndex3 = 0;
    private int typeIndex4 = 0;
    private int typeIndex5 = 0;
    private int typeIndex6 = 0;

    /**
     * Only thirdCats decides the mode: a null thirdCats leaves its key out of the arguments, and
     * initData later tests for that key. The context goes into a static field shared by all
     * instances, which onDestroy clears.
     */
    public static VideoCatFragment newInstance(Context context, String secondCats, String thirdCats) {
        VideoCatFragment fragment = new VideoCatFragment();
        mContext = context;
        Bundle mBundle = new Bundle();
        mBundle.putString("secondCats", secondCats);
        if(thirdCats!=null) {
            isFlag = true;
            mBundle.putString("thirdCats", thirdCats);
        }else{
            isFlag = false;
        }
        fragment.setArguments(mBundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videocat, container, false);
        // Views must be injected before initData, because the split methods set radio button text
        // and initView configures the pager.
        ButterKnife.inject(this, view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }
    /**
     * 初始化各种所需要的数据 列表显示的视频 指南
     */
    private void initData() {
        // isFlag is recomputed from this fragment's own arguments, so the mode does not depend on
        // whichever instance newInstance built last.
        isFlag = getArguments().containsKey("thirdCats");
        if(isFlag){
            if(getArguments().containsKey("thirdCats")) {
                secondCats = getArguments().getString("secondCats");
                // Here fristCatsSplit only labels the radio buttons. The pager is set up by
                // thirdCatsSplit, which calls initView once its tab arrays are filled.
                fristCatsSplit(secondCats);
                thirdCats = getArguments().getString("thirdCats");
                thirdCatsSplit(thirdCats);
            }
        }else{
            if(getArguments().containsKey("secondCats")) {
                secondCats = getArguments().getString("secondCats");
                secondCatsSplit(secondCats);
            }
        }
    }

    private void initView() {
        // Called from the split methods only after the tab arrays exist, because the adapter wraps
        // them with Arrays.asList when it is created.
        if(isFlag) {
            rg_tab_group.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(getSimpleFragmentPagerAdapter2());
            mTabPageIndicator.setViewPager(mViewPager);
        }else{
            rg_tab_group.setVisibility(View.GONE);
            mViewPager.setAdapter(getSimpleFragmentPagerAdapter());
            mTabPageIndicator.setViewPager(mViewPager);
        }
    }

    private SimpleFragmentStatePagerAdapter<String> getSimpleFragmentPagerAdapter() {
        return new SimpleFragmentStatePagerAdapter<String>(getChildFragmentManager(), Arrays.asList(tabs1)) {
            @Override
            public Fragment getFragment(int position, String text) {
                // A page is built only when the text the adapter passes equals the title at that
                // position; otherwise null is returned.
                if (!TextUtils.isEmpty(text) && (tabs1 != null) && (text.equals(tabs1[position]))) {
                    return H5WebViewFragment.newInstance(getActivity(), HttpRequest.VIDEO_TEACH_URL+ids1[position]);
                }
                return null;
            }

            @Override
            public CharSequence getTitle(int position, String text) {
                return tabs1[position];
            }
        };
    }
    private SimpleFragmentStatePagerAdapter<String> getSimpleFragmentPagerAdapter2() {
        return new SimpleFragmentStatePagerAdapter<String>(getChildFragmentManager(), Arrays.asList(tabs2)) {
            @Override
            public Fragment getFragment(int position, String text) {
                // type2 is 1 right after a radio button click, so this sync is skipped once and
                // the clicked button stays checked. type2 is then reset to 0. Positions at or past
                // typeIndex6 check the sixth button.
                if(type2 == 0) {
                    //滚动ViewPage改变tab处理状态
                    if (position < typeIndex2) {
                        // Example: with groups of 2 and 1 entries, typeIndex2 = 2 and typeIndex3 =
                        // 3, so positions 0 and 1 check rb_1 and position 2 checks rb_2.
                        rb_1.setChecked(true);
                    } else if (typeIndex2 <= position && position < typeIndex3) {
                        rb_2.setChecked(true);
                    } else if (typeIndex3 <= position && position < typeIndex4) {
                        rb_3.setChecked(true);
                    } else if (typeIndex4 <= position && position < typeIndex5) {
                        rb_4.setChecked(true);
                    } else if (typeIndex5 <= position && position < typeIndex6) {
                        rb_5.setChecked(true);
                    } else if (typeIndex6 > 0 && typeIndex6 <= position) {
                        rb_6.setChecked(true);
                    }
                }
                type2 = 0;
                if (!TextUtils.isEmpty(text) && (tabs2 != null) && (text.equals(tabs2[position]))) {
                    return H5WebViewFragment.newInstance(getActivity(), HttpRequest.VIDEO_TEACH_URL+ids2[position]);
                }
                return null;
            }

            @Override
            public CharSequence getTitle(int position, String text) {
                return tabs2[position];
            }
        };
    }
    /**
     * 列表分类
     * @param frist
     */
    public void fristCatsSplit(String frist){
        // Each ';'-separated entry is trimmed, URL-decoded and split on '|', and its second part
        // becomes the label of the button at the same index. Entries past the sixth are ignored.
        // An entry with no '|' throws ArrayIndexOutOfBoundsException, which is not caught here.
        if(frist!=null){
            String[] params = frist.split(";");
            tabs1 = new String[params.length];
            ids1 = new String[params.length];
            for(int i = 0;i<params.length;i++){
                String str = params[i];
                String result = URLDecoder.decode(str.trim());
                String[] param = result.split("\\|");

                if(i < 6){
                    switch (i) {
                        case 0:
                            rb_1.setText(""+param[1]);
                            break;
                        case 1:
                            rb_2.setText(""+param[1]);
                            break;
                        case 2:
                            rb_3.setText(""+param[1]);
                            break;
                        case 3:
                            rb_4.setText(""+param[1]);
                            // rb_4 to rb_6 are made visible only when the string has a fourth,
                            // fifth or sixth entry; the visibility of rb_1 to rb_3 is left as the
                            // layout sets it.
                            rb_4.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            rb_5.setText(""+param[1]);
                            rb_5.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            rb_6.setText(""+param[1]);
                            rb_6.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
    }

    public void secondCatsSplit(String second){
        // A null or empty string leaves tabs1 unset and skips initView, so the pager gets no
        // adapter. For example, 'a|Swing;b|Putt' gives tabs1 = [Swing, Putt] and ids1 = [a, b].
        if(!TextUtils.isEmpty(second)){
            String[] params = second.split(";");
            tabs1 = new String[params.length];
            ids1 = new String[params.length];
            for(int i = 0;i<params.length;i++){
                String str = params[i];
                String result = URLDecoder.decode(str.trim());
                String[] param = result.split("\\|");
                tabs1[i] = param[1];
                ids1[i] = param[0];
            }
            initView();
        }
    }
    public void thirdCatsSplit(String thirdCats){
        if(!TextUtils.isEmpty(thirdCats)){
            int length = 0;
            // The first pass only counts entries. It sizes tabs2 and ids2 and records the running
            // total after each of the first five groups as the start of the next group. Example:
            // 'a|A,b|B;c|C' gives totals 2 and 3, so typeIndex2 = 2, typeIndex3 = 3 and the arrays
            // get length 3. Groups after the fifth add to the length but set no index.
            String[] param1 = thirdCats.split("\\;");
            for(int y = 0;y<param1.length;y++){//转义
                String content = param1[y];
                String results = URLDecoder.decode(content.trim());
                String[] param2 = results.split("\\,");
                length+=param2.length;
                if(y==0){
                    typeIndex2 = length;
                }else
                if(y==1){
                    typeIndex3 = length;
                }else
                if(y==2){
                    typeIndex4 = length;
                }else
                if(y==3){
                    typeIndex5 = length;
                }else
                if(y==4){
                    typeIndex6 = length;
                }
            }
            // The second pass decodes each group and then each entry again, and fills the arrays
            // in order through the shared counter o. This way a flattened position matches the
            // totals from the first pass.
            if(length>0) {
                try {
                    tabs2 = new String[length];
                    ids2 = new String[length];
                    int o = 0;
                    for (int i = 0; i < param1.length; i++) {
                        String content = param1[i];
                        String results = URLDecoder.decode(content.trim());
                        String[] param2 = results.split("\\,");
                        for (int j = 0; j < param2.length; j++) {
                            String co = param2[j];
                            String r = URLDecoder.decode(co.trim());
                            String[] ps = r.split("\\|");
                            tabs2[o] = ps[1];
                            ids2[o] = ps[0];
                            o++;
                        }
                    }

                } catch (Exception e) {
                    // A malformed entry stops the filling. The exception is printed, and initView
                    // still runs with the entries filled so far and the rest left null.
                    e.printStackTrace();
                }
                initView();
            }
        }
    }

    @OnClick({R.id.rb_1,R.id.rb_2,R.id.rb_3,R.id.rb_4,R.id.rb_5,R.id.rb_6})
    public void OnClick(View v){
        // A click jumps to the first tab of that button's group. type2 = 1 keeps getFragment from
        // re-checking a button for the page this jump creates; it is cleared once the jump is done.
        switch (v.getId()) {
            case R.id.rb_1:
                type2 = 1;
                // typeIndex1 is always 0, so rb_1 jumps to the first page.
                mViewPager.setCurrentItem(typeIndex1);
                break;
            case R.id.rb_2:
                type2 = 1;
                mViewPager.setCurrentItem(typeIndex2);
                break;
            case R.id.rb_3:
                type2 = 1;
                mViewPager.setCurrentItem(typeIndex3);
                break;
            case R.id.rb_4:
                type2 = 1;
                mViewPager.setCurrentItem(typeIndex4);
                break;
            case R.id.rb_5:
                type2 = 1;
                mViewPager.setCurrentItem(typeIndex5);
                break;
            case R.id.rb_6:
                type2 = 1;
                mViewPager.setCurrentItem(typeIndex6);
                break;
        }
        type2 = 0;
    }
}

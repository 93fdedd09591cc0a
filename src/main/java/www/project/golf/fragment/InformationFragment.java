/*
 * Shows news categories as tabs over a pager of ActivityMessageFragment pages. onCreateView binds
 * the views and requests the subcategories. A successful response replaces the static tab and url
 * arrays, hides the progress view, shows the content and builds the pager. A failure only hides
 * the progress view and shows a toast. Each page is keyed by the queryBean.catId parameter of its
 * url. Every popup option just animates the popup out.
 */
package www.project.golf.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Arrays;
import java.util.List;

import www.project.golf.R;
import www.project.golf.adapter.SimpleFragmentStatePagerAdapter;
import www.project.golf.model.CategoryHome;
import www.project.golf.model.CategoryHomeItem;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;

public class InformationFragment extends BaseFragment {
    /**
     * These are static defaults, paired by index with urls. A successful response overwrites both
     * arrays for every instance of this class.
     */
    private static  String[] tabs = new String[]{"高球技巧", "高球赛事", "精鹰访谈", "游记心得"};
    private static String[] urls = new String[]{HttpRequest.BASE_URL+"/info/content!list.action?" +
    		"queryBean.catId=257",HttpRequest.BASE_URL+"/info/content!list.action?queryBean.catId=262",
    		HttpRequest.BASE_URL+"/info/content!list.action?queryBean.catId=258",
    		HttpRequest.BASE_URL+"/info/content!list.action?queryBean.catId=259" };
    @InjectView(R.id.viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.tab_information_layout)
    TabLayout mTabLayout;
    @InjectView(R.id.rl_popwindow)
    RelativeLayout rl_popwindow;
    @InjectView(R.id.sv_popwindow)
    ScrollView sv_popwindow;
    @InjectView(R.id.fl_banner)
    FrameLayout fl_banner;
    @InjectView(R.id.container_pb)
    RelativeLayout container_pb;
    @InjectView(R.id.container_part)
    LinearLayout container_part;
    
    private List<CategoryHomeItem> categoryHomeList;

    public static InformationFragment newInstance() {
        InformationFragment fragment = new InformationFragment();
        return fragment;
    }
    private void HideProgressBar(){
    	// The null checks let these helpers run safely when a callback arrives while the bound
    	// view fields are null.
    	if(container_pb != null){
    		container_pb.setVisibility(View.GONE);
    	}
    }
    
    private void ShowContent(){
    	if(container_part != null){
    		container_part.setVisibility(View.VISIBLE);
    	}
    }
    
    
    Response.Listener listener = new Response.Listener<CategoryHome>() {
		@Override
		public void onResponse(CategoryHome response) {
			// A null response or any code other than "0" ends loading with a toast. initView is
			// never called then, so the pager gets no adapter.
			if(response != null && "0".equals(response.getErrorCode())){
				HideProgressBar();
				if(response != null && response.getData() !=null){
					ShowContent();
					categoryHomeList = response.getData();
					// An empty category list hides the progress view and shows the content, but
					// skips initView, so the pager stays without an adapter.
					if(categoryHomeList != null && categoryHomeList.size() > 0 ){
						// Both arrays are rebuilt at the list's length, so tabs[i] and urls[i]
						// always describe the same category.
						tabs = new String[categoryHomeList.size()];
						urls = new String[categoryHomeList.size()];
						for (int i = 0; i < categoryHomeList.size(); i++) {
							tabs[i] =  categoryHomeList.get(i).getCategoryName();
							urls[i] =  categoryHomeList.get(i).getListUrl();
						}
						initView();
					}
				}
			}else{
				HideProgressBar();
				// The response can arrive after the fragment is detached. Then there is no
				// activity for the toast and it is skipped.
				if(getActivity() != null)
					Toast.makeText(getActivity(),
						 "获取失败！", Toast.LENGTH_SHORT).show();
			}
		}
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			HideProgressBar();
			if(getActivity() != null)
				Toast.makeText(getActivity(),
					 "没有数据,稍后再试", Toast.LENGTH_SHORT).show();
		}
    };


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        ButterKnife.inject(this, view);
        // The request is sent each time the view is created. The pager is only built from the
        // success callback.
        HttpRequest.getSubCategoryByParentId(getActivity(), listener, errorListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        try {
			
			// When either array is null the adapter is null and setAdapter clears the pager. Any
			// exception here is only printed.
			mViewPager.setAdapter(getSimpleFragmentPagerAdapter());
			mTabLayout.setupWithViewPager(mViewPager);
			// MODE_FIXED shows every tab at once at equal width, without a scrolling tab strip.
			mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    private SimpleFragmentStatePagerAdapter<String> getSimpleFragmentPagerAdapter() {
    	if (tabs==null || urls==null) {
			return null;
		}
    	
        return new SimpleFragmentStatePagerAdapter<String>(getChildFragmentManager(), Arrays.asList(tabs)) {

        	@Override
			public Fragment getFragment(int position, String text) {
        		ActivityMessageFragment fragment = null;
				// A page is built only when its label still matches the current tabs entry at that
				// position. Otherwise this returns null for that page.
				if (text.equals(tabs[position])) {
					LogUtil.d("资讯" + urls[position]);
					// For example, a url ending in queryBean.catId=257 gives the page the category
					// id "257".
					fragment = ActivityMessageFragment.newInstance(Uri.parse(urls[position]).getQueryParameter("queryBean.catId"));
				}
				return fragment;
			}

            @Override
            public CharSequence getTitle(int position,String text) {
            	return text;
            }
        };
    }
    
    @OnClick({R.id.tv_popOptionsHot, R.id.tv_popOptionsUSA, R.id.tv_popOptionsDomestic, R.id.tv_popOptionslife})
	void onClick(View v) {
		// Every option id leads to the same hidePopwindow call. No option changes the tabs or the
		// data here.
		switch (v.getId()) {
		case R.id.tv_popOptionsHot:
			hidePopwindow();
			break;
		case R.id.tv_popOptionsUSA:
			hidePopwindow();
			break;
		case R.id.tv_popOptionsDomestic:
			hidePopwindow();
			break;
		case R.id.tv_popOptionslife:
			hidePopwindow();
			break;
		}
	}
    
    private void hidePopwindow() {
		// Two animations run: one on the inner scroll view and one on the outer container. The
		// container is set to GONE only when the scroll view's animation ends, so it stays on
		// screen while its content slides out.
		final Animation hiddenAction = AnimationUtils.loadAnimation(getActivity(), R.anim.channel_group_out);
		hiddenAction.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rl_popwindow.setVisibility(View.GONE);
			}
		});
		sv_popwindow.startAnimation(hiddenAction);
		Animation hiddenAction2 = AnimationUtils.loadAnimation(getActivity(), R.anim.channel_out);
		rl_popwindow.startAnimation(hiddenAction2);
	}
    
}

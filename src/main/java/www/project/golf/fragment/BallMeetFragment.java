/*
 * Shows three invitation tabs in a view pager with a tab indicator. Tab 0 is an H5 page listing
 * invitations for the city id stored in shared preferences under MEET_CITYID, which falls back to
 * 0. Tabs 1 and 2 are web pages built from the static urls array. onCreateView fills urls for the
 * active account and requests the home data, whose reply replaces those two entries. onResume
 * reads the city again and sets a fresh pager adapter, and onDestroy clears the stored city id and
 * name.
 */
package www.project.golf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Arrays;

import www.project.golf.R;
import www.project.golf.adapter.SimpleFragmentStatePagerAdapter;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.BallMeetHome;
import www.project.golf.ui.indicator.TabPageIndicator;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.SharedPreferencesHelper;

public class BallMeetFragment extends BaseFragment {
    /**
     * Fallback city id, used when no city has been stored.
     */
    private static String normalCityId = "0";
    private SharedPreferencesHelper sph;
    /**
     * Static, so the city chosen by one instance is still seen by the next until that instance
     * reads preferences again.
     */
    private static String cityId = normalCityId;
    /**
     * Tab titles; getFragment matches each page item against this array to choose the kind of
     * page.
     */
    private static String[] tabs = new String[]{"全部活动", "我参与的", "我发起的"};
    /**
     * Static, so it is built once per process. The active account must exist when the class first
     * loads. Entry 0 always carries city "0"; tab 0 builds its own URL from the current cityId
     * instead. Entries 1 and 2 are set again for the active account on every onCreateView and
     * overwritten by the home response.
     */
    private static String[] urls = new String[]{
            HttpRequest.BASE_URL + "/invitation/invitation!getAllInvitationByRegion.action?pageIndex=0&pageSize=10&regionId="
                    + cityId,
            HttpRequest.BASE_URL + "/invitation/invitation!getAllInvitationWithUser.action?userId="
                    + GolfApplication.getsInstance().getActiveAccount().getUserId() + "&pageIndex=0&pageSize=10",
            HttpRequest.BASE_URL + "/invitation/invitation!getAllInvitationByUser.action?userId="
                    + GolfApplication.getsInstance().getActiveAccount().getUserId() + "&pageIndex=0&pageSize=10"};

    @InjectView(R.id.indicator)
    TabPageIndicator mTabPageIndicator;
    @InjectView(R.id.viewpager)
    ViewPager mViewPager;

    public static BallMeetFragment newInstance() {
        BallMeetFragment ballMeetFragment = new BallMeetFragment();
        return ballMeetFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ballmeet, container, false);
        ButterKnife.inject(this, view);
        sph = SharedPreferencesHelper.getInstance(getActivity());
        // A missing or empty stored value falls back to 0.
        cityId = sph.getValue("MEET_CITYID");
        if (cityId == null || "".equals(cityId)) {
            cityId = normalCityId;
        }
        String userId = GolfApplication.getsInstance().getActiveAccount().getUserId();
        urls[1] = HttpRequest.BASE_URL + "/invitation/invitation!getAllInvitationWithUser.action?userId="
                + userId + "&pageIndex=0&pageSize=10";
        urls[2] = HttpRequest.BASE_URL + "/invitation/invitation!getAllInvitationByUser.action?userId="
                + userId + "&pageIndex=0&pageSize=10";
        // The reply changes urls asynchronously; getFragment reads urls when it builds a page, so
        // a page built before the reply uses the URLs set just above.
        HttpRequest.getBallMeetHome(getActivity(), userId, cityId, ballMeetHomeListener, errorListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the city again here lets a city stored while this fragment was in the background
        // reach tab 0.
        cityId = sph.getValue("MEET_CITYID");
        if (cityId == null || "".equals(cityId)) {
            cityId = normalCityId;
        }
        initView();
    }

    private void initView() {
        // A new adapter is set on every resume, and its getFragment reads cityId and urls as they
        // stand at that moment.
        mViewPager.setAdapter(getSimpleFragmentPagerAdapter());

        mTabPageIndicator.setViewPager(mViewPager);

    }

    private SimpleFragmentStatePagerAdapter<String> getSimpleFragmentPagerAdapter() {
        SimpleFragmentStatePagerAdapter<String> adapter = new SimpleFragmentStatePagerAdapter<String>(getChildFragmentManager(), Arrays.asList(tabs)) {
            @Override
            public Fragment getFragment(int position, String item) {
                // An item that does not match its slot in tabs yields no page.
                if (!TextUtils.isEmpty(item) && tabs != null && item.equals(tabs[position])) {
                    if (position == 0) {
                        // Tab 0 builds its URL from the current cityId rather than from urls[0].
                        return H5WebViewFragment.newInstance(getActivity(),
                                HttpRequest.BASE_URL + "/invitation/invitation!getAllInvitationByRegion.action?pageIndex=0&pageSize=10&regionId="
                                        + cityId);
                    } else {
                        return WebViewFragment.newInstance(urls[position], false);
                    }
                }

                return null;
            }

            @Override
            public CharSequence getTitle(int position, String item) {
                return item;
            }
        };
        return adapter;
    }

    Response.Listener<BallMeetHome> ballMeetHomeListener = new Response.Listener<BallMeetHome>() {
        @Override
        public void onResponse(final BallMeetHome response) {
            // An error code other than 0, or a missing data block, keeps the URLs already in
            // place.
            if (!"0".equals(response.getErrorCode()) || response.getData() == null) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败,请重试", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // urls is static, so these URLs outlive this fragment until the next instance resets them.
            urls[1] = response.getData().getParticipation().getUrl();
            urls[2] = response.getData().getLaunched().getUrl();
        }
    };
    /**
     * Failures are ignored, so urls keep the entries set in onCreateView.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the stored city makes the next instance start from city 0.
        sph.setValue("MEET_CITYID", "");
        sph.setValue("MEET_CITY", "");

    }
}

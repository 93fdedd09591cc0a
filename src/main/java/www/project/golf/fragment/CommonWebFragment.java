/*
 * Hosts a single WebView that loads the URL passed to newInstance, with JavaScript on and caching
 * off, and hands each link the page tries to open to ActivityJumper.HtmlJumpByType. initView,
 * called from onCreateView, configures the WebView, sets its client and starts the load; an
 * exception thrown along the way is printed and the view is still returned. The class also holds
 * static tabs and urls arrays, preset to four category list addresses, which its Volley response
 * listener overwrites with the names and list URLs from a CategoryHome reply; because they are
 * static, every instance shares them.
 */
package www.project.golf.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.URLDecoder;
import java.util.List;

import www.project.golf.R;
import www.project.golf.model.CategoryHome;
import www.project.golf.model.CategoryHomeItem;
import www.project.golf.util.ActivityJumper;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;

public class CommonWebFragment extends BaseFragment {
    /**
     * Preset titles; entry i goes with urls[i].
     */
    private static String[] tabs = new String[]{"高球技巧", "高球赛事", "精鹰访谈", "游记心得"};
    /**
     * One list address per title, differing only in the catId query value.
     */
    private static String[] urls = new String[]{HttpRequest.BASE_URL + "/info/content!list.action?queryBean.catId=257",
            HttpRequest.BASE_URL + "/info/content!list.action?queryBean.catId=262",
            HttpRequest.BASE_URL + "/info/content!list.action?queryBean.catId=258",
            HttpRequest.BASE_URL + "/info/content!list.action?queryBean.catId=259"
    };
    TabLayout mTabLayout;
    ViewPager mViewPager;

    LinearLayout container_part;
    WebView mWebView;
    RelativeLayout container_pb;
    private List<CategoryHomeItem> categoryHomeList;

    /**
     * Stores the page address under "url"; initView loads it from there.
     */
    public static CommonWebFragment newInstance(String url) {
        CommonWebFragment fragment = new CommonWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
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
        View view = inflater.inflate(R.layout.fragment_common_web, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        try {
            mWebView = (WebView) view.findViewById(R.id.common_webView);
            mWebView.getSettings().setJavaScriptEnabled(true);
            // With the app cache off and LOAD_NO_CACHE, each load goes to the network rather than
            // to a stored copy.
            mWebView.getSettings().setAppCacheEnabled(false);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            // Mixed content mode and third-party cookie control exist only from API 21, hence the
            // version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(
                        WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            }
            Bundle arg = getArguments();
            // Without arguments no client is set and nothing is loaded.
            if (arg != null) {
                if (LogUtil.DEBUG) Log.e("Volley", "google code " + arg.getString("url"));
                mWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (LogUtil.DEBUG) Log.e("Volley", "google code2222 " + url);
                        // The URL is percent-decoded before it is passed on. Returning true keeps
                        // the WebView from loading the link itself; returning false lets it
                        // navigate.
                        return ActivityJumper.HtmlJumpByType(getActivity(), URLDecoder.decode(url), null);
                    }
                });

                mWebView.loadUrl(arg.getString("url"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An errorCode of "0" means success. For example, a reply with two items replaces both static
     * arrays with length-2 arrays, tabs[0] holding the first item's category name and urls[0] its
     * list URL. An empty item list leaves the previous arrays in place.
     */
    Response.Listener listener = new Response.Listener<CategoryHome>() {

        @Override
        public void onResponse(CategoryHome response) {
            if ("0".equals(response.getErrorCode())) {
                HideProgressBar();
                if (response != null && response.getData() != null) {
                    ShowContent();
                    categoryHomeList = response.getData();
                    if (categoryHomeList != null && categoryHomeList.size() > 0) {
                        tabs = new String[categoryHomeList.size()];
                        urls = new String[categoryHomeList.size()];
                        for (int i = 0; i < categoryHomeList.size(); i++) {
                            tabs[i] = categoryHomeList.get(i).getCategoryName();
                            urls[i] = categoryHomeList.get(i).getListUrl();
                        }
                    }

                }
            } else {
                // Any other error code hides the progress view and shows a failure toast.
                HideProgressBar();
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "获取失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Network or parse failures hide the progress view and show a toast while an activity is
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

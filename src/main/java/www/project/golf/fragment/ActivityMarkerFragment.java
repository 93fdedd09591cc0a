/*
 * Builds a titled map page. The title comes from the host intent's title extra, defaulting to 地图,
 * and the back button finishes the host. The body holds a WebViewFragment for the first non-empty
 * map address among the marker argument, the intent's data uri and the saved court_strMapUrl
 * preference. If none is found, a toast appears and the body stays empty.
 */
package www.project.golf.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import www.project.golf.R;
import www.project.golf.util.SharedPreferencesHelper;

/**
 * 地图标注页 (MarkerActivity 隐藏了 actionbar): 自带标题栏, 地图网页上标出 marker 所指的地点
 * (marker 为该地点的地图地址); marker 为空时取宿主 intent 的 data, 再无则标出附近球场 (court_strMapUrl).
 */
public class ActivityMarkerFragment extends BaseFragment {

	public static ActivityMarkerFragment newInstance(Object marker) {
		ActivityMarkerFragment fragment = new ActivityMarkerFragment();
		Bundle bundle = new Bundle();
		if (marker != null) {
			// toString lets callers pass any object, such as a Uri. A null marker leaves the key
			// absent, so getString later returns null and the fallbacks apply.
			bundle.putString("marker", marker.toString());
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_titled_page, container, false);
		String title = getActivity().getIntent().getStringExtra("title");
		((TextView) view.findViewById(R.id.tv_page_title)).setText(title != null ? title : "地图");
		View back = view.findViewById(R.id.tv_page_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		String url = getArguments().getString("marker");
		Uri data = getActivity().getIntent().getData();
		// Only an empty marker falls back to the intent data. An address passed as the argument
		// always wins.
		if (TextUtils.isEmpty(url) && data != null) {
			url = data.toString();
		}
		if (TextUtils.isEmpty(url)) {
			url = SharedPreferencesHelper.getInstance(getActivity()).getValue("court_strMapUrl");
		}
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(getActivity(), "暂无地图信息", Toast.LENGTH_SHORT).show();
		} else if (savedInstanceState == null) {
			getChildFragmentManager().beginTransaction().replace(R.id.fl_page_content, WebViewFragment.newInstance(url, false)).commit();
		}
		return view;
	}
}

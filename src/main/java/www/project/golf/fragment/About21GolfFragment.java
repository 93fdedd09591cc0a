/*
 * Shows the About page and fills its version label with the app's version name.
 */
package www.project.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import www.project.golf.R;
import www.project.golf.util.AppUtils;

/**
 * 关于21Golf页面
 * 21Golf界面介绍及版本号
 */
public class About21GolfFragment extends BaseFragment{

    @InjectView(R.id.tv_version)
    TextView tv_version;

    public static About21GolfFragment newInstance() {
        About21GolfFragment fragment = new About21GolfFragment();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_about21golf, container, false);
        ButterKnife.inject(this, view);
        // Must follow inject, since initView reads tv_version, which stays null until bound.
        initView();
        return view;
    }

    private void initView() {
        // With version name 2.1.0, the label reads "21golf 2.1.0".
        tv_version.setText("21golf "+ AppUtils.getVersionName(getActivity()));
    }
}

/*
 * Shows the app version. onCreateView inflates fragment_about21golf, injects tv_version, then
 * initView fills it.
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
 * 关于页面 Fragment
 */
public class ClubTempFragment extends BaseFragment{

    @InjectView(R.id.tv_version) TextView tv_version;

    public static About21GolfFragment newInstance(){
        About21GolfFragment fragment = new About21GolfFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about21golf, container, false);
        // Injection must come before initView, which writes to tv_version.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    private void initView(){
        // The label is "精鹰" plus a space, followed by the version name that AppUtils reads for the
        // activity.
        tv_version.setText("精鹰" + " " + AppUtils.getVersionName(getActivity()));
    }
}

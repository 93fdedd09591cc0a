/*
 * Hosts MyTeamFragment under the title "我的球队" and shows the "teamMessage" action bar item.
 * Clicking that item opens TeamNoticeActivity with the title "消息" and the notice URL as its intent
 * data.
 */
package www.project.golf.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import www.project.golf.application.GolfApplication;
import www.project.golf.fragment.MyTeamFragment;
import www.project.golf.util.HttpRequest;

public class MyTeamActivity extends BackBaseActivity {
    /**
     * Built when the instance is created, from the active account's user id, so an account must be
     * active before this activity starts.
     */
    private String teamMessageUrl = HttpRequest.BASE_URL +"/base/team-notice!findByReciverUser.action" + "?notice.reviceUserId=" + GolfApplication.getsInstance().getActiveAccount().getUserId();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("我的球队");
        showActionBar("teamMessage");
        Fragment fragment = MyTeamFragment.newInstance();
        initFragment(fragment);
    }
    
    @Override
    protected void onClickTeamMessage() {
        super.onClickTeamMessage();
        startActivity(new Intent(MyTeamActivity.this, TeamNoticeActivity.class).putExtra("title", "消息").setData(Uri.parse(teamMessageUrl)));
    }
}

package www.project.golf.ui;

/**
 * 活动赛事详情页 (extras title, url): 与 PulltoRefreshWebViewActivity 同一个可下拉刷新的活动页面.
 */
public class ActivityHuodongActivity extends PulltoRefreshWebViewActivity {
}

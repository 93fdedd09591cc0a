package www.project.golf.ui;

/**
 * 个人资料页的基类: 页面自己 setContentView (自带标题栏), 所以直接建在 BaseActivity 上,
 * 不用 BackBaseActivity 的 activity_back_base; onResume 照旧调用 refreshData.
 */
public abstract class UserPersonalBaseActivity extends BaseActivity {
}

/*
 * Reuses the entry form to post team news with a required title, content and images. The court and
 * visibility fields are hidden, and the teamId extra is sent. A successful post leaves the stored
 * preferences unchanged.
 */
package www.project.golf.ui.photo;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import www.project.golf.R;
import www.project.golf.ui.photo.util.UploadService;

/**
 * 球队发布资讯 (extra teamId): 标题、内容和图片, 经 UploadService.uploadTeamInfoToServer 发布.
 */
public class TeamPublishInfoActivity extends IdeaReleaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("发布资讯");
	}

	@Override
	protected void initForm() {
		// super.initForm is not called, so the title field stays visible.
		findViewById(R.id.tv_release_court).setVisibility(View.GONE);
		findViewById(R.id.tv_release_whocansee).setVisibility(View.GONE);
	}

	@Override
	protected void release(String userId, String content) {
		String title = et_release_title.getText().toString().trim();
		// The title is checked only after the base class has checked login and content, so an
		// empty content error is shown first.
		if (title.length() == 0) {
			et_release_title.setError("标题不能为空");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("title", title);
		params.put("teamId", String.valueOf(getIntent().getStringExtra("teamId")));
		params.put("content", content);
		showProgressDialog();
		new UploadService(uploadHandler).uploadTeamInfoToServer(params, pictures);
	}

	@Override
	protected void onReleased() {
	}
}

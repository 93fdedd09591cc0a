/*
 * Posts a text entry, with an optional court, a visibility choice and up to PublicWay.num images
 * picked one at a time. Court and visibility are picked on separate screens and read back from
 * SharedPreferencesHelper in refreshData. Each picked image is copied to a cache file and shown as
 * a thumbnail. Sending requires a logged-in account and non-empty content. UploadService then
 * reports back through uploadHandler, which closes the progress dialog and either finishes or
 * shows a failure toast. Subclasses change the form through initForm, the request through release
 * and the after-success step through onReleased.
 */
package www.project.golf.ui.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import www.project.golf.R;
import www.project.golf.application.GolfApplication;
import www.project.golf.model.UserDataAccount;
import www.project.golf.ui.BackBaseActivity;
import www.project.golf.ui.UserLoginActivity;
import www.project.golf.ui.photo.util.PublicWay;
import www.project.golf.ui.photo.util.UploadService;
import www.project.golf.util.DisplayUtil;
import www.project.golf.util.SharedPreferencesHelper;

/**
 * 发表心得: 文字、球场 (SelectCourtActivity 存入 IDEA_COURT_NAME)、谁可以看 (WhoCanSeeActivity 存入
 * WHOCANSEE) 和最多 PublicWay.num 张图片, 经 UploadService.uploadFileToServer 发布.
 * 成功后置 RELEASE_SUCCESS, 心得页回到前台时刷新.
 */
public class IdeaReleaseActivity extends BackBaseActivity {
	private static final int REQUEST_PICTURE = 1;
	/**
	 * Indexed by the saved WHOCANSEE value, so the order here must match the values the visibility
	 * screen stores.
	 */
	private static final String[] WHO_CAN_SEE = {"公开", "私密", "部分可见", "不给谁看"};

	protected EditText et_release_title;
	protected EditText et_release_content;
	protected SharedPreferencesHelper sph;
	/**
	 * The files in this list are both the upload attachments and the count checked against
	 * PublicWay.num.
	 */
	protected final ArrayList<File> pictures = new ArrayList<File>();
	private LinearLayout ll_release_pics;

	/**
	 * The handler is bound to the main looper, so dismissing the dialog, showing toasts and
	 * finishing run on the UI thread whatever thread sends the message.
	 */
	protected final Handler uploadHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			disMissProgressDialog();
			if (msg.what == UploadService.UPLOAD_SUCCESS) {
				// onReleased runs before finish, so the preferences are updated before the
				// previous screen resumes.
				onReleased();
				Toast.makeText(IdeaReleaseActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(IdeaReleaseActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("发表心得");
		sph = SharedPreferencesHelper.getInstance(this);
		// The form is inflated into the base class's content_area. The findViewById calls below
		// depend on it being attached first.
		LayoutInflater.from(this).inflate(R.layout.activity_photo_release, (ViewGroup) findViewById(R.id.content_area));
		et_release_title = (EditText) findViewById(R.id.et_release_title);
		et_release_content = (EditText) findViewById(R.id.et_release_content);
		ll_release_pics = (LinearLayout) findViewById(R.id.ll_release_pics);
		findViewById(R.id.btn_release_pic).setOnClickListener(this);
		findViewById(R.id.btn_release_send).setOnClickListener(this);
		findViewById(R.id.tv_release_court).setOnClickListener(this);
		findViewById(R.id.tv_release_whocansee).setOnClickListener(this);
		// initForm runs after every view is looked up, so an override may hide or show any of
		// them.
		initForm();
	}

	/** 心得没有标题 */
	protected void initForm() {
		et_release_title.setVisibility(View.GONE);
	}

	@Override
	protected void refreshData() {
		// Reading the preferences here lets choices saved by the court and visibility screens show
		// up when this screen comes back to the front.
		super.refreshData();
		String court = sph.getValue("IDEA_COURT_NAME");
		((TextView) findViewById(R.id.tv_release_court)).setText("球场: " + (court.length() > 0 ? court : "请选择"));
		// A stored value outside 0–3 is shown as entry 0.
		int who = sph.getIntValue("WHOCANSEE");
		((TextView) findViewById(R.id.tv_release_whocansee)).setText("谁可以看: " + WHO_CAN_SEE[who >= 0 && who < WHO_CAN_SEE.length ? who : 0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_release_court:
			startActivity(new Intent(this, SelectCourtActivity.class));
			break;
		case R.id.tv_release_whocansee:
			startActivity(new Intent(this, WhoCanSeeActivity.class));
			break;
		case R.id.btn_release_pic:
			// The limit is checked before the picker opens, so one more image can still be added
			// when the count is one below the limit.
			if (pictures.size() >= PublicWay.num) {
				Toast.makeText(this, "最多选择" + PublicWay.num + "张图片", Toast.LENGTH_SHORT).show();
			} else {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
			}
			break;
		case R.id.btn_release_send:
			String content = et_release_content.getText().toString().trim();
			// The login check comes first. A logged-out user with empty content is sent to log in,
			// not shown the empty-content error.
			UserDataAccount account = GolfApplication.getsInstance().getActiveAccount();
			if (account == null) {
				startActivity(new Intent(this, UserLoginActivity.class));
			} else if (content.length() == 0) {
				et_release_content.setError("内容不能为空");
			} else {
				release(account.getUserId(), content);
			}
			break;
		default:
			super.onClick(v);
		}
	}

	protected void release(String userId, String content) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("content", content);
		params.put("courtName", sph.getValue("IDEA_COURT_NAME"));
		// authority is sent as the visibility index, such as "2" for the third entry.
		params.put("authority", String.valueOf(sph.getIntValue("WHOCANSEE")));
		// pictype is "1" when at least one image is attached and "0" otherwise.
		params.put("pictype", pictures.isEmpty() ? "0" : "1");
		showProgressDialog();
		new UploadService(uploadHandler).uploadFileToServer(params, pictures);
	}

	protected void onReleased() {
		// The court name and id are removed so the next entry starts with no court selected.
		sph.setValue("RELEASE_SUCCESS", 1);
		sph.remove("IDEA_COURT_NAME");
		sph.remove("IDEA_COURT_ID");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, a different request or a result with no data URI leaves the picture
		// list unchanged.
		if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// 上传需要文件: 把选中的图片复制到缓存目录
		File file = new File(getCacheDir(), "release_" + System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(data.getData());
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// The loop copies until read returns -1 at end of stream, in 8192-byte chunks.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
			return;
		} finally {
			// The streams were already closed on success. Closing again here also covers the error
			// path, and closeQuietly swallows any exception.
			closeQuietly(in);
			closeQuietly(out);
		}
		// The file is added only after a complete copy, so a failed read adds neither a file nor a
		// thumbnail.
		pictures.add(file);
		// Thumbnails are 64dp squares, center-cropped, and appended to the horizontal preview row.
		int size = DisplayUtil.dip2px(this, 64);
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageURI(Uri.fromFile(file));
		ll_release_pics.addView(imageView);
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}

/*
 * Copies an asset stream into memory in 4 KB chunks and decodes it as UTF-8. Errors are logged
 * with the file name, and the stream is closed on every path.
 */
package www.project.golf.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取 assets 中随应用发布的 json 文件（网络请求失败时的离线数据）。
 */
public class AppJsonFileReader {
	/**
	 * 返回文件的 UTF-8 内容，读取失败时为 ""。
	 */
	public static String getJson(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// The whole buffer is decoded at once, so multi-byte characters split across chunk
			// boundaries stay intact.
			return out.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.e("AppJsonFileReader", fileName + ": " + e.getMessage());
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}

/*
 * Loads avatar bitmaps in three tiers. loadImage answers at once from a process-wide LruCache. On
 * a miss it returns null and queues work on a shared three-thread pool, which decodes a file named
 * after the URL's hash or else downloads the image and saves it there. Any bitmap it gets is
 * cached and handed to the callback on the main thread, and a failure produces no callback. The
 * cache and the pool are static and shared by every instance; only the directory belongs to each
 * instance.
 */
package www.project.golf.ui.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 头像加载：先查内存缓存，再查本地目录中的文件，都没有时在后台下载、存入本地目录，
 * 完成后在主线程回调
 */
public class LoadUserAvatar {

	public interface ImageDownloadedCallBack {
		void onImageDownloaded(ImageView imageView, Bitmap bitmap);
	}

	/**
	 * The budget is one sixteenth of the VM's maximum heap, counted in bytes because sizeOf
	 * returns each bitmap's byte count; a 256 MB heap gives 16 MB.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 16)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String localPath;

	public LoadUserAvatar(Context context, String localPath) {
		this.localPath = localPath;
	}

	/**
	 * @return 已缓存的头像；没有则返回null，下载完成后回调
	 */
	public Bitmap loadImage(final ImageView imageView, final String url, final ImageDownloadedCallBack callBack) {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		// The file name is the URL's hashCode in hex, so a hash of 255 gives "ff".
		final File file = new File(localPath, Integer.toHexString(url.hashCode()));
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap result = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : download(url, file);
				if (result != null) {
					cache.put(url, result);
					handler.post(new Runnable() {
						public void run() {
							callBack.onImageDownloaded(imageView, result);
						}
					});
				}
			}
		});
		return null;
	}

	private static Bitmap download(String url, File file) {
		try (InputStream in = new URL(url).openStream()) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// The bitmap is returned even when its directory can't be created, so it still reaches
			// the cache and the callback.
			if (bitmap != null && (file.getParentFile().exists() || file.getParentFile().mkdirs())) {
				try (FileOutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}

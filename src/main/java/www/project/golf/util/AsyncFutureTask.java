package www.project.golf.util;

import android.os.AsyncTask;

/**
 * 参数、结果都为 Object 的后台任务：子类实现 doInBackground，并在 onPostExecute 中处理结果。
 */
public abstract class AsyncFutureTask extends AsyncTask<Object, Void, Object> {
}

/*
 * Uploads a bitmap as the user's avatar by sending a multipart POST synchronously on the calling
 * thread. The request carries the stored session value as the Cookie header, the image compressed
 * to JPEG, and the active user's id. A response with HTTP 200 is parsed with fastjson into
 * NormalData and returned. Any other status, or any exception, returns null.
 */
package www.project.golf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import www.project.golf.auth.UserService;
import www.project.golf.model.GolfErrorMessage;
import www.project.golf.model.NormalData;

public class UploadImage {

    /**
     * @param bm
     * @param context
     * @return
     */
    public static GolfErrorMessage uploadFile(Bitmap bm, Context context) {
        String requestStr = HttpRequest.BASE_URL + "/user/user!updateHeadUrl.action";

        GolfErrorMessage errMsg = new GolfErrorMessage();
        errMsg.setErrorCode("-1");
        errMsg.setMessage("上传头像失败");

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost;
        NormalData normalData = null;
        try {
            // 请求的网址
            httpPost = new HttpPost(requestStr);
            // The stored value is sent unchanged as the whole Cookie header, so it must already be
            // in cookie form.
            String sessionId = SharedPreferencesHelper.getInstance(context).getValue("jessionid");
            // 设置session
            httpPost.addHeader("Cookie", sessionId);

            // 发送的文件参数（二进制数据）
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            String time = SystemTools.getSystemDateTime();
            // JPEG quality 50 trades image quality for a smaller upload.
            bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            byte[] data = bos.toByteArray();
            // The part file name gets the current date-time appended.
            ByteArrayBody bab = new ByteArrayBody(data, "avatar" + time + ".jpg");

            UserService userService = UserService.getInstance(context);
            // Any exception from the account lookup or the request is caught below, so the method
            // returns null.
            String userId = userService.getActiveAccountInfo().getUserId();
            // 附加文件和其他请求参数
            MultipartEntity mpEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);
            mpEntity.addPart("avatar", bab);
            mpEntity.addPart("userId", new StringBody(userId));
            httpPost.setEntity(mpEntity);

            HttpResponse response = httpClient.execute(httpPost);

            // Any status other than 200 leaves normalData null; the body is parsed only on
            // success.
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                String resp = EntityUtils.toString(response.getEntity());
                normalData = JSON.parseObject(resp, NormalData.class);
                Log.e("HttpClientHelper", response.getStatusLine().getStatusCode() + "");
                Log.e("HttpClientHelper", errMsg + "");
            }
        } catch (Exception e) {
            Log.e("HttpClientHelper", e.getMessage(), e);
        }
        // Runs after success or after a caught exception, so the client's connections are always
        // released.
        httpClient.getConnectionManager().shutdown();
        // Null signals failure to the caller; NormalData is returned through the GolfErrorMessage
        // return type.
        return normalData;
    }
}

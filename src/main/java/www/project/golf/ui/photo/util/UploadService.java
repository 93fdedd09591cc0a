/*
 * Sends multipart POST requests carrying images and text fields to three server actions: a court
 * experience, a team event (create or update) and a team news item. Each thread-starting method
 * runs the matching blocking helper off the calling thread. It reports the outcome to the Handler
 * given in the constructor as UPLOAD_SUCCESS or UPLOAD_FAIL. Each helper builds its own
 * DefaultHttpClient and counts success only when the server answers 200 with JSON whose errorCode
 * is "0". The helper shuts the client down in finally.
 */
package www.project.golf.ui.photo.util;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import www.project.golf.model.NormalData;
import www.project.golf.util.HttpRequest;
import www.project.golf.util.LogUtil;

public class UploadService {

	/**
	 * These arrive as Message.what on the Handler, and callers compare msg.what against them.
	 */
	public static final int UPLOAD_SUCCESS = 0x123;
	public static final int UPLOAD_FAIL = 0x124;

	private Handler handler;

	/**
	 * Static, so it is shared by every instance, unlike the three instance URLs below.
	 */
	private static String url = HttpRequest.BASE_URL2+ "/courtexperience/court-experience!saveExper.action";
	
	String activiesUrl = HttpRequest.BASE_URL + "/team/golf-events!save.action";
	String updateActiviesUrl = HttpRequest.BASE_URL + "/team/golf-events!update.action";
	
	String teamInfoUrl = HttpRequest.BASE_URL + "/team/golf-team-news!save.action";

	public UploadService(Handler handler) {
		this.handler = handler;
	}

	public UploadService() {
	}

	/**
	 * Any exception thrown by the helper, such as a network IOException, is caught here and
	 * reported as UPLOAD_FAIL, just like a false result.
	 */
	public void uploadFileToServer(final Map<String, String> params,final ArrayList<File> uploadFile) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if(uploadFiles(url, params,uploadFile)){
						handler.sendEmptyMessage(UPLOAD_SUCCESS);
					}else{
						handler.sendEmptyMessage(UPLOAD_FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(UPLOAD_FAIL);
				}

			}
		}).start();
	}
	
	
	/**
	 * Reads the size through the file's channel. For example, a 204800-byte file returns 204800,
	 * which the debug log below prints as 200 after integer division by 1024.
	 */
	public static Long getFileSize(File f) {
		Long s=0l;
        FileInputStream fis = null;
        try {
                fis = new FileInputStream(f);
               s= fis.getChannel().size();
        } catch (Exception e) {
                // size stays 0 when the file cannot be read
        } finally {
                if (fis != null) {
                        try {
                                fis.close();
                        } catch (IOException e) {
                        }
                }
        }
        return s;
	}

	/**
	 * Posts every file in uploadFile plus the params content, courtName, userId, pictype and
	 * authority as experienceParams fields. An empty file list still posts the five text fields.
	 */
	private boolean uploadFiles(String postUrl, Map<String, String> params,
			ArrayList<File> uploadFile) throws ClientProtocolException,
			IOException {
		HttpClient requstclient = new DefaultHttpClient();
		HttpPost post = new HttpPost(postUrl);
		MultipartEntityBuilder builder=MultipartEntityBuilder.create();
		MultipartEntity requestEntity=new MultipartEntity();
		
		// Runs only in debug builds and opens each file once more just to measure it.
		if(LogUtil.DEBUG){

			for (int i = 0; i < uploadFile.size(); i++) {
				LogUtil.d("file size: "+(getFileSize(uploadFile.get(i))/1024)+"");
			}
		}
		
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		int i = 0;
		// Every file goes under the same field name, so the server receives them as repeated
		// values of experienceParams.image.
		for (File file : uploadFile) {
			builder.addBinaryBody("experienceParams.image", file);
			i++;
		}
		// Text fields are sent as UTF-8 text/plain so non-ASCII content keeps its characters.
		ContentType contentType = ContentType.create("text/plain","UTF-8");
		builder.addPart("experienceParams.content", new StringBody(
				params.get("content"), contentType));
		builder.addPart("experienceParams.courtName", new StringBody(params.get("courtName"),
				contentType));
		builder.addPart("experienceParams.userId", new StringBody(params.get("userId"),
				contentType));
		builder.addPart("experienceParams.pictype", new StringBody(params
				.get("pictype"), contentType));
		builder.addPart("experienceParams.authority", new StringBody(params
				.get("authority"), contentType));
		
		HttpEntity entity = builder.build();
		post.setEntity(entity);
		try {
		HttpResponse httpResponse = requstclient.execute(post);
		// A status other than 200 is only logged and ends in false. A 200 whose body is empty, is
		// not JSON, or has an errorCode other than "0" also ends in false.
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			String returnedData = EntityUtils.toString(httpResponse
					.getEntity());
			if (!TextUtils.isEmpty(returnedData)) {
				try {
					NormalData result = JSON.parseObject(returnedData,
							NormalData.class);
					Log.d("Volley", "返回数据:" + returnedData);
					if (result != null && "0".equals(result.getErrorCode()))
						return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else {
			try {
				Log.d("Volley",
						"返回状态码:" + httpResponse.getStatusLine().getStatusCode());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		} finally {
			// Runs on every path, including when execute throws, so each call releases its
			// connections.
			requstclient.getConnectionManager().shutdown();
		}
	
		return false;
	}	
	
	public void uploadFileToServer(final Map<String, String> params,final File file) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if(uploadActiviesPic(activiesUrl, params,file)){
						handler.sendEmptyMessage(UPLOAD_SUCCESS);
					}else{
						handler.sendEmptyMessage(UPLOAD_FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(UPLOAD_FAIL);
				}

			}
		}).start();
	}

	public boolean uploadActiviesPic(String postUrl, Map<String, String> params,
			File uploadFile) throws ClientProtocolException,
			IOException {
		HttpClient requstclient = new DefaultHttpClient();
		HttpPost post = null;
		// An eventId that is missing, empty or the literal "null" means a new event, which is
		// posted to postUrl. Any other value switches to the update URL and is also sent as
		// event.id below.
		if(!"".equals(params.get("eventId")) 
				&& params.get("eventId")!=null 
				&& !"null".equals(params.get("eventId"))){//更新数据
		   	 post = new HttpPost(updateActiviesUrl);
		}else{
			post = new HttpPost(postUrl);
		}
		MultipartEntityBuilder builder=MultipartEntityBuilder.create();
		MultipartEntity requestEntity=new MultipartEntity();
		
		Log.e("filePath", uploadFile.getPath()+"");
		builder.setCharset(Charset.forName("utf-8"));
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		// Exactly one image is sent, and uploadFile must be non-null because its path is logged
		// just below.
		builder.addBinaryBody("image", uploadFile);
		Log.e("teamActiviesLaunch", "queryBean.userId="+params.get("userId")
				+"--event.eventsName="+params.get("eventsName")
				+"--event.cityId="+params.get("cityId")
				+"--event.bTime="+params.get("btime")
				+"--event.deadline="+params.get("deadline")
				+"--event.teamId="+params.get("teamId")
				+"--event.eTime="+params.get("etime")
				+"--event.applyNum="+params.get("applyNum")
				+"--event.eventsContent="+params.get("eventsContent"));
		
		ContentType contentType = ContentType.create("text/plain","UTF-8");
		builder.addPart("queryBean.userId", new StringBody(params.get("userId"), contentType));
		builder.addPart("event.eventsName", new StringBody(params.get("eventsName"), contentType));
		builder.addPart("event.cityId", new StringBody(params.get("cityId"),contentType));
		// Read from the map keys btime and etime. The log above labels them bTime and eTime, but
		// the form fields sent are event.btime and event.etime.
		builder.addPart("event.btime", new StringBody(params.get("btime"), contentType));
		builder.addPart("event.deadline", new StringBody(params
				.get("deadline"), contentType));
		builder.addPart("event.teamId", new StringBody(params
				.get("teamId"), contentType));
		builder.addPart("event.etime", new StringBody(params
				.get("etime"), contentType));
		builder.addPart("event.applyNum", new StringBody(params
				.get("applyNum"), contentType));
		builder.addPart("event.eventsContent", new StringBody(params
				.get("eventsContent"), contentType));
		// Must use the same test as the URL choice above, so every update request carries the id
		// it updates and no create request does.
		if(!"".equals(params.get("eventId")) 
				&& params.get("eventId")!=null 
				&& !"null".equals(params.get("eventId"))){//更新数据
			 builder.addPart("event.id", new StringBody(params.get("eventId"),contentType));
		}
		HttpEntity entity = builder.build();
		post.setEntity(entity);
		try {
		HttpResponse httpResponse = requstclient.execute(post);
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			String returnedData = EntityUtils.toString(httpResponse.getEntity());
			Log.e("result", returnedData+"");
			// An empty body is passed to the parser here, unlike in uploadFiles. It cannot yield
			// errorCode "0", so the result is still false.
			if (returnedData!=null){
				try {
					NormalData result = JSON.parseObject(returnedData,NormalData.class);
					if (result != null && "0".equals(result.getErrorCode()))
						return true;
				} catch (Exception e) {
					// unparseable response counts as failure
				}
			}

		}
		} finally {
			requstclient.getConnectionManager().shutdown();
		}
	
		return false;
	}	
	
//	团队资讯上传
	
	public void uploadTeamInfoToServer(final Map<String, String> params,final ArrayList<File> list) {
		// Same thread-and-Handler pattern as the other upload methods, posting to teamInfoUrl.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if(uploadTeamInfo(teamInfoUrl, params,list)){
						handler.sendEmptyMessage(UPLOAD_SUCCESS);
					}else{
						handler.sendEmptyMessage(UPLOAD_FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(UPLOAD_FAIL);
				}

			}
		}).start();
	}

	/**
	 * Sends every file under the repeated field image, plus userId, title, teamId and content as
	 * queryBean fields. An empty list still posts the four text fields.
	 */
	private boolean uploadTeamInfo(String postUrl, Map<String, String> params, ArrayList<File> list)
			throws ClientProtocolException,
			IOException {
		HttpClient requstclient = new DefaultHttpClient();
		HttpPost post = new HttpPost(postUrl);
		MultipartEntityBuilder builder=MultipartEntityBuilder.create();
		MultipartEntity requestEntity=new MultipartEntity();
		builder.setCharset(Charset.forName("utf-8"));
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		int i = 0;
		for (File file : list) {
			builder.addBinaryBody("image", file);
			i++;
		}
		ContentType contentType = ContentType.create("text/plain","UTF-8");
		builder.addPart("queryBean.userId", new StringBody(
				params.get("userId"), contentType));
		builder.addPart("queryBean.title", new StringBody(params.get("title"),
				contentType));
		builder.addPart("queryBean.teamId", new StringBody(params.get("teamId"),
				contentType));
		builder.addPart("queryBean.content", new StringBody(params
				.get("content"), contentType));
		HttpEntity entity = builder.build();

		post.setEntity(entity);
		try {
		HttpResponse httpResponse = requstclient.execute(post);
		// Only a 200 with errorCode "0" returns true. Other statuses fall through to false without
		// being logged.
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			String returnedData = EntityUtils.toString(httpResponse.getEntity());
			Log.e("result", returnedData+"");
			if (returnedData!=null) {
				try {
					NormalData result = JSON.parseObject(returnedData,NormalData.class);
					if (result != null && "0".equals(result.getErrorCode()))
						return true;
				} catch (Exception e) {
					// unparseable response counts as failure
				}
			}

		}
		} finally {
			requstclient.getConnectionManager().shutdown();
		}
	
		return false;
	}

}

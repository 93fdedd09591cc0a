/*
 * Handles AMap location results and stores location and city data in shared preferences. The
 * shared instance needs init first, because the callbacks use the context and preferences helper
 * that init sets. A successful fix stores the coordinates and city, then requests schedule-home
 * data. A failed fix stores fixed Beijing values and makes the same request with them. The
 * response listener saves the versioned city list, nearby court and practice details, and the
 * located city. The error listener falls back to Beijing only when no court city is stored yet.
 */
package www.project.golf.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;

import www.project.golf.model.ScheduleHome;

/**
 * 高德地图
 */

public class LBSamap implements AMapLocationListener{
	/**
	 * Lazily created shared instance; getInstance is not synchronized.
	 */
	private static LBSamap lbSamap = null;
	private LocationManagerProxy mLocationManagerProxy;
	private SharedPreferencesHelper sph;
	private Context mContext;
	private ScheduleHome scheduleHome;


	Response.Listener<ScheduleHome> scheduleHomeListener = new Response.Listener<ScheduleHome>() {
		@Override
		public void onResponse(ScheduleHome response) {
			if (null != response && response.getData() != null) {
				scheduleHome = response;
				if (LogUtil.DEBUG) {
					if (scheduleHome != null) {
						String sp = JSON.toJSONString(scheduleHome);
						Log.d("Volley", "城市列表LBS2 "+ sp);
					}
				}
				// The city list is stored with its version only when no version is saved yet.
				// Later, a newer server version rewrites CITYLIST and updates CITY_VERSION.
				if(sph.getIntValue("CITY_VERSION")==0){
					//sph ==CITY_VERSION==0 存入
					sph.setValue("CITY_VERSION", Integer.parseInt(scheduleHome.getData().getCity_version()));
					String sp = JSON.toJSONString(scheduleHome);
					if (LogUtil.DEBUG) {Log.d("Volley", "城市列表LBS"+ sp);}
					sph.setValue("CITYLIST", sp);
				}
				// Right after the first save, the two versions are equal, so this does not rewrite
				// the list. With stored version 3 and server version 4, the list and version are
				// replaced.
				if (Integer.parseInt(scheduleHome.getData().getCity_version()) > sph.getIntValue("CITY_VERSION")){
					//sph ==CITY_VERSION=1！=0 更新
					sph.setValue("CITY_VERSION", Integer.parseInt(scheduleHome.getData().getCity_version()));
					String sp = JSON.toJSONString(scheduleHome);
					if (LogUtil.DEBUG) {Log.d("Volley", "城市列表LBS2 "+ sp);}
					sph.setValue("CITYLIST", sp);
				}

				//附近场地
				try{
					// Any null in these nested getters is caught below and skips the rest of the
					// block. The map URLs are saved before the provider check, so they are stored
					// even when location is off.
					String strMapUrl=response.getData().getNearByCourt().getCourtMap_url().trim();
					sph.setValue("court_strMapUrl", strMapUrl);
					String pratice_strMapUrl=response.getData().getNearByPractice().getPracticeMap_url().trim();
					sph.setValue("pratice_strMapUrl", pratice_strMapUrl);
					LocationManager alm= (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
					boolean gps = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
					boolean network = alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
					// With both providers off, the nearby names and city fields keep their earlier
					// values.
					if (!gps && !network) {
						return;
					}else{
						sph.setValue("Court_name",response.getData().getNearByCourt().getCourt_name().trim());
						sph.setValue("NearByCourt","附近优惠球场: "+response.getData().getNearByCourt().getDiscountNum());
						sph.setValue("Current_city",response.getData().getCurrent_city().getName());
						//练习场
						sph.setValue("pratice_name",response.getData().getNearByPractice().getPractice_name().trim());
						sph.setValue("pratice_NearBypratice","附近优惠练习场: "+response.getData().getNearByPractice().getDiscountNum());
						sph.setValue("Current_city",response.getData().getCurrent_city().getName());
						LogUtil.d("返回来的定位城市id:"+response.getData().getCurrent_city().getId()+"--"+response.getData().getCurrent_city().getIsCity());

						// COURT_* holds the chosen city and is filled from the location only when
						// both fields are empty. The LOCATION_* fields below are always
						// overwritten with the located city.
						if(TextUtils.isEmpty(sph.getValue("COURT_CITY"))&&TextUtils.isEmpty(sph.getValue("COURT_CITYID"))){
							//没有填写临时城市是
							if (LogUtil.DEBUG) {LogUtil.d("临时选择城市:临时城市和id is null:"+sph.getValue("COURT_CITY")+"--"+sph.getValue("COURT_CITYID"));}

							sph.setValue("COURT_PROVINCEID", response.getData().getCurrent_city().getProvinceId());
							sph.setValue("COURT_CITYID", response.getData().getCurrent_city().getId());
							sph.setValue("COURT_CITY", response.getData().getCurrent_city().getName());
							sph.setValue("COURT_ISCITY", response.getData().getCurrent_city().getIsCity());

						}
						//这里是存储定位城市的id和名称
						sph.setValue("LOCATION_COURT_PROVINCEID", response.getData().getCurrent_city().getProvinceId());
						sph.setValue("LOCATION_COURT_CITYID", response.getData().getCurrent_city().getId());
						sph.setValue("LOCATION_COURT_CITY", response.getData().getCurrent_city().getName());
						sph.setValue("LOCATION_COURT_ISCITY", response.getData().getCurrent_city().getIsCity());

						if (LogUtil.DEBUG) {
							LogUtil.d("临时选择城市:"+sph.getValue("COURT_CITY")+"--"+sph.getValue("COURT_CITYID"));
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				// Covers both a null response and a response without data.
				Log.e("LBSamap", ""+(response != null ? response.getMessage() : null));
			}

		}
	};


	public static LBSamap getInstance(){
		if(null== lbSamap){
			lbSamap = new LBSamap();
		}
		return lbSamap;
	}


	/**
	 * Must run before any location callback. GPS is turned off, and the request passes an interval
	 * of -1 and a 15-meter distance, with this object as listener.
	 */
	public void init(Context mContext){
		this.mContext = mContext;
		sph = SharedPreferencesHelper.getInstance(this.mContext);
		mLocationManagerProxy = LocationManagerProxy.getInstance(mContext);
		mLocationManagerProxy.setGpsEnable(false);
		mLocationManagerProxy.requestLocationData(
				"lbs", -1L, 15.0F, this);
	}

	/**
	 * Request failure sets Beijing as the court city, using the same emptiness check as the
	 * success path, so an earlier choice is kept.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			LogUtil.e("LBSamap", ""+error.getMessage());
			//失败内部存储 北京
			if(TextUtils.isEmpty(sph.getValue("COURT_CITY"))&&TextUtils.isEmpty(sph.getValue("COURT_CITYID"))){
				sph.setValue("COURT_PROVINCEID", "1");
				sph.setValue("COURT_CITYID", "2");
				sph.setValue("COURT_CITY", "北京");
				sph.setValue("COURT_ISCITY", "false");
			}
		}
	};

	/**
	 * Only the AMapLocation overload below acts on results.
	 */
	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {    //经纬度
		// Error code 0 marks a successful fix; a null location or any other code takes the Beijing
		// fallback.
		if (amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {

			sph.setValue("LATITUDE", "" + amapLocation.getLatitude()); 		//获取纬度
			sph.setValue("LONGITUDE", "" + amapLocation.getLongitude());		//获取经度
			sph.setValue("PROVINCE", amapLocation.getProvince());				//省
			// Removes every "市" character, so "北京市" becomes "北京", matching the stored fallback
			// city name.
			String city2=amapLocation.getCity().replaceAll("市", "");
			sph.setValue("CITY", city2);														//市


			// 依据CITY和经纬度获取列表
			HttpRequest.getScheduleHome(mContext,city2, "" + amapLocation.getLatitude(),
					"" + amapLocation.getLongitude(), scheduleHomeListener, errorListener);

			// The formatter is used only for the debug log below.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 定位时间：
			if (LogUtil.DEBUG) {
				Date date = new Date(amapLocation.getTime());
				Log.d("定位时间",  df.format(date));
				Log.d("位置描述", amapLocation.getAddress());
				Log.d("国家", amapLocation.getCountry());
				Log.d("省", amapLocation.getProvince());

				Log.d("市", amapLocation.getCity());
				Log.d("区", amapLocation.getDistrict());
				Log.d("街道", amapLocation.getRoad());
				Log.d("POI名称", amapLocation.getPoiName());
				Log.d("城市编码", amapLocation.getCityCode());
				Log.d("区域编码", amapLocation.getAdCode());
				Log.d("坐标", amapLocation.getLatitude() + "  "
						+ amapLocation.getLongitude());
				Log.d("经度", "" + amapLocation.getAccuracy());
				Log.d("定位方式", amapLocation.getProvider());
				Log.d("城市", amapLocation.getCity());

			}
		} else {
			Log.e("AmapErr", "Location ERR:" + (amapLocation != null ? amapLocation.getAMapException().getErrorCode() : null));
			// The fallback still sends a request, so the response and error listeners run on a
			// failed fix too.
			String lattitude="39.94615";
			String longtitude="116.467965";
			sph.setValue("LATITUDE", "39.94615"); 		//获取纬度
			sph.setValue("LONGITUDE", "116.467965");		//获取经度
			sph.setValue("PROVINCE", "北京市");				//省
			sph.setValue("CITY", "北京");														//市
			HttpRequest.getScheduleHome(mContext,"北京", "" + lattitude,
					"" + longtitude, scheduleHomeListener, errorListener);

		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}

/*
 * Keeps the latest device position and address from the AMap location client, but only while the
 * app is in the foreground. Construction loads menu models from an XML resource and configures the
 * client. onForeground sets the foreground flag and starts a timer that calls startLocation every
 * 8 seconds; onBackground clears the flag, cancels the timer and stops the client. The nested
 * LocationCallback writes each successful fix into the tracker's fields, which the getters return.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.module.base.config.MenuModel;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName:
 * @Description: 获取地址，设置缓存，设置后台操作，在后台要停掉定位
 */
public class LocationTracker {

    public final String tag = LocationTracker.class.getSimpleName();

    /**
     * The constructor casts the given Context to MyApplication, so it must receive the application
     * object; any other Context throws ClassCastException.
     */
    public MyApplication mLauncher;
    /**
     * This is null while no timer runs. startTimer creates it and stopTimer cancels it and sets it
     * back to null, so the tracker holds at most one timer at a time.
     */
    public Timer timer;

    // 高德地图服务相关
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption clientOption = null;
    /**
     * Created along with the tracker and registered on the client in initLocationClient.
     */
    public LocationTracker.LocationCallback locationListener = new LocationTracker.LocationCallback();

    /**
     * Holds the WGS-84 value converted in the callback, and stays 0 until the first successful
     * fix; longitude below follows the same rule.
     */
    public double latitude = 0;    //纬度
    public double longitude = 0;  //经度
    public double altitude = 0;    // 海拔
    public String province;
    public String city;
    public String district;
    public String street;
    // 程序是否在前台
    public boolean inForeground = false;

    public List<MenuModel> menuModels;

    public LocationTracker(Context context) {
        mLauncher = (MyApplication) context;
        initialize();
    }

    public void initialize() {
        loadMenuModels();
        initLocationClient();
    }

    /**
     * This runs on the Timer's own thread. Returning when the app is not in the foreground turns
     * any tick that runs after onBackground into a no-op.
     */
    public final void startLocation() {
        // inForeground 使地图服务只在程序工作时运转
        if (locationClient == null || !inForeground) {
            return;
        }
        Log.i(tag, "GaoDe map startLocation");
        this.locationClient.startLocation();
    }

    /**
     * Calling this while a timer already exists does nothing, so repeated onForeground calls never
     * schedule a second task. The first run is immediate (delay 0) and later runs follow every
     * 8000 ms.
     */
    public final void startTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    LocationTracker.this.startLocation();
                }
            };
            // 每 8 秒触发一次定位
            this.timer.schedule(task, 0, 8000L);

        }
    }

    public final void stopTimer() {
        if (this.timer != null) {
            // cancel stops future runs and purge drops the cancelled task from the queue. Setting
            // the field to null lets startTimer build a new Timer, because a cancelled Timer
            // cannot schedule again.
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
    }

    public final void loadMenuModels() {

        // A parse failure is only printed, which leaves menuModels null.
        try {
            menuModels = MenuXmlParser.parseMenus(this.mLauncher.getResources().getXml(R.xml.position));
            Log.d(tag, CommonUtils.currentCodeLocation() + " mMenuModelList " + menuModels.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackground() {
        Log.i(tag, "goto Back");
        // The flag is cleared first, so any startLocation call made from this point on returns
        // without starting the client.
        this.inForeground = false;
        this.stopTimer();
        this.locationClient.stopLocation();
    }

    public void onForeground() {
        Log.i(tag, "goto Front");
        this.inForeground = true;
        this.startTimer();
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public double getAltitude() {
        return this.altitude;
    }

    public String getProvince() {
        return this.province;
    }

    public String getCity() {
        return this.city;
    }

    public String getDistrict() {
        return this.district;
    }

    public String getStreet() {
        return this.street;
    }

    public final void setAltitude(double f) {
        this.altitude = f;
    }

    public void setLatitude(double f) {
        this.latitude = f;
    }

    public void setLongitude(double f) {
        this.longitude = f;
    }

    /**
     * 设置 client
     */
    public final void initLocationClient() {
        //初始化定位
        locationClient = new AMapLocationClient(mLauncher);
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        //初始化AMapLocationClientOption
        clientOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否需要显示地址信息
        clientOption.setNeedAddress(true);
        //设置是否只定位一次
        clientOption.setOnceLocation(false);
        //设置是否允许模拟位置
        clientOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        clientOption.setInterval(8000L);

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(clientOption);

    }

    /**
     * 定位回调
     */
    public class LocationCallback implements AMapLocationListener {

        public LocationCallback() {
            super();
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            // Any nonzero error code is logged and the fix is dropped, so the fields keep their
            // previous values.
            if (aMapLocation.getErrorCode() != 0) {
                Log.e(tag, "location error " + aMapLocation.getErrorCode() + " " + aMapLocation.getErrorInfo());
                return;
            }

            // The converter takes longitude first, then latitude. Its result replaces the stored
            // coordinates, while altitude and the address parts are copied exactly as the client
            // reports them.
            LatLng latlng = CoordinateConverter.toWgs84(aMapLocation.getLongitude(), aMapLocation.getLatitude());

            LocationTracker.this.setLongitude(latlng.longitude);
            LocationTracker.this.setLatitude(latlng.latitude);
            LocationTracker.this.setAltitude(aMapLocation.getAltitude());
            LocationTracker.this.province = aMapLocation.getProvince();
            LocationTracker.this.city = aMapLocation.getCity();
            LocationTracker.this.district = aMapLocation.getDistrict();
            LocationTracker.this.street = aMapLocation.getStreet();
        }
    }

}

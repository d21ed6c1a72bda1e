/*
 * Holds a context and a target set through setters; show() then hands the target to the first
 * supported navigation app that is installed.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * 调用已安装的地图应用导航到目标位置
 */
public class MapNavigator {
    public Context context;
    public double latitude;
    public double longitude;
    public String name;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTarget(double latitude, double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }

    /**
     * Amap is checked first and wins when both apps are installed, and the coordinates are passed
     * unchanged. Call setContext and setTarget beforehand, otherwise context is null and the
     * target is 0,0 with a null name.
     */
    public void show() {
        if (CoordinateConverter.isAmapInstalled(context)) {
            CoordinateConverter.openAmapNavigation(context, latitude, longitude, name);
        } else if (CoordinateConverter.isBaiduMapInstalled(context)) {
            CoordinateConverter.openBaiduNavigation(context, latitude, longitude, name);
        } else {
            Toast.makeText(context, "未安装百度地图或高德地图", Toast.LENGTH_SHORT).show();
        }
    }
}

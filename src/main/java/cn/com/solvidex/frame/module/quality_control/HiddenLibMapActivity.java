/*
 * Opens a map screen centred on one point, with a single marker for one hidden-danger record.
 * start fills a MapExtraObject with the coordinates and marker type. It also builds a one-element
 * marker list that carries the record's id, code, name and address, and sends both as intent
 * extras.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.map.MapMarkObject;

import java.util.ArrayList;

public class HiddenLibMapActivity extends MapActivity {

    /**
     * <p>描述：跳转到地图</p>
     */
    public static void start(Context context, double lon,double lat, String id, String code,String name,String address) {
        // The method takes longitude before latitude, so callers must pass them in that order.
        MapExtraObject mapObject = new MapExtraObject();
        mapObject.latitude = lat;
        mapObject.longitude = lon;
        mapObject.type = MapExtraObject.TYPE_MARKER;
        
        ArrayList<MapMarkObject> markObjectList = new ArrayList<>();
        MapMarkObject mapMarkObject = new MapMarkObject();
        mapMarkObject.setId(id);
        mapMarkObject.setName(name);
        mapMarkObject.setCode(code);
        mapMarkObject.setAddressDesc(address);
        mapMarkObject.setLongitude(lon);
        mapMarkObject.setLatitude(lat);
        markObjectList.add(mapMarkObject);
       
        // The extras are put under the keys "MapExtraObject" and "MapMarkObject"; the marker list
        // is sent as an ArrayList.
        Intent intent = new Intent(context,HiddenLibMapActivity.class);
        intent.putExtra("MapExtraObject",mapObject);
        intent.putExtra("MapMarkObject", markObjectList);
        context.startActivity(intent);
    }



}

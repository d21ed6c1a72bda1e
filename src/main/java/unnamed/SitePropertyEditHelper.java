/*
 * Supports editing a site's properties. The two build methods assemble a submit request from the
 * property's current values and the new values, sharing a base block built from the property and
 * the user's application contexts, with each field turned into an old/new pair by buildField.
 * showEditDialog offers copy or map relocation on long press, and openRoomScanInfo opens the list
 * of unscanned rooms for a site.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.request.DevFieldEditBaseInfoSubmitRequestModel;
import cn.com.solvidex.frame.entity.request.DevFieldEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.request.DevSitePropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevSitePropertyResponseModel;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.map.MapMarkObject;
import cn.com.solvidex.frame.impl.module.room.UnScanRoomListActivity;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.module.base.config.MyContexts;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 局站属性编辑：组装修改请求、复制与坐标重定位、查看机房扫描情况
 */
public class SitePropertyEditHelper {

    /**
     * 经纬度、具体位置、动环规范名称和无线基站站点的修改
     */
    public DevSitePropertyEditSubmitRequestModel buildEditRequest(DevSitePropertyResponseModel property,
            EditItemModel latitude, EditItemModel longitude, EditItemModel address, EditItemModel stationName,
            DropdownItemModel wxjz) {
        DevSitePropertyEditSubmitRequestModel model = new DevSitePropertyEditSubmitRequestModel();
        // The base block identifies the entity as a site through DevTypeEnum.SITE's spec id.
        model.baseModel = buildBaseModel(property);
        // The new text comes from each edit item's hint field, while the old text comes from the
        // loaded property.
        model.latitudeEditModel = buildField("纬度", property.latitude, latitude.hint);
        model.longitudeEditModel = buildField("经度", property.longitude, longitude.hint);
        model.addressEditModel = buildField("具体位置", property.address_desc, address.hint);
        model.ringStationEditModel = buildField("动环规范名称", property.station_name, stationName.hint);
        // The dropdown contributes its message rather than a hint.
        model.isWxjzEditModel = buildField("无线基站站点", property.is_wxjz, wxjz.message);
        return model;
    }

    /**
     * 坐标重定位：新旧经纬度
     */
    public DevSitePropertyEditSubmitRequestModel buildLocationRequest(DevSitePropertyResponseModel property,
            double newLatitude, double newLongitude, double oldLatitude, double oldLongitude) {
        // Unlike buildEditRequest, the old and new coordinates are passed in by the caller as
        // numbers.
        DevSitePropertyEditSubmitRequestModel model = new DevSitePropertyEditSubmitRequestModel();
        model.baseModel = buildBaseModel(property);
        // String.valueOf turns the doubles into text, for example 30.5 becomes "30.5"; only
        // latitude and longitude are set here.
        model.latitudeEditModel = buildField("纬度", String.valueOf(oldLatitude), String.valueOf(newLatitude));
        model.longitudeEditModel = buildField("经度", String.valueOf(oldLongitude), String.valueOf(newLongitude));
        return model;
    }

    /**
     * 长按：复制内容，或在地图上重定位局站坐标（结果回到请求码100）
     */
    public void showEditDialog(final Activity activity, DevBaseListAdapterItemModel item,
            final DevSitePropertyResponseModel property, final String content, final double latitude, final double longitude) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        // Tapping outside the dialog dismisses it.
        options.cancelOnTouchOutside = true;
        options.items = new LinkedList<>();
        options.items.add("复制");
        options.items.add("坐标重定位");
        // The same list backs both options.items and the adapter, so position 0 is copy and
        // position 1 is relocation.
        options.adapter = new ArrayAdapter<>(activity, R.layout.view_select_dialog_item, R.id.tv_content, options.items);
        DialogFactoryUtil.showOptionsDialog(activity, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Any other position does nothing.
                if (position == 0) {
                    CommonUtils.copyToClipboard(activity, content);
                } else if (position == 1) {
                    MapExtraObject object = new MapExtraObject();
                    object.latitude = latitude;
                    object.longitude = longitude;
                    // The map request is given the site-relocate type, and its single marker
                    // carries the site's identity and current coordinates.
                    object.type = MapExtraObject.TYPE_SITE_RELOCATE;
                    ArrayList<MapMarkObject> markObjects = new ArrayList<>();
                    MapMarkObject markObject = new MapMarkObject();
                    markObject.setId(property.id);
                    markObject.setCode(property.code);
                    markObject.setName(property.name);
                    markObject.setAddressDesc(property.address_desc);
                    markObject.setLatitude(latitude);
                    markObject.setLongitude(longitude);
                    markObjects.add(markObject);
                    Intent intent = new Intent(activity, MapActivity.class);
                    intent.putExtra("MapExtraObject", object);
                    intent.putExtra("MapMarkObject", markObjects);
                    // The map's result comes back to the activity's onActivityResult with request
                    // code 100.
                    activity.startActivityForResult(intent, 100);
                }
            }
        });
    }

    /**
     * 局站下未扫描二维码的机房
     */
    public void openRoomScanInfo(Activity activity, String siteId) {
        DevRoomExtraModel extra = new DevRoomExtraModel();
        // Only the site id is set on the extra.
        extra.id = siteId;
        Intent intent = new Intent(activity, UnScanRoomListActivity.class);
        intent.putExtra(DevRoomExtraModel.TAG, extra);
        activity.startActivity(intent);
    }

    private DevFieldEditBaseInfoSubmitRequestModel buildBaseModel(DevSitePropertyResponseModel property) {
        // User and sharding ids are read from the application's contexts on each build.
        MyContexts contexts = MyApplication.getInstance().getContexts();
        DevFieldEditBaseInfoSubmitRequestModel base = new DevFieldEditBaseInfoSubmitRequestModel();
        base.entity_id = property.id;
        base.entity_sepc_id = DevTypeEnum.SITE.getSpecId();
        base.entity_code = property.code;
        base.entity_name = property.name;
        base.user_id = contexts.getUserId();
        base.sharding_id = contexts.getShardingId();
        return base;
    }

    /**
     * fieldName is the Chinese label sent as the field's name.
     */
    private DevFieldEditSubmitRequestModel buildField(String fieldName, String oldInfo, String newInfo) {
        DevFieldEditSubmitRequestModel field = new DevFieldEditSubmitRequestModel();
        field.field_name = fieldName;
        // Null values become empty strings, so the request never carries a null old or new value.
        field.oldInfo = oldInfo != null ? oldInfo : "";
        field.newInfo = newInfo != null ? newInfo : "";
        return field;
    }
}

/*
 * Builds a site's property list from a server response and lets a few rows be edited and
 * submitted. initRequest sets METHOD, ACTION and the site ID from the intent. onDataReceived
 * parses the JSON into propertyModel, adds the rows, caches the parsed coordinates and then asks
 * for room scan counts. Rows are found through the ids in the *Row fields, which are also compared
 * with layout weights in the click handlers. Saves and location updates share one submit callback,
 * in which the submitting flag tells a coordinate update from a property save.
 */
package cn.com.solvidex.frame.impl.module.site;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevSiteExtraModel;
import cn.com.solvidex.frame.entity.request.DevSitePropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevSitePropertyResponseModel;
import cn.com.solvidex.frame.module.base.EditBaseListLayout;

import com.google.gson.Gson;

import unnamed.ApiFactory;
import unnamed.DevBaseListAdapter;
import unnamed.DropdownItemModel;
import unnamed.EditItemModel;
import unnamed.ListDataAdapter;
import unnamed.NumericStrings;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.SitePropertyEditHelper;

public class SiteDisplayInfoLayout extends EditBaseListLayout {
    public SitePropertyEditHelper editHelper = new SitePropertyEditHelper();
    public DevSitePropertyResponseModel propertyModel;
    /**
     * Row ids: each value tags one row when it is added and is later used with findItemById or
     * compared with getLayoutWeight, so the values must stay distinct.
     */
    public int addressRow = 1;
    public int stationNameRow = 2;
    public int wxjzRow = 3;
    public int longitudeRow = 4;
    public int latitudeRow = 5;
    public int roomScanRow = 6;
    public int nameRow = 7;
    public int codeRow = 8;
    //经纬度转换以后的缓存
    public double longitude, latitude;
    //是否是重新定位提交
    public boolean submitting = false;

    public SiteDisplayInfoLayout(Context context) {
        super(context);
    }

    private void getRoomScanInfo() {
        // Runs after the property rows exist; the callback writes the returned count into the
        // roomScanRow row's second text and refreshes the list.
        ApiFactory.createDeviceSiteService().loadSiteProperties(activity, propertyModel.id, count -> {
            DevBaseListAdapterItemModel item =
                    ((DevBaseListAdapter) adapter).findItemById(roomScanRow);
            item.setTexts(new String[]{"机房扫描情况",
                    count + "(总数/未粘贴数)"});
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public ListDataAdapter createAdapter() {
        // Every other method casts the adapter to DevBaseListAdapter to look up rows by id, so
        // this type must not change.
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void onCancelClicked() {
        //恢复editItem的原始数据
        EditItemModel itemModel = ((DevBaseListAdapter) adapter).findItemById(longitudeRow).editListener;
        // Cancel rebuilds the coordinate hints from the cached doubles, not from the strings in
        // propertyModel; if parsing never succeeded, these doubles are still 0.0.
        itemModel.dismissOnConfirm = false;
        itemModel.hint = "" + longitude;
        itemModel = ((DevBaseListAdapter) adapter).findItemById(latitudeRow).editListener;
        itemModel.dismissOnConfirm = false;
        itemModel.hint = "" + latitude;
        setTextEditBtn_BtnFlagAndEditText(false, propertyModel.address_desc, addressRow);
        setTextEditBtn_BtnFlagAndEditText(false, propertyModel.station_name, stationNameRow);
        //微小基站
        DropdownItemModel wxjz =
                ((DevBaseListAdapter) adapter).findItemById(wxjzRow).dragListener;
        wxjz.showTitle = false;
        // Restores the stored wxjz value and the same two options used when the row was first
        // added.
        wxjz.message = NumericStrings.toStringSafe(propertyModel.is_wxjz);
        wxjz.items = new String[]{"否", "是"};
        //更新ui
        adapter.notifyDataSetChanged();
        setContainerVisibility(false);
    }

    @Override
    public void onItemLongClick5(int position) {
        DevBaseListAdapterItemModel model = (DevBaseListAdapterItemModel) adapter.getItem(position);
        int weight = model.getLayoutWeight();
        // Only the coordinate, name and code rows react to long presses; any other row returns at
        // once.
        if (!(weight == longitudeRow ||
                weight == latitudeRow ||
                weight == nameRow ||
                weight == codeRow
        )) {
            return;
        }
        //怕空指针
        String content = "";
        // Coordinate rows take their current value from the edit hint, and name and code rows from
        // the second text column. The value then goes to editHelper's dialog together with the
        // cached coordinates.
        if (weight == longitudeRow || weight == latitudeRow) {
            content = model.editListener.hint;
        } else if (weight == nameRow || weight == codeRow){
            content = model.getTexts()[1];
        }
        //编辑
        editHelper.showEditDialog(activity, model, propertyModel, content, latitude, longitude);
    }

    @Override
    public void onSaveClicked() {
        // Collects the four edit rows and the dropdown so editHelper can build the submit request
        // from them and propertyModel.
        DevBaseListAdapter devAdapter = (DevBaseListAdapter) adapter;
        //经纬度
        EditItemModel latModel =
                devAdapter.findItemById(latitudeRow).editListener;
        EditItemModel lonModel =
                devAdapter.findItemById(longitudeRow).editListener;
        //地址描述
        EditItemModel addressModel =
                devAdapter.findItemById(addressRow).editListener;
        //动环规范名
        EditItemModel stationNameModel =
                devAdapter.findItemById(stationNameRow).editListener;
        //微小基站
        DropdownItemModel wxjz =
                ((DevBaseListAdapter) adapter).findItemById(wxjzRow).dragListener;

        //组装request model
        DevSitePropertyEditSubmitRequestModel model =
                editHelper.buildEditRequest(
                        propertyModel,
                        latModel,
                        lonModel,
                        addressModel,
                        stationNameModel,
                        wxjz
                );
        //发送提交请求
        ApiFactory.createDeviceSiteService().submitSiteProperties(activity, model, response -> {
            // submitting is set only by updateLocation, so a plain save normally reaches
            // onPropertySaved here.
            if (submitting) {
                //重新设置坐标
                submitting = false;
                onLocationSaved();
            } else {
                onPropertySaved();
            }
        }, error -> {
            //标记重置
            submitting = false;
            // On error only the flag is cleared; the rows keep their edited values.
            showDialog(error.getMessage());
        });
    }

    /**
     * Keeps the saved values for the next cancel or save, then returns all five editable rows to
     * non-editing state before refreshing.
     */
    public final void onPropertySaved() {
        DevBaseListAdapter devAdapter = (DevBaseListAdapter) adapter;
        propertyModel.longitude = devAdapter.findItemById(longitudeRow).editListener.hint;
        propertyModel.latitude = devAdapter.findItemById(latitudeRow).editListener.hint;
        propertyModel.address_desc = devAdapter.findItemById(addressRow).editListener.hint;
        propertyModel.station_name = devAdapter.findItemById(stationNameRow).editListener.hint;
        propertyModel.is_wxjz = devAdapter.findItemById(wxjzRow).dragListener.message;
        // A non-numeric coordinate leaves the earlier cached doubles in place, so a later cancel
        // shows those instead of the saved text.
        try {
            longitude = Double.parseDouble(propertyModel.longitude);
            latitude = Double.parseDouble(propertyModel.latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //按钮复位
        setTextEditBtn_BtnFlag(false, longitudeRow);
        setTextEditBtn_BtnFlag(false, latitudeRow);
        setTextEditBtn_BtnFlag(false, addressRow);
        setTextEditBtn_BtnFlag(false, stationNameRow);
        setTextDropDownBtn_BtnFlag(false, wxjzRow);
        //刷新
        adapter.notifyDataSetChanged();
        //收起输入面板
        setContainerVisibility(false);
        //提示
        showDialog("局站基本属性修改成功！");
    }

    /**
     * Runs after a successful updateLocation, when longitude and latitude already hold the new
     * values. Example: submitting 113.5 and 23.2 sets the hints to "113.5" and "23.2".
     */
    public final void onLocationSaved() {
        //经纬度按钮复位
        EditItemModel itemModel = ((DevBaseListAdapter) adapter).findItemById(longitudeRow).editListener;
        itemModel.dismissOnConfirm = false;
        itemModel.hint = "" + longitude;
        itemModel = ((DevBaseListAdapter) adapter).findItemById(latitudeRow).editListener;
        itemModel.dismissOnConfirm = false;
        itemModel.hint = "" + latitude;
        //刷新
        adapter.notifyDataSetChanged();
        //提示
        showDialog("坐标重定位成功！");
    }

    @Override
    public void initRequest(PageLoader pageLoader, PageRequestConfig config) {
        config.setShowing(true);
        config.setRefreshing(false);
        //公共参数
        pageLoader.addFormParam("METHOD", "13");
        pageLoader.addFormParam("ACTION", "210");
        Intent intent = activity.getIntent();
        // Without the site extra, no ID parameter is added.
        if (intent.getSerializableExtra(DevSiteExtraModel.TAG) == null) {
            return;
        }
        DevSiteExtraModel extra =
                (DevSiteExtraModel) intent.getSerializableExtra(DevSiteExtraModel.TAG);
        pageLoader.addFormParam("ID", extra.id);
    }

    @Override
    public void onDataReceived(Object data) {
        try {
            // Any parse or row-building exception is caught below and printed, and rows already
            // added stay in the list.
            propertyModel = new Gson().fromJson(data.toString(), DevSitePropertyResponseModel.class);
            // A null result adds no rows. Rows appear in the order they are added, not in id
            // order; only name, code, the editable rows and room scan are tagged with ids.
            if (propertyModel == null) return;
            //属性信息
            addTwoColItemWithValue("局站名称", propertyModel.name != null ? propertyModel.name : "",
                    ColorConstant.BLACK, ColorConstant.GRAY, nameRow);
            addTwoColItemWithValue("局站编码", propertyModel.code != null ? propertyModel.code : "",
                    ColorConstant.BLACK, ColorConstant.GRAY, codeRow);
            addTwoColItem("站点类型", propertyModel.zd_type != null ? propertyModel.zd_type : "",
                    ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("所属子区域", propertyModel.area != null ? propertyModel.area : "",
                    ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("支局名称", propertyModel.branch_name != null ? propertyModel.branch_name : "",
                    ColorConstant.BLACK, ColorConstant.GRAY);
            //editable经纬度
            String longitudeContent = propertyModel.longitude != null ? propertyModel.longitude : "";
            addTextEditButtonItem("经度", longitudeContent, longitudeRow);
            String latitudeContent = propertyModel.latitude != null ? propertyModel.latitude : "";
            addTextEditButtonItem("纬度", latitudeContent, latitudeRow);
            //先进行一次转换,此处有可能服务器返回的经纬度根本不是合法的直接抛出异常
            try {
                // If a value fails to parse, both fields keep their previous values, because a
                // failed longitude also skips latitude.
                longitude = Double.parseDouble(longitudeContent);
                latitude = Double.parseDouble(latitudeContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //editable具体位置
            addTextEditButtonItem("具体位置",
                    propertyModel.address_desc != null ? propertyModel.address_desc : "",
                    addressRow);
            //editable微小基站
            addDropdownButtonItem("无线基站站点",
                    propertyModel.is_wxjz != null ? propertyModel.is_wxjz : "",
                    new String[]{"否", "是"},
                    wxjzRow);
            //editable动环规范名称
            addTextEditButtonItem("动环规范名称",
                    propertyModel.station_name != null ? propertyModel.station_name : "",
                    stationNameRow);
            //代维联系人
            addTwoColItem("代维联系人", propertyModel.maintenance_contact != null ?
                    propertyModel.maintenance_contact : "", ColorConstant.BLACK, ColorConstant.GRAY);
            //代维联系电话
            addTwoColItem("代维联系电话", propertyModel.maintenance_phone != null ?
                    propertyModel.maintenance_phone : "", ColorConstant.BLACK, ColorConstant.GRAY);
            //机房扫描情况
            addTwoColItemWithValue("机房扫描情况", "",
                    ColorConstant.BLACK, ColorConstant.GREEN, roomScanRow);
            //机房扫描情况
            getRoomScanInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        // Tapping the room scan row opens this site's scan details after the base class has
        // handled the click.
        if (item.getLayoutWeight() == roomScanRow) {
            //机房扫描情况
            editHelper.openRoomScanInfo(activity, propertyModel.id);
        }
    }

    /**
     * Called by SiteDisplayActivity with coordinates from the map screen. The request is built
     * from both the new and the cached values. The cache then switches to the new values before
     * sending, so onLocationSaved can show them, and the error callback puts the old ones back.
     * Example: cache 113.0/23.0 and new 113.5/23.2 give a cache of 113.0/23.0 again after a
     * failure.
     */
    public void updateLocation(double lon, double lat) {
        //组装request model
        DevSitePropertyEditSubmitRequestModel model =
                editHelper.buildLocationRequest(
                        propertyModel,
                        lat,
                        lon,
                        latitude,
                        longitude
                );
        //标记
        submitting = true;
        //缓存新经纬度
        final double oldLongitude = longitude;
        // Copied into final locals so the error lambda can restore them.
        final double oldLatitude = latitude;
        longitude = lon;
        latitude = lat;
        //发送提交请求
        ApiFactory.createDeviceSiteService().submitSiteProperties(activity, model, response -> {
            if (submitting) {
                //重新设置坐标
                submitting = false;
                onLocationSaved();
            } else {
                onPropertySaved();
            }
        }, error -> {
            //标记重置
            submitting = false;
            longitude = oldLongitude;
            latitude = oldLatitude;
            showDialog(error.getMessage());
        });
    }

}

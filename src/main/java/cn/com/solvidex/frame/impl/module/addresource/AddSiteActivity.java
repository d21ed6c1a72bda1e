/*
 * Builds a form for entering a new site as adapter rows keyed by SiteTag ids and submits it with
 * METHOD 59 / ACTION 553. Choosing a sub-region prefills the code with the area code and a dot;
 * the longitude and latitude rows open a map point picker whose result (request code 1) updates
 * both rows and calls requestLocationInfo. When the base class reports a grid through
 * onGridLoaded, queryGrid fetches its details and onGridDetailResponse writes the branch name into
 * the ZJMC row. Dropdown option lists arrive through onDictionaryLoaded, and buildRequest turns
 * the validated rows plus those lists, areaList and gridResponse into the request.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.content.Intent;
import android.view.View;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.AddResourceSiteRequestObject;
import cn.com.solvidex.frame.entity.response.AddResourceAreaResponseModel;
import cn.com.solvidex.frame.entity.response.AddResourceDictionaryResponseObject;
import cn.com.solvidex.frame.entity.response.AddResourceGridResponseObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 局站录入
 */
public class AddSiteActivity extends AddResBaseActivity {

    /**
     * Row ids and required flags; getGridPosition and getAreaPosition hand the GRID and REGION ids
     * to the base class, so those ids must match the rows created in loadContent.
     */
    public enum SiteTag {

        TAG_REGION(1, true),
        TAG_CODE(2, true),
        TAG_NAME(3, true),
        TAG_TYPE(4, true),
        TAG_ISBS(5, true),
        TAG_ADDRESS(6, true),
        TAG_ZJMC(7, false),
        TAG_GRID(8, true),
        TAG_LON(9, false),
        TAG_LAT(10, false),
        TAG_DHGFMC(11, false),
        TAG_USER(12, false),
        TAG_DATE(13, false),
        ;


        public int id;

        public boolean isRequired;

        SiteTag(int id, boolean isRequired) {
            this.id = id;
            this.isRequired = isRequired;
        }

        public int getId() {
            return id;
        }

        public boolean getIsRequired() {
            return isRequired;
        }

    }

    /**
     * Options for the TYPE and ISBS dropdowns; buildRequest indexes each by its row's selected
     * position.
     */
    public ArrayList<AddResourceDictionaryResponseObject> typeList;
    public ArrayList<AddResourceDictionaryResponseObject> isBsList;


    @Override
    public void onDictionaryLoaded(ArrayList<AddResourceDictionaryResponseObject> list, int tag) {
        // The base class handles the list first, then the list is kept according to which dropdown
        // id it was requested for.
        super.onDictionaryLoaded(list, tag);

        if (tag == SiteTag.TAG_TYPE.getId()) {
            this.typeList = list;
        } else if (tag == SiteTag.TAG_ISBS.getId()) {
            this.isBsList = list;
        }
    }

    /**
     * Validates every row from REGION to DHGFMC in that order and returns null at the first row
     * for which validateItem returns true; otherwise it assembles the request. Dropdown positions
     * come from dragListener.textGravity and index areaList, typeList and isBsList, so all three
     * must be loaded first. USER and DATE rows are not read; user fields come from getContexts()
     * and the notes date is the time of this call.
     */
    public final AddResourceSiteRequestObject buildRequest() {

        DevBaseListAdapter adapter = (DevBaseListAdapter) AddSiteActivity.this.adapter;

        DevBaseListAdapterItemModel regionItem = adapter.findItemById(SiteTag.TAG_REGION.getId());
        if (validateItem(regionItem)) {
            return null;
        }
        int regionId = regionItem.dragListener.textGravity;

        DevBaseListAdapterItemModel codeItem = adapter.findItemById(SiteTag.TAG_CODE.getId());
        if (validateItem(codeItem)) {
            return null;
        }
        String code = codeItem.editListener.hint;

        DevBaseListAdapterItemModel nameItem = adapter.findItemById(SiteTag.TAG_NAME.getId());
        if (validateItem(nameItem)) {
            return null;
        }
        String name = nameItem.editListener.hint;

        DevBaseListAdapterItemModel typeItem = adapter.findItemById(SiteTag.TAG_TYPE.getId());
        if (validateItem(typeItem)) {
            return null;
        }
        int typeId = typeItem.dragListener.textGravity;

        DevBaseListAdapterItemModel isBsItem = adapter.findItemById(SiteTag.TAG_ISBS.getId());
        if (validateItem(isBsItem)) {
            return null;
        }
        int isBsId = isBsItem.dragListener.textGravity;

        DevBaseListAdapterItemModel addressItem = adapter.findItemById(SiteTag.TAG_ADDRESS.getId());
        if (validateItem(addressItem)) {
            return null;
        }
        String address = addressItem.editListener.hint;

        DevBaseListAdapterItemModel zjItem = adapter.findItemById(SiteTag.TAG_ZJMC.getId());
        if (validateItem(zjItem)) {
            return null;
        }
        String zj = zjItem.editListener.hint;

        DevBaseListAdapterItemModel gridCodeItem = adapter.findItemById(SiteTag.TAG_GRID.getId());
        if (validateItem(gridCodeItem)) {
            return null;
        }
        String gridCode = gridCodeItem.editListener.hint;

        DevBaseListAdapterItemModel lonItem = adapter.findItemById(SiteTag.TAG_LON.getId());
        if (validateItem(lonItem)) {
            return null;
        }
        String lon = lonItem.editListener.hint;

        DevBaseListAdapterItemModel latItem = adapter.findItemById(SiteTag.TAG_LAT.getId());
        if (validateItem(latItem)) {
            return null;
        }
        String lat = latItem.editListener.hint;

        DevBaseListAdapterItemModel dhgfmcItem = adapter.findItemById(SiteTag.TAG_DHGFMC.getId());
        if (validateItem(dhgfmcItem)) {
            return null;
        }
        final String dhgfmc = dhgfmcItem.editListener.hint;

        AddResourceSiteRequestObject requestObject = new AddResourceSiteRequestObject();
        requestObject.areaId = areaList.get(regionId).id;
        requestObject.code = code;
        requestObject.name = name;
        requestObject.type = typeList.get(typeId).value;
        requestObject.isBs = isBsList.get(isBsId).value;
        requestObject.address = address;
        requestObject.zjmc = zj;
        requestObject.wgbm = gridCode;
        // wgid is only set when the base class has a grid; wgbm still carries the GRID row text
        // either way.
        if (gridResponse != null) {
            requestObject.wgid = gridResponse.id;
        }
        requestObject.lon = lon;
        requestObject.lat = lat;
        requestObject.dhgfmc = dhgfmc;


        requestObject.userId = getContexts().getUserId();
        requestObject.userName = getContexts().getUserName();
        requestObject.shardingId = getContexts().getShardingId();
        String dateTime = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss").format(new Date());
        requestObject.notes = "由掌上综资用户" + requestObject.userName + "于" + dateTime + "在掌上综资录入";

        return requestObject;
    }

    @Override
    public void onSubmitSuccess(Object data) {

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = true;
        options.message = "局站新增成功！";
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();

            }
        });
    }


    /**
     * Parses the result's toString() as JSON into an AddResourceGridResponseObject; a parse error
     * shows a toast and a null result changes nothing. Only the grid's name is used, written into
     * the ZJMC row.
     */
    public void onGridDetailResponse(Object data) {
        AddResourceGridResponseObject requestData;
        try {
            requestData = new Gson().fromJson(data.toString(), AddResourceGridResponseObject.class);
        } catch (Exception e) {
            showToast("网格数据解析失败！");
            return;
        }
        if (requestData == null) {
            return;
        }


        DevBaseListAdapter adapter = (DevBaseListAdapter) AddSiteActivity.this.adapter;
        DevBaseListAdapterItemModel zjItem = adapter.findItemById(SiteTag.TAG_ZJMC.getId());
        zjItem.editListener.hint = requestData.name;
        adapter.notifyDataSetChanged();


    }

    /**
     * Fetches grid details by id (METHOD 59, ACTION 555) with the loading indicator shown. Result
     * code 1 goes to onGridDetailResponse; any other code shows the config keyword, and a network
     * failure shows the network-error string.
     */
    public final void queryGrid(String id) {
        PageLoader s = new PageLoader(this);
        s.addFormParam("METHOD", "59");
        s.addFormParam("ACTION", "555");
        s.addFormParam("id",
                id);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(false);
        s.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int day) {
                if (day == 1) {

                    onGridDetailResponse(data);
                } else {
                    showToast(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String data) {
                showToast(getString(R.string.network_exception));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the map point picker started from the LON and LAT rows. Its
        // AddResExtra coordinates are turned into text by string concatenation, written into both
        // rows, and passed to requestLocationInfo so location-dependent data follows the new
        // point.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            AddResExtra requestData = (AddResExtra) data.getSerializableExtra("AddResExtra");
            String lon = "" + requestData.lon;
            String lat = "" + requestData.lat;

            DevBaseListAdapter adapter = (DevBaseListAdapter) AddSiteActivity.this.adapter;
            DevBaseListAdapterItemModel lonItem = adapter.findItemById(SiteTag.TAG_LON.getId());
            DevBaseListAdapterItemModel latItem = adapter.findItemById(SiteTag.TAG_LAT.getId());
            lonItem.editListener.hint = lon;
            latItem.editListener.hint = lat;
            adapter.notifyDataSetChanged();

            requestLocationInfo(lon, lat);
        }
    }

    @Override
    public void onGridLoaded() {
        super.onGridLoaded();
        queryGrid(gridResponse.id);
    }

    @Override
    public void loadContent() {


        String[] list = new String[]{""};
        // Choosing a sub-region replaces the CODE row with that area's code plus a dot; e.g. code
        // "AB" gives "AB.".
        addDropdownItem("子区域", "请选择", list, -1, false, new DevBaseListAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                DevBaseListAdapter adapter = (DevBaseListAdapter) AddSiteActivity.this.adapter;
                DevBaseListAdapterItemModel codeItem = adapter.findItemById(SiteTag.TAG_CODE.getId());
                codeItem.editListener.hint = areaList.get(position).code + ".";
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemSelectedWithValue(int pos, int value) {

            }
        }, SiteTag.TAG_REGION.getId(), SiteTag.TAG_REGION.getIsRequired());

        addTextEditItem(SiteTag.TAG_CODE.getId(), "编码", "", true, false, true, SiteTag.TAG_CODE.getIsRequired(), false, 0, null);

        addTextEditItem(SiteTag.TAG_NAME.getId(), "名称", "", true, false, false, SiteTag.TAG_NAME.getIsRequired(), false, 0, null);

        // Both dropdowns share the single-empty-entry placeholder with no selection until their
        // options are loaded.
        addDropdownItem("站点类型", "", list, -1, true, null, SiteTag.TAG_TYPE.getId(), SiteTag.TAG_TYPE.getIsRequired());
        addDropdownItem("是否无线基站", "", list, -1, true, null, SiteTag.TAG_ISBS.getId(), SiteTag.TAG_ISBS.getIsRequired());

        addTextEditItem(SiteTag.TAG_ADDRESS.getId(), "具体位置", "", true, false, false, SiteTag.TAG_ADDRESS.getIsRequired(), false, 0, null);

        addTextEditItem(SiteTag.TAG_ZJMC.getId(), "支局名称", "", false, false, false, SiteTag.TAG_ZJMC.getIsRequired(), false, 0, null);

        addTextEditItem(SiteTag.TAG_GRID.getId(), "网格编码", "", false, false, false, SiteTag.TAG_GRID.getIsRequired(), false, 0, null);

        // Shared by the LON and LAT rows; it opens MapActivity in point-picking mode under request
        // code 1, which onActivityResult handles.
        DevBaseListAdapter.ViewClickListener mapListener = new DevBaseListAdapter.ViewClickListener() {
            @Override
            public void onViewClicked(View v) {
                Intent intent = new Intent(AddSiteActivity.this, MapActivity.class);

                MapExtraObject extra = new MapExtraObject();
                extra.type = MapExtraObject.TYPE_PICK_POINT;

                intent.putExtra("MapExtraObject", extra);
                startActivityForResult(intent, 1);
            }
        };

        String lon = getAppComponent().getLongitude() + "";
        String lat = getAppComponent().getLatitude() + "";
        if (getIntent().getSerializableExtra("AddResExtra")!=null){
            AddResExtra requestData = (AddResExtra) getIntent().getSerializableExtra("AddResExtra");
            lon = "" + requestData.lon;
            lat = "" + requestData.lat;

        }
        addTextEditItem(SiteTag.TAG_LON.getId(), "经度", lon, false, false, false, SiteTag.TAG_LON.getIsRequired(), true, R.mipmap.map, mapListener);

        addTextEditItem(SiteTag.TAG_LAT.getId(), "纬度", lat, false, false, false, SiteTag.TAG_LAT.getIsRequired(), true, R.mipmap.map, mapListener);

        addTextEditItem(SiteTag.TAG_DHGFMC.getId(), "动环规范名称", "", true, false, false, SiteTag.TAG_DHGFMC.getIsRequired(), false, 0, null);

        addTextEditItem(SiteTag.TAG_USER.getId(), "录入人", getContexts().getUserName(), false, false, false, SiteTag.TAG_USER.getIsRequired(), false, 0, null);

        String dateTime = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss").format(new Date());
        addTextEditItem(SiteTag.TAG_DATE.getId(), "录入时间", dateTime, false, false, false, SiteTag.TAG_DATE.getIsRequired(), false, 0, null);

        // The order of these requests is not tied to their replies; each reply is matched by the
        // dropdown id passed with it.
        requestAreaOptions();
        queryAttributeOptions("SITE_TYPE_ID", "SITE", SiteTag.TAG_TYPE.getId(), "用户站点");
        queryAttributeOptions("IS_BS_ID", "SITE", SiteTag.TAG_ISBS.getId(), "否");

        requestLocationInfo(lon + "", lat + "");
    }

    @Override
    public int getGridPosition() {
        return SiteTag.TAG_GRID.getId();
    }


    @Override
    public int getAreaPosition() {
        return SiteTag.TAG_REGION.getId();
    }

    @Override
    public void onAreaSelected(AddResourceAreaResponseModel areaModel) {
        super.onAreaSelected(areaModel);
        DevBaseListAdapter adapter = (DevBaseListAdapter) AddSiteActivity.this.adapter;
        DevBaseListAdapterItemModel codeItem = adapter.findItemById(SiteTag.TAG_CODE.getId());
        codeItem.editListener.hint = areaModel.code + ".";
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean canSubmit(PageLoader s) {
        AddResourceSiteRequestObject requestObject = buildRequest();
        if (requestObject == null) {
            return false;
        }
        s.addFormParam("METHOD", "59");
        s.addFormParam("ACTION", "553");
        s.addFormParam("site", new Gson().toJson(requestObject));
        return true;
    }


    @Override
    public String getHeaderTitle() {
        return "局站录入";
    }
}

/*
 * Builds and submits a form that records a new GJ device. loadContent adds one row per Tag, using
 * each tag's id as the row's item id, and starts lookups whose callbacks fill the cached lists:
 * onDeviceTypesLoaded stores deviceTypes, and onDictionaryLoaded stores installWays and
 * cableConfigTypes. The site row is filled from a SiteQueryActivity result and the coordinate rows
 * from a MapActivity result, both in onActivityResult. canSubmit reads the rows back by id, turns
 * dropdown positions into ids or values from the cached lists, and adds the serialized device to
 * the loader's form. On success, onSubmitSuccess shows a dialog whose confirm closes the screen.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.AddResourceODeviceRequestObject;
import cn.com.solvidex.frame.entity.response.AddResourceDeviceTypeResponseModel;
import cn.com.solvidex.frame.entity.response.AddResourceDictionaryResponseObject;
import cn.com.solvidex.frame.entity.response.DevSiteListResponseModel;
import cn.com.solvidex.frame.entity.response.ProjectDetailsResp;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.site.SiteQueryActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;

/**
 * 用户新增光交接箱
 */
public class AddGjActivity extends AddResBaseActivity {
    /**
     * Keeps the model list so canSubmit can turn the selected TYPE position into a model id.
     * canSubmit indexes straight into this list, so it must be loaded before submit.
     */
    @Override
    public void onDeviceTypesLoaded(ArrayList<AddResourceDeviceTypeResponseModel> deviceTypes, int action) {
        super.onDeviceTypesLoaded(deviceTypes, action);
        this.deviceTypes = deviceTypes;
    }

    @Override
    public void onDictionaryLoaded(ArrayList<AddResourceDictionaryResponseObject> dicList, int action) {
        super.onDictionaryLoaded(dicList, action);

        // action carries the Tag id that loadContent passed to queryAttributeOptions, so results
        // are routed by tag. AZFS results go to installWays and PZLX results to cableConfigTypes;
        // USING_STATE results, and any other id, are not stored here.
        if (action != Tag.USING_STATE.getId()) {
            if (action == Tag.AZFS.getId()) {
                installWays = dicList;
            } else if (action == Tag.PZLX.getId()) {
                cableConfigTypes = dicList;
            }
        }
    }

    @Override
    public void onSubmitSuccess(Object content) {
        // Confirming the dialog only finishes the activity; no result is set for the caller.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = true;
        options.message = "\u5149\u4ea4\u65b0\u589e\u6210\u529f\uff01";
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                AddGjActivity.this.finish();
            }
        });

    }

    /**
     * Project passed in by the starting Intent under ProjectDetailsResp.extra and read in preInit.
     * It is null when the form is opened without one, which drops the order code from the title
     * and the projectId form parameter from the submit.
     */
    public ProjectDetailsResp project = null;

    /**
     * Tag ids are the item ids under which rows are added and later found with findItemById, so
     * each id must stay unique within this form. isRequired is handed to each row when it is
     * added; only LON, LAT, USER and DATE are optional. USING_STATE has no row of its own, and
     * canSubmit sends a fixed using state instead.
     */
    public enum Tag {
        SITE(1, true),
        CODE(2, true),
        NAME(3, true),
        USING_STATE(4, true),
        TYPE(5, true),
        ADDRESS(6, true),
        AZFS(7, true),
        BCRL(8, true),
        PZLX(9, true),
        GRID(10, true),
        LON(11, false),
        LAT(12, false),
        USER(13, false),
        DATE(14, false);

        public int id;
        public boolean isRequired;

        Tag(int id, boolean isRequired) {
            this.id = id;
            this.isRequired = isRequired;
        }

        public int getId() {
            return id;
        }

        public boolean isRequired() {
            return isRequired;
        }
    }

    // 当前局站
    public DevSiteListResponseModel site;
    // 设备型号列表
    public ArrayList<AddResourceDeviceTypeResponseModel> deviceTypes;
    // 安装方式列表
    public ArrayList<AddResourceDictionaryResponseObject> installWays;
    // 光交配置类型列表
    public ArrayList<AddResourceDictionaryResponseObject> cableConfigTypes;

    @Override
    public String getHeaderTitle() {
        // Appends the project's order code to the title when a project was passed in.
        if (project != null) {
            return "\u5149\u4ea4\u63a5\u7bb1\u5f55\u5165--" + project.orderCode;
        }
        return "\u5149\u4ea4\u63a5\u7bb1\u5f55\u5165";
    }

    @Override
    public void preInit() {
        // getSerializableExtra yields null when the Intent holds nothing under that key, which
        // leaves project null.
        project = (ProjectDetailsResp) getIntent().getSerializableExtra(ProjectDetailsResp.extra);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 1 comes from the site picker and 2
        // from the map picker, both started by row listeners set up in loadContent.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                DevSiteListResponseModel site = (DevSiteListResponseModel) data.getSerializableExtra("SITE");
                if (site == null) {
                    return;
                }
                // site is set only here, and canSubmit reads site.id from it, so the site must
                // have been chosen through this picker before submit.
                this.site = site;
                DevBaseListAdapter adapter = (DevBaseListAdapter) AddGjActivity.this.adapter;
                DevBaseListAdapterItemModel model = adapter.findItemById(Tag.SITE.getId());
                model.editListener.hint = site.code;
                adapter.notifyDataSetChanged();
                // After a site is chosen, the CODE row is refilled by requesting the next code for
                // that site's id and code with the GJ spec id, keyed to the CODE tag.
                requestNextCode(site.id, site.code, DevTypeEnum.GJ.getSpecId(), Tag.CODE.getId());
            } else if (requestCode == 2) {
                // Coordinates from the map are written into the LON and LAT rows as text. They are
                // then used to look up location info again, as loadContent does for the starting
                // coordinates.
                AddResExtra extra = (AddResExtra) data.getSerializableExtra("AddResExtra");
                String lon = extra.lon + "";
                String lat = extra.lat + "";
                DevBaseListAdapter adapter = (DevBaseListAdapter) AddGjActivity.this.adapter;
                DevBaseListAdapterItemModel lonModel = adapter.findItemById(Tag.LON.getId());
                lonModel.editListener.hint = lon;
                DevBaseListAdapterItemModel latModel = adapter.findItemById(Tag.LAT.getId());
                latModel.editListener.hint = lat;
                adapter.notifyDataSetChanged();
                requestLocationInfo(lon, lat);
            }
        }
    }

    @Override
    public void loadContent() {
        // The site row opens SiteQueryActivity with ACTION 1 under request code 1, whose result
        // onActivityResult handles.
        addTextEditItem(Tag.SITE.getId(), "\u6240\u5c5e\u5c40\u7ad9", "", false, false, true, Tag.SITE.isRequired(), true, R.drawable.edit_item_query_icon, new DevBaseListAdapter.ViewClickListener() {
            @Override
            public void onViewClicked(View v) {
                Intent intent = new Intent(AddGjActivity.this, SiteQueryActivity.class);
                intent.putExtra("ACTION", 1);
                startActivityForResult(intent, 1);
            }
        });
        addTextEditItem(Tag.CODE.getId(), "\u7f16\u7801", "", true, false, true, Tag.CODE.isRequired(), false, 0, null);
        addTextEditItem(Tag.NAME.getId(), "\u540d\u79f0", "", true, false, false, Tag.NAME.isRequired(), false, 0, null);
        // The three dropdowns start with a single empty choice and no selection (-1). Their real
        // choices come from requestDeviceTypes and queryAttributeOptions further down.
        String[] selects = {""};
        addDropdownItem("\u89c4\u683c\u578b\u53f7", "\u8bf7\u9009\u62e9", selects, -1, true, null, Tag.TYPE.getId(), Tag.TYPE.isRequired());
        addTextEditItem(Tag.ADDRESS.getId(), "\u5177\u4f53\u4f4d\u7f6e", "", true, false, false, Tag.ADDRESS.isRequired(), false, 0, null);
        addDropdownItem("\u5b89\u88c5\u65b9\u5f0f", "\u8bf7\u9009\u62e9", selects, -1, true, null, Tag.AZFS.getId(), Tag.AZFS.isRequired());
        addTextEditItem(Tag.BCRL.getId(), "\u6807\u79f0\u5bb9\u91cf", "", true, true, false, Tag.BCRL.isRequired(), false, 0, null);
        addDropdownItem("\u5149\u4ea4\u914d\u7f6e\u7c7b\u578b", "\u8bf7\u9009\u62e9", selects, -1, true, null, Tag.PZLX.getId(), Tag.PZLX.isRequired());
        addTextEditItem(Tag.GRID.getId(), "\u6240\u5c5e\u7f51\u683c", "", false, false, false, Tag.GRID.isRequired(), false, 0, null);
        // One listener serves both coordinate rows: either row opens MapActivity in
        // location-select mode under request code 2.
        DevBaseListAdapter.ViewClickListener zbListener = new DevBaseListAdapter.ViewClickListener() {
            @Override
            public void onViewClicked(View v) {
                Intent intent = new Intent(AddGjActivity.this, MapActivity.class);
                MapExtraObject extra = new MapExtraObject();
                extra.type = MapExtraObject.TYPE_SELECT_LOCATION;
                intent.putExtra("MapExtraObject", extra);
                startActivityForResult(intent, 2);
            }
        };
        // Coordinates default to the app component's current position, but values from addResExtra
        // take precedence when it is present.
        String lon = "" + getAppComponent().getLongitude();
        String lat = "" + getAppComponent().getLatitude();
        if (addResExtra != null) {
            lon = addResExtra.lon + "";
            lat = addResExtra.lat + "";
        }
        addTextEditItem(Tag.LON.getId(), "\u7ecf\u5ea6", lon, false, false, false, Tag.LON.isRequired(), true, R.drawable.edit_item_map_icon, zbListener);
        addTextEditItem(Tag.LAT.getId(), "\u7eac\u5ea6", lat, false, false, false, Tag.LAT.isRequired(), true, R.drawable.edit_item_map_icon, zbListener);
        addTextEditItem(Tag.USER.getId(), "\u5f55\u5165\u4eba", getContexts().getUserName(), false, false, false, Tag.USER.isRequired(), false, 0, null);
        // The entry time is shown with three spaces between date and time; canSubmit uses the same
        // pattern for the notes text.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        String currentTimeMillis = formatter.format(new Date());
        addTextEditItem(Tag.DATE.getId(), "\u5f55\u5165\u65f6\u95f4", currentTimeMillis, false, false, false, Tag.DATE.isRequired(), false, 0, null);

        // Each lookup passes a Tag id as its action, which the matching callback uses to tell
        // which row and which cached list the result belongs to.
        requestLocationInfo("" + lon, "" + lat);
        requestDeviceTypes("801100580100018", Tag.TYPE.getId(), null);

        queryAttributeOptions("INSTALL_WAY_ID", "DEVICE", Tag.AZFS.getId(), "\u5ba4\u5185\u673a\u623f");
        queryAttributeOptions("GJ_TYPE_ID", "GJ", Tag.PZLX.getId(), "\u666e\u901a\u5149\u4ea4");

    }

    /**
     * Returns the id of the GRID row added in loadContent.
     */
    @Override
    public int getGridPosition() {
        return Tag.GRID.getId();
    }

    /**
     * Reads each row by its Tag id in form order and stops at the first one validateItem flags (it
     * returns true on failure), returning false so nothing is submitted. Text rows give
     * editListener.hint, and dropdown rows give dragListener.textGravity, which is used as the
     * selected position. USER and DATE rows are not read; the user fields come from getContexts()
     * instead.
     */
    @Override
    public boolean canSubmit(PageLoader loader) {
        DevBaseListAdapter adapter = (DevBaseListAdapter) AddGjActivity.this.adapter;
        DevBaseListAdapterItemModel model = null;

        model = adapter.findItemById(Tag.SITE.getId());
        if (validateItem(model)) {
            return false;
        }
        String site = this.site.id;

        model = adapter.findItemById(Tag.CODE.getId());
        if (validateItem(model)) {
            return false;
        }
        String code = model.editListener.hint;

        model = adapter.findItemById(Tag.NAME.getId());
        if (validateItem(model)) {
            return false;
        }
        String name = model.editListener.hint;

        model = adapter.findItemById(Tag.TYPE.getId());
        if (validateItem(model)) {
            return false;
        }
        // Position into deviceTypes; for example, position 2 sends deviceTypes.get(2).id as the
        // type.
        int deviceTypePosition = model.dragListener.textGravity;

        model = adapter.findItemById(Tag.ADDRESS.getId());
        if (validateItem(model)) {
            return false;
        }
        String address = model.editListener.hint;

        model = adapter.findItemById(Tag.AZFS.getId());
        if (validateItem(model)) {
            return false;
        }
        int azfsPosition = model.dragListener.textGravity;

        model = adapter.findItemById(Tag.BCRL.getId());
        if (validateItem(model)) {
            return false;
        }
        String bcrl = model.editListener.hint;

        model = adapter.findItemById(Tag.PZLX.getId());
        if (validateItem(model)) {
            return false;
        }
        int pzlxPosition = model.dragListener.textGravity;

        model = adapter.findItemById(Tag.GRID.getId());
        if (validateItem(model)) {
            return false;
        }
        String gridCode = model.editListener.hint;

        model = adapter.findItemById(Tag.LON.getId());
        if (validateItem(model)) {
            return false;
        }
        String lon = model.editListener.hint;

        model = adapter.findItemById(Tag.LAT.getId());
        if (validateItem(model)) {
            return false;
        }
        String lat = model.editListener.hint;

        AddResourceODeviceRequestObject device = new AddResourceODeviceRequestObject();
        device.site = site;
        device.code = code;
        device.name = name;
        // The using state is a fixed code, not a form value.
        device.usingState = "80204847";
        device.type = deviceTypes.get(deviceTypePosition).id;
        device.address = address;
        device.install_way_id = installWays.get(azfsPosition).value;
        device.portCount = bcrl;
        device.gjpzlx = cableConfigTypes.get(pzlxPosition).value;
        // gridId is set only when a grid lookup response is held, while gridCode always comes from
        // the GRID row text.
        if (gridResponse != null) {
            device.gridId = gridResponse.id;
        }
        device.gridCode = gridCode;
        device.lon = lon;
        device.lat = lat;
        device.userId = getContexts().getUserId();
        device.userName = getContexts().getUserName();
        device.shardingId = getContexts().getShardingId();
        device.specId = DevTypeEnum.GJ.getSpecId();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        String currenTimeMillis = formatter.format(new Date());
        // The notes string embeds the user name and the submit-time timestamp.
        device.notes = "\u7531\u638c\u4e0a\u7efc\u8d44\u7528\u6237" + getContexts().getUserName() + "\u4e8e" + currenTimeMillis + "\u5728\u638c\u4e0a\u7efc\u8d44\u4e0a\u5f55\u5165";

        // Form parameters for the add-device request; the whole device travels as one JSON string
        // under DEVICE.
        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "557");
        loader.addFormParam("DEVICE", new Gson().toJson(device));

        // projectId is added only when the form was opened for a project.
        if (project != null) {
            loader.addFormParam("projectId", project.id);
        }

        return true;
    }
}

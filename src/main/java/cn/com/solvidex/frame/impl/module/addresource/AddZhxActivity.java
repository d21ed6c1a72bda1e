/*
 * Builds the input form for a new integrated distribution box and, on submit, turns the filled
 * rows into one JSON request. loadContent adds rows keyed by Tag ids, fetches grid info for the
 * start coordinates and asks for two dictionaries, whose lists come back through
 * onDictionaryLoaded. Picking a site or a map point returns through onActivityResult, which writes
 * the choice into rows and starts a code or grid lookup. canSubmit then reads each row by id,
 * stops at the first that fails validateItem, and fills params with the serialized device plus an
 * optional projectId taken from the intent in preInit.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.AddResourceODeviceRequestObject;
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
 * 新增综合配线箱
 */

public class AddZhxActivity extends AddResBaseActivity {

    /**
     * Set in onActivityResult when a site is picked and read by canSubmit for the site id, so
     * submission relies on a site having been chosen first.
     */
    public DevSiteListResponseModel selectedSite;

    /**
     * 城乡标识列表
     */
    public ArrayList<AddResourceDictionaryResponseObject> cxbsOptions;
    /**
     * 产权性质列表
     */
    public ArrayList<AddResourceDictionaryResponseObject> cqxzOptions;

    /**
     * 当前选择的工程资料
     */
    public ProjectDetailsResp project = null;

    /**
     * Row keys for the form: id is the adapter item id that findItemById looks up, and isRequired
     * is passed to each row as it is added. The ids skip 9.
     */
    public enum Tag {

        SITE(1, true), CODE(2, true), NAME(3, true), USING_STATE(4, true),
        CXBS(5, true), ADDRESS(6, true), CQXZ(7, true), BCRL(8, true),
        GRID(10, true), LON(11, false), LAT(12, false), USER(13, false),
        DATE(14, false),;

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

    @Override
    public int getGridPosition() {
        return Tag.GRID.getId();
    }

    @Override
    public boolean canSubmit(PageLoader params) {

        DevBaseListAdapter adapter = (DevBaseListAdapter) AddZhxActivity.this.adapter;

        // 所属局站
        DevBaseListAdapterItemModel item_site =
                adapter.findItemById(Tag.SITE.getId());
        if (validateItem(item_site)) return false;

        // The site id comes from selectedSite, not from the row, which only shows the site code.
        String site_id = selectedSite.id;

        // 编码
        DevBaseListAdapterItemModel item_code =
                adapter.findItemById(Tag.CODE.getId());
        if (validateItem(item_code)) return false;
        // Entered values are read from editListener.hint; onActivityResult writes the site code
        // and coordinates into that same field.
        String code = item_code.editListener.hint;

        // 名称
        DevBaseListAdapterItemModel item_name =
                adapter.findItemById(Tag.NAME.getId());
        if (validateItem(item_name)) return false;
        String name = item_name.editListener.hint;

        // 使用状态
        String using_state_id = "80204847";

        // 城乡标识
        DevBaseListAdapterItemModel item_cxbs =
                adapter.findItemById(Tag.CXBS.getId());
        if (validateItem(item_cxbs)) return false;
        // The dropdown's selected position is read from dragListener.textGravity and later used as
        // an index into cxbsOptions.
        int cxbsIndex = item_cxbs.dragListener.textGravity;

        // 具体位置
        DevBaseListAdapterItemModel item_address =
                adapter.findItemById(Tag.ADDRESS.getId());
        if (validateItem(item_address)) return false;
        String address = item_address.editListener.hint;

        // 产权性质
        DevBaseListAdapterItemModel item_cqxz =
                adapter.findItemById(Tag.CQXZ.getId());
        if (validateItem(item_cqxz)) return false;
        // Same lookup as above, later indexing cqxzOptions.
        int cqxzIndex = item_cqxz.dragListener.textGravity;

        // 标称容量
        DevBaseListAdapterItemModel item_bcrl =
                adapter.findItemById(Tag.BCRL.getId());
        if (validateItem(item_bcrl)) return false;
        String bcrl = item_bcrl.editListener.hint;

        // 所属网格
        DevBaseListAdapterItemModel item_grid =
                adapter.findItemById(Tag.GRID.getId());
        if (validateItem(item_grid)) return false;
        String grid_code = item_grid.editListener.hint;

        // 经度
        DevBaseListAdapterItemModel item_lon =
                adapter.findItemById(Tag.LON.getId());
        // LON and LAT are built as optional rows but still go through validateItem here.
        if (validateItem(item_lon)) return false;
        String lon = item_lon.editListener.hint;

        // 纬度
        DevBaseListAdapterItemModel item_lat =
                adapter.findItemById(Tag.LAT.getId());
        if (validateItem(item_lat)) return false;
        String lat = item_lat.editListener.hint;

        // gridId is set only when a grid lookup has produced gridResponse, while gridCode always
        // comes from the grid row.
        AddResourceODeviceRequestObject o = new AddResourceODeviceRequestObject();
        o.site = site_id;
        o.code = code;
        o.name = name;
        // usingState gets the fixed value above; no form row is read for it.
        o.usingState = using_state_id;// 使用状态
        o.cxbs = cxbsOptions.get(cxbsIndex).value;
        o.address = address;
        o.cqxz = cqxzOptions.get(cqxzIndex).value;
        o.portCount = bcrl;// 端子数

        if (gridResponse != null) {
            o.gridId = gridResponse.id;// 网格编号
        }
        o.gridCode = grid_code;// 网格代码
        o.lon = lon;
        o.lat = lat;
        // User id, name and sharding id come from the logged-in user info; specId is the same ZHX
        // spec used for the code lookup.
        o.userId = getUserInfo().getUserId();
        o.userName = getUserInfo().getUserName();
        o.shardingId = getUserInfo().getShardingId();
        o.specId = DevTypeEnum.ZHX.getSpecId();

        // 备注
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        // The pattern puts three spaces between date and time, the same pattern used for the
        // entry-time row.
        String date = format.format(new Date());
        // Notes carry the user name and the time of submission, not the time shown in the
        // entry-time row.
        o.notes = "由掌上综资用户" + getUserInfo().getUserName() + "于" + date + "在掌上综资上录入";

        // The device goes as a JSON string under DEVICE, next to the fixed METHOD and ACTION
        // values.
        params.addFormParam("METHOD", "59");
        params.addFormParam("ACTION", "557");
        params.addFormParam("DEVICE", new Gson().toJson(o));

        // 添加projectId
        if (project != null) {
            // Sent only when the screen was opened with a project.
            params.addFormParam("projectId", project.id);
        }

        return true;
    }

    @Override
    public void onDictionaryLoaded(ArrayList<AddResourceDictionaryResponseObject> list,
                                   int viewId) {
        // Base handling runs first; the list is then kept for the dropdown whose row id matches
        // viewId, the id passed to queryAttributeOptions in loadContent.
        super.onDictionaryLoaded(list, viewId);
        if (viewId == Tag.USING_STATE.getId()) {

        } else if (viewId == Tag.CXBS.getId()) {
            this.cxbsOptions = list;
        } else if (viewId == Tag.CQXZ.getId()) {
            this.cqxzOptions = list;
        }
    }

    @Override
    public void onSubmitSuccess(Object response) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        // Touching outside does not close the dialog; confirming finishes this activity.
        options.cancelOnTouchOutside = false;
        options.cancelable = true;
        options.message = "综合箱新增成功！";
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        // With a project the title is the base title, then "--", then its order code.
        if (project != null) {
            return "综合配线箱录入--" + project.orderCode;
        } else {
            return "综合配线箱录入";
        }
    }

    @Override
    public void preInit() {
        // 接收工程资料
        project = (ProjectDetailsResp) getIntent().getSerializableExtra(ProjectDetailsResp.extra);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code: 1 comes from the site row's query screen, 2 from the
        // map button on either coordinate row; cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {// site
                // 选中的site
                final DevSiteListResponseModel site = (DevSiteListResponseModel) data.getSerializableExtra("SITE");
                // A missing SITE extra leaves the previous selection and row as they were.
                if (site == null) return;

                // 保存选中的局站
                selectedSite = site;

                // 规格id
                String spec_id = DevTypeEnum.ZHX.getSpecId();

                // 设置所属局站，局站的code显示到"所属局站"栏
                DevBaseListAdapter adapter = (DevBaseListAdapter) AddZhxActivity.this.adapter;
                DevBaseListAdapterItemModel item_site =
                        adapter.findItemById(Tag.SITE.getId());
                item_site.editListener.hint = site.code;// 显示“所属局站”
                // Refreshes the list so the site code shows, then asks for the next device code
                // for this site and the ZHX spec, passing the CODE row's id.
                adapter.notifyDataSetChanged();

                // 根据局站和规格请求设备编码
                requestNextCode(site.id, site.code, spec_id, Tag.CODE.getId());

            } else if (requestCode == 2) {// map
                // The map returns an AddResExtra whose lon and lat are turned into strings by
                // concatenation and written into both coordinate rows.
                AddResExtra extra =
                        (AddResExtra) data.getSerializableExtra("AddResExtra");

                String lon = "" + extra.lon;
                String lat = "" + extra.lat;

                DevBaseListAdapter adapter = (DevBaseListAdapter) AddZhxActivity.this.adapter;
                DevBaseListAdapterItemModel item_lon = adapter.findItemById(Tag.LON.getId());
                item_lon.editListener.hint = lon;

                DevBaseListAdapterItemModel item_lat = adapter.findItemById(Tag.LAT.getId());
                item_lat.editListener.hint = lat;

                // After the redraw, a grid lookup runs for the new point.
                adapter.notifyDataSetChanged();

                // 请求网格信息
                requestLocationInfo(lon, lat);
            }
        }

    }

    @Override
    public void loadContent() {

        // Tapping the site row opens the site query with ACTION 1 and waits for a result under
        // request code 1.
        addTextEditItem(Tag.SITE.getId(), "所属局站", "", false, false,
                true, Tag.SITE.isRequired(), true, R.drawable.edit_item_query_icon,
                new DevBaseListAdapter.ViewClickListener() {
                    @Override
                    public void onViewClicked(View v) {
                        Intent intent = new Intent(AddZhxActivity.this, SiteQueryActivity.class);
                        intent.putExtra("ACTION", 1);
                        startActivityForResult(intent, 1);
                    }
                });

        addTextEditItem(Tag.CODE.getId(), "编码", "", true, false,
                true, Tag.CODE.isRequired(), false, 0, null);

        addTextEditItem(Tag.NAME.getId(), "名称", "", true, false,
                false, Tag.NAME.isRequired(), false, 0, null);

        // Both dropdowns start with a one-entry array and no selection (-1); the option lists used
        // on submit arrive through onDictionaryLoaded.
        String[] options = new String[]{""};
        addDropdownItem("城乡标识", "", options, -1, true, null,
                Tag.CXBS.getId(), Tag.CXBS.isRequired());

        addTextEditItem(Tag.ADDRESS.getId(), "具体位置", "", true, false,
                false, Tag.ADDRESS.isRequired(), false, 0, null);

        addDropdownItem("产权性质", "", options, -1, true, null,
                Tag.CQXZ.getId(), Tag.CQXZ.isRequired());

        addTextEditItem(Tag.BCRL.getId(), "标称容量", "", true, true,
                false, Tag.BCRL.isRequired(), false, 0, null);

        addTextEditItem(Tag.GRID.getId(), "所属网格", "", false, false,
                false, Tag.GRID.isRequired(), false, 0, null);

        // Shared by the longitude and latitude rows; opens the map in location-select mode under
        // request code 2.
        DevBaseListAdapter.ViewClickListener mapViewClickListener = new DevBaseListAdapter.ViewClickListener() {

            @Override
            public void onViewClicked(View v) {
                Intent intent = new Intent(AddZhxActivity.this, MapActivity.class);
                MapExtraObject obj = new MapExtraObject();
                obj.type = MapExtraObject.TYPE_SELECT_LOCATION;
                intent.putExtra("MapExtraObject", obj);
                startActivityForResult(intent, 2);
            }
        };

        // Start coordinates come from the app component, but an AddResExtra, when present, takes
        // precedence.
        String lon = "" + getAppComponent().getLongitude();
        String lat = "" + getAppComponent().getLatitude();
        if (addResExtra != null) {
            lon = "" + addResExtra.lon;
            lat = "" + addResExtra.lat;
        }
        addTextEditItem(Tag.LON.getId(), "经度", lon, false, false,
                false, Tag.LON.isRequired(), true, R.drawable.edit_item_map_icon,
                mapViewClickListener);

        addTextEditItem(Tag.LAT.getId(), "纬度", lat, false, false,
                false, Tag.LAT.isRequired(), true, R.drawable.edit_item_map_icon,
                mapViewClickListener);

        addTextEditItem(Tag.USER.getId(), "录入人", getUserInfo().getUserName(), false, false,
                false, Tag.USER.isRequired(), false, 0, null);

        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        String date = format.format(new Date());
        // After the rows exist, grid info is fetched for the start coordinates and both
        // dictionaries are requested, each with the row id that onDictionaryLoaded matches on.
        addTextEditItem(Tag.DATE.getId(), "录入时间", date, false, false,
                false, Tag.DATE.isRequired(), false, 0, null);

        // 请求网格信息
        requestLocationInfo("" + lon, "" + lat);

        // 请求城乡标识
        queryAttributeOptions("URBAN_IDENTITY_ID", "ZHX", Tag.CXBS.getId(), "城市");

        // 请求产权性质
        queryAttributeOptions("PROPERTY_TYPE_ID", "DEVICE", Tag.CQXZ.getId(), "自建");
    }

}

/*
 * Builds a pole-entry form as a list of adapter rows, fills its dropdowns and defaults from
 * asynchronous lookups, and turns the filled rows into one submit request. loadContent adds the
 * rows keyed by Tag ids and starts the dictionary, device-type and location queries. The
 * onDictionaryLoaded and onDeviceTypesLoaded callbacks keep the loaded lists in fields, and
 * onActivityResult writes the site and map picks back into rows. canSubmit later reads each row by
 * the same Tag id, maps dropdown positions into those stored lists and serializes the result with
 * Gson, so the lists must have arrived before a submit. preInit sets project, which shapes the
 * header title and the projectId parameter.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.AddResourcePoleRequestObject;
import cn.com.solvidex.frame.entity.response.AddResourceDeviceTypeResponseModel;
import cn.com.solvidex.frame.entity.response.AddResourceDictionaryResponseObject;
import cn.com.solvidex.frame.entity.response.DevSiteListResponseModel;
import cn.com.solvidex.frame.entity.response.ProjectDetailsResp;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.site.SiteQueryActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.DevBaseListAdapter;
import unnamed.EditItemModel;
import unnamed.PageLoader;

/**
 * 电杆录入
 */
public class AddPoleActivity extends AddResBaseActivity {

    /**
     * Row ids and required flags for the form. Ids 1 to 13 follow the order in which loadContent
     * adds the rows, and every findItemById call uses these ids, so changing an id changes which
     * row each read and write touches. Only LON, LAT, USER and DATE are optional.
     */
    public enum Tag {
        SITE(1, true), CODE(2, true), NAME(3, true), DGCZ(4, true), ADDRESS(5, true), DGXZ(6, true),
        DGGG(7, true), DGLX(8, true), GRID(9, true), LON(10, false), LAT(11, false), USER(12, false), DATE(13, false);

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

    /**
     * Site chosen through the site search; set only for request code 1 in onActivityResult and
     * read for siteId in canSubmit.
     */
    public DevSiteListResponseModel site;

    /**
     * Option lists kept from the lookup callbacks; they stay null until their lookup returns, and
     * canSubmit indexes into them with each dropdown's selected position.
     */
    public ArrayList<AddResourceDictionaryResponseObject> materialTypes; // 电杆材质
    public ArrayList<AddResourceDictionaryResponseObject> shapeTypes; // 电杆形状
    public ArrayList<AddResourceDeviceTypeResponseModel> deviceTypes; // 电杆规格
    public ArrayList<AddResourceDictionaryResponseObject> useTypes; //电杆类型

    // 任务
    public ProjectDetailsResp project = null;

    @Override
    public void loadContent() {
        // Tapping the site row opens the site search with request code 1; the picked site comes
        // back through onActivityResult.
        addTextEditItem(Tag.SITE.getId(), "所属局站", "", false, false, true, Tag.SITE.isRequired(), true,
                R.drawable.edit_item_query_icon, new DevBaseListAdapter.ViewClickListener() { // 所属局站
                    @Override
                    public void onViewClicked(View view) {
                        Intent intent = new Intent(AddPoleActivity.this, SiteQueryActivity.class);
                        intent.putExtra("ACTION", 1);
                        AddPoleActivity.this.startActivityForResult(intent, 1);
                    }
                });
        // Starts empty; requestNextCode after a site pick targets this row's id.
        addTextEditItem(Tag.CODE.getId(), "编码", "", true, false, true, Tag.CODE.isRequired(), false, 0, null);
        EditItemModel nameParams = new EditItemModel();
        nameParams.title = "名称";
        nameParams.hint = "";
        nameParams.outsideCancelable = true;
        nameParams.showTitle = false;
        nameParams.showCancel = false;
        nameParams.cancelable = Tag.NAME.isRequired();
        nameParams.showProgress = false;
        nameParams.maxLength = 0;
        nameParams.iconStyle = null;
        // 名称为空时用编码填充
        nameParams.submitListener = new EditItemModel.OnSubmitListener() {
            @Override
            public void onSubmit(String text) {
                // Row values live in editListener.hint. Example: if the code row holds "ABC-001"
                // and the name is submitted empty, the name row's hint becomes "ABC-001"; an empty
                // code leaves the name untouched.
                if (TextUtils.isEmpty(text)) {
                    DevBaseListAdapter listAdapter = (DevBaseListAdapter) adapter;
                    DevBaseListAdapterItemModel m = listAdapter.findItemById(Tag.CODE.getId());
                    String code = m.editListener.hint;
                    if (!TextUtils.isEmpty(code)) {
                        DevBaseListAdapterItemModel name = listAdapter.findItemById(Tag.NAME.getId());
                        name.editListener.hint = code;
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // Built by hand so the submit listener above is attached; it passes Tag.NAME's id to
        // setLayoutWeight, and that id is what the listener and canSubmit look up.
        DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel();
        model.setLayoutWeight(Tag.NAME.getId());
        model.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT);
        nameParams.textColor = ColorConstant.BLACK;
        model.editListener = nameParams;
        adapter.add(model);
        // One empty placeholder option with selection -1 for each dropdown; the real options come
        // from the queries started at the end of loadContent.
        String[] defSort = new String[1];
        defSort[0] = "";
        addDropdownItem("电杆材质", "", defSort, -1, true, null, Tag.DGCZ.getId(), Tag.DGCZ.isRequired()); // 电杆材质
        addTextEditItem(Tag.ADDRESS.getId(), "具体位置", "", true, false, false, Tag.ADDRESS.isRequired(), false, 0, null);
        addDropdownItem("电杆形状", "", defSort, -1, true, null, Tag.DGXZ.getId(), Tag.DGXZ.isRequired()); // 电杆形状
        addDropdownItem("电杆规格", "", defSort, -1, true, null, Tag.DGGG.getId(), Tag.DGGG.isRequired()); // 电杆规格
        addDropdownItem("电杆类型", "", defSort, -1, true, null, Tag.DGLX.getId(), Tag.DGLX.isRequired()); // 电杆类型 useTypes
        addTextEditItem(Tag.GRID.getId(), "所属网格", "", false, false, false, Tag.GRID.isRequired(), false, 0, null);

        // Shared by the longitude and latitude rows: opens the map in pick-location mode with
        // request code 2, and the result updates both rows.
        DevBaseListAdapter.ViewClickListener mapListener = new DevBaseListAdapter.ViewClickListener() {
            @Override
            public void onViewClicked(View view) {
                Intent intent = new Intent(AddPoleActivity.this, MapActivity.class);
                MapExtraObject obj = new MapExtraObject();
                obj.type = MapExtraObject.TYPE_PICK_LOCATION;
                intent.putExtra("MapExtraObject", obj);
                AddPoleActivity.this.startActivityForResult(intent, 2);
            }
        };
        // Coordinates default to the app's current position as strings; a non-null addResExtra
        // overrides both, and the chosen pair also seeds the first location lookup.
        String lon = "" + getAppComponent().getLongitude();
        String lat = "" + getAppComponent().getLatitude();
        if (addResExtra != null) {
            lon = "" + addResExtra.lon;
            lat = "" + addResExtra.lat;
        }
        addTextEditItem(Tag.LON.getId(), "经度", lon, false, false, false, Tag.LON.isRequired(), true,
                R.drawable.edit_item_map_icon, mapListener);
        addTextEditItem(Tag.LAT.getId(), "纬度", lat, false, false, false, Tag.LAT.isRequired(), true,
                R.drawable.edit_item_map_icon, mapListener);
        addTextEditItem(Tag.USER.getId(), "录入人", getContexts().getUserName(), false, false, false, Tag.USER.isRequired(), false, 0, null);
        // The pattern puts three spaces between date and time. This shown time is fixed when the
        // form loads; the notes built in canSubmit take a fresh time with the same pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        String time = format.format(new Date());
        addTextEditItem(Tag.DATE.getId(), "录入时间", time, false, false, false, Tag.DATE.isRequired(), false, 0, null);
        // Each lookup carries the row id it fills, which is how onDictionaryLoaded tells which
        // field to store the returned list in.
        queryAttributeOptions("MATERIAL_ID", "POLE", Tag.DGCZ.getId(), "水泥"); // 电杆材质
        queryAttributeOptions("POLE_SHAPE_ID", "POLE", Tag.DGXZ.getId(), "普通"); // 电杆形状
        // Pole specs use a separate device-type query; onDeviceTypesLoaded stores whatever list it
        // receives into deviceTypes without checking the id, which holds because this is the only
        // such query here.
        requestDeviceTypes("801100580100025", Tag.DGGG.getId(), null); // 电杆规格
        queryAttributeOptions("POLE_USE_ID", "POLE", Tag.DGLX.getId(), "普通杆"); // 电杆类型
        requestLocationInfo("" + lon, "" + lat);
    }

    @Override
    public void onDictionaryLoaded(ArrayList<AddResourceDictionaryResponseObject> arrayList, int id) {
        // The base class handles the list first; then the list is kept by row id, and ids other
        // than the three dictionary rows are ignored.
        super.onDictionaryLoaded(arrayList, id);

        if (id == Tag.DGCZ.getId()) { // 电杆材质
            materialTypes = arrayList;
        } else if (id == Tag.DGXZ.getId()) { // 电杆形状
            shapeTypes = arrayList;
        }  else if (id == Tag.DGLX.getId()) { // 电杆类型
            useTypes = arrayList;
        }
    }

    @Override
    public void onDeviceTypesLoaded(ArrayList<AddResourceDeviceTypeResponseModel> arrayList, int id) {
        super.onDeviceTypesLoaded(arrayList, id);

        deviceTypes = arrayList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled pick leaves the rows unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                DevSiteListResponseModel result = (DevSiteListResponseModel) data.getSerializableExtra("SITE");
                // A missing site extra keeps the current selection.
                if (result == null) return;

                site = result;
                DevBaseListAdapter listAdapter = (DevBaseListAdapter) adapter;
                DevBaseListAdapterItemModel s = listAdapter.findItemById(Tag.SITE.getId());
                // The row shows the site's code while the full object stays in site; the follow-up
                // request asks for the next pole code for this site and targets the code row.
                s.editListener.hint = result.code;
                listAdapter.notifyDataSetChanged();
                requestNextCode(result.id, result.code, DevTypeEnum.POLE.getSpecId(), Tag.CODE.getId());
            } else if (requestCode == 2) {
                // The map result arrives under the AddResExtra key; both coordinates are written
                // as strings into their rows and then passed to requestLocationInfo, so the lookup
                // matches the shown pair.
                AddResExtra obj = (AddResExtra) data.getSerializableExtra("AddResExtra");
                String lon = "" + obj.lon;
                String lat = "" + obj.lat;

                DevBaseListAdapter listAdapter = (DevBaseListAdapter) adapter;
                DevBaseListAdapterItemModel l = listAdapter.findItemById(Tag.LON.getId());
                l.editListener.hint = lon;
                l = listAdapter.findItemById(Tag.LAT.getId());
                l.editListener.hint = lat;
                listAdapter.notifyDataSetChanged();
                requestLocationInfo(lon, lat);
            }
        }
    }


    @Override
    public boolean canSubmit(PageLoader loader) {
        // Reads rows in form order; validateItem returning true for any row ends the method with
        // false before a request is built.
        DevBaseListAdapter listAdapter = (DevBaseListAdapter) adapter;

        DevBaseListAdapterItemModel m = listAdapter.findItemById(Tag.SITE.getId());
        if (validateItem(m)) return false;
        String siteId = site.id;
        m = listAdapter.findItemById(Tag.CODE.getId());
        if (validateItem(m)) return false;
        String code = m.editListener.hint;
        m = listAdapter.findItemById(Tag.NAME.getId());
        if (validateItem(m)) return false;
        String name = m.editListener.hint;
        m = listAdapter.findItemById(Tag.DGCZ.getId()); // 电杆材质
        if (validateItem(m)) return false;
        // Dropdown rows keep the selected position in dragListener.textGravity, used directly as
        // an index into the stored list, so the option order must match that list. Example:
        // choosing the second material gives 1, and materialTypes.get(1).value is sent.
        int materialTypeIndex = m.dragListener.textGravity;
        m = listAdapter.findItemById(Tag.ADDRESS.getId());
        if (validateItem(m)) return false;
        String address = m.editListener.hint;
        m = listAdapter.findItemById(Tag.DGXZ.getId()); // 电杆形状
        if (validateItem(m)) return false;
        int shapeIndex = m.dragListener.textGravity;
        m = listAdapter.findItemById(Tag.DGGG.getId()); // 电杆规格
        if (validateItem(m)) return false;
        int deviceTypeIndex = m.dragListener.textGravity;
        m = listAdapter.findItemById(Tag.DGLX.getId()); // 电杆类型
        if (validateItem(m)) return false;
        int useTypeIndex = m.dragListener.textGravity;
        m = listAdapter.findItemById(Tag.GRID.getId());
        if (validateItem(m)) return false;
        String grid = m.editListener.hint;
        m = listAdapter.findItemById(Tag.LON.getId());
        if (validateItem(m)) return false;
        String lon = m.editListener.hint;
        m = listAdapter.findItemById(Tag.LAT.getId());
        if (validateItem(m)) return false;
        String lat = m.editListener.hint;

        AddResourcePoleRequestObject obj = new AddResourcePoleRequestObject();
        obj.siteId = siteId; // 局站id
        obj.code = code; // 编码
        obj.name = name; // 命名
        obj.address = address; // 具体位置
        // Material, shape and use send the dictionary entry's value, while spec sends the device
        // type's id.
        obj.dgcz = materialTypes.get(materialTypeIndex).value; // 电杆材质，取字典码表
        obj.dgxz = shapeTypes.get(shapeIndex).value; // 电杆形状，取字典码表
        obj.dggg = deviceTypes.get(deviceTypeIndex).id; // 电杆规格
        obj.dglx = useTypes.get(useTypeIndex).value; // 电杆类型
        // Grid fields are filled only when the base class holds a grid result; otherwise they stay
        // unset in the JSON.
        if (gridResponse != null) {
            obj.gridId = gridResponse.id; // 所属网格id
            obj.gridCode = gridResponse.code; // 所属网格code
        }
        obj.lon = lon; // 电杆坐标-经度
        obj.lat = lat; // 电杆坐标-纬度
        obj.userId = getContexts().getUserId(); // 录入人id
        obj.userName = getContexts().getUserName(); // 录入人姓名
        obj.shardingId = getContexts().getShardingId();
        // Notes record the user name and the submit time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        String time = format.format(new Date());
        obj.notes = "由掌上综资用户" + getContexts().getUserName() + "于" + time + "在掌上综资上录入";

        // The whole request object travels as one JSON form field; projectId is added only when
        // the page was opened with a project.
        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "651");
        loader.addFormParam("DEVICE", new Gson().toJson(obj));
        if (project != null) {
            loader.addFormParam("projectId", project.id);
        }

        return true;
    }

    @Override
    public void onSubmitSuccess(Object obj) {
        // Touching outside doesn't dismiss the success dialog; confirming closes the page.
        DialogFactoryUtil.DialogOptions dialogParams = new DialogFactoryUtil.DialogOptions();
        dialogParams.cancelOnTouchOutside = false;
        dialogParams.cancelable = true;
        dialogParams.message = "电杆新增成功！";
        DialogFactoryUtil.showTwoButtonDialog(AddPoleActivity.this, dialogParams, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                AddPoleActivity.this.finish();
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        // With a project the title carries its order code after two dashes.
        if (project != null) {
            return "电杆录入--" + project.orderCode;
        } else {
            return "电杆录入";
        }
    }

    @Override
    public void preInit() {
        // With no project extra the cast yields null, so project stays null and the page runs
        // without a project.
        Serializable obj = getIntent().getSerializableExtra(ProjectDetailsResp.extra);
        project = (ProjectDetailsResp) obj;
    }

    @Override
    public int getGridPosition() {
        // Returns Tag.GRID's id, 9, the grid row's id.
        return Tag.GRID.getId();
    }
}

/*
 * Builds a form for entering a new well, checks its values and sends them as form parameters.
 * loadContent adds one list item per Tag under that Tag's id, then requests dropdown options,
 * device types and location info. The loaded lists return through onDictionaryLoaded and
 * onDeviceTypesLoaded and are kept in fields. Picking a site or a map point opens another
 * activity, and onActivityResult writes the result into the matching item. canSubmit reads each
 * item back by Tag id, stops at the first one validateItem rejects, maps dropdown positions to the
 * stored lists and fills the loader.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.AddResourceWellRequestObject;
import cn.com.solvidex.frame.entity.response.AddResourceDeviceTypeResponseModel;
import cn.com.solvidex.frame.entity.response.AddResourceDictionaryResponseObject;
import cn.com.solvidex.frame.entity.response.AddResourceGridResponseObject;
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

public class AddWellActivity extends AddResBaseActivity {


    /**
     * Each constant's id is both the adapter item id and the request id given to the option
     * loaders, so replies are routed back by it. Ids run 1 to 17 with no repeats, and isRequired
     * is handed to the item when it is added. Changing an id changes both the lookups in canSubmit
     * and the routing in onDictionaryLoaded.
     */
    public enum Tag{
        SITE(1,true),
        CODE(2,true),
        NAME(3,true),
        ADDRESS(4,true),
        TYPE(5,true),
        SPEC(6,true),
        JGS(7,true),
        JGCC(8,true),
        JGXZ(9,false),
        JKJG(10,true),
        JGCZ(11,true),
        JXZ(12,true),
        GRID(13,true),
        LON(14,false),
        LAT(15,false),
        USER(16,false),
        DATE(17,false);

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
     * Stored when the site picker returns; canSubmit takes the site id from here, because the SITE
     * item's hint holds only the site code.
     */
    public DevSiteListResponseModel site;
    /**
     * Read from the launching intent in preInit and null when that extra is absent; then the title
     * has no order code and no projectId parameter is sent.
     */
    public ProjectDetailsResp project = null;
    /**
     * Option lists filled by onDictionaryLoaded; canSubmit indexes them with the selected dropdown
     * position, so a position maps to the entry at the same place in the list.
     */
    public ArrayList<AddResourceDictionaryResponseObject> wellTypes;
    public ArrayList<AddResourceDictionaryResponseObject> coverShapes;
    public ArrayList<AddResourceDictionaryResponseObject> coverMaterials;
    public ArrayList<AddResourceDictionaryResponseObject> wellholeStructures;
    public ArrayList<AddResourceDictionaryResponseObject> holeShapes;
    /**
     * Filled by onDeviceTypesLoaded for the SPEC dropdown; canSubmit sends the id of the selected
     * entry rather than a value field.
     */
    public ArrayList<AddResourceDeviceTypeResponseModel> deviceTypes;

    @Override
    public void onDeviceTypesLoaded(ArrayList<AddResourceDeviceTypeResponseModel> data, int id) {
        // The base class handles the list first; the same list is then kept here for canSubmit.
        super.onDeviceTypesLoaded(data, id);
        deviceTypes=data;
    }

    @Override
    public void onDictionaryLoaded(ArrayList<AddResourceDictionaryResponseObject> data, int id) {
        super.onDictionaryLoaded(data, id);
        // Routes the list by the id passed to queryAttributeOptions in loadContent. SPEC has no
        // branch because it is loaded through requestDeviceTypes, and an unmatched id changes no
        // field.
        if(id==Tag.TYPE.getId()){
            wellTypes=data;
        }else if(id==Tag.JGXZ.getId()){
            coverShapes=data;
        }else  if(id==Tag.JGCZ.getId()){
            coverMaterials=data;
        }else  if(id==Tag.JKJG.getId()){
            wellholeStructures=data;
        }else  if(id==Tag.JXZ.getId()){
            holeShapes=data;
        }

    }



    @Override
    public void onSubmitSuccess(Object o) {

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();

        options.cancelOnTouchOutside = false;
        options.cancelable = true;
        options.message = "人手井新增成功！";

        // Only the confirm callback finishes the activity; nothing else in this method closes the
        // form.
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        // With a project, its order code follows two dashes, e.g. order code A1 gives the base
        // title followed by --A1.
        if(project!=null){
            return "人手井录入--"+project.orderCode;
        }
        return "人手井录入";
    }

    @Override
    public void preInit() {
        Intent intent = getIntent();
        project = (ProjectDetailsResp) intent.getSerializableExtra(ProjectDetailsResp.extra);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Request code 1 comes from the site picker and 2 from the map picker, both started in
            // loadContent; other codes and non-OK results do nothing here beyond the base class
            // call.
            if (1 == requestCode) {
                //获取选择的局站，并填入所属局站
                DevSiteListResponseModel site = (DevSiteListResponseModel) data.getSerializableExtra("SITE");
                // A result without a site leaves both the form and the stored site unchanged.
                if (site == null) {
                    return;
                }
                this.site = site;
                //加载编码
                DevBaseListAdapter adapter = (DevBaseListAdapter) AddWellActivity.this.adapter;
                DevBaseListAdapterItemModel itemModel = adapter.findItemById(Tag.SITE.getId());
                // The hint holds the shown value; canSubmit reads most values back from hints.
                itemModel.editListener.hint = site.code;
                adapter.notifyDataSetChanged();
                // Asks for the next code for this site and the well spec, naming the CODE item id
                // as the target.
                requestNextCode(site.id,site.code, DevTypeEnum.WELL.getSpecId(),Tag.CODE.getId());
            } else if (2 == requestCode) {
                AddResExtra res = (AddResExtra) data.getSerializableExtra("AddResExtra");
                // Concatenating with an empty string gives the text form of each picked
                // coordinate.
                String lon = ""+res.lon;
                String lat = "" + res.lat;
                DevBaseListAdapter adapter = (DevBaseListAdapter) AddWellActivity.this.adapter;
                DevBaseListAdapterItemModel lonModel = adapter.findItemById(Tag.LON.getId());
                lonModel.editListener.hint = lon;
                DevBaseListAdapterItemModel latModel = adapter.findItemById(Tag.LAT.getId());
                latModel.editListener.hint = lat;
                adapter.notifyDataSetChanged();

                // The new point is sent for location info, just as the starting point is at the
                // end of loadContent.
                requestLocationInfo(lon,lat);
            }
        }
    }



    /**
     * Adds the items in the order shown, each under its Tag id, and only afterwards issues the
     * option and location requests, so every target item id already exists when those calls are
     * made.
     */
    @Override
    public void loadContent() {
        //添加数据项
        addTextEditItem(Tag.SITE.getId(), "所属局站", "", false, false, true,Tag.SITE.isRequired(), true, R.drawable.edit_item_query_icon, new DevBaseListAdapter.ViewClickListener() {
            @Override
            public void onViewClicked(View v) {
                // Request code 1 sends the picker's result to the site branch of onActivityResult.
                Intent intent = new Intent(AddWellActivity.this, SiteQueryActivity.class);
                intent.putExtra("ACTION", 1);
                startActivityForResult(intent, 1);
            }
        });
        addTextEditItem(Tag.CODE.getId(), "编码", "", true, false, true, Tag.CODE.isRequired(),false, 0, null);
        addTextEditItem(Tag.NAME.getId(), "名称", "", true, false, false,  Tag.NAME.isRequired(),false, 0, null);
        addTextEditItem(Tag.ADDRESS.getId(), "具体位置", "", true, false, false, Tag.ADDRESS.isRequired(),false, 0, null);
        // Each dropdown starts with one empty entry and selection -1 until its options arrive from
        // the requests at the end of this method.
        String[] emptyData = new String[]{
                ""
        };
        addDropdownItem("井类别", "", emptyData, -1, true, null,Tag.TYPE.getId(),Tag.TYPE.isRequired());
        // Unlike the other dropdowns, SPEC is filled by requestDeviceTypes, not
        // queryAttributeOptions.
        addDropdownItem("井类型", "", emptyData, -1, true, null,Tag.SPEC.getId(),Tag.SPEC.isRequired());
        addTextEditItem(Tag.JGS.getId(), "井盖数", "", true, true, false,  Tag.JGS.isRequired(), false, 0, null);
        addTextEditItem(Tag.JGCC.getId(), "井盖尺寸", "", true, true, false, Tag.JGCC.isRequired(), false, 0, null);
        addDropdownItem("井盖形状", "", emptyData, -1, true, null,Tag.JGXZ.getId(),Tag.JGXZ.isRequired());
        addDropdownItem("井孔结构", "", emptyData, -1, true, null,Tag.JKJG.getId(),Tag.JKJG.isRequired());
        addDropdownItem("井盖材质", "", emptyData, -1, true, null,Tag.JGCZ.getId(),Tag.JGCZ.isRequired());
        addDropdownItem("井形状", "", emptyData, -1, true, null,Tag.JXZ.getId(),Tag.JXZ.isRequired());
        addTextEditItem(Tag.GRID.getId(), "所属网格", "", false, false, false, Tag.GRID.isRequired(), false, 0, null);
        DevBaseListAdapter.ViewClickListener mapClickListener = new DevBaseListAdapter.ViewClickListener() {
            @Override
            public void onViewClicked(View v) {
                //开启地图
                Intent intent = new Intent(AddWellActivity.this, MapActivity.class);
                MapExtraObject mapExtra = new MapExtraObject();
                mapExtra.type = MapExtraObject.TYPE_PICK_LOCATION;
                intent.putExtra("MapExtraObject", mapExtra);
                // Request code 2 sends the picked point to the coordinate branch of
                // onActivityResult; the LON and LAT items share this one listener.
                startActivityForResult(intent, 2);
            }
        };
        // Defaults to the app's current position; a non-null addResExtra replaces both values.
        String lon = "" + getAppComponent().getLongitude();
        String lat = "" + getAppComponent().getLatitude();
        if(addResExtra!=null){
            lon = "" + addResExtra.lon;
            lat = "" + addResExtra.lat;
        }
        addTextEditItem(Tag.LON.getId(), "经度", lon, false, false, false, Tag.LON.isRequired(),true, R.drawable.edit_item_map_icon, mapClickListener);
        addTextEditItem(Tag.LAT.getId(), "纬度", lat, false, false, false, Tag.LAT.isRequired(),true, R.drawable.edit_item_map_icon, mapClickListener);
        addTextEditItem(Tag.USER.getId(), "录入人", getContexts().getUserName(), false, false, false,Tag.USER.isRequired(), false, 0, null);
        // Shows the time the form was built; canSubmit formats a fresh time for the notes instead
        // of reading this item.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss").format(new Date());
        addTextEditItem(Tag.DATE.getId(), "录入时间", currentTime, false, false, false, Tag.DATE.isRequired(),false, 0, null);

        // Each call gives an attribute name, the WELL type, the target item id and a default
        // option string; the returned id routes the data in onDictionaryLoaded.
        queryAttributeOptions("FACILITY_TYPE_ID", "WELL", Tag.TYPE.getId(),"人井");
        requestDeviceTypes("801100580100024",Tag.SPEC.getId(),null);
        queryAttributeOptions("COVER_SHAPE_ID", "WELL",Tag.JGXZ.getId(),"圆形");
        queryAttributeOptions("WELLHOLE_STRUCTURE", "WELL", Tag.JKJG.getId(),"水泥");
        queryAttributeOptions("COVER_MATERIAL_ID", "WELL", Tag.JGCZ.getId(),"水泥");
        queryAttributeOptions("HOLE_SHAPE_ID", "WELL",Tag.JXZ.getId(),"长方井");

        // Uses the same starting coordinates that were shown in the LON and LAT items.
        requestLocationInfo(lon,"" + lat);
    }

    @Override
    public int getGridPosition() {
        // Returns the GRID Tag id, 13, which is also that item's adapter id.
        return Tag.GRID.getId();
    }

    /**
     * Checks items in form order and returns false at the first one validateItem flags, so later
     * items go unchecked; a true result from validateItem means the item failed. Only when all
     * pass does it build the request, add it to the loader's form parameters and return true.
     */
    @Override
    public boolean canSubmit(PageLoader loadListener) {
        DevBaseListAdapter adapter = (DevBaseListAdapter) AddWellActivity.this.adapter;
        DevBaseListAdapterItemModel siteModel = adapter.findItemById(Tag.SITE.getId());
        if(validateItem(siteModel)){
            return false;
        }
        // Taken from the field set by the site picker, since the item's hint holds the site code.
        String siteId = site.id;

        DevBaseListAdapterItemModel codeModel = adapter.findItemById(Tag.CODE.getId());
        if(validateItem(codeModel)){
            return false;
        }
        String code = codeModel.editListener.hint;

        DevBaseListAdapterItemModel nameModel = adapter.findItemById(Tag.NAME.getId());
        if(validateItem(nameModel)){
            return false;
        }
        String name = nameModel.editListener.hint;

        DevBaseListAdapterItemModel addressModel = adapter.findItemById(Tag.ADDRESS.getId());
        if(validateItem(addressModel)){
            return false;
        }
        String address = addressModel.editListener.hint;

        DevBaseListAdapterItemModel typeModel = adapter.findItemById(Tag.TYPE.getId());
        if(validateItem(typeModel)){
            return false;
        }
        // textGravity holds the selected position for dropdown items; it is used below as a list
        // index, e.g. position 2 picks wellTypes.get(2).value.
        int wellTypePosition = typeModel.dragListener.textGravity;

        DevBaseListAdapterItemModel spec = adapter.findItemById(Tag.SPEC.getId());
        if(validateItem(spec)){
            return false;
        }
        int deviceTypePosition = spec.dragListener.textGravity;

        DevBaseListAdapterItemModel jgsModel = adapter.findItemById(Tag.JGS.getId());
        if(validateItem(jgsModel)){
            return false;
        }
        String jgs = jgsModel.editListener.hint;

        DevBaseListAdapterItemModel jgccModel = adapter.findItemById(Tag.JGCC.getId());
        if(validateItem(jgccModel)){
            return false;
        }
        String jgcc = jgccModel.editListener.hint;

        DevBaseListAdapterItemModel jgxzModel = adapter.findItemById(Tag.JGXZ.getId());
        if(validateItem(jgxzModel)){
            return false;
        }
        int jgxzPosition = jgxzModel.dragListener.textGravity;

        DevBaseListAdapterItemModel jkjgModel = adapter.findItemById(Tag.JKJG.getId());
        if(validateItem(jkjgModel)){
            return false;
        }
        int jkjgPosition = jkjgModel.dragListener.textGravity;

        DevBaseListAdapterItemModel jgczModel = adapter.findItemById(Tag.JGCZ.getId());
        if(validateItem(jgczModel)){
            return false;
        }
        int jgczPositon = jgczModel.dragListener.textGravity;

        DevBaseListAdapterItemModel jxzModel = adapter.findItemById(Tag.JXZ.getId());
        if(validateItem(jxzModel)){
            return false;
        }
        int jxzPosition = jxzModel.dragListener.textGravity;

        DevBaseListAdapterItemModel gridModel = adapter.findItemById(Tag.GRID.getId());
        if(validateItem(gridModel)){
            return false;
        }
        String grid = gridModel.editListener.hint;

        DevBaseListAdapterItemModel lonModel = adapter.findItemById(Tag.LON.getId());
        if(validateItem(lonModel)){
            return false;
        }
        String lon = lonModel.editListener.hint;

        DevBaseListAdapterItemModel latModel = adapter.findItemById(Tag.LAT.getId());
        if(validateItem(latModel)){
            return false;
        }
        String lat = latModel.editListener.hint;


        AddResourceWellRequestObject requestObject = new AddResourceWellRequestObject();
        requestObject.siteId = siteId;
        requestObject.code = code;
        requestObject.name = name;
        requestObject.address = address;
        requestObject.type = wellTypes.get(wellTypePosition).value;
        // SPEC sends the device type id, while the other dropdowns send the dictionary entry's
        // value.
        requestObject.spec = deviceTypes.get(deviceTypePosition).id;
        requestObject.jgs = jgs;
        requestObject.jgcc = jgcc;
        requestObject.jgxz = coverShapes.get(jgxzPosition).value;
        requestObject.jkjg = wellholeStructures.get(jkjgPosition).value;
        requestObject.jgcz = coverMaterials.get(jgczPositon).value;
        requestObject.jxz = holeShapes.get(jxzPosition).value;
        AddResourceGridResponseObject gridResponseObject = this.gridResponse;
        // Grid id and code are set only once a grid response exists; otherwise those fields keep
        // their defaults.
        if(gridResponseObject!=null){
            requestObject.gridId = gridResponseObject.id;
            requestObject.gridCode = gridResponseObject.code;
        }
        requestObject.lon = lon;
        requestObject.lat = lat;
        requestObject.userId = getContexts().getUserId();
        requestObject.userName = getContexts().getUserName();
        requestObject.shardingId = getContexts().getShardingId();
        requestObject.specId = DevTypeEnum.WELL.getSpecId();

        // Same format as the DATE item, with three spaces between date and time, but taken at
        // submit time.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss").format(new Date());
        requestObject.notes = "由掌上综资用户"+ getContexts().getUserName() + "于" + currentTime + "在掌上综资上录入";

        // The well object is sent as JSON under DEVICE, next to fixed METHOD and ACTION values;
        // projectId is added only when a project was passed in.
        loadListener.addFormParam("METHOD", "59");
        loadListener.addFormParam("ACTION", "650");
        loadListener.addFormParam("DEVICE", new Gson().toJson(requestObject));
        if(project!=null){
            loadListener.addFormParam("projectId",project.id);
        }
        return true;
    }
}

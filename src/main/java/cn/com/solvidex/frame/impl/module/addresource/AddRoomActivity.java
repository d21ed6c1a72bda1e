/*
 * Builds a form for entering a new room as adapter rows keyed by the ids in Tag, then submits it.
 * Picking a site through SiteQueryActivity (request code 1) stores siteId, prefills the SITE and
 * CODE rows and calls queryGridInfo, which fills the grid and branch rows and gridId. The
 * room-type options arrive through onDictionaryLoaded into typeList. canSubmit checks the rows in
 * a fixed order, serializes an AddResourceRoomRequestObject to JSON under "room" with METHOD 59 /
 * ACTION 570, and onSubmitSuccess shows a dialog whose confirm button closes the screen.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.content.Intent;
import android.view.View;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.AddResourceRoomRequestObject;
import cn.com.solvidex.frame.entity.response.AddResourceDictionaryResponseObject;
import cn.com.solvidex.frame.entity.response.DevSiteListResponseModel;
import cn.com.solvidex.frame.impl.module.site.SiteQueryActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 机房录入
 */
public class AddRoomActivity extends AddResBaseActivity {

    /**
     * Row identifiers with their required flags. The id is the key each row is created with in
     * loadContent and later found by through findItemById, so two constants with the same id would
     * make lookups ambiguous; isRequired is passed to the row when it is added.
     */
    public enum Tag{

        SITE(1, true),
        CODE(2, true),
        NAME(3, true),
        TYPE(4, true),
        ADDRESS(5, true),
        LENGTH(6, false),
        WIDTH(7, false),
        HEIGHT(8, false),
        ZJMC(9, false),
        GRID(10, true),
        USER(11, false),
        DATE(12, false),;

        public int id;

        public boolean isRequired;

        Tag(int id, boolean isRequired) {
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
     * Set only from the site picker result; it is sent as site_id and used as the ID form
     * parameter of the grid lookup.
     */
    public String siteId;
    /**
     * Filled from "grid_id" by queryGridInfo and reset to null when that lookup reports a non-1
     * result; sent as grid_id on submit.
     */
    public String gridId;
    /**
     * Room-type options for the TYPE row; canSubmit indexes it with the dropdown's selected
     * position, so it must be loaded before submitting.
     */
    public ArrayList<AddResourceDictionaryResponseObject> typeList;

    /**
     * Asks the server for the grid of the current siteId (METHOD 59, ACTION 569) with no loading
     * or refresh indicator. On result code 1 it copies grid_code into the GRID row and branch_name
     * into the ZJMC row. On any other code it blanks both rows and gridId so values from a
     * previously chosen site do not stay, and shows the config keyword as a toast. A network
     * failure only shows a toast and leaves the rows as they were.
     */
    public final void queryGridInfo() {
        PageLoader s = new PageLoader(this);
        s.addFormParam("METHOD", "59");
        s.addFormParam("ACTION", "569");
        s.addFormParam("ID", siteId);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        s.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int day) {
                DevBaseListAdapter adapter = (DevBaseListAdapter) AddRoomActivity.this.adapter;
                DevBaseListAdapterItemModel gridItem = adapter.findItemById(Tag.GRID.getId());
                DevBaseListAdapterItemModel zjmcItem = adapter.findItemById(Tag.ZJMC.getId());
                if (day == 1) {
                    HashMap map;
                    try {
                        // If the payload is not a HashMap the callback returns here, before the
                        // adapter is refreshed.
                        map = (HashMap) data;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (map != null) {
                        Object gridObj = map.get("grid_id");
                        // A missing grid_id keeps the previous gridId while the visible rows are
                        // overwritten; e.g. a map holding only grid_code "G01" shows G01 but
                        // leaves gridId unchanged.
                        if (gridObj != null) {
                            gridId = gridObj.toString();
                        }
                        Object gridCode = map.get("grid_code");
                        Object branch = map.get("branch_name");
                        gridItem.editListener.hint = gridCode == null ? "" : gridCode.toString();
                        zjmcItem.editListener.hint = branch == null ? "" : branch.toString();
                    }
                } else {

                    gridItem.editListener.hint = "";
                    zjmcItem.editListener.hint = "";
                    gridId = null;

                    showToast(config.getKeyword());
                }

                // Needed because the hints were changed directly on the item models; without it
                // the list keeps showing the old text.
                adapter.notifyDataSetChanged();
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String data) {
                showToast(getString(R.string.network_exception));
            }
        });
    }

    @Override
    public void onDictionaryLoaded(ArrayList<AddResourceDictionaryResponseObject> list, int tag) {
        // The base class handles the list first; this override only keeps a reference when it
        // belongs to the TYPE row.
        super.onDictionaryLoaded(list, tag);
        if (tag == Tag.TYPE.getId()) {
            typeList = list;
        }
    }

    @Override
    public void onSubmitSuccess(Object data) {
        // The dialog cannot be dismissed by touching outside it, only by back or its buttons;
        // confirming finishes the activity.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = true;
        options.message = "机房新增成功！";
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the site picker launched from the SITE row.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The picker returns a DevSiteListResponseModel under "SITE"; a null extra leaves the
            // form untouched.
            DevSiteListResponseModel requestData = (DevSiteListResponseModel) data.getSerializableExtra("SITE");
            if (requestData == null) {
                return;
            }
            siteId = requestData.id;
            DevBaseListAdapter adapter = (DevBaseListAdapter) AddRoomActivity.this.adapter;
            DevBaseListAdapterItemModel siteCode = adapter.findItemById(Tag.SITE.getId());
            DevBaseListAdapterItemModel code = adapter.findItemById(Tag.CODE.getId());
            siteCode.editListener.hint = requestData.code;
            // The CODE row starts from the same site code as the SITE row.
            code.editListener.hint = requestData.code;
            adapter.notifyDataSetChanged();
            // The grid lookup runs only when the picked site carries an id, since siteId is its
            // only parameter.
            if (siteId != null) {
                queryGridInfo();
            }
        }
    }

    @Override
    public void loadContent() {

        addTextEditItem(Tag.SITE.getId(), "所属局站", "", false, false, true, Tag.SITE.getIsRequired(), true, R.mipmap.query, new DevBaseListAdapter.ViewClickListener() {
            @Override
            public void onViewClicked(View v) {
                //查局站
                Intent intent = new Intent(AddRoomActivity.this, SiteQueryActivity.class);
                // Request code 1 ties this launch to the branch in onActivityResult.
                intent.putExtra("ACTION", 1);
                startActivityForResult(intent, 1);
            }
        });

        addTextEditItem(Tag.CODE.getId(), "编码", "", true, false, true, Tag.CODE.getIsRequired(), false, 0, null);

        addTextEditItem(Tag.NAME.getId(), "名称", "", true, false, false, Tag.NAME.getIsRequired(), false, 0, null);

        addDropdownItem("机房种类", "请选择", new String[]{""}, -1, true, null, Tag.TYPE.getId(), Tag.TYPE.getIsRequired());

        addTextEditItem(Tag.ADDRESS.getId(), "具体位置", "", true, false, false, Tag.ADDRESS.getIsRequired(), false, 0, null);

        addTextEditItem(Tag.LENGTH.getId(), "长度(米)", "", true, true, true, Tag.LENGTH.getIsRequired(), false, 0, null);

        addTextEditItem(Tag.WIDTH.getId(), "宽度(米)", "", true, true, true, Tag.WIDTH.getIsRequired(), false, 0, null);

        addTextEditItem(Tag.HEIGHT.getId(), "高度(米)", "", true, true, true, Tag.HEIGHT.getIsRequired(), false, 0, null);

        addTextEditItem(Tag.ZJMC.getId(), "支局名称", "", false, false, false, Tag.ZJMC.getIsRequired(), false, 0, null);

        addTextEditItem(Tag.GRID.getId(), "网格编码", "", false, false, false, Tag.GRID.getIsRequired(), false, 0, null);

        addTextEditItem(Tag.USER.getId(), "录入人", getContexts().getUserName(), false, false, false, Tag.USER.getIsRequired(), false, 0, null);

        // The pattern puts three spaces between date and time; canSubmit formats the submit time
        // with the same pattern.
        String dateTime = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss").format(new Date());
        addTextEditItem(Tag.DATE.getId(), "录入时间", dateTime, false, false, false, Tag.DATE.getIsRequired(), false, 0, null);

        queryAttributeOptions("ROOM_KIND_ID", "ROOM", Tag.TYPE.getId(), null);

    }

    @Override
    public boolean canSubmit(PageLoader s) {
        DevBaseListAdapter adapter = (DevBaseListAdapter) AddRoomActivity.this.adapter;
        DevBaseListAdapterItemModel siteItem = adapter.findItemById(Tag.SITE.getId());
        if (validateItem(siteItem)) {
            return false;
        }
        DevBaseListAdapterItemModel codeItem = adapter.findItemById(Tag.CODE.getId());
        if (validateItem(codeItem)) {
            return false;
        }
        String code = codeItem.editListener.hint;
        DevBaseListAdapterItemModel nameItem = adapter.findItemById(Tag.NAME.getId());
        if (validateItem(nameItem)) {
            return false;
        }
        String name = nameItem.editListener.hint;
        DevBaseListAdapterItemModel typeItem = adapter.findItemById(Tag.TYPE.getId());
        if (validateItem(typeItem)) {
            return false;
        }
        // The dropdown's selected position is stored in dragListener.textGravity; it is used as an
        // index into typeList, whose entry's value is sent as the room type.
        int typeId = typeItem.dragListener.textGravity;
        DevBaseListAdapterItemModel addressItem = adapter.findItemById(Tag.ADDRESS.getId());
        if (validateItem(addressItem)) {
            return false;
        }
        String address = addressItem.editListener.hint;
        DevBaseListAdapterItemModel lengthItem = adapter.findItemById(Tag.LENGTH.getId());
        if (validateItem(lengthItem)) {
            return false;
        }
        String length = lengthItem.editListener.hint;
        DevBaseListAdapterItemModel widthItem = adapter.findItemById(Tag.WIDTH.getId());
        if (validateItem(widthItem)) {
            return false;
        }
        String width = widthItem.editListener.hint;
        DevBaseListAdapterItemModel heightItem = adapter.findItemById(Tag.HEIGHT.getId());
        if (validateItem(heightItem)) {
            return false;
        }
        String height = heightItem.editListener.hint;
        DevBaseListAdapterItemModel gridCodeItem = adapter.findItemById(Tag.GRID.getId());
        if (validateItem(gridCodeItem)) {
            return false;
        }
        String gridCode = gridCodeItem.editListener.hint;
        DevBaseListAdapterItemModel zjItem = adapter.findItemById(Tag.ZJMC.getId());
        if (validateItem(zjItem)) {
            return false;
        }
        String zj = zjItem.editListener.hint;

        AddResourceRoomRequestObject requestObject = new AddResourceRoomRequestObject();
        requestObject.site_id = siteId;
        requestObject.code = code;
        requestObject.name = name;
        requestObject.type = typeList.get(typeId).value;
        requestObject.address = address;
        requestObject.length = length;
        requestObject.width = width;
        requestObject.height = height;
        requestObject.grid_id = gridId;
        requestObject.creator_id = getContexts().getUserId();
        requestObject.creator_account = getContexts().getAccount();
        requestObject.sharding_id = getContexts().getShardingId();
        requestObject.grid_code = gridCode;
        requestObject.branch = zj;
        String dateTime = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss").format(new Date());
        // The notes sentence embeds the current user name and the submit time.
        requestObject.notes = "由掌上综资用户" + getContexts().getUserName() + "于" + dateTime + "在掌上综资上录入";

        // Returning true after these parameters lets the caller send the request with this loader.
        s.addFormParam("METHOD", "59");
        s.addFormParam("ACTION", "570");
        s.addFormParam("room", new Gson().toJson(requestObject));
        return true;
    }

    @Override
    public String getHeaderTitle() {
        return "机房录入";
    }
}

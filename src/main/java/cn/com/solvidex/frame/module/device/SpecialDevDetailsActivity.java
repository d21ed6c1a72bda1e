/*
 * Shows one special device as a list of labelled rows and lets the user edit chosen fields, mount,
 * move or unmount it on a rack, take photos and print labels. requestData fetches the record by
 * deviceId and keeps it in detailData, and populateDetails turns it into rows, each marked by a
 * tag field. Taps, long presses and position changes on a row are dispatched by that tag. The
 * result is an inline edit dialog, a choice list loaded from the server, or another query screen
 * whose answer comes back through onActivityResult or onNewIntent. Field changes go through
 * submitField, which on success rewrites the matching row through updateRowValue, and rack changes
 * go through onRackOperationResult. belongRack and organizationId carry state between these steps.
 */
package cn.com.solvidex.frame.module.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.dev.SpecialDevDetailsAdapter;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.dev.SpecialDevDetailsResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevDetailsStyleEnum;
import cn.com.solvidex.frame.entity.dev.SpecialDevEditFieldTypeEnum;
import cn.com.solvidex.frame.entity.dev.SpecialDevOperationEnum;
import cn.com.solvidex.frame.entity.dev.SpecialDevPropertyRightResp;
import cn.com.solvidex.frame.entity.rack.RackOperationEnum;
import cn.com.solvidex.frame.impl.module.rack.RackQueryActivity;
import cn.com.solvidex.frame.impl.module.room.RoomQueryBackFillActivity;
import cn.com.solvidex.frame.module.base.BaseRecyclerDetailsActivity;
import cn.com.solvidex.frame.module.department.DepartmentQueryBackFillActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.DialogBuilder;
import unnamed.SpecialDevApiFactory;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.LabelPrinter;
import unnamed.NumericStrings;
import unnamed.OnPositionSelectedListener;
import unnamed.PrinterFactory;
import unnamed.SpecialDevDetailsItem;
import unnamed.TextBinder;

/**
 * 特殊设备详情
 */
public class SpecialDevDetailsActivity extends BaseRecyclerDetailsActivity<SpecialDevDetailsResp> implements ItemClickListener, ItemLongClickListener, OnPositionSelectedListener {

    /**
     * 普通样式tag
     **/
    public int plainTag = 1;

    /**
     * 代号 带打印功能
     **/
    public int codeTag = 101;

    /**
     * 名称
     **/
    public int nameTag = 102;

    /**
     * 设备照片
     **/
    public int picTag = 103;

    /**
     * 设备机架编辑
     **/
    public int rackTag = 104;

    /**
     * 设备机房编辑
     **/
    public int roomTag = 105;

    /**
     * 设备型号编辑
     **/
    public int modelTag = 106;

    /**
     * 设备责任人编辑
     **/
    public int responsiblePersonTag = 107;

    /**
     * 产权属性编辑
     **/
    public int propertyRightTag = 108;

    /**
     * 责任部门编辑
     **/
    public int organizationTag = 109;

    /**
     * 责任岗位编辑
     **/
    public int postTag = 110;


    /**
     * 机房查询请求码
     **/
    public int roomRequestCode = 10;

    /**
     * 部门查询请求码
     **/
    public int departmentRequestCode = 11;

    // 设备所属机架
    public String belongRack;
    /**
     * Id of the responsible department, taken from the loaded record and replaced after a
     * department change succeeds. loadResponsiblePosts sends it so the post list matches the
     * department now on screen.
     */
    public String organizationId;
    /**
     * Only written after a successful department change, because populateDetails does not fill it,
     * so it stays null until then.
     */
    public String organizationName;
    /**
     * Last post list shown, kept so the selection callback can map the tapped index back to a post
     * string.
     */
    public List<String> responsiblePosts;
    /**
     * Last property right list shown, kept so the selection callback can map the tapped index back
     * to its code and name.
     */
    public List<SpecialDevPropertyRightResp> propertyRights;
    /**
     * Read once from the launch extra in initData and reused by every API call, including those
     * made from onNewIntent, whose intent carries no device id.
     */
    public String deviceId;


    /**
     * Delivers a mount request to the details screen. With SINGLE_TOP plus CLEAR_TOP, an instance
     * of this activity already in the task has the activities above it finished and receives the
     * intent in onNewIntent, so it keeps its deviceId and rows.
     */
    public static void startUpRack(Context context, String rackId, String rackName) {
        Intent intent = new Intent(context, SpecialDevDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("operation", SpecialDevOperationEnum.special_dev_up_rack);
        intent.putExtra("rackId", rackId);
        intent.putExtra("rackName", rackName);
        context.startActivity(intent);

    }

    /**
     * Same as startUpRack, but the intent is tagged as a rack change, which onNewIntent sends to
     * updateSpecialDevFlag instead of updateSpecialDev.
     */
    public static void startChangeRack(Context context, String rackId, String rackName) {
        Intent intent = new Intent(context, SpecialDevDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("operation", SpecialDevOperationEnum.special_dev_change_rack);
        intent.putExtra("rackId", rackId);
        intent.putExtra("rackName", rackName);
        context.startActivity(intent);

    }

    @Override
    public String getTitleText() {
        return "\u7279\u6b8a\u8bbe\u5907\u8be6\u60c5";
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new SpecialDevDetailsAdapter();
    }


    @Override
    public void initData() {
        super.initData();
        // deviceId must be set here before requestData runs, since the detail query and all later
        // updates use it.
        deviceId = getIntent().getStringExtra("devId");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The operation extra decides which server call runs, and an intent without it or with
        // another value does nothing here. The rack id and name come from the new intent, while
        // deviceId is the one kept from the first launch.
        SpecialDevOperationEnum operation = (SpecialDevOperationEnum) intent.getSerializableExtra("operation");
        if (operation == SpecialDevOperationEnum.special_dev_up_rack) {

            String rackId = intent.getStringExtra("rackId");
            String rackName = intent.getStringExtra("rackName");
            // A reply goes to onRackOperationResult with the rack name so the rack row can show
            // the new rack. A network error shows a message dialog instead and leaves the row as
            // it was.
            SpecialDevApiFactory.create().updateSpecialDev(this, deviceId, rackId, (Boolean success) -> onRackOperationResult(success, rackName, "\u4e0a\u67b6"), (VolleyError error) -> showMessageDialog("\u4e0a\u67b6\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u67b6\u3002"));
        } else if (operation == SpecialDevOperationEnum.special_dev_change_rack) {
            String rackId = intent.getStringExtra("rackId");
            String rackName = intent.getStringExtra("rackName");
            SpecialDevApiFactory.create().updateSpecialDevFlag(this, deviceId, rackId, (Boolean success) -> onRackOperationResult(success, rackName, "\u6362\u67b6"), (VolleyError error) -> showMessageDialog("\u6362\u67b6\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u6362\u67b6\u3002"));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results count, so a cancelled room or department query leaves the rows
        // untouched; the request code tells which query screen answered.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == roomRequestCode) {
                String roomId = data.getStringExtra("roomId");
                String roomName = data.getStringExtra("roomName");
                // The room id is the value stored on the server, the room name is the text for the
                // row, and the loaded room from detailData is sent as the old value.
                submitField(roomTag, SpecialDevEditFieldTypeEnum.belong_room, roomId, roomName, detailData.belongRoom);
            } else if (requestCode == departmentRequestCode) {

                // organizationId is stored once the update succeeds so the next post lookup uses
                // the newly chosen department. The post row is then blanked, because a post
                // belongs to a department.
                String orgId = data.getStringExtra("id");
                String orgName = data.getStringExtra("name");
                submitField(organizationTag, SpecialDevEditFieldTypeEnum.organization_name, orgId, orgName, detailData.organizationName);
            }
        }
    }
    /**
     * 上架/换架 处理成功 失败信息
     */
    public final void onRackOperationResult(Boolean success, String rackName, String op) {
        // On success the rack row is rewritten and turned red to mark it changed, and belongRack
        // is updated so showRackMenu offers the right actions next time. Example: after an unmount
        // rackName is an empty string, so belongRack becomes empty and the next tap on the rack
        // row only offers mounting.
        if (success) {
            SpecialDevDetailsItem rackItem = (SpecialDevDetailsItem) adapter.findItemByTag(rackTag);
            rackItem.color = ColorConstant.RED;
            rackItem.description = rackName;
            adapter.notifyDataSetChanged();
            belongRack = rackName;
            toastObject(op + "\u6210\u529f");
        } else {
            // The operation word is put into the failure message twice, so one method serves
            // mount, change and unmount.
            showMessageDialog(op + "\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0" + op);

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void requestData(boolean reset, boolean loadMore, boolean showing) {
        startLoading(reset, loadMore, showing);
        // The record is stored in detailData before any rows are built, because later edits read
        // old values and print fields from it. An exception while building rows is caught and
        // printed, so rows added before it stay on screen. On a network error only the loading
        // state is cleared.
        SpecialDevApiFactory.create().querySpecialDevDetails(deviceId, (SpecialDevDetailsResp response) -> {
            stopLoading(reset, loadMore, showing);
            detailData = response;
            try {
                populateDetails(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, (VolleyError errpr) -> stopLoading(reset, loadMore, showing));
    }

    /**
     * 添加指定颜色的行
     */
    public final void addColoredRow(int tagId, String key, String value, int color) {

        // Same list style as addRow, but with an explicit color; populateDetails uses it for the
        // photo count row.
        SpecialDevDetailsItem item = new SpecialDevDetailsItem(tagId, SpecialDevDetailsStyleEnum.list, key, value, this, this);
        item.color = color;
        adapter.addItem(item);
    }

    @Override
    public void onItemClick(int position) {
        SpecialDevDetailsItem item = (SpecialDevDetailsItem) adapter.getItem(position);
        // Only the photo row reacts to a plain tap, and it opens the camera for this deviceId.
        if (item.tag == picTag) { // 设备照片
            ComponentFactory.createPhotoPicker().openCamera(this, this.deviceId);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        SpecialDevDetailsItem item = (SpecialDevDetailsItem) adapter.getItem(position);

        // The code and name rows get a dialog that also lists detailData.printerCompany, and
        // picking an entry calls printWithCompany. The dialog is kept in progressDialog so that
        // method can dismiss it.
        if (item.tag == codeTag || item.tag == nameTag) { // 设备编码和名称 带打印功能
            DialogBuilder builder = TextBinder.createBuilder();
            builder.setContext(this);
            builder.setMessage(item.description);
            builder.setItems(detailData.printerCompany, this::printWithCompany);
            progressDialog = builder.build();
            return;
        }


        // Any other row gets a dialog that shows only its text.
        DialogBuilder builder = TextBinder.createBuilder();
        builder.setContext(this);
        builder.setMessage(item.description);
        progressDialog = builder.build();
    }

    public final void printWithCompany(String company) {

        // The choice dialog is closed first, so it disappears even when no printer is made for the
        // company.
        DialogFactoryUtil.dismissDialog(progressDialog);
        LabelPrinter printer = PrinterFactory.createPrinter(company);
        // When no printer is created for the chosen company, nothing is printed and no message is
        // shown.
        if (printer == null) {
            return;
        }

        // 打印
        printer.print(this, detailData.id, detailData.name, detailData.propertyRight, detailData.useUnit);
    }

    @Override
    public void onPositionChanged(int position) {
        SpecialDevDetailsItem item = (SpecialDevDetailsItem) adapter.getItem(position);
        // Rows are matched by tag, so the rows sharing plainTag, the code row and the photo row do
        // nothing here.
        int tagid = item.tag;
        if (tagid == rackTag) { // 没有所属机架时只能上架，否则可下架或换架
            showRackMenu(item);
        } else if (tagid == nameTag) {
            // Name, model and responsible person are edited inline as plain text. Room and
            // department open query screens whose picks return through onActivityResult with the
            // matching request code. Property right and post first load their choices from the
            // server.
            showEditDialog(tagid, SpecialDevEditFieldTypeEnum.dev_name, item.description, InputType.TYPE_CLASS_TEXT);
        } else if (tagid == roomTag) {
            RoomQueryBackFillActivity.startForResult(this, roomRequestCode);
        } else if (tagid == modelTag) {
            showEditDialog(tagid, SpecialDevEditFieldTypeEnum.model, item.description, InputType.TYPE_CLASS_TEXT);
        } else if (tagid == responsiblePersonTag) {
            showEditDialog(tagid, SpecialDevEditFieldTypeEnum.responsible_person, item.description, InputType.TYPE_CLASS_TEXT);
        } else if (tagid == propertyRightTag) {
            loadPropertyRights();
        } else if (tagid == organizationTag) {
            DepartmentQueryBackFillActivity.startForResult(this, departmentRequestCode);
        } else if (tagid == postTag) {
            loadResponsiblePosts();
        }
    }

    /**
     * 产权属性列表加载
     */
    public final void loadPropertyRights() {
        // A successful reply goes to showPropertyRightDialog, and a failure only shows a toast.
        SpecialDevApiFactory.create().queryPropertyRights(this, (List<SpecialDevPropertyRightResp> rightResps) -> showPropertyRightDialog(rightResps), (VolleyError error) ->
                toastObject("\u4ea7\u6743\u5c5e\u6027\u5217\u8868\uff0c\u83b7\u53d6\u5931\u8d25")
        );
    }

    public final void loadResponsiblePosts() {
        // organizationId is either the loaded department or the last one set by submitField, so
        // the posts offered belong to the department now on the row. A null id is passed on as is.
        SpecialDevApiFactory.create().queryRoomNames(this, this.organizationId, (List<String> posts) -> showResponsiblePostDialog(posts), (VolleyError error) ->
                toastObject("\u8d23\u4efb\u5c97\u4f4d\u5217\u8868\uff0c\u83b7\u53d6\u5931\u8d25")
        );
    }

    /**
     * 责任岗位
     *
     * @param posts 岗位列表
     */
    public final void showResponsiblePostDialog(List<String> posts) {
        // A null or empty list shows a toast instead of a dialog.
        if (posts != null && posts.size() > 0) {
            this.responsiblePosts = posts;
            DialogFactoryUtil.showStringListDialog(this, this.responsiblePosts, (which -> {
                String post = responsiblePosts.get(which);
                // A post has no separate code, so the same string is both the stored value and the
                // row text.
                submitField(postTag, SpecialDevEditFieldTypeEnum.responsible_post, post, post, detailData.responsiblePost);
            }));
        } else {
            toastObject("\u8d23\u4efb\u5c97\u4f4d\u5217\u8868\u4e3a\u7a7a");
        }
    }

    /**
     * 产权属性选择
     */
    public final void showPropertyRightDialog(List<SpecialDevPropertyRightResp> rightResps) {
        // Unlike the post list, a null or empty list here shows nothing at all.
        if (rightResps != null && rightResps.size() > 0) {
            this.propertyRights = rightResps;
            List<String> properties = new ArrayList<>();
            // Names are listed in the same order as propertyRights, so the tapped position indexes
            // the matching entry.
            for (SpecialDevPropertyRightResp rs : this.propertyRights) {
                properties.add(rs.name);
            }
            DialogFactoryUtil.showStringListDialog(this, properties, (int position) -> {
                SpecialDevPropertyRightResp right = propertyRights.get(position);
                // The code is sent as the value and the name is shown on the row.
                submitField(propertyRightTag, SpecialDevEditFieldTypeEnum.property_right, right.code, right.name, detailData.propertyRight);
            });
        }
    }

    public final void showRackMenu(SpecialDevDetailsItem item) {
        // TextUtils.isEmpty treats null and an empty string alike, so a device with no rack, or
        // one just unmounted, only gets the mount action.
        if (TextUtils.isEmpty(this.belongRack)) {
            DialogBuilder builder = TextBinder.createBuilder();
            builder.setContext(this);
            builder.setAction("\u8bbe\u5907\u4e0a\u67b6", this::openUpRackQuery);
            progressDialog = builder.build();
        } else {
            DialogBuilder builder = TextBinder.createBuilder();
            builder.setContext(this);
            // A device that is already mounted gets the unmount and change actions.
            builder.setAction("\u8bbe\u5907\u4e0b\u67b6", this::confirmUnmount);
            builder.setAction("\u8bbe\u5907\u6362\u67b6", this::openChangeRackQuery);
            progressDialog = builder.build();
        }

    }


    /**
     * 打开机架查询页面，选定机架后上架
     */
    public final void openUpRackQuery() {

        // Passes the mount operation so the rack query screen knows what its choice is for; a
        // mount reaches this screen through startUpRack and onNewIntent.
        RackQueryActivity.start(this, RackOperationEnum.special_dev_up_rack);
    }

    /**
     * 打开机架查询页面，选定机架后换架
     */
    public final void openChangeRackQuery() {

        // Passes the change operation; a change reaches this screen through startChangeRack and
        // onNewIntent.
        RackQueryActivity.start(this, RackOperationEnum.special_dev_change_rack);
    }

    /**
     * 确认下架信息 利用对话框
     */
    public final void confirmUnmount() {
        // The message names the current belongRack. Only the confirm action calls
        // deleteSpecialDev, because the other action is null. The result goes to
        // onRackOperationResult with an empty rack name, which blanks the rack row and clears
        // belongRack.
        DialogFactoryUtil.showTitledDialog(this, "\u6e29\u99a8\u63d0\u793a", "\u662f\u5426\u5c06\u8bbe\u5907\u4ece\u673a\u67b6" + this.belongRack + "\u4e0b\u67b6\uff1f", () -> SpecialDevApiFactory.create().deleteSpecialDev(this, this.deviceId, (Boolean success) -> {
            this.onRackOperationResult(success, "", "\u4e0b\u67b6");
        }, (VolleyError error) -> {
            // A network error shows a message dialog and leaves the rack row and belongRack as
            // they were.
            showMessageDialog("\u4e0b\u67b6\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0b\u67b6\u3002");

        }), null);

    }

    /**
     * 设备编辑
     */
    public final void showEditDialog(int tag, SpecialDevEditFieldTypeEnum type, String value, int inputType) {
        // The input dialog is titled with the field's name and filled in with the current text.
        // Empty input shows a toast and returns before the dialog is dismissed, so it stays open
        // for another try. Otherwise the typed text is both the value and the row text, and the
        // text shown before editing is sent as the old value.
        progressDialog = DialogFactoryUtil.showInputTypeDialog(this, type.getName(), value, inputType, (String name) -> {
            if (TextUtils.isEmpty(name)) {
                toastObject("\u8bf7\u8f93\u5165\u5185\u5bb9\u540e\u518d\u63d0\u4ea4\u3002");
                return;
            }
            this.dismissDialog(progressDialog);
            submitField(tag, type, name, name, value);
        });
    }

    /**
     * 提交属性变更，更新列表和本地对象值
     */
    public final void submitField(int tag, SpecialDevEditFieldTypeEnum type, String value, String name, String oldValue) {
        // Sends the server field name from the type together with the new value, its display name
        // and the old value. On success the row with this tag shows the name. A room change also
        // rewrites the code row with the string the server returns. A department change stores the
        // new id and name and blanks the post row. A failure shows the error message as a toast
        // and leaves the rows unchanged.
        SpecialDevApiFactory.create().addSpecialDevInfo(this, this.deviceId, type.getField(), value, name, oldValue, (String response) -> {
            updateRowValue(tag, name);
            if (tag == roomTag) { // 更新到机房后 需要设备代号也变更
                updateRowValue(codeTag, response);
            }
            if (tag == organizationTag) {
                organizationId = value;
                organizationName = name;
                // 更新责任岗位
                updateRowValue(postTag, "");
            }
            DialogFactoryUtil.showOneButtonDialog(SpecialDevDetailsActivity.this, type.getName() + "\u4fee\u6539\u6210\u529f", null);
        }, (VolleyError error) -> toastObject(error.getMessage()));
    }

    /**
     * 修改属性值，重置资源颜色
     * 更新列表
     */
    public final void updateRowValue(int tag, String value) {

        // A tag with no row is ignored. A row that is found gets the new text and turns red, which
        // sets it apart from the loaded editable rows, which start gray.
        SpecialDevDetailsItem item = (SpecialDevDetailsItem) adapter.findItemByTag(tag);
        if (item != null) {
            item.description = value;
            item.color = ColorConstant.RED;
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Adds rows in display order, since the adapter keeps them in the order added. The code row
     * uses codeTag so a long press can print. Editable rows start gray, read-only rows share
     * plainTag, and the photo count is shown in green through NumericStrings.toStringSafe.
     */
    public final void populateDetails(SpecialDevDetailsResp response) {

        // 设备代号
        addRow(codeTag, "\u8bbe\u5907\u7f16\u7801", response.code);
        // 设备名称
        addEditRow(nameTag, "\u8bbe\u5907\u540d\u79f0", response.name, ColorConstant.GRAY);
        // 设备规格
        addRow(plainTag, "\u8bbe\u5907\u89c4\u683c", response.devSpec);
        // 客户单位
        addRow(plainTag, "\u5ba2\u6237\u5355\u4f4d", response.consumerDep);
        // 客户联系人
        addRow(plainTag, "\u5ba2\u6237\u8054\u7cfb\u4eba", response.consumerContact);
        // 使用部门
        addRow(plainTag, "\u4f7f\u7528\u90e8\u95e8", response.useUnit);
        // 联系电话
        addRow(plainTag, "\u8054\u7cfb\u7535\u8bdd", response.contactPhone);
        // 所属机架
        addEditRow(rackTag, "\u6240\u5c5e\u673a\u67b6", response.belongRack, ColorConstant.GRAY);
        // 所属机房
        addEditRow(roomTag, "\u6240\u5c5e\u673a\u623f", response.belongRoom, ColorConstant.GRAY);
        // 所属工程
        addRow(plainTag, "\u6240\u5c5e\u5de5\u7a0b", response.projectName);
        // 设备型号
        addEditRow(modelTag, "\u8bbe\u5907\u578b\u53f7", response.model, ColorConstant.GRAY);
        // 设备类型
        addRow(plainTag, "\u8bbe\u5907\u7c7b\u578b", response.deviceType);
        // 责任部门
        addEditRow(organizationTag, "\u8d23\u4efb\u90e8\u95e8", response.organizationName, ColorConstant.GRAY);
        // 责任岗位
        addEditRow(postTag, "\u8d23\u4efb\u5c97\u4f4d", response.responsiblePost, ColorConstant.GRAY);
        // 责任人
        addEditRow(responsiblePersonTag, "\u8d23\u4efb\u4eba", response.responsiblePerson, ColorConstant.GRAY);
        // IP掩码
        addRow(plainTag, "IP\u5730\u5740\u63a9\u7801", response.telnetIp);

        // 序列号SN
        addRow(plainTag, "\u5e8f\u5217\u53f7SN", response.sn);
        // 厂家
        addRow(plainTag, "\u5382\u5bb6", response.vendor);
        // 产权属性
        addEditRow(propertyRightTag, "\u4ea7\u6743\u5c5e\u6027", response.propertyRight, ColorConstant.GRAY);

        // 备注
        addRow(plainTag, "\u5907\u6ce8", response.notes);
        // 创建时间
        addRow(plainTag, "\u521b\u5efa\u65f6\u95f4", response.createDate);
        // 创建人名称
        addRow(plainTag, "\u521b\u5efa\u4eba\u540d\u79f0", response.creator);
        //修改时间
        addRow(plainTag, "\u4fee\u6539\u65f6\u95f4", response.modifyDate);
        // 修改人名称
        addRow(plainTag, "\u4fee\u6539\u4eba\u540d\u79f0", response.modifier);
        // 设备照片数量
        addColoredRow(picTag, "\u8bbe\u5907\u7167\u7247", NumericStrings.toStringSafe(response.picCount), ColorConstant.GREEN);

        // The list is refreshed once, after all rows are added.
        adapter.notifyDataSetChanged();
        // 初始化变量
        this.belongRack = response.belongRack;
        // belongRack and organizationId are copied only after the rows exist, for showRackMenu and
        // loadResponsiblePosts to read; organizationName is left unset here.
        this.organizationId = response.organizationId;
    }

    /**
     * 添加普通行
     */
    public final void addRow(int tag, String key, String value) {

        // Read-only list row; no color is set here, unlike addColoredRow and addEditRow.
        SpecialDevDetailsItem item = new SpecialDevDetailsItem(tag, SpecialDevDetailsStyleEnum.list, key, value, this, this);
        adapter.addItem(item);
    }


    /**
     * 添加编辑行
     */
    public final void addEditRow(int tagId, String key, String value, int color) {

        // Builds an edit-style row with its starting color, through a different item constructor
        // than addRow.
        SpecialDevDetailsItem item = new SpecialDevDetailsItem(tagId, key, value, color, SpecialDevDetailsStyleEnum.edit, this, this, this);
        adapter.addItem(item);
    }

    /**
     * 打开特殊设备详情
     */
    public static void start(Context context, String deviceId) {
        // Unlike the rack entries, this sets no intent flags; the device id travels as devId,
        // which initData reads.
        Intent intent = new Intent(context, SpecialDevDetailsActivity.class);
        intent.putExtra("devId", deviceId);
        context.startActivity(intent);
    }


}

/*
 * Builds and submits a form that adds a special device. initView fills the adapter with one
 * SpecialDevItem per field, keyed by a tag enum value, and every later read or write finds its row
 * through findItemByTag with that tag. onPositionChanged dispatches on the tapped row's tag: it
 * either opens another screen or loads a list and shows a picker, and each pick is written both
 * into request and into the row text. Department picks come back through onActivityResult, and
 * rack or room picks through onNewIntent. submit checks the required rows, copies the row text
 * into request and sends it.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.dev.SpecialDevAddAdapter;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.dev.SpecialDevAddReq;
import cn.com.solvidex.frame.entity.dev.SpecialDevAddStyleEnum;
import cn.com.solvidex.frame.entity.dev.SpecialDevAddTagEnum;
import cn.com.solvidex.frame.entity.dev.SpecialDevDetailsResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevOperationEnum;
import cn.com.solvidex.frame.entity.dev.SpecialDevPropertyRightResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevSpecResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevTypeListResp;
import cn.com.solvidex.frame.entity.rack.RackOperationEnum;
import cn.com.solvidex.frame.entity.room.RoomOperationEnum;
import cn.com.solvidex.frame.impl.module.rack.RackQueryActivity;
import cn.com.solvidex.frame.impl.module.room.RoomQueryActivity;
import cn.com.solvidex.frame.module.base.BaseRecyclerDetailsActivity;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.module.department.DepartmentQueryBackFillActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.TextBinder;
import unnamed.SpecialDevApiFactory;
import unnamed.SpecialDevItem;
import unnamed.NumericStrings;
import unnamed.OnPositionSelectedListener;

/**
 * encoding:UTF-8
 */

public class SpecialDevAddActivity extends BaseRecyclerDetailsActivity<SpecialDevDetailsResp> implements ItemClickListener, ItemLongClickListener, OnPositionSelectedListener {

    /**
     * Picked ids and codes are stored here as soon as they are chosen; typed values are copied in
     * only at submit.
     */
    public SpecialDevAddReq request;//特殊设备-新增-请求实体

    /**
     * Filled by onPropertyRightsLoaded; the picker maps a chosen position back into this list.
     */
    public List<SpecialDevPropertyRightResp> propertyRights;//产权属性数据列表

    /**
     * Tag shared by the creator and modifier rows; neither row is looked up by tag in this class.
     */
    public int creatorTag = 1;//创建人标签

    /**
     * Request code for the department picker, matched again in onActivityResult.
     */
    public int requestCode = 10;

    /*责任岗位数据列表*/
    public List<String> responsiblePosts;

    /**
     * Null or empty lists are ignored, so no picker opens; otherwise the list is cached and shown.
     */
    public final void onSpecsLoaded(List<SpecialDevSpecResp> dataList) {
        if (dataList != null && dataList.size() > 0) {
            this.specs = dataList;
            showSpecDialog();
        }
    }

    /**
     * Kept in the same order as the picker's names, so a picked position maps straight back to its
     * code.
     */
    public List<SpecialDevSpecResp> specs;//设备规格数据列表

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new SpecialDevAddAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        // initView reads this request's fields for the starting row values, so it must exist
        // before initView runs.
        request = new SpecialDevAddReq();

    }

    @Override
    public void initView() {
        super.initView();

        // The current user's name, shown read-only in both the creator and the modifier rows.
        String creator = MyApplication.getInstance().getContexts().getUserName();

        // Each row starts with the request's current value. The red rows are the ones submit
        // requires, except the two show rows at the end. The customer rows start black and turn
        // red, becoming required, only when the property right is 客户.
        addField(SpecialDevAddTagEnum.dev_spec_tag, SpecialDevAddStyleEnum.search, ColorConstant.RED, request.devSpec);
        addField(SpecialDevAddTagEnum.dev_name_tag, SpecialDevAddStyleEnum.edit, ColorConstant.RED, request.name);
        addField(SpecialDevAddTagEnum.customer_unit_tag, SpecialDevAddStyleEnum.edit, ColorConstant.BLACK, request.consumerDep);
        addField(SpecialDevAddTagEnum.customer_contact_tag, SpecialDevAddStyleEnum.edit, ColorConstant.BLACK, request.consumerContact);
        addField(SpecialDevAddTagEnum.use_unit_tag, SpecialDevAddStyleEnum.edit, ColorConstant.RED, request.useUnit);
        addField(SpecialDevAddTagEnum.phone_tag, SpecialDevAddStyleEnum.edit, ColorConstant.RED, request.contactPhone);
        addField(SpecialDevAddTagEnum.rack_tag, SpecialDevAddStyleEnum.search, ColorConstant.RED, request.belongRack);
        addField(SpecialDevAddTagEnum.room_tag, SpecialDevAddStyleEnum.search, ColorConstant.RED, request.belongRoom);
        addField(SpecialDevAddTagEnum.project_name_tag, SpecialDevAddStyleEnum.edit, ColorConstant.BLACK, request.projectName);
        addField(SpecialDevAddTagEnum.model_tag, SpecialDevAddStyleEnum.edit, ColorConstant.RED, request.model);
        addField(SpecialDevAddTagEnum.device_type_tag, SpecialDevAddStyleEnum.search, ColorConstant.RED, request.devSpec);
        addField(SpecialDevAddTagEnum.responsible_department_tag, SpecialDevAddStyleEnum.search, ColorConstant.RED, request.organizationName);
        addField(SpecialDevAddTagEnum.responsible_post_tag, SpecialDevAddStyleEnum.search, ColorConstant.RED, request.responsiblePost);
        addField(SpecialDevAddTagEnum.responsible_person_tag, SpecialDevAddStyleEnum.edit, ColorConstant.BLACK, request.responsiblePerson);
        addField(SpecialDevAddTagEnum.telnet_ip_tag, SpecialDevAddStyleEnum.edit, ColorConstant.BLACK, request.telnetIp);
        addField(SpecialDevAddTagEnum.sn_tag, SpecialDevAddStyleEnum.edit, ColorConstant.BLACK, request.sn);
        addField(SpecialDevAddTagEnum.vendor_tag, SpecialDevAddStyleEnum.edit, ColorConstant.RED, request.vendor);
        addField(SpecialDevAddTagEnum.property_right_tag, SpecialDevAddStyleEnum.search, ColorConstant.RED, request.propertyRight);
        addField(SpecialDevAddTagEnum.notes_tag, SpecialDevAddStyleEnum.edit, ColorConstant.BLACK, request.notes);
        addFieldRow(creatorTag, SpecialDevAddStyleEnum.show, "创建人", ColorConstant.RED, creator);
        addFieldRow(creatorTag, SpecialDevAddStyleEnum.show, "修改人", ColorConstant.RED, creator);


        // The submit button is added below the list and calls submit.
        TextBinder.getInstance().addButton(this, mContainerBottom, "提交", view -> submit());

        // Refreshes the list once, after all rows are in place.
        adapter.notifyDataSetChanged();
    }

    /**
     * Expects the row for tag to have been added in initView, because the found item is used
     * directly.
     */
    public final String getTagValue(SpecialDevAddTagEnum tag) {
        SpecialDevItem item = (SpecialDevItem) adapter.findItemByTag(tag.getTag());
        return NumericStrings.toStringSafe(item.description);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Matches names exactly and returns the first matching id. It gives "" when the types were
     * never loaded, when deviceType is null or empty, or when no name matches. For example, a row
     * reading "UPS" with a loaded type "UPS" of id "7" gives "7".
     */
    public final String findDeviceTypeId(String deviceType) {
        if (deviceTypes != null && !TextUtils.isEmpty(deviceType)) {
            for (SpecialDevTypeListResp resp : deviceTypes) {
                if (deviceType.equals(resp.name)) {
                    return resp.id;
                }
            }
        }
        return "";
    }

    public final void submit() {

        // The checks run in this order and stop at the first empty row, so each tap shows one
        // toast naming that row.
        if (hasEmptyField(SpecialDevAddTagEnum.dev_spec_tag)) return;
        if (hasEmptyField(SpecialDevAddTagEnum.dev_name_tag)) return;
        if (hasEmptyField(SpecialDevAddTagEnum.use_unit_tag)) return;
        if (hasEmptyField(SpecialDevAddTagEnum.phone_tag)) return;
        if (hasEmptyField(SpecialDevAddTagEnum.rack_tag)) return;
        if (hasEmptyField(SpecialDevAddTagEnum.room_tag)) return;
        if (hasEmptyField(SpecialDevAddTagEnum.model_tag)) return;
        if (hasEmptyField(SpecialDevAddTagEnum.responsible_department_tag)) return;
        if (hasEmptyField(SpecialDevAddTagEnum.responsible_post_tag)) return;
        if (hasEmptyField(SpecialDevAddTagEnum.vendor_tag)) return;
        if (hasEmptyField(SpecialDevAddTagEnum.property_right_tag)) return;
        if (hasEmptyField(SpecialDevAddTagEnum.device_type_tag)) return;
        // The customer rows are required only when the picked property right is 客户. The same
        // condition colours them red in showPropertyRightDialog.
        if ("客户".equals(request.propertyRight)) {
            if (hasEmptyField(SpecialDevAddTagEnum.customer_unit_tag)) return;
            if (hasEmptyField(SpecialDevAddTagEnum.customer_contact_tag)) return;
        }

        // Typed rows, device type and responsible post are read back from the row text. Spec,
        // rack, room, department and property right keep the values written into request when they
        // were picked.
        request.name = getTagValue(SpecialDevAddTagEnum.dev_name_tag);
        request.consumerDep = getTagValue(SpecialDevAddTagEnum.customer_unit_tag);
        request.consumerContact = getTagValue(SpecialDevAddTagEnum.customer_contact_tag);
        request.useUnit = getTagValue(SpecialDevAddTagEnum.use_unit_tag);
        request.projectName = getTagValue(SpecialDevAddTagEnum.project_name_tag);
        request.model = getTagValue(SpecialDevAddTagEnum.model_tag);
        request.telnetIp = getTagValue(SpecialDevAddTagEnum.telnet_ip_tag);
        request.sn = getTagValue(SpecialDevAddTagEnum.sn_tag);
        request.vendor = getTagValue(SpecialDevAddTagEnum.vendor_tag);
        request.notes = getTagValue(SpecialDevAddTagEnum.notes_tag);

        request.contactPhone = getTagValue(SpecialDevAddTagEnum.phone_tag);
        request.deviceType = getTagValue(SpecialDevAddTagEnum.device_type_tag);
        // The id is worked out again from the name shown in the row, so it matches the displayed
        // type; it is "" if the types were never loaded.
        request.deviceTypeId = findDeviceTypeId(request.deviceType);

        request.responsiblePost = getTagValue(SpecialDevAddTagEnum.responsible_post_tag);
        request.responsiblePerson = getTagValue(SpecialDevAddTagEnum.responsible_person_tag);

        SpecialDevApiFactory.create().addSpecialDev(this, request, value -> {

            // A null Boolean counts as failure. Only true shows the success dialog, whose button
            // finishes the activity.
            if (value != null && value) {
                DialogFactoryUtil.showOneButtonDialog(this, "特殊设备提交成功。", this::finish);
            } else {
                DialogFactoryUtil.showOneButtonDialog(this, "特殊设备提交失败，请重新提交。", null);
            }

        }, error -> {
            // Request errors show their message in the same one-button dialog.
            DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), null);
        });

    }

    /**
     * The name list is built in the same order as propertyRights, so the picked position indexes
     * straight back into it.
     */
    public final void showPropertyRightDialog() {
        if (propertyRights != null && propertyRights.size() > 0) {
            List<String> dataList = new ArrayList<>();
            for (SpecialDevPropertyRightResp resp : propertyRights) {
                dataList.add(resp.name);
            }

            DialogFactoryUtil.showStringListDialog(this, dataList, position -> {
                SpecialDevPropertyRightResp resp = this.propertyRights.get(position);

                request.propertyRight = resp.name;
                request.propertyRightCode = resp.code;

                setFieldValue(SpecialDevAddTagEnum.property_right_tag, request.propertyRight);

                // A new property right recolours the customer rows: red for 客户, black otherwise,
                // in step with submit's extra checks.
                if ("客户".equals(request.propertyRight)) {
                    setFieldColor(SpecialDevAddTagEnum.customer_unit_tag, ColorConstant.RED);
                    setFieldColor(SpecialDevAddTagEnum.customer_contact_tag, ColorConstant.RED);
                } else {
                    setFieldColor(SpecialDevAddTagEnum.customer_unit_tag, ColorConstant.BLACK);
                    setFieldColor(SpecialDevAddTagEnum.customer_contact_tag, ColorConstant.BLACK);
                }
            });
        }
    }

    /**
     * Same pattern as showPropertyRightDialog: a pick sets devSpec, devSpecCode and the spec row
     * text.
     */
    public final void showSpecDialog() {
        if (specs != null && specs.size() > 0) {
            List<String> dataList = new ArrayList<>();
            for (SpecialDevSpecResp resp : specs) {
                dataList.add(resp.name);
            }

            DialogFactoryUtil.showStringListDialog(this, dataList, position -> {
                SpecialDevSpecResp resp = this.specs.get(position);

                request.devSpec = resp.name;
                request.devSpecCode = resp.code;

                setFieldValue(SpecialDevAddTagEnum.dev_spec_tag, request.devSpec);
            });
        }
    }


    /*设备类型数据列表*/
    public List<SpecialDevTypeListResp> deviceTypes;

    /**
     * A pick sets both the id and the name, but submit derives the id again from the row's name.
     */
    public final void showDeviceTypeDialog() {
        if (deviceTypes != null && deviceTypes.size() > 0) {
            List<String> dataList = new ArrayList<>();
            for (SpecialDevTypeListResp resp : deviceTypes) {
                dataList.add(resp.name);
            }

            DialogFactoryUtil.showStringListDialog(this, dataList, position -> {
                SpecialDevTypeListResp resp = this.deviceTypes.get(position);

                request.deviceTypeId = resp.id;
                request.deviceType = resp.name;

                setFieldValue(SpecialDevAddTagEnum.device_type_tag, request.deviceType);
            });
        }
    }


    /**
     * Caches the list so that findDeviceTypeId can resolve names at submit; null or empty lists
     * are ignored.
     */
    public final void onDeviceTypesLoaded(List<SpecialDevTypeListResp> dataList) {
        if (dataList != null && dataList.size() > 0) {
            this.deviceTypes = dataList;
            showDeviceTypeDialog();
        }
    }

    /**
     * Posts are plain strings, so the picked string goes straight into request and the row.
     */
    public final void onResponsiblePostsLoaded(List<String> dataList) {
        if (dataList != null && dataList.size() > 0) {
            this.responsiblePosts = dataList;

            DialogFactoryUtil.showStringListDialog(this
                    , this.responsiblePosts
                    , position -> {
                        String responsiblePost = responsiblePosts.get(position);
                        request.responsiblePost = responsiblePost;
                        setFieldValue(SpecialDevAddTagEnum.responsible_post_tag
                                , responsiblePost);
                    });
        }
    }

    /**
     * Rows with any other tag do nothing. Each list is fetched again on every tap, and a null list
     * or an error shows a toast instead of a picker.
     */
    @Override
    public void onPositionChanged(int position) {

        SpecialDevItem item = (SpecialDevItem) adapter.getItem(position);

        if (item.tag == SpecialDevAddTagEnum.rack_tag.getTag()) {
            // Rack and room choices arrive in onNewIntent, which handles the extras that
            // startFromRack and startFromRoom set.
            RackQueryActivity.start(this, RackOperationEnum.special_dev_add_rack);

        } else if (item.tag == SpecialDevAddTagEnum.room_tag.getTag()) {
            RoomQueryActivity.start(this, RoomOperationEnum.special_dev_add_room);

        } else if (item.tag == SpecialDevAddTagEnum.responsible_department_tag.getTag()) {
            // The chosen department comes back in onActivityResult under requestCode.
            DepartmentQueryBackFillActivity.startForResult(this, requestCode);

        } else if (item.tag == SpecialDevAddTagEnum.responsible_post_tag.getTag()) {
            // Posts are fetched for one department, so a department must be picked first. The
            // check uses organizationName and the query uses organizationId; onActivityResult sets
            // both together.
            if (TextUtils.isEmpty(request.organizationName)) {
                toastObject("请先查询责任部门。");
            } else {
                SpecialDevApiFactory.create().queryRoomNames(this, request.organizationId, dataList -> {
                    if (dataList != null) {
                        onResponsiblePostsLoaded(dataList);
                    } else {
                        toastObject("责任岗位列表，获取失败");
                    }
                }, error -> {
                    toastObject("责任岗位列表，获取失败");
                });
            }

        } else if (item.tag == SpecialDevAddTagEnum.property_right_tag.getTag()) {
            SpecialDevApiFactory.create().queryPropertyRights(this, dataList -> {
                if (dataList != null) {
                    onPropertyRightsLoaded(dataList);
                } else {
                    toastObject("产权属性列表，获取失败");
                }
            }, error -> {
                toastObject("产权属性列表，获取失败");
            });

        } else if (item.tag == SpecialDevAddTagEnum.dev_spec_tag.getTag()) {
            SpecialDevApiFactory.create().querySpecialDevSpecs(this, dataList -> {
                if (dataList != null) {
                    onSpecsLoaded(dataList);
                } else {
                    toastObject("设备规格列表，获取失败");
                }
            }, error -> {
                toastObject("设备规格列表，获取失败");
            });

        } else if (item.tag == SpecialDevAddTagEnum.device_type_tag.getTag()) {
            SpecialDevApiFactory.create().queryDevTypes(this, dataList -> {
                if (dataList != null) {
                    onDeviceTypesLoaded(dataList);
                } else {
                    toastObject("设备类型列表，获取失败");
                }
            }, error -> {
                toastObject("设备类型列表，获取失败");
            });
        }


    }

    /**
     * Row taps here go through onPositionChanged, so this callback and the long-click one do
     * nothing.
     */
    @Override
    public void onItemClick(int position) {

    }

    /**
     * The form loads nothing up front; each list is fetched when its row is tapped.
     */
    @Override
    public void requestData(boolean clear, boolean isTask, boolean showDialog) {

    }

    @Override
    public void onItemLongClick(int index) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // The parameter requestCode shadows the field, hence this.requestCode. Only a
            // RESULT_OK reply to the department picker is handled.
            if (requestCode == this.requestCode) {
                request.organizationId = data.getStringExtra("id");
                request.organizationName = data.getStringExtra("name");
                setFieldValue(SpecialDevAddTagEnum.responsible_department_tag, request.organizationName);

                // A new department makes the old post stale, so the post row is cleared. Because
                // submit reads the post from the row, a new post must be picked.
                setFieldValue(SpecialDevAddTagEnum.responsible_post_tag, "");
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A plain start() carries no "operation" extra, so the cast gives null and neither branch
        // runs.
        SpecialDevOperationEnum operation = (SpecialDevOperationEnum) intent.getSerializableExtra("operation");
        // Picking a rack also fills the room: the rack id goes to addSpecialDevRoom, and the
        // returned name and id replace belongRoom and belongRoomId.
        if (operation == SpecialDevOperationEnum.special_dev_add_rack) {
            //机架
            request.belongRack = intent.getStringExtra("rackName");
            request.belongRackId = intent.getStringExtra("rackId");
            setFieldValue(SpecialDevAddTagEnum.rack_tag, request.belongRack);

            // 根据机架ID查询所属机房
            SpecialDevApiFactory.create().addSpecialDevRoom(this, request.belongRackId, rackInfoResp -> {

                if (rackInfoResp != null) {
                    request.belongRoom = rackInfoResp.name;
                    request.belongRoomId = rackInfoResp.id;

                    setFieldValue(SpecialDevAddTagEnum.room_tag, request.belongRoom);

                } else {
                    toastObject("机房信息，获取失败");
                }

            }, error -> {
                toastObject("机房信息，获取失败");
            });

        } else if (operation == SpecialDevOperationEnum.special_dev_add_room) {
            //机房
            request.belongRoom = intent.getStringExtra("roomName");
            // Picking a room sets only the room; the rack already chosen stays.
            request.belongRoomId = intent.getStringExtra("roomId");
            setFieldValue(SpecialDevAddTagEnum.room_tag, request.belongRoom);
        }
    }

    /**
     * Returns true and toasts the row's name when its text is null or ""; text made only of spaces
     * counts as filled.
     */
    public final boolean hasEmptyField(SpecialDevAddTagEnum tag) {

        SpecialDevItem item = (SpecialDevItem) adapter.findItemByTag(tag.getTag());

        if (TextUtils.isEmpty(item.description)) {
            toastObject("请填写，" + tag.getName());
            return true;
        }
        return false;
    }

    /**
     * Same pattern as onSpecsLoaded: an empty or null list opens nothing.
     */
    public final void onPropertyRightsLoaded(List<SpecialDevPropertyRightResp> dataList) {
        if (dataList != null && dataList.size() > 0) {
            propertyRights = dataList;
            showPropertyRightDialog();
        }
    }

    /**
     * Uses the tag's int value as the row key and the tag's name as the label.
     */
    public final void addField(SpecialDevAddTagEnum tag, SpecialDevAddStyleEnum style, int color, String value) {
        addFieldRow(tag.getTag(), style, tag.getName(), color, value);
    }

    public final void addFieldRow(int tag, SpecialDevAddStyleEnum stype, String label, int color, String value) {
        // This activity is passed as all three of the row's listeners.
        SpecialDevItem item = new SpecialDevItem(tag, stype, label, value, this, this, this);
        item.color = color;
        adapter.addItem(item);
    }

    /**
     * Writes the tag's name back as the label, sets the text and redraws the whole list. A missing
     * row is skipped without notice.
     */
    public final void setFieldValue(SpecialDevAddTagEnum tag, String value) {
        SpecialDevItem item = (SpecialDevItem) adapter.findItemByTag(tag.getTag());
        if (item != null) {
            item.label = tag.getName();
            item.description = value;
            adapter.notifyDataSetChanged();
        }
    }

    public final void setFieldColor(SpecialDevAddTagEnum tag, int color) {
        SpecialDevItem item = (SpecialDevItem) adapter.findItemByTag(tag.getTag());
        item.color = color;
        adapter.notifyDataSetChanged();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SpecialDevAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * With SINGLE_TOP and CLEAR_TOP, an instance already in the task has the activities above it
     * removed and receives this intent in onNewIntent instead of being recreated, so the values
     * already entered stay.
     */
    public static void startFromRack(Context context, String rackId, String rackName) {
        Intent intent = new Intent(context, SpecialDevAddActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("operation", SpecialDevOperationEnum.special_dev_add_rack);
        intent.putExtra("rackId", rackId);
        intent.putExtra("rackName", rackName);

        context.startActivity(intent);
    }

    /**
     * Same as startFromRack, but with the room extras.
     */
    public static void startFromRoom(Context context, String roomId, String roomName) {
        Intent intent = new Intent(context, SpecialDevAddActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("operation", SpecialDevOperationEnum.special_dev_add_room);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "特殊设备详情";
    }
}

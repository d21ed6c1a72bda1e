/*
 * Builds and submits a form that links port ranges on two devices, an A end and a Z end. The A
 * device comes either from addResExtra at load time or from an EntityQueryActivity search, and the
 * Z device always from a search. onActivityResult stores each chosen device's id, name and spec id
 * in the fields and shows its code in the row. canSubmit reads the rows back by Tag id, checks
 * that both port ranges span the same count, and adds the serialized link to the loader's form.
 * After a successful submit, confirming the dialog reports RESULT_OK to the caller and closes the
 * screen.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.AddResourceJxgxRequestObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.EntityQueryActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;

/**
 * 局向光纤录入
 */
public class AddJxgxActivity extends AddResBaseActivity {
    /**
     * Ids, names and spec ids of the two chosen devices. The rows show only the device codes, so
     * canSubmit takes these values from here. They stay null until a device is chosen or supplied
     * by addResExtra.
     */
    public String aDeviceId;
    public String aDeviceName;
    public String aSpecId;
    public String zDeviceId;
    public String zDeviceName;
    public String zSpecId;

    /**
     * Tag ids serve as row item ids for findItemById, so each must stay unique. Only the A and Z
     * device and port rows are required.
     */
    public enum Tag {
        ADEVICE(1, true),
        A_START_PORT(2, true),
        A_END_PORT(3, true),
        ZDEVICE(4, true),
        Z_START_PORT(5, true),
        Z_END_PORT(6, true),
        TYPE(7, false),
        MODEL(8, false),
        GLFS(9, false),
        LENGTH(10, false),
        SHUAI(11, false),
        CABLE(12, false);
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
    public boolean canSubmit(PageLoader loader) {
        DevBaseListAdapter adapter = (DevBaseListAdapter) AddJxgxActivity.this.adapter;
        DevBaseListAdapterItemModel m;
        m = adapter.findItemById(Tag.ADEVICE.getId());
        if (super.validateItem(m)) {
            return false;
        }
        String adevice = m.editListener.hint;

        m = adapter.findItemById(Tag.A_START_PORT.getId());
        if (super.validateItem(m)) {
            return false;
        }
        String a_start = m.editListener.hint;

        m = adapter.findItemById(Tag.A_END_PORT.getId());
        if (super.validateItem(m)) {
            return false;
        }
        String a_end = m.editListener.hint;

        m = adapter.findItemById(Tag.ZDEVICE.getId());
        if (super.validateItem(m)) {
            return false;
        }
        String zdevice = m.editListener.hint;

        m = adapter.findItemById(Tag.Z_START_PORT.getId());
        if (super.validateItem(m)) {
            return false;
        }
        String z_start = m.editListener.hint;

        m = adapter.findItemById(Tag.Z_END_PORT.getId());
        if (super.validateItem(m)) {
            return false;
        }
        String z_end = m.editListener.hint;

        m = adapter.findItemById(Tag.LENGTH.getId());
        if (super.validateItem(m)) {
            return false;
        }
        String length = m.editListener.hint;

        m = adapter.findItemById(Tag.SHUAI.getId());
        if (super.validateItem(m)) {
            return false;
        }
        String shuai = m.editListener.hint;

        m = adapter.findItemById(Tag.GLFS.getId());
        if (super.validateItem(m)) {
            return false;
        }
        // Unlike the other rows, GLFS is read as dragListener.message, the dropdown's text, so the
        // text of the chosen option is what gets sent.
        String glfs = m.dragListener.message;


        // 两端的端子数量必须一致
        int aStartSeq = Integer.valueOf(a_end) - Integer.valueOf(a_start);
        // The end-minus-start difference is compared on both sides. For example, A ports 1 to 12
        // and Z ports 13 to 24 both give 11 and pass, while Z ports 13 to 20 give 7 and block the
        // submit.
        int zStartSeq = Integer.valueOf(z_end) - Integer.valueOf(z_start);
        if (aStartSeq != zStartSeq) {
            // The dialog's confirm does nothing, leaving the form open so the ports can be
            // corrected.
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = true;
            options.message = "\u60a8\u8f93\u5165\u7684\u5934\u5c3e\u8bbe\u5907\u6dfb\u52a0\u5c40\u5411\u5149\u7ea4\u7684\u7aef\u5b50\u6570\u91cf\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01";
            DialogFactoryUtil.showTwoButtonDialog(AddJxgxActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });
            return false;
        }

        // Device ids, names and spec ids come from the fields set by device selection; device
        // codes and port numbers come from the row text.
        AddResourceJxgxRequestObject link = new AddResourceJxgxRequestObject();
        link.a_device_id = aDeviceId;
        link.a_device_code = adevice;
        link.a_device_name = aDeviceName;
        link.a_spec_id = aSpecId;
        link.a_start_port_seq = a_start;
        link.a_end_port_seq = a_end;
        link.z_device_id = zDeviceId;
        link.z_device_code = zdevice;
        link.z_device_name = zDeviceName;
        link.z_spec_id = zSpecId;
        link.z_start_port_seq = z_start;
        link.z_end_port_seq = z_end;
        link.length = length;
        link.creator_id = getContexts().getUserId();
        link.creator = getContexts().getAccount();
        link.creator_name = getContexts().getUserName();
        link.sharding_id = getContexts().getShardingId();
        link.glfs = glfs;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        String currenTimeMillis = formatter.format(new Date());
        // As in AddGjActivity, the notes record the user name and the submit time.
        link.notes = "\u7531\u638c\u4e0a\u7efc\u8d44\u7528\u6237" + getContexts().getUserName() + "\u4e8e" + currenTimeMillis + "\u5728\u638c\u4e0a\u7efc\u8d44\u4e0a\u6dfb\u52a0\u6b64\u5c40\u5411\u5149\u7ea4\u4fe1\u606f";

        // The link travels as one JSON string under LINK, alongside the fixed METHOD and ACTION
        // codes.
        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "558");
        loader.addFormParam("LINK", new Gson().toJson(link));
        return true;
    }

    @Override
    public void onSubmitSuccess(Object content) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = true;
        options.message = "\u5c40\u5411\u5149\u7ea4\u65b0\u589e\u6210\u529f\uff01";
        DialogFactoryUtil.showTwoButtonDialog(AddJxgxActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // RESULT_OK tells the starting screen that a link was added before this one
                // closes.
                AddJxgxActivity.this.setResult(RESULT_OK);
                AddJxgxActivity.this.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns the Z device and 3 the A device, both from EntityQueryActivity.
        // Request code 2 returns a cable whose name is written into the CABLE row.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                AddResExtra extra = (AddResExtra) data.getSerializableExtra("AddResExtra");
                // Id, name and spec id are kept in fields for canSubmit; only the device code is
                // shown in the row.
                zDeviceId = extra.deviceId;
                zDeviceName = extra.deviceName;
                zSpecId = extra.deviceSpecId;

                DevBaseListAdapter adapter = (DevBaseListAdapter) AddJxgxActivity.this.adapter;
                DevBaseListAdapterItemModel m = null;
                m = adapter.findItemById(Tag.ZDEVICE.getId());
                m.editListener.hint = extra.deviceCode;
                adapter.notifyDataSetChanged();
            } else if (requestCode == 2) {
                AddResExtra extra = (AddResExtra) data.getSerializableExtra("AddResExtra");
                String id = extra.id;
                String name = extra.name;
                DevBaseListAdapter adapter = (DevBaseListAdapter) AddJxgxActivity.this.adapter;
                DevBaseListAdapterItemModel m = null;
                m = adapter.findItemById(Tag.CABLE.getId());
                m.editListener.hint = name;
                adapter.notifyDataSetChanged();
            } else if (requestCode == 3) {
                AddResExtra extra = (AddResExtra) data.getSerializableExtra("AddResExtra");
                aDeviceId = extra.deviceId;
                aDeviceName = extra.deviceName;
                aSpecId = extra.deviceSpecId;

                DevBaseListAdapter adapter = (DevBaseListAdapter) AddJxgxActivity.this.adapter;
                DevBaseListAdapterItemModel m = null;
                m = adapter.findItemById(Tag.ADEVICE.getId());
                m.editListener.hint = extra.deviceCode;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadContent() {
        // With addResExtra, the A device is fixed from it and its row gets no search action.
        // Otherwise the row opens EntityQueryActivity under request code 3.
        if (addResExtra != null) {
            aDeviceId = addResExtra.deviceId;
            aDeviceName = addResExtra.deviceName;
            aSpecId = addResExtra.deviceSpecId;
            addTextEditItem(Tag.ADEVICE.getId(), "\u672c\u7aef\u8bbe\u5907", addResExtra.deviceCode, false, false, true, Tag.ADEVICE.isRequired(), false, 0, null);
        } else {
            addTextEditItem(Tag.ADEVICE.getId(), "\u672c\u7aef\u8bbe\u5907", "", false, false, true, Tag.ADEVICE.isRequired(), true, R.drawable.edit_item_query_icon, new DevBaseListAdapter.ViewClickListener() {
                @Override
                public void onViewClicked(View v) {
                    Intent intent = new Intent(AddJxgxActivity.this, EntityQueryActivity.class);
                    IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                    extra.changeResType = ChangeResTypeEnum.ADD_RESOURCE_JX_DEVICE_QUERY;
                    intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                    startActivityForResult(intent, 3);
                }
            });
        }
        addTextEditItem(Tag.A_START_PORT.getId(), "\u8d77\u59cb\u7aef\u5b50\u5e8f\u53f7", "", true, true, false, Tag.A_START_PORT.isRequired(), false, 0, null);
        addTextEditItem(Tag.A_END_PORT.getId(), "\u7ec8\u6b62\u7aef\u5b50\u5e8f\u53f7", "", true, true, false, Tag.A_END_PORT.isRequired(), false, 0, null);
        // The Z device row always searches, under request code 1.
        addTextEditItem(Tag.ZDEVICE.getId(), "\u5bf9\u7aef\u8bbe\u5907", "", false, false, true, Tag.ZDEVICE.isRequired(), true, R.drawable.edit_item_query_icon, new DevBaseListAdapter.ViewClickListener() {
            @Override
            public void onViewClicked(View v) {
                Intent intent = new Intent(AddJxgxActivity.this, EntityQueryActivity.class);
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                extra.changeResType = ChangeResTypeEnum.ADD_RESOURCE_JX_DEVICE_QUERY;
                intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                startActivityForResult(intent, 1);
            }
        });
        addTextEditItem(Tag.Z_START_PORT.getId(), "\u8d77\u59cb\u7aef\u5b50\u5e8f\u53f7", "", true, true, false, Tag.Z_START_PORT.isRequired(), false, 0, null);
        addTextEditItem(Tag.Z_END_PORT.getId(), "\u7ec8\u6b62\u7aef\u5b50\u5e8f\u53f7", "", true, true, false, Tag.Z_END_PORT.isRequired(), false, 0, null);
        addTextEditItem(Tag.TYPE.getId(), "\u5149\u7ea4\u7c7b\u578b", "G.652", false, false, false, Tag.TYPE.isRequired(), false, 0, null);
        // The MODEL and GLFS dropdowns start on their first option (index 0), and the shown
        // default text matches that option.
        String[] values1 = {"\u5355\u6a21", "\u591a\u6a21"};
        addDropdownItem("\u5149\u7ea4\u6a21\u5f0f", "\u5355\u6a21", values1, 0, true, null, Tag.MODEL.getId(), Tag.MODEL.isRequired());

        String[] values2 = {"\u6b63\u5411\u5173\u8054", "\u53cd\u5411\u5173\u8054"};
        addDropdownItem("\u5173\u8054\u65b9\u5f0f", "\u6b63\u5411\u5173\u8054", values2, 0, true, null, Tag.GLFS.getId(), Tag.GLFS.isRequired());

        addTextEditItem(Tag.LENGTH.getId(), "\u82af\u957f\uff08\u7c73\uff09", "", true, true, false, Tag.LENGTH.isRequired(), false, 0, null);
        addTextEditItem(Tag.SHUAI.getId(), "\u8870\u8017\uff08db\uff09", "", true, false, false, Tag.SHUAI.isRequired(), false, 0, null);
    }

    @Override
    public String getHeaderTitle() {
        return "\u5c40\u5411\u5149\u7ea4\u5f55\u5165";
    }
}

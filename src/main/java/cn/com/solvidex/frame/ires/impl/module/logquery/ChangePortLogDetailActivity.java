/*
 * Shows a port-change log entry as flat label/value rows instead of the route text used by
 * ChangeResourceDetailsActivity. Request building and loading are inherited, so the same entry id
 * is fetched. This class swaps in an EditListAdapter and fills it in onDataLoaded with old and new
 * port fields, then recolours the values. A long press offers a copy-to-clipboard dialog, while
 * single taps do nothing.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import android.widget.ArrayAdapter;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.EditListAdapter;
import unnamed.ListDataAdapter;
import unnamed.ResListItemObject;

/**
 * 更改端子日志详情
 */

public class ChangePortLogDetailActivity extends ChangeResourceDetailsActivity {


    @Override
    public ListDataAdapter initToast() {
        // onDataLoaded and onItemLongClick2 both cast adapter items to ResListItemObject, so this
        // adapter must hold only that type.
        return new EditListAdapter(this);
    }

    @Override
    public void onDataLoaded(Object data) {

        try {
            // Any failure here, such as null data, is caught and logged. Rows added before it
            // stay, and the recolouring is skipped.
            HashMap<String, Object> mapDetailObject = (HashMap<String, Object>) data;

            // Row order follows the order of these calls. A missing or null field shows as an
            // empty value rather than being skipped.
            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "号码", mapDetailObject.get("CODE") != null ? mapDetailObject.get("CODE").toString() : ""));

            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "更改原因", mapDetailObject.get("CHANGE_CAUSE") != null ? mapDetailObject.get("CHANGE_CAUSE").toString() : ""));

            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "老局向编码", mapDetailObject.get("OLDJXBM") != null ? mapDetailObject.get("OLDJXBM").toString() : ""));

            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "老MDF横列", mapDetailObject.get("OLDMDFHL") != null ? mapDetailObject.get("OLDMDFHL").toString() : ""));

            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "老设备端口", mapDetailObject.get("OLDDEVDK") != null ? mapDetailObject.get("OLDDEVDK").toString() : ""));

            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "新局向编码", mapDetailObject.get("NEWJXBM") != null ? mapDetailObject.get("NEWJXBM").toString() : ""));

            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "新MDF横列", mapDetailObject.get("NEWMDFHL") != null ? mapDetailObject.get("NEWMDFHL").toString() : ""));

            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "新设备端口", mapDetailObject.get("NEWDEVDK") != null ? mapDetailObject.get("NEWDEVDK").toString() : ""));

            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "账号", mapDetailObject.get("USERNAME") != null ? mapDetailObject.get("USERNAME").toString() : ""));

            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "用户", mapDetailObject.get("NAME") != null ? mapDetailObject.get("NAME").toString() : ""));

            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "部门", mapDetailObject.get("ORGANIZATIONNAME") != null ? mapDetailObject.get("ORGANIZATIONNAME").toString() : ""));

            addToAdapter(adapter, new ResListItemObject(false, 0, 2, "操作时间", mapDetailObject.get("CHANGETIME") != null ? mapDetailObject.get("CHANGETIME").toString() : ""));

            // Colour is applied after all rows exist, hence the explicit notifyDataSetChanged to
            // redraw them.
            for (ResListItemObject item : (List<ResListItemObject>) adapter.getItems()) {
                item.setColor2(getResources().getColor(R.color.change_port_log_value));
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty so a single tap does nothing on this screen.
     */
    @Override
    public void onItemClick2(int position) {

    }

    @Override
    public void onItemLongClick2(int position) {
        // Held in a final local so the dialog listener can still read the row once the user
        // chooses.
        final ResListItemObject item = (ResListItemObject) adapter.getItem(position);
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;
        options.items = new LinkedList<>();
        options.items.add("复制");
        options.adapter = new ArrayAdapter<>(this, R.layout.dialog_list_item, R.id.mxx_dialog_list_item_textview, options.items);
        DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int item2) {
                // Index 0 is the only option, the copy entry. The copied text is the row's value,
                // not its label.
                if (item2 == 0) {
                    CommonUtils.copyToClipboard(ChangePortLogDetailActivity.this, item.getContent2().toString());
                }
            }
        });
    }
}

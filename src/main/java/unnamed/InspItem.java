/*
 * Detail-row model for device inspection; it passes the tag to TaggedItem and stores title, value,
 * the options array, the selected entry, the row type and a click listener unchanged.
 */
package unnamed;

import cn.com.solvidex.frame.entity.dev_insp.DevInsp_DetailsItemEnum;

/**
 * 设备巡检详情行
 */
public class InspItem extends TaggedItem {
    public String title;
    public String value;
    public String[] options;
    public String selected;
    public DevInsp_DetailsItemEnum type;
    public ItemClickListener listener;

    public InspItem(int tag, String title, String value, String[] options, String selected, DevInsp_DetailsItemEnum type, ItemClickListener listener) {
        super(tag);
        this.title = title;
        this.value = value;
        this.options = options;
        this.selected = selected;
        this.type = type;
        this.listener = listener;
    }
}

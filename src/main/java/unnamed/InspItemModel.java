/*
 * Row model for a quality-control inspection list: the constructor passes the tag to TaggedItem
 * and stores the texts, state, style and five callbacks as given. passed and danger are not
 * constructor parameters and stay false until a caller sets them on the built row.
 */
package unnamed;

import cn.com.solvidex.frame.entity.quality_control.QualityControlInspAdapterStyleEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlInspItemStateEnum;

/**
 * 质控巡检项。danger marks a row whose required photo is still missing, passed a row whose photo
 * is uploaded.
 */
public class InspItemModel extends TaggedItem {
    public String title;
    public String detailText;
    public String subtitle;
    public String input;
    public String photoUpload;
    /**
     * Both flags start false on every new row, so neither mark applies until a caller sets it.
     */
    public boolean passed = false;
    public boolean danger = false;
    public QualityControlInspItemStateEnum state;
    public QualityControlInspAdapterStyleEnum style;
    /**
     * Each part of the row has its own callback: whole-row click, icon by index, input result,
     * selected position and check change. Any of them may be null, since the constructor stores
     * them unchecked.
     */
    public ItemClickListener containerListener;
    public IndexCallback iconListener;
    public ResultCallback inputListener;
    public OnPositionSelectedListener actionListener;
    public CheckChangeListener checkListener;

    public InspItemModel(int tag, String title, String detailText, String subtitle, String input, String photoUpload,
                         QualityControlInspItemStateEnum state, QualityControlInspAdapterStyleEnum style,
                         ItemClickListener containerListener, IndexCallback iconListener, ResultCallback inputListener,
                         OnPositionSelectedListener actionListener, CheckChangeListener checkListener) {
        super(tag);
        this.title = title;
        this.detailText = detailText;
        this.subtitle = subtitle;
        this.input = input;
        this.photoUpload = photoUpload;
        this.state = state;
        this.style = style;
        this.containerListener = containerListener;
        this.iconListener = iconListener;
        this.inputListener = inputListener;
        this.actionListener = actionListener;
        this.checkListener = checkListener;
    }
}

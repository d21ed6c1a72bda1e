package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.constant.RoomInspFieldTypeEnum;
import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;

/**
 * Shows a chooser for a room inspection field, given a context, a label for the resource type, the
 * resource type and the field type.
 */
public interface RoomInspFieldSelector {
    void show2(
            final Context context,
            final String resTypeLabel,
            final RoomInspResTypeEnum resType,
            final RoomInspFieldTypeEnum fieldType
    );
}

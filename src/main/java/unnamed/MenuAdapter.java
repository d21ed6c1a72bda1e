/*
 * Binds MenuModel items into item_menu rows with a title and an icon, recycling rows through a
 * ViewHolder stored in each view's tag. The icon comes from the model's icon string, which is
 * either a hex resource id or a drawable field name looked up on R.drawable by reflection. A
 * failed lookup falls back to a placeholder image.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.module.base.config.MenuModel;

/**
 * 菜单的adapter
 */

public class MenuAdapter extends ListDataAdapter<MenuModel> {

    @SuppressWarnings("deprecation")
    public MenuAdapter(Activity activity) {
        this.activity = activity;
    }

    public Activity activity;

    public Drawable getIconDrawable(String strIcon) {
        Drawable retDrawable = null;
        if (strIcon != null) {
            // The hex digits after the prefix are parsed, e.g. "0x1A" gives 26; a value beyond the
            // int range or with bad digits throws, is caught and leaves null.
            if (strIcon.startsWith("0x")) {//以十六进制表示的icon的id
                try {
                    int iconId = Integer.parseInt(strIcon.substring(2), 16);
                    retDrawable = getDrawableById(iconId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                //表示按名称获取资源文件ID
                try {
                    // getField needs a public field with exactly this name; a missing name throws
                    // NoSuchFieldException, which is caught below, so the result stays null.
                    java.lang.reflect.Field field = R.drawable.class.getField(strIcon);
                    Object iconId = field.get(null);
                    if (iconId instanceof java.lang.Integer) {
                        retDrawable = getDrawableById(((Integer) iconId).intValue());

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
        return retDrawable;
    }

    /**
     * 根据ID获取图片的对象
     */
    public Drawable getDrawableById(int iconId) {
        return activity.getResources().getDrawable(iconId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuModel data = (MenuModel) getItem(position);
        ViewHolder holder = null;
        // A new row is inflated and tagged with its holder once; a recycled row reuses the holder
        // and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_menu, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fields are always reset, because a recycled row still shows the previous item's
        // title and icon.
        if (!TextUtils.isEmpty(data.name)) {
            holder.title.setText(data.name);
        } else {
            holder.title.setText("");
        }
        Drawable icon = getIconDrawable(data.icon);
        if (icon != null) {
            holder.icon.setImageDrawable(icon);
        } else {
            holder.icon.setImageResource(R.drawable.ic_image_placeholder);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView icon;
        public TextView title;
    }
}

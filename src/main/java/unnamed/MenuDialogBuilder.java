/*
 * Accumulates labeled menu entries, each with an action lambda, and shows them through
 * ContextMenuDialogs.showItemChooser on build. setContext must come first because it creates the
 * entry list; before that, every adder returns unchanged and build returns null. Entries appear in
 * the order added, every method returns this for chaining, and missing input makes an adder skip
 * silently.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按需添加菜单项并生成选择对话框
 */
public class MenuDialogBuilder implements DialogBuilder {

    public Context context;

    public ArrayList<ContextMenuDialogs.MenuItem> items;

    /**
     * Calling this again replaces the list and drops every entry added before.
     */
    @Override
    public DialogBuilder setContext(Context context) {
        this.context = context;
        items = new ArrayList<>();
        return this;
    }

    /**
     * Adds one entry per string. The label carries a fixed suffix, while the callback receives the
     * original string. A null list or callback adds nothing.
     */
    @Override
    public DialogBuilder setItems(List<String> list, ItemSelectListener resultCallback) {

        if (items != null && list != null && resultCallback != null) {
            for (String item : list) {
                ContextMenuDialogs.MenuItem menuItem = new ContextMenuDialogs.MenuItem();
                menuItem.label = item + "标签打印";
                menuItem.action = () -> {
                    resultCallback.onResult(item);
                };
                items.add(menuItem);
            }
        }

        return this;
    }

    /**
     * Adds up to two navigation entries, depending on CoordinateConverter.isAmapInstalled and
     * isBaiduMapInstalled. Coordinates are captured now but converted only when an entry is
     * tapped, each path passing lon before lat to its own CoordTransform method.
     */
    @Override
    public DialogBuilder setLocation(double lat, double lon, String address) {
        // Adds nothing unless the address is present.
        if (items == null || TextUtils.isEmpty(address)) {
            return this;
        }

        try {
            // 根据当前 context 判断是否安装高德地图
            boolean gaodePkgFlag = CoordinateConverter.isAmapInstalled(context);

            if (gaodePkgFlag) {
                ContextMenuDialogs.MenuItem menuItem  = new ContextMenuDialogs.MenuItem();
                menuItem.label = "高德导航";
                menuItem.action = () -> {
                    double[] gaoDePoint = CoordTransform.inverseOffset(lon, lat);
                    CoordinateConverter.openAmapNavigation(context, gaoDePoint[0], gaoDePoint[1], address);
                };
                items.add(menuItem);
            }

            // 根据当前 context 判断是否安装百度地图
            boolean baiDuPkgFlag = CoordinateConverter.isBaiduMapInstalled(context);

            if (baiDuPkgFlag) {
                ContextMenuDialogs.MenuItem menuItem = new ContextMenuDialogs.MenuItem();
                menuItem.label = "百度导航";
                menuItem.action = () -> {
                    double[] griddleCoordinates = CoordTransform.roundTripOffset(lon, lat);
                    CoordinateConverter.openBaiduNavigation(context, griddleCoordinates[0], griddleCoordinates[1], address);
                };
                items.add(menuItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    @Override
    public DialogBuilder setAction(String name, ContextMenuDialogs.ActionListener action) {
        if (items == null || TextUtils.isEmpty(name) || action == null) {
            return this;
        }

        ContextMenuDialogs.MenuItem menuItem = new ContextMenuDialogs.MenuItem();
        menuItem.label = name;
        menuItem.action = action;
        items.add(menuItem);

        return this;
    }

    /**
     * Adds one copy entry that puts the message on the clipboard through
     * CommonUtils.copyToClipboard.
     */
    @Override
    public DialogBuilder setMessage(final String message) {
        if (items == null || TextUtils.isEmpty(message)) {
            return this;
        }

        ContextMenuDialogs.MenuItem menuItem = new ContextMenuDialogs.MenuItem();
        menuItem.label = "复制";
        menuItem.action = () -> {
            CommonUtils.copyToClipboard(context, message);
        };
        items.add(menuItem);

        return this;
    }

    @Override
    public Dialog build() {
        if (context != null && items != null && items.size() > 0) {
            return ContextMenuDialogs.showItemChooser(context, items);
        }
        return null;
    }
}

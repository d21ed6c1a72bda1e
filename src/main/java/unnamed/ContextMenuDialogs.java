/*
 * Builds tap-to-choose option dialogs through DialogFactoryUtil, for copying text and for
 * dispatching actions. Each menu method fills a LinkedList of labels, binds it to an ArrayAdapter
 * with one row layout, and passes a listener that maps the selected index back to the label at
 * that position, so the order of the add calls fixes which index runs which callback. All menus
 * set cancelOnTouchOutside. Every menu except showItemChooser and showPhotoMenu puts the copy
 * entry at index 0, and that entry copies the given text with CommonUtils.copyToClipboard.
 * Listeners are invoked without null checks, so any callback reachable from a shown entry must be
 * non-null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.response.IResCodeRouteObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.EntityQueryActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 上下文菜单对话框
 */
public class ContextMenuDialogs {

    /**
     * Entry for showItemChooser: label is the text shown in the list, and action runs when that
     * row is chosen. action starts as null and must be set before the item is shown, since
     * selection calls it directly.
     */
    public static class MenuItem {
        // 菜单标题
        public String label = "";
        // 菜单动作
        public ActionListener action = null;
    }

    public static interface ActionListener {
        void onAction();
    }

    public static interface LocateListener {
        void onLocate();
    }

    public static interface DeleteListener {
        void onDelete();
    }

    /**
     * onQuery backs the plain query entry; onQueryLabel receives the key argument given to
     * showLabelQueryMenu or showFullMenu.
     */
    public static interface QueryListener {
        void onQuery();

        void onQueryLabel(String key);
    }

    /**
     * The menu built by showPhotoMenu lists taking a photo first and the album second, the reverse
     * of the declaration order here.
     */
    public static interface PhotoMenuListener {

        /**
         * 相册
         */
        void onPickFromAlbum();

        /**
         * 拍照
         */
        void onTakePhoto();

    }

    /**
     * Instance-level shortcut to the same clipboard copy that every copy entry performs.
     */
    public void copyText(Context context, String text) {
        CommonUtils.copyToClipboard(context, text);
    }

    /**
     * Static, data-driven menu with one row per MenuItem, in list order. Returns null without
     * showing anything when context or items is null or the list is empty; otherwise returns the
     * dialog from DialogFactoryUtil.
     */
    public static Dialog showItemChooser(final Context context, final List<MenuItem> items) {
        if (context == null || items == null || items.size() <= 0) {
            return null;
        }

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;

        options.items = new LinkedList<>();
        // Labels are added in the same order as items, so a selected row index equals the MenuItem
        // index.
        for (int i = 0; i < items.size(); i++) {
            MenuItem it = items.get(i);
            options.items.add(it.label);
        }
        // Each label is rendered into the R.id.title1 view of the simple_list_item_full_1 row
        // layout; every menu below repeats the same adapter setup.
        options.adapter = new ArrayAdapter<>(context, R.layout.simple_list_item_full_1, R.id.title1, options.items);

        Dialog dialog = DialogFactoryUtil.showOptionsDialog(context, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // The list is read at selection time through the captured reference, so changes
                // made to items after the dialog opens alter which action runs.
                MenuItem it = items.get(index);
                it.action.onAction();
            }
        });

        return dialog;
    }

    /**
     * One-entry copy menu; returns the dialog created by DialogFactoryUtil.
     */
    public Dialog showCopyMenu(final Context context, final String text) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;

        options.items = new LinkedList<>();
        // The single entry sits at index 0, which is why the listener only checks for which == 0.
        options.items.add("复制");
        options.adapter = new ArrayAdapter<>(context, R.layout.simple_list_item_full_1, R.id.title1, options.items);


        Dialog dialog = DialogFactoryUtil.showOptionsDialog(context, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int which) {
                if (which == 0) {
                    CommonUtils.copyToClipboard(context, text);
                }
            }
        });
        return dialog;
    }

    /**
     * Two entries: index 0 copies text, and index 1 calls locateListener.onLocate().
     */
    public Dialog showLocateMenu(final Context context,
                                 final String text,
                                 final LocateListener locateListener) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;

        options.items = new LinkedList<>();
        options.items.add("复制");
        options.items.add("定位");
        options.adapter = new ArrayAdapter<>(context, R.layout.simple_list_item_full_1, R.id.title1, options.items);

        DialogFactoryUtil.showOptionsDialog(context, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int which) {
                switch (which) {
                    case 0:
                        CommonUtils.copyToClipboard(context, text);
                        break;
                    case 1:
                        // Only this entry touches locateListener, so the listener is not
                        // dereferenced until locate is chosen.
                        locateListener.onLocate();
                        break;
                }
            }
        });
        return null;
    }

    /**
     * Four entries: copy at 0, then action1Name, action2Name and action3Name at 1 to 3, each
     * paired with the listener of the same number. For example, choosing the row labelled
     * action2Name (index 2) runs action2.onAction().
     */
    public Dialog showActionMenu(final Context context,
                                 final String text,
                                 final String action1Name,
                                 final ActionListener action1,
                                 final String action2Name,
                                 final ActionListener action2,
                                 final String action3Name,
                                 final ActionListener action3) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;

        options.items = new LinkedList<>();
        options.items.add("复制");
        options.items.add(action1Name);
        options.items.add(action2Name);
        options.items.add(action3Name);
        options.adapter = new ArrayAdapter<>(context, R.layout.simple_list_item_full_1, R.id.title1, options.items);

        DialogFactoryUtil.showOptionsDialog(context, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int which) {
                switch (which) {
                    case 0:
                        CommonUtils.copyToClipboard(context, text);
                        break;
                    case 1:
                        action1.onAction();
                        break;
                    case 2:
                        action2.onAction();
                        break;
                    case 3:
                        action3.onAction();
                        break;
                }
            }
        });
        return null;
    }

    /**
     * Three entries: copy at 0, locate at 1, and at 2 a query that opens EntityQueryActivity
     * seeded with an MDF id and code taken from routes. routes must be non-null when the query
     * entry is chosen.
     */
    public Dialog showRouteMenu(final Context context,
                                final String text,
                                final LocateListener locateListener,
                                final List<IResCodeRouteObject> routes) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;

        options.items = new LinkedList<>();
        options.items.add("复制");
        options.items.add("定位");
        options.items.add("查询");
        options.adapter = new ArrayAdapter<>(context, R.layout.simple_list_item_full_1, R.id.title1, options.items);

        DialogFactoryUtil.showOptionsDialog(context, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int which) {
                switch (which) {
                    case 0:
                        CommonUtils.copyToClipboard(context, text);
                        break;
                    case 1:
                        locateListener.onLocate();
                        break;
                    case 2:
                        Intent intent = new Intent(context, EntityQueryActivity.class);
                        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                        // changeResType is fixed to CHANGE_LINE_TYPE for every route shape; only
                        // the MDF fields depend on routes.
                        extra.changeResType = ChangeResTypeEnum.CHANGE_LINE_TYPE;
                        // Pick the MDF entry of the route depending on its shape
                        if (routes.size() == 6) {
                            // A six-entry route takes its last element (index 5). This test runs
                            // first, so a six-entry route whose first element is a CCP still uses
                            // index 5, not 2.
                            extra.mdfId = routes.get(5).getDevid();
                            extra.mdfCode = routes.get(5).getBm();
                        } else if (routes.size() >= 3 && routes.get(0).getLx().equals(DevTypeEnum.CCP.getSpecId())) {
                            // Three or more entries starting with a CCP device type take the third
                            // element (index 2); for example, a four-entry CCP route uses
                            // routes.get(2).
                            extra.mdfId = routes.get(2).getDevid();
                            extra.mdfCode = routes.get(2).getBm();
                        } else if (routes.size() == 3 && routes.get(0).getLx().equals(DevTypeEnum.DP.getSpecId())
                                && routes.get(2).getLx().equals(DevTypeEnum.MDF.getSpecId())) {
                            // Exactly three entries running from a DP to an MDF also take the
                            // third element. Any other shape, such as two entries or a DP route
                            // not ending in an MDF, leaves mdfId and mdfCode unset, and the
                            // activity still starts.
                            extra.mdfId = routes.get(2).getDevid();
                            extra.mdfCode = routes.get(2).getBm();
                        }
                        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                        context.startActivity(intent);
                        break;
                }
            }
        });
        return null;
    }

    /**
     * Three entries: copy, locate, and a caller-named third entry (queryActionName) that runs
     * action.onAction().
     */
    public Dialog showLabelMenu(final Context context,
                                final String text,
                                final LocateListener locateListener,
                                final String queryActionName,
                                final ActionListener action) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;

        options.items = new LinkedList<>();
        options.items.add("复制");
        options.items.add("定位");
        options.items.add(queryActionName);
        options.adapter = new ArrayAdapter<>(context, R.layout.simple_list_item_full_1, R.id.title1, options.items);

        DialogFactoryUtil.showOptionsDialog(context, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int which) {
                switch (which) {
                    case 0:
                        CommonUtils.copyToClipboard(context, text);
                        break;
                    case 1:
                        locateListener.onLocate();
                        break;
                    case 2:
                        action.onAction();
                        break;
                }
            }
        });
        return null;
    }

    /**
     * Four fixed entries mapped by index: 0 copy, 1 onLocate, 2 onQuery, 3 onDelete.
     */
    public Dialog showQueryMenu(final Context context,
                                final String text,
                                final LocateListener locateListener,
                                final QueryListener queryListener,
                                final DeleteListener deleteListener) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;

        options.items = new LinkedList<>();
        options.items.add("复制");
        options.items.add("定位");
        options.items.add("查询");
        options.items.add("删除");
        options.adapter = new ArrayAdapter<>(context, R.layout.simple_list_item_full_1, R.id.title1, options.items);

        DialogFactoryUtil.showOptionsDialog(context, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int which) {
                switch (which) {
                    case 0:
                        CommonUtils.copyToClipboard(context, text);
                        break;
                    case 1:
                        locateListener.onLocate();
                        break;
                    case 2:
                        // queryListener and deleteListener are only dereferenced when their own
                        // entry is picked.
                        queryListener.onQuery();
                        break;
                    case 3:
                        deleteListener.onDelete();
                        break;
                }
            }
        });
        return null;
    }

    /**
     * Like showQueryMenu, but with the label query (查询预制标签) at index 3 instead of delete; that
     * entry forwards key to queryListener.onQueryLabel.
     */
    public Dialog showLabelQueryMenu(final Context context,
                                     final String text,
                                     final String key,
                                     final LocateListener locateListener,
                                     final QueryListener queryListener) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;

        options.items = new LinkedList<>();
        options.items.add("复制");
        options.items.add("定位");
        options.items.add("查询");
        options.items.add("查询预制标签");
        options.adapter = new ArrayAdapter<>(context, R.layout.simple_list_item_full_1, R.id.title1, options.items);

        DialogFactoryUtil.showOptionsDialog(context, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int which) {
                switch (which) {
                    case 0:
                        CommonUtils.copyToClipboard(context, text);
                        break;
                    case 1:
                        locateListener.onLocate();
                        break;
                    case 2:
                        queryListener.onQuery();
                        break;
                    case 3:
                        queryListener.onQueryLabel(key);
                        break;
                }
            }
        });
        return null;
    }

    /**
     * Combines the previous two menus: delete stays at index 3 and the label query moves to index
     * 4. Code that maps positions between showLabelQueryMenu and this menu must not assume the
     * same index for the label query.
     */
    public Dialog showFullMenu(final Context context,
                               final String text,
                               final String key,
                               final LocateListener locateListener,
                               final QueryListener queryListener,
                               final DeleteListener deleteListener) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;

        options.items = new LinkedList<>();
        options.items.add("复制");
        options.items.add("定位");
        options.items.add("查询");
        options.items.add("删除");
        options.items.add("查询预制标签");
        options.adapter = new ArrayAdapter<>(context, R.layout.simple_list_item_full_1, R.id.title1, options.items);

        DialogFactoryUtil.showOptionsDialog(context, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int which) {
                switch (which) {
                    case 0:
                        CommonUtils.copyToClipboard(context, text);
                        break;
                    case 1:
                        locateListener.onLocate();
                        break;
                    case 2:
                        queryListener.onQuery();
                        break;
                    case 3:
                        deleteListener.onDelete();
                        break;
                    case 4:
                        queryListener.onQueryLabel(key);
                        break;
                }
            }
        });
        return null;
    }

    /**
     * Photo-source menu with no copy entry: index 0 calls onTakePhoto, and index 1 calls
     * onPickFromAlbum.
     */
    public Dialog showPhotoMenu(final Context context, final PhotoMenuListener listener) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;
        options.items = new LinkedList<>();
        options.items.add("拍照");
        options.items.add("相册");
        options.adapter = new ArrayAdapter<>(context, R.layout.simple_list_item_full_1, R.id.title1, options.items);
        DialogFactoryUtil.showOptionsDialog(context, options, new DialogFactoryUtil.ItemSelectListener() {

            @Override
            public void onItemSelected(int which) {
                switch (which) {
                    case 0:
                        listener.onTakePhoto();
                        break;
                    case 1:
                        listener.onPickFromAlbum();
                        break;
                }
            }
        });
        return null;
    }
}

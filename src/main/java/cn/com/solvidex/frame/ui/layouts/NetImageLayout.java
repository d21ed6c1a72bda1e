/*
 * Pull-to-refresh grid of the images stored for one entity, loaded through PageLoader. The
 * constructor only inflates the views; the caller must then call initAndRefresh, which creates the
 * adapter and the loader and triggers an automatic refresh. The refresh handler calls getData,
 * whose results populateItems turns into ImageObjects added to the front of the items list that
 * the adapter shares. Long-pressing an image offers deletion: only images whose CREATOR_ID matches
 * the current user may be deleted, and every delete outcome rebuilds the loader and reloads. The
 * context must be a BaseActivity, because ownership and account details are read from it.
 */
package cn.com.solvidex.frame.ui.layouts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.activities.NetImageDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.ImageItemAdapter;
import unnamed.ImageObject;
import unnamed.NetworkUtil;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class NetImageLayout extends RelativeLayout {
    public final String logTag = NetImageLayout.class.getSimpleName();

    public Context context;
    public ImageItemAdapter adapter = null;
    public PageLoader dataRequest = null;
    public GridView gridView = null;
    public PtrClassicFrameLayout refreshLayout = null;
    public Toast toast = null;
    public LinkedList<ImageObject> items = null;

    public String entityId;

    public NetImageLayout(Context context, String entityId) {
        super(context);

        this.entityId = entityId;
        this.context = context;

        initViews();
    }

    public NetImageLayout(Context context, String entityId, String extra) {
        super(context);

        this.entityId = entityId;
        this.context = context;

        initViews();
    }

    /**
     * Returns early until buildRequest has created the loader.
     */
    public void getData() {
        if (dataRequest == null) {
            return;
        }
        // The newest item's file id, or null when the list is empty, is passed as the id the
        // loader works from.
        final String id = items.size() > 0 ? items.getFirst().getFileId() : null;

        Log.d(logTag, CommonUtils.currentCodeLocation() + " start load id" + id + " size" + items.size() + " id" + id);

        dataRequest.loadById(false, id, -1, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int cnt) {
                // Both callbacks end the refresh animation so the pull-to-refresh header never
                // stays open.
                refreshLayout.refreshComplete();

                // Only a count of 1 is handled; a non-list result then shows "no data", and other
                // counts show nothing.
                if (cnt == 1) {
                    if (result != null && result instanceof List) {
                        populateItems(context, items, result);
                    } else {
                        CommonUtils.setToastText(toast, context.getString(R.string.no_data_queried));
                    }
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                refreshLayout.refreshComplete();
                CommonUtils.setToastText(toast, context.getString(R.string.request_failed_retry));
            }
        });
    }

    /**
     * Creates a new loader on every call; the query always has METHOD 24 and ACTION QUERY, and
     * ENTITY_ID is added only when known.
     */
    public final void buildRequest() {
        HashMap<String, String> formParams = new HashMap<String, String>();
        HashMap<String, String> numberParams = new HashMap<String, String>();

        formParams.put("METHOD", "24");
        formParams.put("ACTION", "QUERY");
        if (entityId != null) {
            formParams.put("ENTITY_ID", entityId);
        }

        dataRequest = new PageLoader(context, "inventory/dispatch.json?",
                formParams, numberParams, 20);
    }

    /**
     * Must run before getData, because the adapter and the loader callbacks share this list.
     */
    public final void initAdapter() {
        items = new LinkedList<ImageObject>();
        adapter = new ImageItemAdapter(context);
        adapter.setItems(items);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards the adapter lookup against an invalid position.
                if(position == AdapterView.INVALID_POSITION) {
                    return;
                }

                ImageObject item = (ImageObject) adapter.getItem(position);
                openDetails(context, item);
            }

        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if(position == AdapterView.INVALID_POSITION) {
                    return true;
                }

                final ImageObject item = (ImageObject) adapter.getItem(position);

                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.cancelOnTouchOutside = true;
                options.items = new LinkedList<>();
                // The dialog has one entry, so index 0 in the listener below means delete.
                options.items.add("删除");
                options.adapter = new ArrayAdapter<>(context, R.layout.dialog_list_item, R.id.mxx_dialog_list_item_textview, options.items);

                DialogFactoryUtil.showOptionsDialog(context, options, new DialogFactoryUtil.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int i) {
                        switch (i) {
                            case 0:
                                // 只有上传者本人可以删除照片
                                if (!item.isOwned()) {
                                    // Requires the hosting context to be a BaseActivity; the
                                    // warning names the uploader (item.tag) and the current
                                    // account.
                                    BaseActivity activity = (BaseActivity) NetImageLayout.this.context;

                                    DialogFactoryUtil.DialogOptions warnOptions = new DialogFactoryUtil.DialogOptions();
                                    warnOptions.title = "温馨提示";
                                    warnOptions.message = "只能删除自己上传的照片！您当前要删除的照片是" + item.tag + "上传的，您（账号" + activity.getContexts().getAccount() + "）无法删除此照片，如必须删除，则请联系照片上传人删除！";
                                    DialogFactoryUtil.showTwoButtonDialog(context, warnOptions, new DialogFactoryUtil.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                                } else {
                                    // The grid is emptied before the delete request; deletePhoto's
                                    // callbacks reload it on success and on failure.
                                    items.clear();
                                    adapter.notifyDataSetChanged();
                                    deletePhoto(item);
                                }

                                break;
                            default:
                                break;
                        }
                    }
                });

                return true;
            }
        });
    }

    /**
     * The adapter comes before the loader so the refresh has both. The no-argument Handler binds
     * to the calling thread's looper, so this must be called on a looper thread such as the main
     * thread.
     */
    public void initAndRefresh() {
        initAdapter();
        buildRequest();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);
    }

    public final void initViews() {
        // Inflates into this layout itself, so the grid and the refresh frame become its children.
        View parentView = inflate(context, R.layout.layout_net_image, this);
        gridView = (GridView) parentView.findViewById(R.id.gv_main);
        refreshLayout = (PtrClassicFrameLayout) parentView.findViewById(R.id.ptr_main);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
        // One toast is kept and reused through setToastText instead of creating a new one per
        // message.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    /**
     * The loading dialog is dismissed in both callbacks before anything else happens.
     */
    public final void deletePhoto(ImageObject photo) {
        final Dialog loadingDialog = DialogFactoryUtil.showMessageDialog(context, "正在请求...");

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);

        PageLoader httpClient = new PageLoader(context);
        httpClient.addFormParam("METHOD", "18");
        httpClient.addFormParam("ACTION", "495");
        httpClient.addFormParam("ID", photo.getFileId());
        httpClient.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int cnt) {
                loadingDialog.dismiss();

                // Only cnt 1 counts as success; in every case the loader is rebuilt and the data
                // reloaded.
                switch (cnt) {
                    case 1:
                        Toast.makeText(context, "照片删除成功", Toast.LENGTH_SHORT).show();

                        buildRequest();
                        getData();
                        break;
                    default:
                        buildRequest();
                        getData();
                        break;
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                loadingDialog.dismiss();
                CommonUtils.setToastText(toast, context.getString(R.string.request_failed_retry));
                // A failed request still reloads, which refills the list that was cleared before
                // deletion.
                buildRequest();
                getData();
            }
        });
    }

    /**
     * Checks connectivity first; the item travels as JSON from toJson3, which FragPhotoDetails
     * parses with fromJson3.
     */
    public void openDetails(Context context, ImageObject item) {
        if (NetworkUtil.isConnected(context)) {
            if (item != null) {
                Intent intent = new Intent(context, NetImageDetailsActivity.class);
                intent.putExtra("EXTRAS", item.toJson3());

                context.startActivity(intent);
            }
        } else {
            Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /* 将返回的数据转换为图片对象并加入列表 */
    @SuppressWarnings("unchecked")
    public void populateItems(Context context, LinkedList<ImageObject> items, Object result) {
        if (items != null && result != null && result instanceof List) {
            // Assumes each row is a map of column names to values.
            for (Map<String, Object> object : (List<Map<String, Object>>) result) {
                // Rows without an ENTITY_ID or a HADOOP_ID are skipped.
                if (getEntityId(object) != null && getHadoopId(object) != null) {
                    ImageObject m = new ImageObject();
                    m.setLocation("NET");
                    if (object.get("ENTITY_ID") != null) {
                        m.setEntityId(object.get("ENTITY_ID").toString());
                    }
                    if (object.get("ID") != null) {
                        m.setFileId(object.get("ID").toString());
                    }

                    if (object.get("HADOOP_ID") != null) {
                        m.setHadoopId(object.get("HADOOP_ID").toString());
                    }

                    if (object.get("THUMBNAIL_PATH") != null) {
                        m.setThumbnailPath(object.get("THUMBNAIL_PATH").toString());
                    }

                    if (object.get("CREATOR") != null) {
                        m.tag = object.get("CREATOR").toString();
                    }

                    if (object.get("CREATOR_ID") != null) {
                        BaseActivity activity = (BaseActivity) this.context;
                        // Ownership compares the row's CREATOR_ID as a string with the current
                        // user id from the hosting BaseActivity.
                        if (object.get("CREATOR_ID").toString().equals(activity.getContexts().getUserId())) {
                            m.setOwned(true);
                        }
                    }

                    // addFirst reverses the rows and puts them ahead of existing items; for
                    // example, rows [r1, r2] give [r2, r1, old items].
                    items.addFirst(m);
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public String getHadoopId(Map<String, Object> map) {
        // Null when the key is absent; otherwise the value's string form.
        return map.get("HADOOP_ID") == null ? null : map.get("HADOOP_ID").toString();
    }

    public String getEntityId(Map<String, Object> map) {
        return map.get("ENTITY_ID") == null ? null : map.get("ENTITY_ID").toString();
    }

    public void updateColumnCount() {
        // Three columns in portrait, four otherwise.
        if (CommonUtils.isPortrait(getContext()) && gridView != null) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(4);
        }
    }
}

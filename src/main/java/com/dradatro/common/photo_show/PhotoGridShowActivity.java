/*
 * Photo wall for one resource id: requestData queries the photo service with a PhotoGridShowReq
 * for that id and appends each returned photo to a three-column grid as a PhotoItem that calls
 * back into this activity. Tapping a photo opens BigPhotoPageActivity over all grid paths;
 * long-pressing offers deletion, allowed only for photos whose ownerId matches the signed-in user,
 * sent as a form request through PageLoader. The bottom button launches the camera picker, and a
 * RESULT_OK result carrying photosPath is uploaded, after which the grid reloads.
 */
package com.dradatro.common.photo_show;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.module.base.BaseRecyclerGridActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.photo_upload.MarginDecoration;
import com.dradatro.common.photo_upload.PhotoType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.PhotoServiceFactory;
import unnamed.PageLoader;
import unnamed.PhotoItem;
import unnamed.PageRequestConfig;
import unnamed.PhotoItemListener;

public class PhotoGridShowActivity extends BaseRecyclerGridActivity<PhotoGridShowReq , PhotoGridShowResp> implements PhotoItemListener {
    public String resId;
    /**
     * Passed to addPhotoItem as the int first argument of every PhotoItem.
     */
    public int pageSize = 100;

    public static void deletePhoto(PhotoGridShowActivity activity,String resId){
        activity.requestDelete(resId);
    }

    public final void uploadPhotos(List<String> photosPath) {
            // On success the grid reloads as a refresh without a loading indicator; on failure
            // only a toast is shown.
            PhotoServiceFactory.createPhotoService().uploadPhotos(this, resId, photosPath, (response) -> requestData(true,false,false)
                    ,(error)->{
                        toastObject("照片新增失败");
                    });
    }




    @Override
    public void onItemSelected(int position) {
        ArrayList<String> photoUrlList = new ArrayList<>();
        // Collects every item's path, not just the tapped one, so the pager can swipe across all
        // photos starting at position.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            PhotoItem item = (PhotoItem) adapter.getItem(i);
            String url = item.filePath;
            if (!TextUtils.isEmpty(url) && url.contains("filepath=/")) {
                // Keeps the text from filepath=/ onward, e.g. a?x=1&filepath=/a.jpg becomes
                // filepath=/a.jpg, which BigPhotoPagerAdapter appends to its API URL; other paths
                // pass through unchanged.
                url = url.substring(url.indexOf("filepath=/"));
            }
            photoUrlList.add(url);
        }
        // Opens the viewer only when position indexes one of the collected paths.
        if (photoUrlList.size() > 0 && photoUrlList.size() > position) {
            BigPhotoPageActivity.start(this, photoUrlList, position);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        PhotoItem model = (PhotoItem) adapter.getItem(position);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.cancelOnTouchOutside = true;
        alertOptions.items = new LinkedList<>();
        // The dialog's single entry, so index 0 below is the delete choice.
        alertOptions.items.add("删除");
        alertOptions.adapter = new ArrayAdapter<String>(this, R.layout.simple_center_list_item_1, R.id.simple_center_list_content, alertOptions.items);
        DialogFactoryUtil.showOptionsDialog(this, alertOptions, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    // Another uploader's photo only gets an explanatory dialog whose confirm does
                    // nothing; nothing is deleted.
                    if (!model.ownerId.equals(PhotoGridShowActivity.this.getContexts().getUserId())) {// 只能删除自己上传的照片
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.title = "温馨提示";
                        options.message = "只能删除自己上传的照片！" +
                                "您当前要删除的照片是" + model.owner + "上传的，" +
                                "您（账号" + PhotoGridShowActivity.this.getContexts().getUserName() + "）无法删除此照片，" +
                                "如必须删除，则请联系照片上传人删除！";
                        DialogFactoryUtil.showTwoButtonDialog(PhotoGridShowActivity.this, options, new DialogFactoryUtil.ConfirmListener(){
                            @Override
                            public void onConfirm() {

                            }
                        });
                    } else {
                        deletePhoto(PhotoGridShowActivity.this, model.id);
                    }
                }
            }
        });
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new PhotoGridShowAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Three columns; the manager is also kept in the inherited gridLayoutManager field.
        gridLayoutManager = new GridLayoutManager(this, 3);
        return gridLayoutManager;
    }

    @Override
    public void initData() {
        // resId comes from the extra set by start; the request and dataList are built from here.
        resId = this.getIntent().getStringExtra("resId");
        request = new PhotoGridShowReq(resId);
        dataList = new ArrayList<PhotoGridShowResp>();
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.addItemDecoration(new MarginDecoration(this));
        // The bottom button opens the camera through takePhoto.
        setBottomButton("拍照",(v)->takePhoto());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if ( resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only results under request code 1001 with a non-empty photosPath list trigger an upload.
        if (requestCode == 1001) {
            List<String> datas = data.getStringArrayListExtra("photosPath");
            if (datas != null && datas.size() > 0) {
                uploadPhotos(datas);
            }
        }
    }

    public final void takePhoto(){
        ComponentFactory.createPhotoPicker().takePhoto(PhotoGridShowActivity.this, PhotoType.camera_photos);
    }

    @Override
    public void requestData(final boolean refresh, boolean loadMore, boolean showLoading) {
        // Both query callbacks call stopLoading with the same flags startLoading got, so the
        // loading state ends on success and on error.
        startLoading(refresh, loadMore, showLoading);
        PhotoServiceFactory.createPhotoService().queryPhotoGrid(request,(response)->{
            stopLoading(refresh, loadMore, showLoading);
            // 更新数据
            try {
                // A failure while applying the response is caught and reported with the same toast
                // as a failed request.
                onDataLoaded(response);
            } catch (Exception e) {
                e.printStackTrace();
                toastObject("照片加载失败");
            }
        } ,(error)->{
            stopLoading(refresh, loadMore, showLoading);
            toastObject("照片加载失败");
        });
    }

    @Override
    public void onDataLoaded(List<PhotoGridShowResp> data) {
        // Runs the base handling first, then appends the rows to dataList and adds one grid item
        // per row in response order.
        super.onDataLoaded(data);
        if (data != null && data.size() > 0) {
            // 设置数据
            dataList.addAll(data);
            PhotoGridShowResp item;
            for (int i = 0; i < data.size(); i++) {
                item = data.get(i);
                addPhotoItem(pageSize, item.id,  item.filePath, item.ownerId, item.owner);
            }
        }
    }

    public final void requestDelete(String resId){
        // The progress dialog stays up until one of the two callbacks dismisses it.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "正在请求...");
        PageRequestConfig config = new PageRequestConfig();
        // Both config flags are set false; this method shows its own progress dialog instead.
        config.setShowing(false);
        config.setRefreshing(false);
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "18");
        pageLoader.addFormParam("ACTION", "495");
        pageLoader.addFormParam("ID", resId);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback(){
            @Override
            public void onResult(Object result, int flag) {
                dialog.dismiss();
                // Only flag 1 counts as success: a toast, then a grid reload; any other flag just
                // closes the dialog.
                if(flag == 1){
                    Toast.makeText(PhotoGridShowActivity.this,"照片删除成功",Toast.LENGTH_SHORT).show();
                    PhotoGridShowActivity.this.requestData(true,false,false);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // Reached on the loader's string-response path, which is treated here as a
                // failure.
                dialog.dismiss();
                toastObject("照片删除失败");
            }
        });
    }

    public final void addPhotoItem(int id,String dispatchTaskOrderId, String filePath, String ownerId, String owner) {
        PhotoItem item;
        // This activity, a PhotoItemListener, is passed as the last argument.
        item = new PhotoItem(id, dispatchTaskOrderId,  filePath,  ownerId,  owner, PhotoGridShowActivity.this);
        adapter.addItem(item);
    }

    @Override
    public String getTitleText() {
        return "照片";
    }

    public static void start(Context context, String resId) {
        // initData reads the resId extra put here.
        Intent intent = new Intent(context, PhotoGridShowActivity.class);
        intent.putExtra("resId",resId);
        context.startActivity(intent);
    }
}

/*
 * Grid adapter that shows local photos as square thumbnails and overlays a checkmark on checked
 * ones. The constructor computes the thumbnail side from screen width, column count and a spacing
 * dimension. getView applies that side to newly inflated cells and loads each image from its file
 * path. replacePhotos refills the held list in place and triggers a redraw.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.solvidex.frame.entity.local.PhotoModel;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

/**
 * 说明：显示图片，并标记被选中的图片
 */
public class PhotoAdapter extends BaseAdapter {

    /**
     * 显示图片数据
     */
    public LinkedList<PhotoModel> photos;
    public Context context;
    /**
     * logcat 标签
     */
    public final String logTag = PhotoAdapter.class.getSimpleName();
    /**
     * 当前屏幕宽度
     */
    public int screenWidth;
    /**
     * 单行显示图片个数
     */
    public int horizontalNum;
    /**
     * 单张图片宽度
     */
    public int itemWidth;

    public PhotoAdapter(Context context,
                        LinkedList<PhotoModel> photos,
                        int screenWidth,
                        int horizontalNum) {
        this.context = context;
        this.photos = photos;
        this.screenWidth = screenWidth;
        this.horizontalNum = horizontalNum;
        // The width is computed once here. Later calls to computeItemWidth only affect cells
        // inflated afterwards.
        computeItemWidth(this.screenWidth, this.horizontalNum);
    }

    /**
     * 计算单张图片的宽度
     */
    public void computeItemWidth(int screenWidth, int horizontalNum) {
        // For example, screenWidth 1080, horizontalNum 4 and a 12 px spacing give (1080 - 3 * 12)
        // / 4 = 261 px. Integer division drops any remainder, and horizontalNum 0 throws
        // ArithmeticException.
        Log.i(logTag, CommonUtils.currentCodeLocation() + "  screenWidth " + screenWidth + " horizentalNum " + horizontalNum);
        // 图片宽度为屏幕宽度减去图片间距再除以单行图片数
        this.itemWidth = (screenWidth - (horizontalNum - 1)
                * context.getResources().getDimensionPixelSize(R.dimen.act_device_access_photo_hspace))
                / horizontalNum;
        Log.i(logTag, CommonUtils.currentCodeLocation() + " mItemWidth " + this.itemWidth);
    }

    @Override
    public int getCount() {

        // A null list counts as empty. getItem and getView skip this check, since they are only
        // asked for positions below getCount.
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoModel item = photos.get(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_device_access_photo_item, null);
            holder = new ViewHolder();
            holder.photoImage = (ImageView) convertView.findViewById(R.id.iv_device_access_item_photo);
            ViewGroup.LayoutParams layoutParams = holder.photoImage.getLayoutParams();
            // Cells are made square only at inflation, so recycled cells keep the size they were
            // inflated with.
            layoutParams.width = layoutParams.height = itemWidth;
            holder.photoImage.setLayoutParams(layoutParams);
            holder.checkMark = (ImageView) convertView.findViewById(R.id.iv_device_access_item_checkmark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage("file://" + item.getOriginalPath(), holder.photoImage);
        
        // Both branches set visibility because a recycled cell may still show the previous item's
        // checkmark.
        if (item.isChecked()) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 更新图片数据
     */
    public void replacePhotos(LinkedList<PhotoModel> replacePhotos) {
        if (replacePhotos == null) {
            // avoid null pointer exception
            return;
        }
        // Copying into the held list keeps the reference returned by getPhotos valid. When the
        // caller passes that same list, clearing it first would empty the source, so only a
        // refresh happens.
        if (replacePhotos != this.photos) {
            this.photos.clear();
            this.photos.addAll(replacePhotos);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取图片数据
     */
    public LinkedList<PhotoModel> getPhotos() {
        // Returns the live list, so changes made through it show after the next
        // notifyDataSetChanged.
        return photos;
    }

    public static class ViewHolder {
        /**
         * 显示图片的ImageView
         */
        public ImageView photoImage;
        /**
         * 图片被选中提示符
         */
        public ImageView checkMark;
    }

}

/*
 * Grid adapter for photos to upload: each cell is a square ImageView sized by setItemSize, filled
 * by Universal Image Loader from a file path or, for a placeholder whose original path is "add",
 * from the add drawable. Delete marks follow the static ImageUploadActivity.selectMode, read on
 * each getView, so after changing it a caller must call notifyDataSetChanged before visible cells
 * update.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.solvidex.frame.entity.local.PhotoModel;
import cn.com.solvidex.frame.ui.activities.ImageUploadActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 待上传照片的网格：路径为 "add" 的项显示添加按钮，删除模式下其余照片显示删除标记
 */
public class ImageGridAdapter extends BaseAdapter {
    public final Activity activity;
    /**
     * Starts empty so getCount works before setItems; setItems keeps the caller's list itself, so
     * later changes to it appear on the next redraw.
     */
    public ArrayList<PhotoModel> items = new ArrayList<>();
    public int itemWidth;

    public ImageGridAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Integer division: 1080 px over 4 columns gives 270, and 1081 px also gives 270 because the
     * remainder is dropped; zero columns throws ArithmeticException.
     */
    public void setItemSize(int screenWidth, int columns) {
        itemWidth = screenWidth / columns;
    }

    public void setItems(ArrayList<PhotoModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Size is applied only when a cell is inflated, so setItemSize must come before the
            // first getView; reused cells keep their first size.
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            holder = new ViewHolder();
            holder.photoImage = (ImageView) convertView.findViewById(R.id.image_grid_photo);
            holder.deleteMark = (ImageView) convertView.findViewById(R.id.image_grid_delete);
            ViewGroup.LayoutParams lp = holder.photoImage.getLayoutParams();
            // Width and height both set to itemWidth keep the cells square.
            lp.width = lp.height = itemWidth;
            holder.photoImage.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhotoModel photo = items.get(position);
        // The constant comes first, so a null path gives false instead of a NullPointerException.
        if ("add".equals(photo.getOriginalPath())) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.add, holder.photoImage);
            holder.deleteMark.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage("file://" + photo.getOriginalPath(), holder.photoImage);
            holder.deleteMark.setVisibility(ImageUploadActivity.selectMode ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the two child views in the cell's tag, so findViewById runs once per inflated cell.
     */
    public static class ViewHolder {
        public ImageView photoImage;
        public ImageView deleteMark;
    }
}

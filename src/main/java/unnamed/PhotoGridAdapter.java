/*
 * Adapter that shows photos as square thumbnails sized for three per screen width, loading each
 * image from its original path with Glide. The list passed in is stored by reference and read on
 * every getCount, getItem and getView call.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dradatro.common.R;
import com.dradatro.common.entity.PhotoModel;

import java.util.ArrayList;

/**
 * 图片网格适配器
 */

public class PhotoGridAdapter extends BaseAdapter {

    public ArrayList<PhotoModel> photos;
    public Context context;
    /**
     * item宽度
     */
    public int itemWidth;
    /**
     * 屏幕宽度
     */
    public int screenWidth;

    public PhotoGridAdapter(Context context, ArrayList<PhotoModel> photoModels) {
        this.context = context;
        this.photos = photoModels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division: a 1080-pixel-wide screen gives 360-pixel items, and a 1081-pixel one
        // also gives 360, leaving the remainder unused.
        itemWidth = screenWidth / 3;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PhotoModel model = photos.get(position);
        ViewHolder holder;
        // Inflation and square sizing happen only for new views; recycled views keep their size
        // and holder, so only the image is rebound below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_image_icon, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.glide_img_icon);
            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
            lp.height = lp.width = itemWidth;
            holder.imageView.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Loads on every bind, bypassing the memory cache but storing the decoded resource on
        // disk. The placeholder shows while loading, and the error drawable shows if loading
        // fails.
        Glide.with(context).load(model.getOriginalPath()).skipMemoryCache(true).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.loading).error(R.drawable.error).into(holder.imageView);

        return convertView;
    }

    public class ViewHolder {
        public ImageView imageView;
    }

    public interface OnItemSelectListener {

    }
}

/*
 * List adapter that shows each ImageObject as an image preview row. getView either reuses a
 * recycled row through the ImageViewHolder kept in its tag or inflates a new one, then passes a
 * built URL to ImageLoader.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片预览用的图片适配器
 */
public class ImageItemAdapter extends ListDataAdapter<ImageObject> {

    public Context context;
    public final String tag=ImageItemAdapter.class.getSimpleName();

    public ImageItemAdapter(Context ctx){
        this.context=ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageObject image=(ImageObject) getItem(position);

        ImageViewHolder holder;

        // A recycled row already carries its holder as a tag, so the view lookups run once per
        // inflated row.
        if (convertView != null){
            holder = (ImageViewHolder) convertView.getTag();
        } else {
            convertView= View.inflate(context, R.layout.upload_image_item, null);
            holder = new ImageViewHolder();
            holder.image=(ImageView)convertView.findViewById(R.id.image_preview);
            holder.label=(TextView)convertView.findViewById(R.id.tv_image_item_label2);

            convertView.setTag(holder);
        }


        try {

          // The thumbnail path is preferred, and the URL is built from getHadoopId only when it is
          // null.
          if (image.getThumbnailPath() != null) {

                ImageLoader.getInstance().displayImage(CommonUtils.buildFileDispatchUrl(context, image.getThumbnailPath()), holder.image);

          } else {

              ImageLoader.getInstance().displayImage(CommonUtils.buildFileDispatchUrl(context, image.getHadoopId()), holder.image);
          }

        } catch (Exception e) {
            // Any failure while building or loading the URL is only logged, and the row is still
            // returned.
            Log.e(tag, CommonUtils.currentCodeLocation() + " " + e);
        }

        // The label is hidden on every row, so only the image shows.
        holder.label.setVisibility(View.GONE);

        return convertView;
    }

    public static class ImageViewHolder {
        public ImageView image;
        public TextView label;
    }
}

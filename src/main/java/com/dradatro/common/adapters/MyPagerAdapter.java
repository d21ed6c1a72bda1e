/*
 * Supplies ViewPager with one zoomable image page per PhotoModel. The constructor builds every
 * page view up front with createViews, starting a Glide load of each path into its PhotoView.
 * instantiateItem attaches the ready-made view and uses that view itself as the page key, which
 * isViewFromObject checks by identity and destroyItem detaches. The page count is the size of
 * viewList, fixed when the adapter is built.
 */
package com.dradatro.common.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dradatro.common.R;
import com.dradatro.common.entity.PhotoModel;

import java.util.ArrayList;

public class MyPagerAdapter<T> extends PagerAdapter {

    public Context context;
    public ArrayList<PhotoModel> photoList; // 图片列表
    public ArrayList<View> viewList = null; // 视图列表

    public MyPagerAdapter(Context context, ArrayList<PhotoModel> photoList) {
        this.context = context;
        this.photoList = photoList;
        // All pages are built here, so photoList must be complete before the adapter is created.
        createViews();
    }

    public ArrayList<View> getViews() {
        return viewList;
    }

    public final void createViews() {
        viewList = new ArrayList<>();
        for (int i=0; i<photoList.size(); i++) {
            // Inflated with no parent so ViewPager can attach it later in instantiateItem.
            View view = LayoutInflater.from(context).inflate(R.layout.item_image_show, null);

            PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);

            //设置可以双击缩放
            photoView.enable();
            photoView.setAdjustViewBounds(true);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            //使用Glide加载图片
            Glide.with(context)
                    .load(photoList.get(i).getOriginalPath())
                    .skipMemoryCache(true) // 跳过内存缓存
                    .priority(Priority.HIGH) // 设置优先级
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE) //缓存处理后的图片
                    .placeholder(R.drawable.loading) //设置加载时占位图
                    .error(R.drawable.error) //设置加载错误时占位图
                    .into(photoView);
            // viewList index i matches photoList index i, the position ViewPager asks for.
            viewList.add(view);
        }
    }

    /**
     * 删除页卡
     * @param container 这个应用了ViewPager的View
     * @param position 要删除页卡的序号
     * @param object 要删除的页卡
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached and kept in viewList, so a later instantiateItem reattaches
        // the same view and image.
        container.removeView((View) object);
    }

    /**
     * 这个方法用来告诉ViewPager有多少个页卡
     * @return int 页卡的个数
     */
    @Override
    public int getCount() {
        // Counts built views, not photoList, so items added to the list later get no page.
        return viewList.size();
    }

    /**
     * 状态改变时调用的方法
     * @param object 要读取处理的页卡
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // The default keeps every page where it is when the data set changes.
        return super.getItemPosition(object);
    }

    /**
     * 返回一个和当前页卡绑定的key
     * @param container ViewGroup 这个应用了ViewPager的View
     * @param position int 需要绑定key的页卡索引值
     * @return Object 和当前页卡绑定的key
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returning the view itself as the key is what lets isViewFromObject compare by identity.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    /**
     * 判断view和object对应
     * @param view 页卡视图
     * @param object 要判断View对应的Object
     * @return Boolean  view和object是不是相同的
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}

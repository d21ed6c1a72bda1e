/*
 * Hosts a two-tab detail screen for an ODF or DDF device described by the DevOdfQueryExtra in the
 * launching intent. onCreate must read that extra before building views, because the title depends
 * on it, and it must build the views before binding listeners to them. The basic-info tab loads at
 * once; the ODM list tab loads only the first time it is selected. A camera button in the header
 * takes photos, and the returned paths are uploaded against the id of the loaded device info.
 */
package cn.com.solvidex.frame.impl.module.odf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.module.base.BaseActivity;

import com.dradatro.common.photo_upload.PhotoType;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.PhotoServiceFactory;

/**
 * ODF显示页面，在该页面要加载ODF详细属性和ODM列表
 */

public class OdfDisplayActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The order must match the layouts added in initViews: index 0 is the info tab and index 1 the
     * ODM tab.
     */
    public static final String[] tabTitles = new String[]{"基本属性", "ODM框"};
    public ViewGroup backView;
    public ViewPager viewPager;
    public DevOdfQueryExtra queryExtra;
    public Button actionButton;
    public OdfDisplayInfoLayout infoLayout;
    public OdmListLayout odmLayout;
    /**
     * Set once the ODM tab has started loading, so returning to tab 1 does not load it again.
     */
    public boolean odmLoaded = false;

    public TabPagerAdapter pagerAdapter;

    @SuppressWarnings("ConstantConditions")
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_odf_display);

        loadQueryExtra();
        initViews();
        bindListeners();
    }

    public void loadQueryExtra() {
        queryExtra = (DevOdfQueryExtra) this.getIntent()
                .getSerializableExtra(DevOdfQueryExtra.TAG);
    }

    public final void initViews() {
        int titleId = R.id.id_header;
        ViewGroup header = (ViewGroup) findViewById(titleId);
        TextView titleView = (TextView) header.findViewById(R.id.id_title);
        String devCode = queryExtra.devCode;
        // A non-empty devCode becomes the title as is. Otherwise the spec id picks "DDF详情" for DDF
        // and "ODF详情" for anything else.
        if (TextUtils.isEmpty(devCode)) {
            String specId = queryExtra.devSpecId;
            if (specId.equals(DevTypeEnum.DDF.getSpecId())) { titleView.setText("DDF详情"); }
            else { titleView.setText("ODF详情"); }
        } else {
            titleView.setText(devCode);
        }
        backView = (ViewGroup) header.findViewById(R.id.id_back);
        actionButton = (Button) header.findViewById(R.id.id_action);

        int viewPagerId = R.id.id_viewpager;
        viewPager = (ViewPager) findViewById(viewPagerId);
        infoLayout = new OdfDisplayInfoLayout(this);
        odmLayout = new OdmListLayout(this);
        ArrayList<View> layouts = new ArrayList<>();
        layouts.add(infoLayout);
        layouts.add(odmLayout);
        pagerAdapter = new TabPagerAdapter(layouts, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.id_indicator);
        indicator.setViewPager(viewPager);
    }

    public final void bindListeners() {
        backView.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                                                 int positionOffsetPixels) {}

            @Override public void onPageSelected(int position) {
                switch (position) {
                    case 1:
                        // 选中ODM列表选项卡
                        if (!odmLoaded) {
                            // 加载ODM列表
                            odmLoaded = true;
                            odmLayout.get();
                        }
                        break;
                }
            }

            @Override public void onPageScrollStateChanged(int state) {}
        });

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setBackgroundResource(R.drawable.main_camera);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { takePhoto(); }
        });
        // The info tab is loaded right away, unlike the ODM tab.
        infoLayout.get();
    }

    public final void takePhoto() {
        // 确认拍照
        ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera_photos);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 1001 that carry data are handled; an empty or missing
        // photosPath list uploads nothing.
        if (requestCode == 1001 && data != null) {
            // 图片处理
            ArrayList<String> paths = data.getStringArrayListExtra("photosPath");
            if (paths != null && paths.size() > 0) {
                uploadPhotos(paths);
            }
        }
    }

    public final void uploadPhotos(List<String> photos) {
        // 上传图片
        String id = infoLayout.odfInfo.id;
        // A successful upload needs no action; a failure only shows a toast.
        PhotoServiceFactory.createPhotoService().uploadPhotos(this, id, photos, response -> {},
                error -> toastObject("照片新增失败"));
    }

    @Override public void onClick(View v) {
        // The back view is the only view registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
        }
    }
}

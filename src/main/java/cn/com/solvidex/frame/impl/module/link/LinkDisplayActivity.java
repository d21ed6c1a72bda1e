/*
 * Shows one circuit as three swipeable tabs, with a header holding close and submit buttons.
 * onCreate reads the circuit extra first, then builds the views, then binds listeners; initViews
 * and getDisplayModel both read extraModel, so this order is required. The properties tab is
 * requested as soon as listeners are bound. The route and topology tabs each load once, the first
 * time their page is selected, and boolean flags prevent repeat loads.
 */
package cn.com.solvidex.frame.impl.module.link;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.DevLinkExtraModel;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

/**
 * @function 传输电路影像页面
 */
public class LinkDisplayActivity extends CameraDisplayActivity implements OnClickListener {
	/**
	 * Log tag for the page-selection trace.
	 */
	public final String TAG = LinkDisplayActivity.class.getSimpleName();
	public CameraDisplayModel displayModel = null;
	/**
	 * Titles match, by index, the views added in initViews: properties, route, topology.
	 */
	public static final String[] TAB_TITLES =  new String[]{"基本属性", "路由信息", "拓扑图"};

	@Override
	public CameraDisplayModel getDisplayModel() {
		// The model is created once and reused, but its id is refreshed from extraModel on every
		// call. This requires initMenuItems to have set extraModel.
		if (displayModel == null) {
			displayModel = new CameraDisplayModel();
		}

		displayModel.id = extraModel.id;
		return displayModel;
	}

	public DevLinkExtraModel extraModel = null;
	public final void initMenuItems() {
		Intent intent = getIntent();
		// Without the extra, extraModel stays null.
		if (intent.getSerializableExtra(DevLinkExtraModel.TAG) != null) {
			extraModel = (DevLinkExtraModel) intent.getSerializableExtra(DevLinkExtraModel.TAG);
		}
	}

	public TabPagerAdapter tabAdapter;
	public ViewPager viewPager;
	public ViewGroup closeButton, submitButton;

	public LinkDisplayInfoLayout infoLayout;
	public LinkRouteDisplayListLayout routeLayout;
	public NetImageLayout imageLayout;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this must
		// precede setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_view_pager);

		initMenuItems();
		initViews();
		bindListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Set once a tab's first load has been triggered. They are never reset, so swiping back to a
	 * tab does not reload it.
	 */
	public boolean routeLoaded = false;
	public boolean topologyLoaded = false;
	public final void bindListeners() {
		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		viewPager.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int index) {
				Log.i(TAG, CommonUtils.currentCodeLocation() + " onPageSelected "  + index);
				// Route and topology tabs are loaded lazily on first selection
				if (index == 1) {
					if (!routeLoaded) {
						routeLoaded = true;
						routeLayout.get();
					}
				} else if (index == 2) {
					if (!topologyLoaded) {
						topologyLoaded = true;
						imageLayout.initAndRefresh();
					}
				}
			}
		});

		// Page 0 is shown first without a selection event, so the properties tab is requested here
		// directly.
		infoLayout.get();
	}

	public final void initViews() {
		ViewGroup header = (ViewGroup) findViewById(R.id.header);
		((TextView) header.findViewById(R.id.header_text)).setText("传输电路");
		closeButton = (ViewGroup) header.findViewById(R.id.close_button);
		submitButton = (ViewGroup) header.findViewById(R.id.submit_button);

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		infoLayout = new LinkDisplayInfoLayout(this);
		routeLayout = new LinkRouteDisplayListLayout(this);
		// The topology view is built with the circuit id, so extraModel must already be set at
		// this point.
		imageLayout = new NetImageLayout(this, extraModel.id);
		
		final List<View> relativeLayouts = new ArrayList<View>();
		relativeLayouts.add(infoLayout);
		relativeLayouts.add(routeLayout);
		relativeLayouts.add(imageLayout);
		tabAdapter = new TabPagerAdapter(relativeLayouts, TAB_TITLES);
		viewPager.setAdapter(tabAdapter);

		TabPageIndicator tabPageIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);

		tabPageIndicator.setViewPager(viewPager);
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the clicked view's id. Close finishes the activity; submit opens the image
		// source dialog.
		switch (view.getId()) {
		case R.id.close_button: {
			finish();
			break;
		}
		case R.id.submit_button: {
			showImageSourceDialog();
			break;
		}

		}
	}
}

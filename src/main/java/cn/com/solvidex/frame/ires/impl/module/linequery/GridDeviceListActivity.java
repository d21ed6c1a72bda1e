/*
 * Shows the devices linked to one grid unit as five swipeable tabs, one list per device type, each
 * backed by a GridDeviceListLayout built with that type's spec id. onCreate calls initViews, which
 * sets the title from the "code" extra, creates the five layouts in tab order and wires them to
 * the pager and tab indicator. It then calls initToast, which attaches listeners and loads only
 * the first tab. Each other tab is fetched the first time its page is selected, guarded by its
 * loaded flag. initViews must run first because initToast uses the fields it assigns.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.module.base.BaseActivity;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 描述：网格单元-关联设备
 */
public class GridDeviceListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Listed in the same order as the layouts added to the pager in initViews, so both must change
	 * together.
	 */
	public static final String[] tabTitles = new String[]{"GF", "OBD", "GB", "ZHX", "DP"};

	public ViewGroup titleBar;
	public ViewGroup backButton;
	public TabPagerAdapter pagerAdapter;
	public ViewPager viewPager;
	public GridDeviceListLayout gfLayout;
	public GridDeviceListLayout obdLayout;
	/**
	 * Each flag is set before its layout's get call, so selecting a page again does not fetch
	 * again; GF has no flag because initToast loads it unconditionally.
	 */
	public boolean obdLoaded = false;
	public GridDeviceListLayout gbLayout;
	public boolean gbLoaded = false;
	public GridDeviceListLayout zhxLayout;
	public boolean zhxLoaded = false;
	public GridDeviceListLayout dpLayout;
	public boolean dpLoaded = false;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.backButton:
				finish();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView installs the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_moudle_viewpage_with_title);

		// initViews must come first, since initToast uses backButton, viewPager and every layout
		// it creates.
		initViews();
		initToast();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 设置监听，并加载第一页数据；其他页在首次选中时加载
	 */
	public final void initToast() {

		backButton.setOnClickListener(this);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Positions follow the view list order: 1 OBD, 2 GB, 3 ZHX, 4 DP, and position 0
				// is skipped. For example, swiping to OBD, back to GF, then to OBD again fetches
				// OBD only once.
				if (position == 1 && !obdLoaded) {
					obdLoaded = true;
					obdLayout.get();
				} else if (position == 2 && !gbLoaded) {
					gbLoaded = true;
					gbLayout.get();
				} else if (position == 3 && !zhxLoaded) {
					zhxLoaded = true;
					zhxLayout.get();
				} else if (position == 4 && !dpLoaded) {
					dpLoaded = true;
					dpLayout.get();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The first page is visible without any selection change, so it is loaded here directly.
		gfLayout.get();
	}

	/**
	 * 初始化UI控件
	 */
	public final void initViews() {

		titleBar = (ViewGroup) findViewById(R.id.tvHeaderReturn_title);
		((TextView) titleBar.findViewById(R.id.header_title)).setText("网格单元" + getIntent().getStringExtra("code") + "关联设备");
		backButton = (ViewGroup) titleBar.findViewById(R.id.backButton);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Each spec id ends up as the SPEC_ID form parameter of that layout's requests.
		gfLayout = new GridDeviceListLayout(this, DevTypeEnum.GF.getSpecId());
		obdLayout = new GridDeviceListLayout(this, DevTypeEnum.OBD.getSpecId());
		gbLayout = new GridDeviceListLayout(this, DevTypeEnum.GB.getSpecId());
		zhxLayout = new GridDeviceListLayout(this, DevTypeEnum.ZHX.getSpecId());
		dpLayout = new GridDeviceListLayout(this, DevTypeEnum.DP.getSpecId());
		ArrayList<View> viewList = new ArrayList<>();
		viewList.add(gfLayout);
		viewList.add(obdLayout);
		viewList.add(gbLayout);
		viewList.add(zhxLayout);
		viewList.add(dpLayout);
		pagerAdapter = new TabPagerAdapter(viewList, tabTitles);
		viewPager.setAdapter(pagerAdapter);
		TabPageIndicator tabTitleIndicator = (TabPageIndicator) findViewById(R.id.tabtitle);
		tabTitleIndicator.setViewPager(viewPager);
	}

}

/*
 * Detail screen titled "光缆列表". It reads an IGResChangeQueryExtra from the intent in
 * initMapNavigator and, in onCreate, requests a page reload with the loading indicator shown. It
 * renders the list through a GResEditListAdapter.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;

import unnamed.GResEditListAdapter;
import unnamed.ListDataAdapter;
import unnamed.ResListItemObject;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 目标详情
 * 
 */
public class GResDeviceDetailActivity extends IResCustomInfoActivity implements
		View.OnClickListener {

	/**
	 * Read from the intent in initMapNavigator; bindPresenter checks it for null.
	 */
	public IGResChangeQueryExtra queryExtra;

	@Override
	public void onDataLoaded(Object result) {

	}

	@Override
	public void onItemClick2(final int pos) {
		final ResListItemObject item = (ResListItemObject) adapter
				.getItem(pos);
	}

	@Override
	public void onItemLongClick2(final int pos) {
		final ResListItemObject item = (ResListItemObject) adapter
				.getItem(pos);
	}

	@Override
	public void initMapNavigator() {
		super.initMapNavigator();
		queryExtra = (IGResChangeQueryExtra) getIntent()
				.getSerializableExtra(IGResChangeQueryExtra.a);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestDetail();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	/**
	 * 查询详情
	 */
	public final void requestDetail() {
		// Unlike the termination screen, this request shows the loading indicator.
		final PageRequestConfig config = new PageRequestConfig();
		config.setShowing(true);
		reloadPage(config);
	}

	@Override
	public void bindPresenter(PageLoader loader) {
		// Only METHOD 11 is sent, and only when queryExtra was found.
		if (queryExtra != null) {
			loader.addFormParam("METHOD", "11");
		}
	}

	@Override
	public ListDataAdapter initToast() {
		return new GResEditListAdapter(this);
	}

	@Override
	public String getTitleText() {
		return "光缆列表";
	}

}

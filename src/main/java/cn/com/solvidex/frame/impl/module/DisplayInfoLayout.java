/*
 * Renders a record's details as a two-column name/value table fetched from the server, with an
 * optional action button and a detail button whose behaviour subclasses supply through overridable
 * hooks. The constructor inflates the layout and wires the buttons first, then builds a PageLoader
 * for the dispatch endpoint. A caller passes a record to loadData, which turns its ID into query
 * parameters and sends them. A list result goes to populate, which appends one row per named entry
 * and a separator line, then runs onRowsAdded and the mode-specific refresh. The context must be
 * an Activity because it is cast directly.
 */
package cn.com.solvidex.frame.impl.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.impl.module.service.ServiceQueryListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.JsonMapHolder;
import unnamed.PageLoader;

public class DisplayInfoLayout extends RelativeLayout implements View.OnClickListener {

	public final String TAG = this.getClass().getSimpleName();

	public Activity activity;
	public PageLoader request = null;
	public BootstrapButton actionButton = null;

	public ViewGroup rowContainer;
	/**
	 * Last non-empty result list passed to populate.
	 */
	public List<HashMap<String, Object>> rows = null;

	public HashMap<String, String> requestHeaders = null;

	public HashMap<String, String> requestParams = null;

	/**
	 * Record given to loadData; it is serialized for the detail screen and passed to onLoadData,
	 * and stays null until loadData runs.
	 */
	public Map<String, Object> data = null;

	/**
	 * Set by buildRequest from the record's ID entry and returned by getId1.
	 */
	public String id = null;


	/**
	 * Only 1 and 2 have effects: either one makes isActionAllowed true when its second argument is
	 * true, and selects loadListData or loadQueryData in refreshByMode; any other value, including
	 * the default 0, leaves the decision to allowsAction.
	 */
	public int mode = 0;

	public ProgressBar loadingBar;

	public BootstrapButton detailButton;

	public Toast toast = null;

	/**
	 * Order matters: bindClickListeners reads the buttons found by initViews. Overridden hooks
	 * such as allowsAction and hasDetailButton run here, before a subclass's own field
	 * initializers have run.
	 */
	public DisplayInfoLayout(Context context) {
		super(context);
		this.activity = (Activity) context;

		initViews();
		bindClickListeners();
		initRequest();
	}

	public final void initRequest() {

		requestParams = new HashMap<String, String>();
		requestHeaders = new HashMap<String, String>();


		// sendRequest adds each request's parameters to this loader through addQueryParams.
		request = new PageLoader(activity, "inventory/dispatch.json?",
				requestParams, requestHeaders);

	}

	public final void initViews() {

		View rootView = View.inflate(getContext(), R.layout.activity_content, this);

		loadingBar = (ProgressBar) rootView.findViewById(R.id.progress_bar_new);

		rowContainer = (TableLayout) rootView
				.findViewById(R.id.table_layout_display);

		detailButton = (BootstrapButton) rootView.findViewById(R.id.bootstrap_button_detail);


		// During construction mode is still 0, so this reduces to allowsAction(); with mode 1 or 2
		// the button would appear even when allowsAction is false, and then it carries the refresh
		// label.
		if (isActionAllowed(true, true)) {
			actionButton = (BootstrapButton) findViewById(R.id.bootstrap_button_action);
			actionButton.setVisibility(View.VISIBLE);

			if (isActionAllowed(true, false)) {
				actionButton.setText(getButtonTextId());
			} else {
				actionButton.setText(R.string.bootstrap_button_refresh);
			}

		}

		if (hasDetailButton()) {
			detailButton.setVisibility(View.VISIBLE);
		}

		// One toast is kept and handed to CommonUtils.setToastText for each status message in
		// sendRequest.
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);



	}

	public final void bindClickListeners() {
		// Uses the same condition as initViews, the only place actionButton is assigned.
		if (isActionAllowed(true, true)) {
			actionButton.setOnClickListener(this);
		}

		// The detail listener is attached even when the button stays hidden.
		detailButton.setOnClickListener(this);
	}


	public String getId1() {
		return id;
	}

	public void loadListData() {
		resetRows();
	}


	public void loadQueryData() {
		resetRows();
	}


	public final void resetRows() {
		new ArrayList<HashMap<String, Object>>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bootstrap_button_action:

				Log.d(TAG, CommonUtils.currentCodeLocation() + " onClick bootstrap_button");

				// With the second argument false the mode is ignored, so the click reaches
				// onLoadData only when allowsAction is true; otherwise onActionDenied runs.
				if (isActionAllowed(true, false)) {
					onLoadData(data, activity);
				} else {
					onActionDenied();
				}
				break;
			case R.id.bootstrap_button_detail:


				// The detail screen receives the current record as JSON under "MAP", the
				// subclass's request type, and "all" set to "1".
				Intent intent = new Intent(activity, ServiceQueryListActivity.class);
				intent.putExtra("MAP", new JsonMapHolder(data).toJson2());
				intent.putExtra("type", getRequestType());
				intent.putExtra("all", "1");
				activity.startActivity(intent);
				break;
		}
	}

	public int getButtonTextId() {
		return R.string.button_modify;
	}

	public String getRequestType() {
		return "";
	}

	public boolean hasDetailButton() {
		return false;
	}

	public void onLoadData(Map<String, Object> data, Context context) {

	}

	/**
	 * The record is stored before sending, so the click handlers see it even when buildRequest
	 * yields null and nothing is sent.
	 */
	public void loadData(Map<String, Object> data, String method) {
		this.data = data;
		sendRequest(buildRequest(data, method));
	}

	public void onActionDenied() {

	}

	public boolean allowsAction() {
		return false;
	}

	/**
	 * Example: mode 2 with allowsAction false gives true for (true, true) but false for (true,
	 * false); with mode 0 both calls return allowsAction() when the first argument is true, and
	 * false when it is false.
	 */
	public final boolean isActionAllowed(boolean modeToCheck,
									boolean emptyMethodIsDynamic) {
		boolean overriden = modeToCheck && allowsAction();
		if (!emptyMethodIsDynamic) {
			return overriden;
		}
		if ((mode == 1) || (mode == 2)) {
			return true;
		}
		return overriden;
	}

	public void sendRequest(Map<String, String> request2) {

		// A null map comes from buildRequest when the record, the method or the ID is missing, so
		// no request is made and the progress bar stays hidden.
		if ((request == null) || (request2 == null))
			return;

		loadingBar.setVisibility(View.VISIBLE);

		request.addQueryParams(request2);

		// Both callbacks hide the progress bar before anything else.
		request.loadPage(new PageLoader.ResultCallback() {

			@Override
			public void onResult(Object result, int code) {

				loadingBar.setVisibility(View.GONE);

				// 1 means the request succeeded
				if (code == 1) {
					// A success result that is not a List, including null, shows the status_empty
					// text; codes other than 1 only hide the progress bar.
					if (result == null
							|| !(result instanceof List<?>)) {
						CommonUtils.setToastText(toast,
								activity.getString(R.string.status_empty));
					} else {
						populate((List<HashMap<String, Object>>) result);
					}
				}
			}

		}, new PageLoader.StringCallback() {

			@Override
			public void onResponse(String error) {

				loadingBar.setVisibility(View.GONE);
				// The error string is not shown; the user sees the status_empty1 text.
				CommonUtils.setToastText(toast, activity.getString(R.string.status_empty1));
			}

		});
	}

	public final void populate(List<HashMap<String, Object>> result) {
		// Empty results leave the table untouched; non-empty ones are appended after whatever it
		// already holds, since nothing here removes old rows.
		if ((result == null) || (result.size() < 1) || (rowContainer == null)) {
			return;
		}

		rows = result;

		addRows(rows);

		// A light gray line one pixel high closes the block of rows.
		ImageView seperator = new ImageView(activity);
		seperator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		seperator.setBackgroundResource(R.color.light_gray);

		rowContainer.addView(seperator);

		// The hook runs before refreshByMode, so a subclass sees the new rows before loadListData
		// or loadQueryData runs.
		onRowsAdded();
		refreshByMode();
	}

	public void onRowsAdded() {

	}

	public final HashMap<String, String> buildRequest(Map<String, Object> data2,
											   String method) {

		if ((data2 == null) || (method == null))
			return null;

		HashMap<String, String> requests = new HashMap<String, String>();
		// ACTION is the same for every request, while METHOD comes from the caller. Example:
		// {ID=7, SPEC_ID=3} with method "q" gives {ACTION=184, METHOD=q, ID=7, SPEC_ID=3}; without
		// ID the result is null and no request is sent.
		requests.put("ACTION", "184");
		requests.put("METHOD", method);


		if (data2.get("ID") != null) {
			// The id field is updated here as a side effect, before the request is sent.
			id = data2.get("ID").toString();
			requests.put("ID", id);

			if (data2.get("SPEC_ID") != null) {
				requests.put("SPEC_ID", data2.get("SPEC_ID").toString());
			}
			return requests;
		}

		return null;
	}

	public final void refreshByMode() {
		switch (mode) {
			case 1:
				loadListData();
				break;
			case 2:
				loadQueryData();
				break;
		}
	}

	public void addRows(List<HashMap<String, Object>> result) {
		// Entries without NAME are skipped, and a missing DATA becomes an empty string, so
		// {NAME=Size} yields the row "Size" with a blank value.
		for (int row = 0; row < result.size(); row++) {
			Map<String, Object> rowData = result.get(row);

			if (rowData.get("NAME") != null) {
				String name = rowData.get("NAME").toString();
				String value = "";
				if (rowData.get("DATA") != null) {
					value = rowData.get("DATA").toString();
				}
				addRow(name, value);
			}
		}
	}

	public void addRow(String name, final String value) {

		if (rowContainer == null)
			return;

		if (name == null)
			return;

		// The margins here and the padding below are in pixels, while the text size uses dp.
		TableRow row = new TableRow(activity);
		TableLayout.LayoutParams rowLayoutParams = new TableLayout.LayoutParams(0,
				TableLayout.LayoutParams.WRAP_CONTENT);
		rowLayoutParams.setMargins(1, 1, 1, 0);
		row.setLayoutParams(rowLayoutParams);

		for (int col = 0; col < 2; col++) {
			if (col == 0) {

				TextView nameView = new TextView(activity);

				TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
				layoutParams.setMargins(0, 0, 0, 0);
				layoutParams.column = col;
				layoutParams.span = 1;
				nameView.setLayoutParams(layoutParams);

				nameView.setPadding(5, 0, 0, 0);

				nameView.setGravity(Gravity.CENTER_VERTICAL);

				nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				nameView.setBackgroundResource(R.color.table_cell_border);
				nameView.setText(name);

				row.addView(nameView);

			} else if (col == 1) {
				// The value cell spans two columns and is not focusable, so it takes no keyboard
				// input but still offers the copy menu on a long press.
				EditText valueView = new EditText(activity);
				TableRow.LayoutParams valueLayoutParams = new TableRow.LayoutParams(
						0, TableRow.LayoutParams.MATCH_PARENT);
				valueLayoutParams.setMargins(1, 0, 0, 0);
				valueLayoutParams.column = col;
				valueLayoutParams.span = 2;
				valueView.setLayoutParams(valueLayoutParams);

				valueView.setGravity(Gravity.CENTER_VERTICAL);
				valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

				valueView.setBackgroundResource(R.color.table_cell_border);

				if (value != null) {
					valueView.setText(value);
				}

				valueView.setLongClickable(true);
				valueView.setFocusable(false);
				valueView.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						showCopyMenu(value);
						// Returning true consumes the long press.
						return true;
					}
				});


				row.addView(valueView);
			}
		}
		rowContainer.addView(row);
	}

	public void showCopyMenu(final String value) {
		DialogFactoryUtil.DialogOptions confData = new DialogFactoryUtil.DialogOptions();


		confData.items = new LinkedList<>();
		confData.items.add("复制");
		confData.items.add("取消");

		confData.adapter = new ArrayAdapter<>(activity, R.layout.list_item_value, R.id.text_view_item_value, confData.items);

		DialogFactoryUtil.showOptionsDialog(activity, confData, new DialogFactoryUtil.ItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				// Only the first entry copies the value; choosing the second entry does nothing.
				if (position == 0) {
					CommonUtils.copyToClipboard(activity, value);
				}
			}
		});
	}

}

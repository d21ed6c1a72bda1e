/*
 * Binds a list of EntityQueryResponseModel rows to list rows in one of two layouts, picked by
 * mode. Mode 0 shows "name(code)" in one TextView and, when type equals the literal checked in
 * getView, appends a red HTML tag chosen from GRTYPE. Mode 1 shows code, address description and
 * distance in three TextViews. Each layout caches its TextViews in a holder stored as the row's
 * tag, so recycled rows skip findViewById.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.response.EntityQueryResponseModel;

import java.util.List;

public class EntityListAdapter extends BaseAdapter {
	public Context context;
	public List<EntityQueryResponseModel> entities;
	public String type;

	// 0为显示字符串类型，1为完整样式
	public int mode = 0;

	public EntityListAdapter(Context context, List<EntityQueryResponseModel> entities, String type) {
		this.context = context;
		this.entities = entities;
		this.type = type;
	}

	/**
	 * Leaves type null, so in mode 0 getView always takes the plain "name(code)" branch.
	 */
	public EntityListAdapter(Context context, List<EntityQueryResponseModel> entities) {
		this.context = context;
		this.entities = entities;
	}

	/**
	 * Does not call notifyDataSetChanged. A recycled row from the other layout would fail the
	 * holder cast in getView with ClassCastException.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if the adapter was built with a null list.
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position itself as the row ID, so IDs shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mode == 0) {
			NameHolder holder = null;
			EntityQueryResponseModel dto = entities.get(position);

			if (convertView == null) {
				convertView = View.inflate(context, R.layout.app_item_auto_complete_list, null);
				holder = new NameHolder();
				holder.name = (TextView) convertView.findViewById(R.id.txt_autocomplete_name);
				convertView.setTag(holder);
			} else {
				holder = (NameHolder) convertView.getTag();
			}

			// NumericStrings.toStringSafe converts NAME and CODE before they are joined; for
			// example, NAME "A" and CODE "B" give "A(B)".
			String name = NumericStrings.toStringSafe(dto.NAME);
			String code = NumericStrings.toStringSafe(dto.CODE);

			// The markup goes through Html.fromHtml so that the font tag colors only the bracketed
			// device type. When GRTYPE is neither "1" nor "2", the tag renders as empty brackets
			// "()".
			if ("分光器".equals(type)) {
				String devType = "";
				if ("1".equals(dto.GRTYPE)) {
					devType = "EPON";
				} else if ("2".equals(dto.GRTYPE)) {
					devType = "GPON";
				}
				String value = name + "(" + code + ")" + "<font color='#FF0000'>(" + devType + ")</font>";
				holder.name.setText(Html.fromHtml(value));
			} else {
				String value = name + "(" + code + ")";
				holder.name.setText(value);
			}
			return convertView;
		} else if (mode == 1) {
			DetailHolder holder = null;
			EntityQueryResponseModel dto = entities.get(position);

			if (convertView == null) {
				convertView = View.inflate(context, R.layout.app_item_auto_complete_entity_detail_list, null);
				holder = new DetailHolder();
				holder.title = (TextView) convertView.findViewById(R.id.txt_auth_hint);
				holder.address = (TextView) convertView.findViewById(R.id.txt_auth_address);
				holder.distance = (TextView) convertView.findViewById(R.id.txt_auth_distance);
				convertView.setTag(holder);
			} else {
				holder = (DetailHolder) convertView.getTag();
			}

			// Null fields become empty strings, so a recycled row never keeps the previous item's
			// text.
			String title = dto.CODE;
			if (title == null) {
				title = "";
			}
			holder.title.setText(title);

			String address = dto.ADDRESS_DESC;
			if (address == null) {
				address = "";
			}
			holder.address.setText(address);

			String distance = dto.DISTANCE;
			if (distance == null) {
				distance = "";
			}
			// The distance is shown as given with a fixed unit suffix, even when it is empty.
			holder.distance.setText(distance + "米");

			return convertView;
		}
		// Any mode other than 0 or 1 returns null for the row.
		return null;
	}

	public static class NameHolder{
		public TextView name;
	}

	public static class DetailHolder{
		public TextView title;
		public TextView address;
		public TextView distance;
	}

}

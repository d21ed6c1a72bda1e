/*
 * Binds one reply map to a forum_response_item row on the topic page, filling the avatar, names,
 * relative time, floor number, text, thumbnail strip, voice button and attachment labels. The row
 * click handlers keep this adapter and reach TopicDetailesActivity through its activity field to
 * dial, open images, download files or play voice. Binding a row with an amr clip writes the
 * activity's shared voicePath, so rows and the header share one current clip path.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.ui.widgets.RoundImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseViewHolderAdapter;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ItemViewHolder;

public class TopicAdapter extends BaseViewHolderAdapter<Map<String, Object>> {
	/**
	 * Package-visible so the row listeners in this package can call the activity through the
	 * adapter.
	 */
	final TopicDetailesActivity activity;

	public TopicAdapter(TopicDetailesActivity act,Context context, List<Map<String, Object>> data, int layoutResId) {
		super(context, data, layoutResId);
        this.activity=act;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void convert(ItemViewHolder viewHolder, Map<String, Object> item,int position) {
		RoundImageView avatarView = (RoundImageView) viewHolder
				.findView(R.id.aiv_circle);
		// With no AVATAR value the row falls back to the bundled dispatcher avatar instead of
		// loading a URL.
		if (item.get("AVATAR") != null) {
			ImageLoader.getInstance().displayImage(
					CommonUtils.buildFileDispatchUrl(activity, item.get("AVATAR").toString()),
					avatarView);
		} else {
			avatarView.setImageResource(R.drawable.avatar_dispatcher);
		}
		viewHolder.setText2(R.id.tv_name,
				item.get("USERNAME").toString());
		View phoneButton = viewHolder
				.findView(R.id.iv_phone);
		phoneButton.setOnClickListener(new PhoneClickListener(this,item));
		// The owner tag shows when the reply's USERNAME equals the topic's USERNAME. USERNAME must
		// be non-null in every reply, because equals is called on it.
		if (item.get("USERNAME").equals(
				activity.topicData.get("USERNAME"))) {
			View ownerTag = viewHolder
					.findView(R.id.tv_isOwer);
			ownerTag.setVisibility(View.VISIBLE);
		} else {
			viewHolder.findView(R.id.tv_isOwer).setVisibility(View.GONE);
		}
		viewHolder.setText2(R.id.tv_userName,
				item.get("NAME").toString());
		// TIME must match "yyyy-MM-dd HH:mm"; it is parsed to milliseconds and then shown as a
		// relative "time ago" string.
		String timeString = DateUtils.formatTimeAgo(DateUtils
				.parseTimeMillis(item.get("TIME").toString(),
						"yyyy-MM-dd HH:mm"));
		viewHolder.setText2(R.id.tv_time, timeString);
		// The topic itself is floor 1 in the header, so the reply at adapter position 0 shows
		// "2楼", position 3 shows "5楼", and so on.
		viewHolder.setText2(R.id.tv_loudong,
				position + 2 + "楼");
		viewHolder.setText2(
				R.id.tv_content,
				item.get("CONTENTS") != null ? item.get("CONTENTS")
						.toString() : "");
		ImageView voiceButton = (ImageView) viewHolder
				.findView(R.id.iv_voice);
		LinearLayout imageLayout = (LinearLayout) viewHolder
				.findView(R.id.ll_pic0);
		HorizontalScrollView imageScroll = (HorizontalScrollView) viewHolder
				.findView(R.id.hsv_pic);
		// The strip and voice button start hidden and are only shown again below when this item
		// has thumbnails or an amr clip. A row view bound again therefore keeps neither from
		// earlier data.
		imageScroll.setVisibility(View.GONE);
		// The tap goes to the activity's iv_voice case. That case plays activity.voicePath as it
		// is at tap time, so the tapped row's path is set into it first.
		voiceButton.setVisibility(View.GONE);
		voiceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.voicePath = (String) v.getTag();
				activity.onClick(v);
			}
		});
		LinearLayout attachmentLayout = (LinearLayout) viewHolder
				.findView(R.id.ll_fujian);
		// Both containers are emptied before new views are added; otherwise thumbnails and
		// attachment labels from a previous binding would pile up in the row.
		imageLayout.removeAllViews();
		attachmentLayout.removeAllViews();
		if (item.containsKey("thumbImages")) {
			List<String> list = (List<String>) item
					.get("thumbImages");
			// imgs is read in step with thumbImages by index, so it must have at least as many
			// entries as thumbImages.
			List<HashMap<String, Object>> imgs = (List<HashMap<String, Object>>) item
					.get("imgs");
			for (int i = 0; i < list.size(); i++) {
				imageScroll.setVisibility(View.VISIBLE);
				ImageView iv = new ImageView(activity);
				iv.setLayoutParams(new ViewGroup.LayoutParams(300,
						ViewGroup.LayoutParams.MATCH_PARENT));
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The tag is the original image's HADOOP_ID, which ImageClickListener sends as the
				// "path" extra; the thumbnail URL is only used for display.
				iv.setTag(imgs.get(i).get("HADOOP_ID"));
				ImageLoader.getInstance().displayImage(
						CommonUtils.buildFileDispatchUrl(activity, list.get(i))
						,
						iv);
				iv.setOnClickListener(new ImageClickListener(this));
				imageLayout.addView(iv);
			}
		}
		if (item.containsKey("HADOOPIDS")) {
			List<HashMap<String, Object>> hadoopIds = (List<HashMap<String, Object>>) item
					.get("HADOOPIDS");
			for (int i = 0; i < hadoopIds.size(); i++) {
				// Each HADOOPIDS entry is either an amr voice clip or a downloadable attachment. A
				// missing FILE_NAME leaves the attachment label empty.
				String hadoopId = ((Map) hadoopIds.get(i)).get(
						"HADOOP_ID").toString();
				String fileName = "";
				if (hadoopIds.get(i).get("FILE_NAME") != null) {
					fileName = hadoopIds.get(i).get("FILE_NAME")
							.toString();
				}
				if (hadoopId.endsWith("amr")) {
					// The local clip name is the part after the last "/". For "a/b/clip.amr" that
					// is "clip.amr"; with no "/", lastIndexOf gives -1, so the whole id is used.
					String voiceName = hadoopId.substring(
							hadoopId.lastIndexOf("/") + 1,
							hadoopId.length());
					voiceButton.setVisibility(View.VISIBLE);

					// This writes the activity's single shared voicePath and also keeps this row's
					// path on the voice button.
					activity.voicePath=(activity.voiceDir + voiceName);
					voiceButton.setTag(activity.voicePath);
					// The clip is fetched only when no file with that name exists yet in voiceDir.
					// downloadVoice saves to activity.voicePath as set just above.
					if (!new File(activity.voicePath).exists()) {
						activity.downloadVoice(CommonUtils.buildFileDispatchUrl(activity, hadoopId));
					}
				} else {
					// Any non-amr entry becomes a tappable label whose text is the file name;
					// AdapterAttachmentListener later shows that text in the confirmation dialog.
					TextView fileTextView = new TextView(activity);
					fileTextView.setTextColor(activity.getResources()
							.getColor(R.color.title_background_end));
					fileTextView.setText(fileName);
					attachmentLayout.addView(fileTextView);
					fileTextView
							.setOnClickListener(new AdapterAttachmentListener(this,hadoopId, fileName));
				}
			}
		}

	}
}

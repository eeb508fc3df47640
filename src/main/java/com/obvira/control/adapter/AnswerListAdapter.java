package com.obvira.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.answer.AnswerDetailActivity;
import com.obvira.control.activity.answer.AnswerThirdTagActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.answer.AnswerUpdateBean;
import com.obvira.model.common.Tags;
import com.obvira.tool.faces.FaceUtil;
import com.obvira.tool.utils.DateUtils;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

/**
 * List of question updates showing author, title, content, tags, reply count and date.
 */
public class AnswerListAdapter extends BaseCubeAdapter {
	private ArrayList<AnswerUpdateBean.UpdateData> activitiestList;
	private Context context;
	/**
	 * Counts row taps for this adapter as a whole, not per row. From the third tap on, a
	 * logged-out user is sent to login. The count keeps rising, so every later tap redirects until
	 * login succeeds.
	 */
	private int browseSize = 0;

	public AnswerListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return activitiestList != null ? activitiestList.size() : 0;
	}

	@Override
	public AnswerUpdateBean.UpdateData getItem(int position) {
		return activitiestList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnswerListHolder holder = null;
		if (convertView == null) {

			holder = new AnswerListHolder();
			convertView = View.inflate(context,
					R.layout.list_answerupdata_item, null);
			holder.iv_avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_comment_count = (TextView) convertView
					.findViewById(R.id.tv_comment_count);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			// 标签
			holder.ll_type = (LinearLayout) convertView
					.findViewById(R.id.ll_type);
			holder.tvtime = (TextView) convertView.findViewById(R.id.tvdate);

			convertView.setTag(holder);
		} else {
			holder = (AnswerListHolder) convertView.getTag();
		}
		// Recycled rows still hold the previous item's tag views. Without clearing them, tags pile
		// up.
		holder.ll_type.removeAllViews();
		final AnswerUpdateBean.UpdateData data = this.getItem(position);

		ArrayList<Tags> tags = data.getTags();
		for (final Tags tag : tags) {
			// Only "normal" tags are shown. Tapping one opens the tag screen with its English
			// name.
			if (tag.getType().equals("normal")) {
				TextView view = new TextView(context);
				view.setText(tag.getEnName());
				view.setTextSize(12);
				view.setTextColor(Color.parseColor("#FF510c"));
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						DensityUtils.dp2px(context, 16));
				int margin = DensityUtils.dp2px(context, 10);
				// Zero left margin and 10dp right margin space the tags apart, with the first one
				// flush left.
				linearLayoutParams.leftMargin = 0;
				linearLayoutParams.rightMargin = margin;
				view.setLayoutParams(linearLayoutParams);
				view.setBackgroundResource(R.drawable.shape_answer_tag);
				view.setGravity(Gravity.CENTER);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								AnswerThirdTagActivity.class);
						intent.putExtra("tag", tag.getEnName());
						context.startActivity(intent);
					}
				});
				holder.ll_type.addView(view);

			}
		}

		if (TextUtils.isEmpty(data.getCreator().getDisplay_name())) {
			// Text is set to "" explicitly so a recycled row doesn't keep the previous item's
			// text.
			holder.tv_name.setText("");
		} else {
			holder.tv_name.setText(data.getCreator().getDisplay_name());
		}

		if (TextUtils.isEmpty(data.getTitle())) {
			holder.tv_title.setText("");
		} else {
			holder.tv_title.setText(FaceUtil.replaceFace(context,
					data.getTitle(), true));
		}
		if(data.getTarget() != null){
			if (TextUtils.isEmpty(data.getTarget().getContent())) {
				holder.tv_content.setText("");
			} else {
				holder.tv_content.setText(FaceUtil.replaceFace(context, data
						.getTarget().getContent(), true));
			}
		}else {
			// A null target clears the content line instead of leaving old text.
			holder.tv_content.setText("");
		}


		if (TextUtils.isEmpty(data.getBadges().getComment_count() + "")) {
			holder.tv_comment_count.setText("");
		} else {
			holder.tv_comment_count.setText(data.getBadges()
					.getComment_count()
					+ "条回复");
		}
		// A date of 0 is treated as no date, and the time view is cleared.
		if (0 != data.getCreate_date()) {
			holder.tvtime.setText(DateUtils.long2String3(data
					.getCreate_date()));
		} else {
			holder.tvtime.setText("");
		}

		// A missing avatar falls back to the default head image.
		Glide.with(context)
				.load(StringUtils.Get50x50ImageUrl(data.getCreator()
						.getAvatar()))
				.error(R.drawable.placeholder_headimages).centerCrop()
				.crossFade().into(holder.iv_avatar);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				browseSize = browseSize + 1;
				// 浏览达到3次后未登录则跳转登录
				if (browseSize >= 3) {
					boolean islogin = SharePreferencesUtils.getBoolean(
							context, "loginStatus", false);
					if (!islogin) {
						Intent intent = new Intent(context,
								BlendLoginActivity.class);
						context.startActivity(intent);
						return;
					}
				}

				Intent intent = new Intent(context, AnswerDetailActivity.class);
				intent.putExtra("uid", data.getCreator().getUid());
				intent.putExtra("title", "问答详情");
				intent.putExtra("eid", data.getEid());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static class AnswerListHolder {
		public ImageView iv_avatar;
		public TextView tv_name;
		public TextView tv_title;
		public TextView tv_content;
		public TextView tv_comment_count;
		public LinearLayout ll_type;
		public TextView tvtime;

	}

	@Override
	public void setDataList(ArrayList<? extends Object> dataList) {
		// Unchecked cast, as with setList. The caller must pass UpdateData items.
		activitiestList = (ArrayList<AnswerUpdateBean.UpdateData>) dataList;
		notifyDataSetChanged();
	}

	public void setList(
			ArrayList<AnswerUpdateBean.UpdateData> arrayList) {
		this.activitiestList = arrayList;
		notifyDataSetChanged();
	}

}

/*
 * Shows ScoreStudentBean rows with a name, a score, a review text and an avatar, and reuses views
 * through ScoreItemHolder. examType decides how the score is shown: any non-zero value shows the
 * score field as it is, while 0 formats c_score with a points suffix or shows an absent marker.
 * Tapping the avatar opens that student's contact details through ScoreStudentContactListener.
 * setStudents does not notify, so the caller must refresh the list.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ScoreStudentBean;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

public class ScoreStudentAdapter extends BaseAdapter {
	List<ScoreStudentBean> students;
	int examType;
	Context context;
	DisplayImageOptions headOptions, defaultHeadOptions;

	class ScoreItemHolder {
		ImageView head; // 头像
		TextView realname; // 姓名
		TextView score; // 成绩
		TextView comment; // 评语
	}

	/**
	 * examType ends up as exam_type. headOptions are used for contact thumbnails and
	 * defaultHeadOptions for rows without a ccid.
	 */
	public ScoreStudentAdapter(Context context, int exam_type) {
		this.examType = 0;
		this.defaultHeadOptions = ImageUtils
				.buildRoundedOptionsNoDisk(R.drawable.head_default_icon);
		this.context = context;
		this.examType = exam_type;

		headOptions = ImageUtils
				.buildRoundedOptions(R.drawable.head_default_icon);
	}

	public void setStudents(List<ScoreStudentBean> listStudent) {
		this.students = listStudent;
	}

	@Override
	public int getCount() {
		return students != null && students.size() > 0 ? students.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return students != null && students.size() > 0 ? students.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ScoreItemHolder holder;
		if (contentView == null) {
			holder = new ScoreItemHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.item_score_student, null);

			holder.head = (ImageView) contentView.findViewById(R.id.headImage);
			holder.realname = (TextView) contentView.findViewById(R.id.tv_realname);
			holder.score = (TextView) contentView.findViewById(R.id.tv_score);
			holder.comment = (TextView) contentView.findViewById(R.id.tv_comment);

			contentView.setTag(holder);
		} else {
			holder = (ScoreItemHolder) contentView.getTag();
		}

		if (students != null && students.size() > 0) {
			ScoreStudentBean bean = students.get(position);
			if (bean != null) {

				holder.realname.setText(bean.realname);
				
				if (examType != 0) {
					holder.score.setText(bean.score);
				} else {
					// An empty c_score or "-1" counts as absent from the exam.
					if (!StringUtil.isEmpty(bean.c_score) && !bean.c_score.equals("-1")) {
						// Example: "85.0" becomes "85.0分" and then "85分", while "92.5" stays
						// "92.5分".
						String strScore = (bean.c_score + "分").replace(".0", "");
						holder.score.setText(strScore);
					} else {
						holder.score.setText("缺考");
					}
				}

				// Rows without a review show a "no review yet" text.
				if (!StringUtil.isEmpty(bean.reviews)) {
					holder.comment.setText(bean.reviews);
				} else {
					holder.comment.setText("暂无评语");
				}

				// Students with a ccid get their contact thumbnail at size 128; the others get a
				// bundled drawable URI.
				if (!StringUtil.isEmpty(bean.ccid)) {
					ImageUtils.displayImage(context, ImageUtils.getContactThumbUrl(bean.ccid, 128), holder.head, headOptions);
				} else {
					ImageLoader.getInstance().displayImage("drawable://2131166315",
							holder.head, defaultHeadOptions);
				}

				// Bound again on every bind so a recycled row opens the student it now shows.
				holder.head.setOnClickListener(new ScoreStudentContactListener(this, bean));
			}
		}
		return contentView;
	}

}

/*
 * Feeds a list view with exam score rows, each showing an avatar, title, name, organisation, exam
 * date and, depending on AppUtil.isType2User, the subject and score. Unlike the uniform adapters,
 * setScores, removeScore and addScore call notifyDataSetChanged themselves, while addScores and
 * clear leave that to the caller. clear empties the list but keeps it non-null.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: ScoreListAdapter 
 * @Description: 考分列表适配器
 *
 */
public class ScoreListAdapter extends BaseAdapter {

	DisplayImageOptions imageOptions;
	
	Context context;

	/**
	 * Shared by reference with the list given to setScores; null counts as empty.
	 */
	List<ScoreBean> scores;

	public ScoreListAdapter(Context context) {
		this.context = context;

		imageOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
	}

	/**
	 * Appends without notifying, so the caller must refresh the view; a null argument makes addAll
	 * throw.
	 */
	public void addScores(List<ScoreBean> _listScore) {
		if (scores == null) {
			scores = new ArrayList<ScoreBean>();
		}
		scores.addAll(_listScore);
	}

	public void setScores(List<ScoreBean> list) {
		scores = list;
		notifyDataSetChanged();
	}

	/**
	 * Unlike the uniform adapters, this keeps the list object, so later adds reuse it.
	 */
	public void clear() {
		if (scores != null)
			scores.clear();
	}
	
	//删除成绩
	public void removeScore(ScoreBean score){
		if (scores != null && scores.size()>0) {
			// Matches on non-empty sId. The break right after remove ends the for-each loop before
			// the iterator can notice the change, which would otherwise throw
			// ConcurrentModificationException. The view is notified even when nothing matched.
			for (ScoreBean bean : scores) {
				if (bean != null && !StringUtil.isEmpty(bean.getsId())) {
					if (bean.getsId().equals(score.getsId())) {
						scores.remove(bean);
						break;
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	//加载在列表的头部
	public void addScore(ScoreBean bean){
		if (scores == null) {
			scores = new ArrayList<ScoreBean>();
		}
		// Inserts at the front and refreshes the view at once.
		scores.add(0, bean);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return scores != null && scores.size() > 0 ? scores.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return scores != null && scores.size() > 0 ? scores.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift after addScore or removeScore.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_examlist, null);
			holder.taskName = (TextView) convertView
					.findViewById(R.id.title);
			holder.subject=(TextView) convertView.findViewById(R.id.subject);
			holder.realName=(TextView) convertView.findViewById(R.id.name);
			holder.examTime=(TextView) convertView.findViewById(R.id.examtime);
			holder.orgName=(TextView) convertView.findViewById(R.id.orgname);
			holder.scoreText=(TextView) convertView.findViewById(R.id.orgnameorscore);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (scores != null && scores.size() > 0) {
			ScoreBean bean = scores.get(position);
			if (bean != null) {
				// The avatar URL comes from ImageUtils.getContactThumbUrl with the entry's ccid
				// and 128, and head_default_icon is the placeholder.
				String iconUrl=ImageUtils.getContactThumbUrl(bean.getCcid(), 128);
				ImageUtils.displayImage(context,iconUrl, holder.headImage, imageOptions);

				holder.taskName.setText(bean.getTitle());
				holder.realName.setText(bean.getRealname());
				holder.orgName.setText(bean.getOrgname());
				if (bean.getExamtime() > 0) {
					// Exam time is multiplied by the long literal 1000l before formatting; zero or
					// negative values show an empty date.
					holder.examTime.setText(DateUtil.formatDate(bean.getExamtime()*1000l));
				}else{
					holder.examTime.setText("");
				}
				
				// Only when isType2User is false are the subject and score shown; otherwise both
				// views are GONE and the score text is cleared.
				if (!AppUtil.isType2User(context)) {
					holder.subject.setText(bean.getSubject());
					holder.subject.setVisibility(View.VISIBLE);
					String scoreself=bean.getScoreselfasstudent();
					if (!TextUtils.isEmpty(scoreself)) {
						holder.scoreText.setVisibility(View.VISIBLE);
						// The exact string -1分 is replaced by the fixed label 缺考; any other
						// non-empty value is shown as given.
						if (!scoreself.equals("-1分")) {
							holder.scoreText.setText(scoreself);
						}else{
							holder.scoreText.setText("缺考");
						}
					}else{
						holder.scoreText.setText("");
						// INVISIBLE, not GONE, keeps the score's space in the row when there is no
						// score.
						holder.scoreText.setVisibility(View.INVISIBLE);
					}
					
				}else{
					holder.scoreText.setText("");
					holder.subject.setVisibility(View.GONE);
					holder.scoreText.setVisibility(View.GONE);
				}
				
			}
		}
		return convertView;
	}

	
	/**
	 * Caches the seven row views so findViewById runs only when a row is inflated.
	 */
	class ViewHolder {  
	        TextView realName;
	        @SuppressWarnings("unused")
			TextView examTime;
	        ImageView headImage;  
	        TextView orgName;  
	        TextView subject;
			TextView scoreText;
	        TextView taskName;
	    }  


}

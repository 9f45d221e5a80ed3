/*
 * Menu of saved-item categories: each of nine rows opens MyCollectListActivity with a "from" extra
 * naming one QXTTYPE category, and any other click is ignored.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.ui.BaseActivity;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_my_collect,
				null);
	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void setListener() {
		// Listeners are set on views looked up here, since findViews keeps no references.
		findViewById(R.id.announce_rl).setOnClickListener(this);
		findViewById(R.id.homework_rl).setOnClickListener(this);
		findViewById(R.id.exam_rl).setOnClickListener(this);
		findViewById(R.id.honor_rl).setOnClickListener(this);
		findViewById(R.id.photo_rl).setOnClickListener(this);
		findViewById(R.id.video_rl).setOnClickListener(this);
		findViewById(R.id.blog_rl).setOnClickListener(this);
		findViewById(R.id.task_rl).setOnClickListener(this);
		findViewById(R.id.file_rl).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The title comes from a string resource, unlike the literal title used in MultiUser.
		changeLeftContent(getString(R.string.str_my_collect));
	}

	@Override
	public void onClick(View v) {
		// All branches open the same list screen and differ only in the category put under "from",
		// which that screen must read. Example: tapping the homework row sends QXTTYPE.HOMEWORK.
		// Note that the task row maps to QXTTYPE.COMPAIGN rather than a type named after tasks.
		switch (v.getId()) {
		case R.id.announce_rl://公告
			startActivity(new Intent (this,MyCollectListActivity.class).putExtra("from", QXTTYPE.ANNOUNCE));
			break;
		case R.id.homework_rl://作业
			startActivity(new Intent (this,MyCollectListActivity.class).putExtra("from", QXTTYPE.HOMEWORK));
			break;
		case R.id.exam_rl:// 考试
			startActivity(new Intent (this,MyCollectListActivity.class).putExtra("from", QXTTYPE.EXAM));
			break;
		case R.id.honor_rl://荣誉
			startActivity(new Intent (this,MyCollectListActivity.class).putExtra("from", QXTTYPE.HONOR));
			break;
		case R.id.photo_rl://图片
			startActivity(new Intent (this,MyCollectListActivity.class).putExtra("from", QXTTYPE.PHOTO));
			break;
		case R.id.video_rl://视频
			startActivity(new Intent (this,MyCollectListActivity.class).putExtra("from", QXTTYPE.VIDEO));
			break;
		case R.id.blog_rl://博客
			startActivity(new Intent (this,MyCollectListActivity.class).putExtra("from", QXTTYPE.BLOG));
			break;
		case R.id.task_rl://任务
			startActivity(new Intent (this,MyCollectListActivity.class).putExtra("from", QXTTYPE.COMPAIGN));
			break;
		case R.id.file_rl://文件
			startActivity(new Intent (this,MyCollectListActivity.class).putExtra("from", QXTTYPE.FILE));
			break;

		// Clicks from any view other than these nine rows do nothing.
		default:
			break;
		}
	}

}

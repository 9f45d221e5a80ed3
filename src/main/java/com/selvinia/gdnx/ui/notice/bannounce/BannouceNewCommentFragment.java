/*
 * Shows the comment list for one announcement. initData reads the announcement from the
 * "key_bannoucenew_bannoucebean" argument. If it is present, a CommentAdapter is attached and the
 * comments are requested from the server, with the response going to CommentListHandler; if
 * absent, the list is hidden and a "no comments" notice is shown. refreshComments repeats the
 * request, and does nothing when no announcement was set.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.CommentAdapter;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.util.AppUtil;

/**
 * 新版通知评论fragment
 */
public class BannouceNewCommentFragment extends BaseFragment {
	  MyListView commentList;
	  TextView tipText;
	  BannounceBean bannounce;
	  PositionCallback listener;
	String bannounceId = "";
	CommentAdapter commentAdapter;
	
	@Override
	public void findViews() {
		tipText = (TextView)rootView.findViewById(R.id.tip);
		tipText.setText("正在加载数据中...");
		commentList = (MyListView) rootView.findViewById(R.id.listview_comment);
	}

	@Override
	public void initListeners() {
		tipText.setOnClickListener(new CommentFragmentClickListener(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		 bannounce = (BannounceBean) getArguments().getSerializable("key_bannoucenew_bannoucebean");
		
		if(bannounce != null){
			bannounceId = bannounce.getBannounce_id();
			// The host activity is cast to BannounceDetailActivityNew, so attaching this fragment
			// to any other activity throws ClassCastException.
			commentAdapter = new CommentAdapter(getActivity(), "announce",bannounce.getOid(),((BannounceDetailActivityNew)getActivity()));
			commentList.setAdapter(commentAdapter);
			loadComments();
		}else{
			commentList.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			tipText.setText("暂无评论");
		}
		
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_bannouce_new_comment, null);
	}

	private void loadComments() {
		GdnxHttpApi.getInstance().getCommentList(
				getActivity(),
				AppUtil.getUuid(getActivity()),
				bannounce.getOid(),
				bannounce.getBannounce_id(),
				new CommentListHandler(this, getActivity()));
	}
	
	public void setCommentListener(PositionCallback listener){
		this.listener = listener;
	}
	
	public void refreshComments() {
		if(bannounce != null){
			loadComments();
		}
	}
	
}

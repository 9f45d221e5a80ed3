/*
 * Activity that shows a chat session's media as a thumbnail grid and hosts video fragments in a
 * fragment container. The session id comes from the "sid" extra, and loading is posted to the
 * grid. Both the title-bar back action and the system back key go through popFragmentOrFinish.
 */
package com.selvinia.gdnx.ui.chat.player;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.ThumbnailGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatMediaAllAcitivity extends BaseActivity {

	GridView gridView;
	ThumbnailGridAdapter adapter;
	
	public int sessionId;
	
	List<MessageInfo> messages = new ArrayList<>();

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.chat_media_all,null);
	}

	@Override
	protected void findViews() {
		gridView = (GridView) findViewById(R.id.gv_media);
		// If the intent carries no "sid" extra, this defaults to 0.
		sessionId = getIntent().getIntExtra("sid", 0);
		// The loader is posted, so it runs on the UI thread after findViews returns rather than
		// inside it.
		gridView.post(new ChatMediaLoader(this));
	}

	@Override
	protected void setListener() {
		gridView.setOnItemClickListener(new MediaItemClickListener(this));
	}

	@Override
	protected void initData() {
		changeLeftContent("聊天图片");
	}

	@Override
	protected void back() {
	 	popFragmentOrFinish();
	}
	
	

	/**
	 * The fragment in the container is matched by simple class name. For either video fragment the
	 * whole back stack is popped, because flag 1 is POP_BACK_STACK_INCLUSIVE and no name is given.
	 * The title is shown again for any fragment found, popped or not. If there is no fragment, the
	 * activity finishes.
	 */
	private void popFragmentOrFinish() {
	    FragmentManager manager = getSupportFragmentManager();
	    	 Fragment vpfragment = manager.findFragmentById(R.id.fragment_container);
             
			if (vpfragment != null) { //找到正在播放时的界面
				if(vpfragment.getClass().getSimpleName().equals("MicroVideoFragment")){ 
          	        manager.popBackStack(null, 1);  
				}else if(vpfragment.getClass().getSimpleName().equals("MicroVideoPlayFragment")){ 
          	        manager.popBackStack(null, 1);   
                } 
				showTitle();//找到后显示
			}else {
	            finish(); //再没有可退回的fragment时，退出activity
			}
	    
	}
	
	 @Override
	  public void onBackPressed() {
		 popFragmentOrFinish();
	 }
}

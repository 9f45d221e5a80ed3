/*
 * Shows a live session's intro from the LiveBean passed in the fragment arguments under live_bean.
 * The bean fills the speaker line, start time, avatar and an HTML body in MyWebView. The fragment
 * registers itself as the web view's listener. Image taps then open a full-screen image viewer at
 * the tapped index, and link taps open the in-app browser.
 */
package com.selvinia.gdnx.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.LiveBean;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
import com.selvinia.gdnx.ui.widget.MyWebView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;

public class LiveIntroFragment extends BaseFragment implements MyWebView.MyWebViewListener {
    private LiveBean liveBean;
    private ImageView headView;
    private MyWebView webView;
    private TextView teacherView;
    private TextView dateView;

    @Override
    public void findViews() {
        webView = (MyWebView) rootView.findViewById(R.id.content_webview);
        teacherView = (TextView) rootView.findViewById(R.id.teacher);
        dateView = (TextView) rootView.findViewById(R.id.date);
        headView = (ImageView) rootView.findViewById(R.id.head);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires the arguments bundle to carry a LiveBean under live_bean.
        liveBean = (LiveBean) getArguments().getSerializable("live_bean");
        // The prefix reads "Speaker:".
        teacherView.setText("主讲：" + liveBean.getPrealname());
        setContent(liveBean.getContent());
        // The avatar loads only when pccid is non-empty: a 128 thumbnail with rounded options
        // built around head_default_icon.
        if (!StringUtil.isEmpty(liveBean.getPccid())) {
            ImageUtils.displayImage(getContext(), ImageUtils.getContactThumbUrl(liveBean.getPccid(), 128), headView, ImageUtils.buildRoundedOptions(R.drawable.head_default_icon));
        }
        // A start time of 0 or less leaves the date line as laid out.
        if (liveBean.getLive_start_time() > 0L) {
            // The stored value is multiplied by 1000 for DateUtil. Example: 1,500,000,000 becomes
            // 1,500,000,000,000.
            long time = liveBean.getLive_start_time() * 1000L;
            dateView.setText("时间：" + DateUtil.formatDateTime(time));
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_live_intro, null);
    }

    /**
     * Empty content leaves the web view without content and without this listener, so no image or
     * link callbacks reach the fragment.
     */
    public void setContent(String content) {
        if (!StringUtil.isEmpty(content)) {
            webView.setMyWebViewListener(this);
            // The parent paddings are read as pixel dimensions and converted to dp before being
            // passed along with the HTML.
            float right_padding = getResources().getDimension(R.dimen.mywebview_parentview_padding_right);
            float left_padding = getResources().getDimension(R.dimen.mywebview_parentview_padding_left);
            webView.setLiveHtmlContent(content, ToastUtil.pxToDp(getContext(), right_padding), ToastUtil.pxToDp(getContext(), left_padding));
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url, ArrayList<String> imgUrlList) {
    }

    @Override
    public void onImageClick(String img, int position, ArrayList<String> mImageCacheList) {
        // The viewer gets the full image list and the tapped position, with from set to notice.
        startActivity(new Intent(getContext(), ViewImageActivity.class).putStringArrayListExtra("select_image", mImageCacheList).putExtra("position", position).putExtra("from", "notice"));
    }

    @Override
    public void onLinkClick(String url) {
        Intent intent = new Intent(getContext(), CCBrowserActivity.class);
        intent.putExtra("url", url);
        AppLog.logWarnTagged("haha", "url : " + url);
        startActivity(intent);
    }
}

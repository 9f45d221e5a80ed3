/*
 * Shows a campaign's winner content as HTML in a web view, with a text view as the fallback when
 * there is none. initData takes the campaign from the arguments. loadWinner then shows what is
 * already held and asks the server for the current item. WinnerDataHandler replaces compaignBean
 * and calls showWinnerContent again when the reply arrives.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.widget.MyWebView;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

public class WinnerFragment extends BaseFragment {

    @Override
    public void findViews() {
        webView = (MyWebView) rootView.findViewById(R.id.webview);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Needs arguments that carry a serializable CompaignBean under this key. emptyView must
        // already be found, because loadWinner may call showWinnerContent.
        compaignBean = (CompaignBean) args.getSerializable("key_compaignbean");
        loadWinner();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_winner, null);
    }

    /**
     * Returns the given fragment unchanged; position is not used.
     */
    public static BaseFragment pageFragment(BaseFragment fragment, int position) {
        return fragment;
    }

    private MyWebView webView;

    private TextView emptyView;

    CompaignBean compaignBean;

    private void loadWinner() {
        // Content is shown and fetched only when the campaign has an oid above 0 and a non-empty
        // cid; otherwise nothing happens.
        if (compaignBean != null && compaignBean.getOid() > 0 && !StringUtil.isEmpty(compaignBean.getCid())) {
            showWinnerContent();
            GdnxHttpApi.getInstance().getCompaignItem(getActivity(), AppUtil.getUuid(getActivity()), "" + compaignBean.getOid(), compaignBean.getCid(), new WinnerDataHandler(this, getActivity()));
        }
    }

    final void showWinnerContent() {
        if (compaignBean != null && !StringUtil.isEmpty(compaignBean.getHome_winner_content())) {
            showHtml(compaignBean.getHome_winner_content());
        } else {
            // With no campaign or empty winner content, the empty text shows and the web view is
            // left as it was.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showHtml(String content) {
        emptyView.setVisibility(View.GONE);
        // The padding dimensions come in pixels and are converted to dp before they are passed to
        // the web view.
        float right = getResources().getDimension(R.dimen.mywebview_parentview_padding_right);
        float left = getResources().getDimension(R.dimen.mywebview_parentview_padding_left);
        webView.setHtmlContent(content, ToastUtil.pxToDp(getActivity(), right), ToastUtil.pxToDp(getActivity(), left));
    }
}

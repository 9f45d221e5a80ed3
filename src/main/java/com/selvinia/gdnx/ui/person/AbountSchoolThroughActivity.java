/*
 * Shows the About screen, a list of rows whose taps open bundled help pages, a remote terms page,
 * the feedback screen or a version check. getCenterView supplies the layout, findViews binds the
 * rows and labels, setListener sends every row's tap to onClick, and initData sets the title and
 * version text. setListener needs findViews to have run first, or the rows are still null. onClick
 * picks the destination by view id: asset pages go through openHelpPage, and the version row opens
 * a progress dialog that is handed to AppUtil.checkVersionNow.
 */
package com.selvinia.gdnx.ui.person;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.GestureListener;
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

public class AbountSchoolThroughActivity extends BaseActivity implements
        View.OnClickListener {

    RelativeLayout rowA, rowB, rowC, rowD, rowE, rowF,rowG;

    RelativeLayout aboutRow, commonProblemRow, termsRow, checkVersionRow,
            contactRow;
    private RelativeLayout feedbackRow;
    TextView textA, textB, versionText, checkVersionText;

    GestureDetector gestureDetector;

    String versionName;

    /**
     * Inflated with a null parent, so the root's layout params are not resolved against a
     * container; the lint warning for that is suppressed.
     */
    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        return LayoutInflater.from(AbountSchoolThroughActivity.this).inflate(
                R.layout.aboutqxt, null);
    }

    @Override
    protected void findViews() {
        versionText = (TextView) findViewById(R.id.aboutqxt_version_tv);
        checkVersionText = (TextView) findViewById(R.id.aboutqxt_checkversion_tv);
        aboutRow = (RelativeLayout) findViewById(R.id.aboutqxt_aboutqxt_rl);
        commonProblemRow = (RelativeLayout) findViewById(R.id.aboutqxt_commonproblem_rl);
        termsRow = (RelativeLayout) findViewById(R.id.aboutqxt_termofservice_rl);
        checkVersionRow = (RelativeLayout) findViewById(R.id.aboutqxt_checkversion_rl);
        contactRow = (RelativeLayout) findViewById(R.id.aboutqxt_contactus_rl);
        feedbackRow = (RelativeLayout) findViewById(R.id.aboutqxt_feedback_rl);
    }

    @Override
    protected void setListener() {
        aboutRow.setOnClickListener(this);
        commonProblemRow.setOnClickListener(this);
        termsRow.setOnClickListener(this);
        checkVersionRow.setOnClickListener(this);
        contactRow.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        changeLeftContent(getResources().getString(R.string.str_about));
        gestureDetector = new GestureDetector(this, new GestureListener(this));
        // The version name is read once here and kept in versionName.
        versionName = ToastUtil
                .getAppVersion(getApplicationContext());
        // When the version string is empty, both labels keep whatever text the layout gives them.
        if (!StringUtil.isEmpty(versionName)) {
            checkVersionText.setText(versionName);
            versionText.setText(versionName);
        }
        // The contact row is hidden, so its click case in onClick is not reached while the row
        // stays gone.
        contactRow.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.aboutqxt_aboutqxt_rl:
                openHelpPage("file:///android_asset/Help_about.html", 1);
                break;

            case R.id.aboutqxt_commonproblem_rl:
                openHelpPage("file:///android_asset/Help_faq.html", 2);
                break;

            case R.id.aboutqxt_termofservice_rl:
                // The terms page is a remote address opened in CCBrowserActivity under the "url"
                // extra with from tag 3, while the other help pages are bundled assets opened
                // through openHelpPage.
                startActivity(new Intent(AbountSchoolThroughActivity.this,
                        CCBrowserActivity.class).putExtra("url",
                        "http://app.example/Help_service.html").putExtra(
                        "from", 3));
                break;

            case R.id.aboutqxt_checkversion_rl:
                showUpdateDialog();
                break;

            case R.id.aboutqxt_contactus_rl:
                openHelpPage("file:///android_asset/Help_contact.html", 4);
                break;
            case R.id.aboutqxt_feedback_rl:
                startActivity(new Intent(getApplicationContext(),FeedBackActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Starts AboutWebLocalActivity with the page under "path" and the caller's tag under "from";
     * the tags passed in this class are 1, 2 and 4.
     */
    private void openHelpPage(String url,int tag) {
        startActivity(new Intent(
                getApplicationContext(),AboutWebLocalActivity.class).putExtra("path", url).putExtra("from",tag));
    }

    /**
     * Creates a titleless dialog with the update_progress layout, shows it, and passes the shown
     * dialog to AppUtil.checkVersionNow together with this activity.
     */
    private void showUpdateDialog() {
        final Dialog updateDialog = new Dialog(AbountSchoolThroughActivity.this,
                R.style.Dialog);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.update_progress);
        updateDialog.show();
        AppUtil.checkVersionNow(AbountSchoolThroughActivity.this, true,
                updateDialog, "");
    }
}

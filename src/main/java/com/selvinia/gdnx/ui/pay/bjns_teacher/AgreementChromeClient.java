package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page title in the title bar and opens the file chooser the page asks for; the chosen
 * file comes back through the activity's onActivityResult (request code 1).
 */
class AgreementChromeClient extends WebChromeClient {
    final BankAgreementWebTeacherActivity activity;

    AgreementChromeClient(BankAgreementWebTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.changeLeftContent(title);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.filePathCallback = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
    }
}

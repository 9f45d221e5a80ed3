package com.selvinia.gdnx.ui.person;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's title in the title bar once it is known, and answers the page's file inputs
 * with the system picker; the picked file comes back through the activity's onActivityResult
 * (REQUEST_FILE_CHOOSER), which hands it to filePathCallback.
 */
class ContactChromeClient extends WebChromeClient {
    final ContactUsActivity activity;

    ContactChromeClient(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
            activity.changeLeftContent(title);
        }
    }

    /** Called by the WebView for an input of type file. */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        activity.filePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), ContactUsActivity.REQUEST_FILE_CHOOSER);
    }
}

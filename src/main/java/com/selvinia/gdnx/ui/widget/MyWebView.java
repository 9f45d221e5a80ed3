package com.selvinia.gdnx.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A WebView for rich text bodies. setHtmlContent wraps the HTML in a page with the given side
 * padding (dp) and images scaled to the width; when the page has loaded, the listener gets the
 * list of image URLs, a tap on an image gives that image, its index and the list, and a tapped
 * link goes to the listener instead of loading in place. The image list is read from the body
 * that the page shows; a script binds the taps on its images after the page has loaded.
 */
public class MyWebView extends WebView {

    /** Page, image and link events. */
    public interface MyWebViewListener {
        /** The page has loaded and its image URLs are collected. */
        void onPageLoaded(WebView view, String url, ArrayList<String> imgList);

        /** An image was tapped: its URL, its index and the page's image list. */
        void onImageClick(String img, int position, ArrayList<String> imgList);

        /** A link was tapped; the page does not follow it. */
        void onLinkClick(String url);
    }

    static final String JS_NAME = "imagelistner";
    static final Pattern IMG_SRC = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']*)", Pattern.CASE_INSENSITIVE);

    final ArrayList<String> imageUrls = new ArrayList<String>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    MyWebViewListener listener;
    String loadedUrl;

    public MyWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("utf-8");
        addJavascriptInterface(new ImageBridge(), JS_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null) {
                    listener.onLinkClick(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                        + "for(var i=0;i<imgs.length;i++){"
                        + "(function(idx){imgs[idx].onclick=function(){window." + JS_NAME + ".openImage(idx);};})(i);}})()");
                loadedUrl = url;
                if (listener != null) {
                    ArrayList<String> images;
                    synchronized (imageUrls) {
                        images = new ArrayList<String>(imageUrls);
                    }
                    listener.onPageLoaded(MyWebView.this, loadedUrl, images);
                }
            }
        });
    }

    public void setMyWebViewListener(MyWebViewListener listener) {
        this.listener = listener;
    }

    /** Shows the HTML body with the given right and left padding in dp. */
    public void setHtmlContent(String content, float rightPadding, float leftPadding) {
        loadDataWithBaseURL(null, wrap(content, rightPadding, leftPadding, "#333333"), "text/html", "utf-8", null);
    }

    /** The live-intro variant: the same page on a dark background with light text. */
    public void setLiveHtmlContent(String content, float rightPadding, float leftPadding) {
        loadDataWithBaseURL(null, wrap(content, rightPadding, leftPadding, "#DDDDDD").replace("<body", "<body bgcolor=\"#222222\""),
                "text/html", "utf-8", null);
    }

    private String wrap(String content, float rightPadding, float leftPadding, String textColor) {
        // the body's image addresses, for the page-loaded callback and the image taps
        synchronized (imageUrls) {
            imageUrls.clear();
            for (Matcher m = IMG_SRC.matcher(content == null ? "" : content); m.find(); ) {
                imageUrls.add(m.group(1));
            }
        }
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;color:" + textColor + ";"
                + "padding-left:" + leftPadding + "px;padding-right:" + rightPadding + "px;margin:0;}</style></head>"
                + "<body>" + (content == null ? "" : content) + "</body></html>";
    }

    /** Called from the page's script; answers go back to the main thread. */
    final class ImageBridge {
        @JavascriptInterface
        public void openImage(final int index) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> images;
                    synchronized (imageUrls) {
                        images = new ArrayList<String>(imageUrls);
                    }
                    if (listener != null && index >= 0 && index < images.size()) {
                        String img = images.get(index);
                        listener.onImageClick(img, index, images);
                    }
                }
            });
        }
    }
}

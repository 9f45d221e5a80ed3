/*
 * Carries calls both ways between page JavaScript and Java objects that are registered by
 * namespace. The registered objects live in a map that the injected Bridge reads on each call.
 * Bridge finds the target by namespace and method name through reflection and returns JSON text
 * with code 0 or -1. A method that takes a CompletionHandler answers later through Answer, which
 * runs the page's callback through runJavascript. callHandler sends messages the other way along
 * the same posted loadUrl path.
 */
package com.brimenex.Library.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a two-way bridge. The page calls Java through window._dsbridge.call(name, args):
 * name is "namespace.method" (or just "method" for the "" namespace), args is JSON with "data" and,
 * for an answer that comes later, the callback name "_dscbstub". Java calls the page through
 * callHandler, which hands the call to window._handleMessageFromNative.
 */
public class DWebView extends WebView {
    /**
     * Maps each namespace to its registered object; "" holds the object for names without a dot.
     * Registering again under the same namespace replaces the earlier object.
     */
    private final Map<String, Object> javascriptObjects = new HashMap<String, Object>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Exposes the Bridge as window._dsbridge. The page's calls arrive in Bridge.call on the
        // WebView's JavaScript thread, not on the UI thread.
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Makes the @JavascriptInterface methods of object callable from the page under namespace. */
    public void addJavascriptObject(Object object, String namespace) {
        // A null namespace is stored as "", which is where Bridge.call looks when a name has no
        // dot.
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** Calls the page's handler method with args. */
    public void callHandler(String method, Object[] args) {
        // Each argument becomes one array element, with null as JSON null. The array is then sent
        // as a string under "data", so the page must parse it again. Example: args {1, null} give
        // data "[1,null]".
        JSONArray data = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                data.put(arg == null ? JSONObject.NULL : arg);
            }
        }
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            message.put("data", data.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // The && guard skips the call when the page has not defined the handler, so no script
        // error is raised.
        runJavascript("window._handleMessageFromNative&&window._handleMessageFromNative(" + message + ")");
    }

    private void runJavascript(final String script) {
        // Posting runs loadUrl on the UI thread, which WebView requires. This lets callHandler and
        // Answer.complete be called from any thread, the bridge thread included.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:" + script);
            }
        });
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String name, String argStr) {
            String namespace = "";
            String methodName = name;
            // Splits at the last dot, so "a.b.c" calls method c in namespace "a.b". With no dot,
            // or a leading dot (dot == 0), the whole name is the method in the "" namespace.
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                namespace = name.substring(0, dot);
                methodName = name.substring(dot + 1);
            }
            Object target = javascriptObjects.get(namespace);
            if (target == null) {
                return error("no object for namespace " + namespace);
            }
            Object data = null;
            String callback = null;
            try {
                // A null argument string is read as an empty object, which gives null data and no
                // callback.
                JSONObject args = new JSONObject(argStr == null ? "{}" : argStr);
                data = args.opt("data");
                callback = args.optString("_dscbstub", null);
            } catch (JSONException e) {
                return error("bad arguments: " + e.getMessage());
            }
            try {
                // Only methods declared on the target's own class are searched. The first one in
                // iteration order with the right name, the annotation and a usable shape wins. A
                // two-parameter method whose second parameter is CompletionHandler gets an Answer,
                // and the page is told code 0 with null data at once; the real value goes to the
                // callback later. A one-parameter method's return value is sent back directly.
                for (Method method : target.getClass().getDeclaredMethods()) {
                    if (!method.getName().equals(methodName) || method.getAnnotation(JavascriptInterface.class) == null) {
                        continue;
                    }
                    method.setAccessible(true);
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length == 2 && params[1] == CompletionHandler.class) {
                        method.invoke(target, data, new Answer(callback));
                        return ok(null);
                    }
                    if (params.length == 1) {
                        return ok(method.invoke(target, data));
                    }
                }
            } catch (Exception e) {
                // Reflection wraps the method's own exception in InvocationTargetException, so the
                // cause is reported when there is one.
                return error(String.valueOf(e.getCause() != null ? e.getCause() : e));
            }
            return error("no method " + name);
        }
    }

    private class Answer implements CompletionHandler<Object> {
        private final String callback;

        Answer(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            // Without a _dscbstub the answer is dropped. The script calls the callback with the
            // data field of an ok result, and try/catch keeps a missing callback from raising a
            // script error. Example: callback "cb" with value 5 runs
            // try{cb({"code":0,"data":5}.data)}catch(e){}.
            if (callback != null && callback.length() > 0) {
                runJavascript("try{" + callback + "(" + ok(retValue) + ".data)}catch(e){}");
            }
        }
    }

    /**
     * Builds the bridge's success result: code 0 with the value, or JSON null, as data. The error
     * method below builds the failure result: code -1 with a message. Both go back to the page as
     * JSON text.
     */
    private static String ok(Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", 0);
            result.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return result.toString();
    }

    private static String error(String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", -1);
            result.put("data", message);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return result.toString();
    }
}

// Stand-in for the Umeng push SDK (push service, not served): a push message read from its JSON.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps only id, display type, title, text, custom and extra, while Umeng's UMessage also reads
 * ticker, url, after_open and more.
 */
public class UMessage {

    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra;

    /** {"msg_id":..., "display_type":..., "body":{"title","text","custom"}, "extra":{...}} */
    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id");
        display_type = json.optString("display_type");
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
            custom = body.optString("custom");
        }
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            extra = new HashMap<String, String>();
            Iterator<String> keys = ex.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, ex.getString(key));
            }
        }
    }
}

/*
 * Callback that handleIntent invokes with the response or request decoded from an intent.
 */
package dd.share.open.sdk.api;

import com.android.dingtalk.share.ddsharemodule.message.a_2;
import com.android.dingtalk.share.ddsharemodule.message.b_2;

public interface DingResponseHandler {

  void onResponse(b_2 resp);

  void onRequest(a_2 req);
}

/*
 * Receives WeChat payment results: the SDK's handleIntent, called from onCreate and again from
 * onNewIntent when the activity is reused, dispatches to onResp. For a payment response, code 0
 * opens WebViewActivity on a notify page for WebJsBridge.orderNo and finishes. Codes -1 and -2
 * show different toasts and finish. Any other code, or a non-payment response, leaves the activity
 * as it is.
 */
package com.selvinia.gdnx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.AppLog;
import com.brinevik.activity.WebViewActivity;
import com.brinevik.activity.WebJsBridge;

/**
 * 微信支付回调
 * 
 * */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    
    private IWXAPI wxApi;
    
    public static final String nullValue = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the newest delivery.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
    
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        AppLog.logWarn("onPayFinish, errCode = " + resp.errCode);
        String uri = "http://sit.m.bank.example/MobileBank/payee/wxpayeeAppPreSynNotify.xa?orderNo=";
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			int code = resp.errCode;
			if (0 == code) {
				Intent intent = new Intent(WXPayEntryActivity.this,
						WebViewActivity.class);
				// orderNo is the static value WxPayRunnable stored in the same process; if it was
				// never set, string concatenation appends "null".
				intent.putExtra("loadUrl", uri + WebJsBridge.orderNo);
				startActivity(intent);
				finish();
			} else if (-1 == code) {
				Toast.makeText(WXPayEntryActivity.this, "支付失败",
						Toast.LENGTH_SHORT).show();
				finish();
			} else if (-2 == code) {
				Toast.makeText(WXPayEntryActivity.this, "用户取消",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
}

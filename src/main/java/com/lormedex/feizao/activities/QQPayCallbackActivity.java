/*
 * Receives QQ's payment result intent and passes it to the QQ open API, which calls
 * onOpenResponse; the outcome is re-sent as a broadcast within the app with a boolean "ispay"
 * extra. The activity finishes after each intent, so it shows nothing.
 */
package com.lormedex.feizao.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * QQ支付回调Api
 */
public class QQPayCallbackActivity extends Activity implements IOpenApiListener {

    /**
     * Action a receiver must register for to learn the payment outcome.
     */
    public static final String PAY_BACK_ACTION = "pay_back";
    private IOpenApi openApi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        openApi.handleIntent(this.getIntent(), this);
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent now being handled.
        setIntent(intent);
        // Reuses the API instance made in onCreate, which must have run first.
        openApi.handleIntent(intent, this);
        this.finish();
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        // A null response, or any type other than PayResponse, ends with no broadcast, so
        // listeners hear nothing.
        if (null == baseResponse) {
            return;
        }
        // 处理收银台支付返回结果
        if (baseResponse instanceof PayResponse) {
            Intent intent = new Intent();
            intent.setAction(PAY_BACK_ACTION);
            // Setting the package keeps the broadcast to this app only.
            intent.setPackage(getPackageName());
            if (baseResponse.isSuccess()) {
                intent.putExtra("ispay", true);
            } else {
                intent.putExtra("ispay", false);
            }
            sendBroadcast(intent);
        }
    }

}

// Stand-in for QQ pay's OpenApiFactory: no QQ, no payment; every handled intent is answered with an unpaid PayResponse, except the one after a test calls answerNextAsPaidForTest().
package com.tencent.mobileqq.openpay.api;

import android.content.Context;

import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {
    private static boolean nextPaid;

    public static IOpenApi getInstance(Context context, String appId) {
        return (intent, listener) -> {
            PayResponse response = new PayResponse();
            synchronized (OpenApiFactory.class) {
                response.retCode = nextPaid ? 0 : -1;
                nextPaid = false;
            }
            if (listener != null) listener.onOpenResponse(response);
            return true;
        };
    }

    /** For tests only (nothing in the app calls it): the next handled intent answers paid. */
    public static synchronized void answerNextAsPaidForTest() {
        nextPaid = true;
    }
}

// Stand-in for QQ pay's IOpenApi (turns a callback intent into an answer).
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

public interface IOpenApi {
    boolean handleIntent(Intent intent, IOpenApiListener listener);
}

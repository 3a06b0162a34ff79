// Stand-in for QQ pay's BaseResponse: a result code, 0 meaning success.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public int retCode = -1;

    public boolean isSuccess() {
        return retCode == 0;
    }
}

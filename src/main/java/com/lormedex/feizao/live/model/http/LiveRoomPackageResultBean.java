/*
 * Response wrapper extending HttpResult whose data holds one LivePackage.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LivePackage;
import com.lormedex.feizao.model.HttpResult;

public class LiveRoomPackageResultBean extends HttpResult {
    public LivePackage data;
}

/*
 * HttpResult subclass whose data holds NearbyUser entries, left null when the key is absent.
 */
package com.lormedex.feizao.social.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.social.model.NearbyUser;

import java.util.List;

public class GetNearbyUsers extends HttpResult {
    public List<NearbyUser> data;
}

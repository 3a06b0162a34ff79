/*
 * HttpResult subclass whose data field holds a list of Tag objects.
 */
package com.lormedex.feizao.social.model.http;

import com.lormedex.feizao.model.HttpResult;
import com.lormedex.feizao.social.model.Tag;

import java.util.List;

public class GetTags extends HttpResult {

    public List<Tag> data;
}

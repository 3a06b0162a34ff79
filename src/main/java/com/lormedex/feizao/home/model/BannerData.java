/*
 * Banner record filled by Gson from JSON keys that match each SerializedName. Every field is a
 * String. toMap turns the record back into a map that uses the same keys.
 */
package com.lormedex.feizao.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class BannerData {

  @SerializedName("type")
  public String type;
  @SerializedName("pic")
  public String pic;
  @SerializedName("title")
  public String title;
  @SerializedName("url")
  public String url;
  @SerializedName("share_url")
  public String shareUrl;
  @SerializedName("share_title")
  public String shareTitle;
  @SerializedName("share_content")
  public String shareContent;
  @SerializedName("banner_info")
  public String bannerInfo;
  @SerializedName("anchor_rid")
  public String anchorRid;
  @SerializedName("room_info")
  public String roomInfo;
  @SerializedName("rid")
  public String rid;

  /**
   * Every field name is put in the map even when its value is null, since HashMap accepts null
   * values.
   */
  public Map<String, String> toMap() {

    Map<String, String> map = new HashMap<>();
    map.put("type", type);
    map.put("pic", pic);
    map.put("title", title);
    map.put("url", url);
    map.put("share_url", shareUrl);
    map.put("share_title", shareTitle);
    map.put("share_content", shareContent);
    map.put("banner_info", bannerInfo);
    map.put("anchor_rid", anchorRid);
    map.put("room_info", roomInfo);
    map.put("rid", rid);
    return map;
  }

}

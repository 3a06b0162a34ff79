// Stand-in for RongCloud's UIConversation (holds a target id and a title).
package io.rong.imkit.model;

import android.net.Uri;

/**
 * Holds the target id, title and icon URI that callers set.
 */
public class UIConversation {
    private String targetId;
    private String title;
    private Uri iconUrl;

    public void setConversationTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }
}

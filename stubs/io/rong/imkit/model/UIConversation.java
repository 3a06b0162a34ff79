// Stand-in for RongCloud's UIConversation (holds a target id and a title).
package io.rong.imkit.model;

public class UIConversation {
    private String targetId;
    private String title;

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
}

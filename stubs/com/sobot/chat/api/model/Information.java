// Stand-in for Sobot's Information: holds the chat settings the app gives.
package com.sobot.chat.api.model;

/**
 * Only stores the chat settings, which toString shows when SobotApi's stub logs them.
 */
public class Information {
    private String appkey;
    private String uid;
    private String uname;
    private String tel;
    private boolean artificialIntelligence;
    private boolean useVoice;
    private int initModeType;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setArtificialIntelligence(boolean artificialIntelligence) {
        this.artificialIntelligence = artificialIntelligence;
    }

    public void setUseVoice(boolean useVoice) {
        this.useVoice = useVoice;
    }

    public void setInitModeType(int initModeType) {
        this.initModeType = initModeType;
    }

    @Override
    public String toString() {
        return "Information{appkey=" + appkey + ", uid=" + uid + ", uname=" + uname + ", tel=" + tel
                + ", artificialIntelligence=" + artificialIntelligence + ", useVoice=" + useVoice
                + ", initModeType=" + initModeType + "}";
    }
}

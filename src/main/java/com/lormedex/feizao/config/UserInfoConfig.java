package com.lormedex.feizao.config;

import com.lormedex.feizao.social.model.Tag;

import java.util.List;

/**
 * The logged-in user's info, as the user info reply carries it (Gson parses the reply's data into
 * this class), plus the local flag of the bind-phone banner. getInstance() holds the stored values.
 */
public class UserInfoConfig {

    private static final String KEY = "user_info_config";

    private static UserInfoConfig instance;

    public String id;

    public String nickname;

    public String headPic;

    /** 1 male, 2 female. */
    public int sex;

    /** "year-month-day", or empty when the user has none (never null). */
    public String birthday = "";

    public String signature;

    public String mobile;

    public String coin;

    public String incomeAvailable;

    public int level;

    public String userLevelName;

    /** 2 and 5 are anchors. */
    public int type;

    public int moderatorLevel;

    public String moderatorLevelName;

    /** "1" when the user is verified. */
    public String verified;

    public String verifyInfo;

    public String fansMedal;

    public String vip;

    public int familyCount;

    public int fansNum;

    public int attentionNum;

    public int guardNum;

    public boolean largeCustomer;

    public boolean isFirstLogin;

    /** 1 when others may see the recharge record. */
    public int showRecord;

    /** 1 when strangers may say hi. */
    public int auth;

    public String partner;

    public List<Tag> interest;

    public List<Tag> character;

    /** Local: the user closed the bind-phone banner. */
    public boolean isHideBindPhone;

    private UserInfoConfig() {
    }

    public static synchronized UserInfoConfig getInstance() {
        if (instance == null) {
            instance = ConfigStore.load(KEY, UserInfoConfig.class);
            if (instance == null) {
                instance = new UserInfoConfig();
            }
        }
        return instance;
    }

    private void save() {
        ConfigStore.save(KEY, this);
    }

    public boolean isVerifyed() {
        return "1".equals(verified);
    }

    /** Takes every field of a parsed user info reply except the local isHideBindPhone. */
    public synchronized void updateFromInfo(UserInfoConfig info) {
        id = info.id;
        nickname = info.nickname;
        headPic = info.headPic;
        sex = info.sex;
        birthday = info.birthday == null ? "" : info.birthday;
        signature = info.signature;
        mobile = info.mobile;
        coin = info.coin;
        incomeAvailable = info.incomeAvailable;
        level = info.level;
        userLevelName = info.userLevelName;
        type = info.type;
        moderatorLevel = info.moderatorLevel;
        moderatorLevelName = info.moderatorLevelName;
        verified = info.verified;
        verifyInfo = info.verifyInfo;
        fansMedal = info.fansMedal;
        vip = info.vip;
        familyCount = info.familyCount;
        fansNum = info.fansNum;
        attentionNum = info.attentionNum;
        guardNum = info.guardNum;
        largeCustomer = info.largeCustomer;
        isFirstLogin = info.isFirstLogin;
        showRecord = info.showRecord;
        auth = info.auth;
        partner = info.partner;
        interest = info.interest;
        character = info.character;
        save();
    }

    public synchronized void updateIsAuth(int auth) {
        this.auth = auth;
        save();
    }

    public synchronized void updateIsHideBindPhone(boolean hide) {
        isHideBindPhone = hide;
        save();
    }

    public synchronized void updateShowRechargeRecord(int showRecord) {
        this.showRecord = showRecord;
        save();
    }
}

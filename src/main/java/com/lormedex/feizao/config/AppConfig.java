package com.lormedex.feizao.config;

import com.lormedex.feizao.common.http.model.LevelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app config: the fields that /app/getConfig sends (Gson parses its data into this class) and
 * the local settings and flags that the screens update. getInstance() holds the stored values.
 */
public class AppConfig {

    private static final String KEY = "app_config";

    private static AppConfig instance;

    // From the server (copied by updateInfo)

    /** Launch picture URL. */
    public String androidLaunghPic;

    /** Version of the level config on the server, an integer as text. */
    public String levelConfigVersion = "0";

    /** Version of the medal config on the server, an integer as text. */
    public String medalsConfigVersion = "0";

    public String statDomain;

    public String urlDomain;

    /** Room tags an anchor can choose, each with "id" and "name". */
    public List<HashMap<String, Object>> moderatorTags = new ArrayList<>();

    /** Version of the shop; a higher one than the last seen shows the "new" mark. */
    public int shopVersion;

    /** Shows the red dot on the live menu's task entry. */
    public boolean isShowTaskRed;

    /** Shows the recommend page after a first login. */
    public boolean recommendShow;

    // Local

    public String currentLevelConfigVersion = "0";

    public String currentMedalsConfigVersion = "0";

    /** The level config last fetched. */
    public LevelInfo levelInfo;

    /** Base URL of the medal images. */
    public String usermodel_base;

    /** Day the fans medal window was last shown, as DateUtils formats it. */
    public String fansMedalShowDate;

    public int lastShopVersion;

    public boolean isReceiverPush = true;

    public boolean isShowPkPoint = true;

    public boolean isShowTaskIcRed = true;

    public boolean jpushRegisted;

    /** Live clarity: 1 standard, 2 high, 3 super. */
    public int clarity_type = 2;

    /** Orientation of the last recorded live: 0 landscape, 1 portrait. */
    public int record_screen_oriention;

    /** Id of the room tag of the last live. */
    public String tag;

    public int missionNameLimit;

    public int missionMaxLimit;

    public boolean missionGuideEnabled;

    private AppConfig() {
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = ConfigStore.load(KEY, AppConfig.class);
            if (instance == null) {
                instance = new AppConfig();
            }
        }
        return instance;
    }

    private void save() {
        ConfigStore.save(KEY, this);
    }

    /** Takes the server's fields from a parsed /app/getConfig reply. */
    public synchronized void updateInfo(AppConfig config) {
        androidLaunghPic = config.androidLaunghPic;
        levelConfigVersion = config.levelConfigVersion;
        medalsConfigVersion = config.medalsConfigVersion;
        statDomain = config.statDomain;
        urlDomain = config.urlDomain;
        moderatorTags = config.moderatorTags != null ? config.moderatorTags : new ArrayList<>();
        shopVersion = config.shopVersion;
        isShowTaskRed = config.isShowTaskRed;
        recommendShow = config.recommendShow;
        save();
    }

    /** Keeps the fetched level config and marks levelVersion as the current one. */
    public synchronized void parseLevelConfigInfo(LevelInfo levelInfo, String levelVersion) {
        this.levelInfo = levelInfo;
        currentLevelConfigVersion = levelVersion;
        save();
    }

    public synchronized void updateCurrentMedalsConfigVersion(String version, String imageBase) {
        currentMedalsConfigVersion = version;
        usermodel_base = imageBase;
        save();
    }

    public boolean hasNewShop() {
        return shopVersion > lastShopVersion;
    }

    public synchronized void updateLastShopVersionStatus() {
        lastShopVersion = shopVersion;
        save();
    }

    public synchronized void updateFansMedalShowDate(String date) {
        fansMedalShowDate = date;
        save();
    }

    public synchronized void updateIsReceiverPush(boolean receive) {
        isReceiverPush = receive;
        save();
    }

    public synchronized void updateIsPkPoint(boolean show) {
        isShowPkPoint = show;
        save();
    }

    public synchronized void updateTaskIcRed(boolean red) {
        isShowTaskIcRed = red;
        save();
    }

    public synchronized void updateJpushRegistrationStatus(boolean registered) {
        jpushRegisted = registered;
        save();
    }

    public synchronized void updateClarityType(int clarityType) {
        clarity_type = clarityType;
        save();
    }

    public synchronized void updatePlayingSetting(int screenOrientation, String tag) {
        record_screen_oriention = screenOrientation;
        this.tag = tag;
        save();
    }

    public synchronized void updateMissionConfig(int nameLimit, int maxMissionLimit, boolean guideEnabled) {
        missionNameLimit = nameLimit;
        missionMaxLimit = maxMissionLimit;
        missionGuideEnabled = guideEnabled;
        save();
    }
}

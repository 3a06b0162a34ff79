/*
 * Holds the API's endpoint paths as string constants, grouped by area: app, home, user, album,
 * pay, room, room missions, video chat, voice chat and IM. It also turns a path into a full url.
 * Callers pass one of these constants to buildUrl, which puts the scheme and the host read from
 * HostConfig in front of it at call time. Many paths are declared under two names with the same
 * value, so either name reaches the same endpoint. The class keeps no state of its own.
 */
package cn.lormedex.feizao.framework.net;

import com.lormedex.feizao.common.HostConfig;

/**
 * The API's paths, and the builder that puts the API host before a path.
 */
public class NetUrls {

    // app
    public static final String APP_CONFIG = "/app/getConfig";
    /**
     * Every path here starts with "/" because buildUrl adds no separator between the host and the
     * path. A path written without it would run into the host name.
     */
    public static final String BASIC_INFO = "/app/getBasicInfo";
    public static final String LEVEL_CONFIG = "/app/getLevelConfig";
    public static final String MEDAL_CONFIG = "/app/getMedalConfig";
    public static final String TASK_INFO = "/app/getTaskInfo";
    public static final String REGISTER_JPUSH = "/app/registerJpush";
    public static final String UPLOAD_DEVICE_KEYS = "/app/uploadDeviceKeys";
    public static final String UPLOAD_ENCRYPTED_PARAM = "/app/uploadEncryptedParam";
    public static final String URL_CONFIG = "/app/getCustomConfig";

    // home
    public static final String URL_HOME_SECTIONS = "/home/getSections";
    /**
     * The home paths all sit under "/home", so the server area can be told from the prefix alone.
     */
    public static final String URL_ANCHOR_LIST = "/home/getAnchorList";
    public static final String URL_RECOMMEND_ANCHORS = "/home/getRecommendAnchors";
    public static final String URL_TAG_ANCHORS = "/home/getTagAnchors";
    public static final String URL_LOCATION_ANCHORS = "/home/getLocationAnchors";

    // user
    public static final String USER_DETAIL = "/user/getUserInfo";
    /**
     * URL_PERSON_INFO has the same value as USER_DETAIL above. Changing one of them without the
     * other would split callers between two endpoints.
     */
    public static final String URL_PERSON_INFO = "/user/getUserInfo";
    public static final String URL_USER_INFOS = "/user/getUserInfos";
    public static final String URL_USER_INFO_CONFIG = "/user/getUserInfoConfig";
    public static final String ADD_ATTENTION = "/user/addAttention";
    /**
     * ADD_ATTENTION and URL_ADD_ATTENTION share one path. CANCEL_ATTENTION and
     * URL_REMOVE_ATTENTION below also share one, "/user/removeAttention".
     */
    public static final String URL_ADD_ATTENTION = "/user/addAttention";
    public static final String CANCEL_ATTENTION = "/user/removeAttention";
    public static final String URL_REMOVE_ATTENTION = "/user/removeAttention";
    public static final String FOLLOW_USER = "/user/follow";
    public static final String FANS_LIST = "/user/getFansList";
    public static final String SEARCH_FANS = "/user/searchFans";
    public static final String MODERATOR_LIST = "/user/getModeratorList";
    /**
     * These are further equal pairs: MODERATOR_LIST with URL_MODERATOR_LIST, SEARCH_MODERATORS
     * with URL_SEARCH_MODERATOR, and USER_LIST with URL_USER_LIST. URL_PERSON_LIST is its own
     * path, "/user/getPersonList".
     */
    public static final String URL_MODERATOR_LIST = "/user/getModeratorList";
    public static final String SEARCH_MODERATORS = "/user/searchModerators";
    public static final String URL_SEARCH_MODERATOR = "/user/searchModerators";
    public static final String USER_LIST = "/user/getUserList";
    public static final String URL_USER_LIST = "/user/getUserList";
    public static final String URL_PERSON_LIST = "/user/getPersonList";
    public static final String UPDATE_LOCATION = "/user/updateLocation";
    /**
     * URL_REPORT_LOCATION equals UPDATE_LOCATION. URL_MODIFY_USER_INFO below equals
     * UPDATE_USER_INFO, so a change to either path must be made under both names.
     */
    public static final String URL_REPORT_LOCATION = "/user/updateLocation";
    public static final String UPDATE_USER_INFO = "/user/updateUserInfo";
    public static final String URL_MODIFY_USER_INFO = "/user/updateUserInfo";
    /**
     * URL_UPDATE_USER_INFO_FORM is a separate path, "/user/updateUserInfoForm". It is not another
     * name for updateUserInfo.
     */
    public static final String URL_UPDATE_USER_INFO_FORM = "/user/updateUserInfoForm";
    public static final String URL_SYNC_USER_INFO = "/user/syncUserInfo";
    public static final String UPDATE_BACKGROUND = "/user/updateBackground";
    public static final String CHECK_USER_STATUS = "/user/checkUserStatus";
    public static final String UPLOAD_PICTURE = "/user/uploadPicture";
    public static final String QUERY_ITEMS = "/user/queryItems";
    public static final String QUERY_GOODS = "/user/queryGoods";
    public static final String URL_USER_SETTING = "/user/updateSetting";
    public static final String URL_SUBMIT_FEEDBACK = "/user/submitFeedback";
    public static final String URL_UPLOAD_CERTIFICATION = "/user/uploadCertification";
    public static final String URL_SUBMIT_AUTH_INFO = "/user/submitAuthInfo";
    public static final String URL_SEND_VERIFY_CODE = "/user/sendVerifyCode";
    public static final String URL_BIND_MOBILE = "/user/bindMobile";
    public static final String URL_VERIFY_PASSWORD = "/user/verifyPassword";
    public static final String URL_CHECK_PASSWORD = "/user/checkPassword";
    public static final String URL_MODIFY_LOGIN_PASSWORD = "/user/modifyLoginPassword";
    public static final String URL_VERIFY_PAY_PASSWORD = "/user/verifyPayPassword";
    public static final String URL_ALIPAY_CERTIFY = "/user/alipayCertify";
    public static final String URL_ALIPAY_AUTH_DATA = "/user/getAlipayAuthData";
    public static final String URL_SUBMIT_BANK_INFO = "/user/submitBankInfo";
    public static final String URL_SAVE_BANK_INFO = "/user/saveBankInfo";
    /**
     * URL_RANK_DATA is listed with the user paths, but its value is under "/rank", not "/user".
     */
    public static final String URL_RANK_DATA = "/rank/getRankData";

    // album
    public static final String URL_ALBUM_LIST = "/album/getList";
    /**
     * The album paths are all distinct values; none of them is a second name for another.
     */
    public static final String URL_ALBUM_DETAIL = "/album/getDetail";
    public static final String URL_UPLOAD_ALBUM_PHOTO = "/album/upload";
    public static final String URL_UPDATE_ALBUM_PHOTOS = "/album/update";
    public static final String URL_EDIT_ALBUM_PHOTOS = "/album/edit";

    // pay
    public static final String URL_WECHAT_ORDER = "/pay/getWechatOrder";
    /**
     * WeChat and Alipay each have a get-order path and a create-order path. QQ has only the
     * get-order path.
     */
    public static final String URL_WECHAT_CREATE_ORDER = "/pay/createWechatOrder";
    public static final String URL_ALIPAY_ORDER = "/pay/getAlipayOrder";
    public static final String URL_ALIPAY_CREATE_ORDER = "/pay/createAlipayOrder";
    public static final String URL_QQ_ORDER = "/pay/getQQOrder";

    // room
    public static final String GET_ROOM_INFO = "/room/getRoomInfo";
    public static final String GET_LIVE_STATE = "/room/getLiveState";
    public static final String GET_PUSH_ADDRESS = "/room/getPushAddress";
    public static final String GET_HOT_RANK = "/room/getHotRank";
    public static final String GET_RANK = "/room/getFansRank";
    public static final String GET_ANCHOR_GUARDS = "/room/getAnchorGuards";
    public static final String GET_GIFTS = "/room/getGifts";
    public static final String GET_PACKAGES = "/room/getPackages";
    public static final String GET_ROOM_MANAGERS = "/room/getManagers";
    public static final String SET_ROOM_ADMIN = "/room/setAdmin";
    public static final String UNSET_ROOM_ADMIN = "/room/unsetAdmin";
    public static final String SET_ROOM_TITLE = "/room/setTitle";
    public static final String GET_INVITE_PRIVATE_LIVE_INFO = "/room/getInvitePrivateLiveInfo";
    public static final String URL_ROOM_USER_INFO = "/room/getRoomUserInfo";
    public static final String ROOM_EXTRA_INFO = "/room/getExtraInfo";
    /**
     * GET_ROOM_EXTRA_INFO equals ROOM_EXTRA_INFO, and GET_BROADCAST_CARD below equals
     * BROADCAST_CARD.
     */
    public static final String GET_ROOM_EXTRA_INFO = "/room/getExtraInfo";
    public static final String BROADCAST_CARD = "/room/getBroadcastCard";
    public static final String GET_BROADCAST_CARD = "/room/getBroadcastCard";
    public static final String OPEN_BOX = "/room/openBox";

    // room missions
    public static final String CURRENT_TASK_LIST = "/roomMission/getRoomMissions";
    /**
     * Each room-mission path is declared twice, with equal values. CURRENT_TASK_LIST and
     * GET_ROOM_MISSIONS are both "/roomMission/getRoomMissions", and MISSION_LIST_BY_ID and
     * POST_MISSIONS are both "/roomMission/getListById".
     */
    public static final String GET_ROOM_MISSIONS = "/roomMission/getRoomMissions";
    public static final String MISSION_STATUS = "/roomMission/getStatus";
    public static final String GET_MISSION_STATUS = "/roomMission/getStatus";
    public static final String MISSION_LIST = "/roomMission/getList";
    public static final String GET_MISSIONS = "/roomMission/getList";
    public static final String MISSION_LIST_BY_ID = "/roomMission/getListById";
    public static final String POST_MISSIONS = "/roomMission/getListById";
    public static final String MISSION_GIFTS = "/roomMission/getGifts";
    public static final String GET_MISSION_GIFTS = "/roomMission/getGifts";
    public static final String MISSION_CREATE = "/roomMission/create";
    public static final String CREATE_MISSION = "/roomMission/create";
    public static final String MISSION_UPDATE = "/roomMission/update";
    public static final String UPDATE_MISSION = "/roomMission/update";
    public static final String MISSION_DELETE = "/roomMission/delete";
    /**
     * MISSION_DELETE and REMOVE_MISSION share "/roomMission/delete". MISSION_FINISH and
     * SUBMIT_MISSION below share "/roomMission/finish".
     */
    public static final String REMOVE_MISSION = "/roomMission/delete";
    public static final String MISSION_FINISH = "/roomMission/finish";
    public static final String SUBMIT_MISSION = "/roomMission/finish";

    // video chat in a room
    public static final String GET_VIDEO_CHAT = "/videoChat/getVideoChat";
    /**
     * GET_VIDEO_CHAT and GET_VIDEO_CHAT_INFO are two different paths, "/videoChat/getVideoChat"
     * and "/videoChat/getInfo", not two names for one.
     */
    public static final String GET_VIDEO_CHAT_INFO = "/videoChat/getInfo";
    public static final String START_VIDEO_CHAT = "/videoChat/start";
    public static final String RESPOND_VIDEO_CHAT = "/videoChat/respond";
    public static final String END_VIDEO_CHAT = "/videoChat/end";

    // voice chat
    public static final String VOICE_CHAT_CONFIG = "/chat/getConfig";
    /**
     * The voice-chat paths live under "/chat", apart from the "/videoChat" room paths above.
     */
    public static final String RECOMMEND_VOICE_CHAT_USERS = "/chat/getRecommendUsers";
    public static final String COMPLETE_VOICE_CHAT_INFO = "/chat/completeInfo";
    public static final String VOICE_CHAT_STATE = "/chat/setState";
    public static final String VOICE_CHAT_SWITCH = "/chat/setSwitch";

    // IM
    public static final String IM_MESSAGE_LIST = "/iM/getMessageList";
    /**
     * The IM prefix is written "/iM" with this exact casing. Url paths are case-sensitive, so the
     * casing has to stay as it is.
     */
    public static final String IM_USER_INFO = "/iM/getUserInfo";
    public static final String SEND_PRIVATE_MESSAGE = "/iM/sendPrivateMsg";

    /**
     * The full url of an API path: "https://" and the configured host before it.
     */
    public static String buildUrl(String path) {
        return "https://" + HostConfig.host + path;
    }
}

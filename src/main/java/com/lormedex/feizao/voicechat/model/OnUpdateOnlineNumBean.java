package com.lormedex.feizao.voicechat.model;

/**
 * 在线人数/匹配数变化 (the data of onUpdateOnlineNum and onUpdateMatchNum).
 */
public class OnUpdateOnlineNumBean {
}

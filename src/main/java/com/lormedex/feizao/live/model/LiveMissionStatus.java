/*
 * Holds the anchor's publish limit and mission counts, plus a nested Config with name and mission
 * limits.
 */
package com.lormedex.feizao.live.model;

/**
 * 主播的任务状态与任务配置。
 */
public class LiveMissionStatus {

    public int publishLimit;
    public int missionCount;
    public int publishedCount;
    public boolean guideEnabled;
    public Config config;

    public static class Config {
        public int nameLimit;
        public int maxMissionLimit;
    }
}

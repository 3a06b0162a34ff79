/*
 * Carries only the name field for a run-away event.
 */
package com.lormedex.feizao.live.model;

/**
 * 异兽逃跑（也用于隐藏异兽图标）。
 */
public class OnBeastRunAway {
    public String name;
}

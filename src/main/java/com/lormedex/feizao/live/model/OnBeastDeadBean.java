/*
 * Carries only the name of the beast that died.
 */
package com.lormedex.feizao.live.model;

/**
 * 异兽死亡。
 */
public class OnBeastDeadBean {
    public String name;
}

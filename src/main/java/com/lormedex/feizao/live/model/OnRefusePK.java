/*
 * Data holder for a refused PK, pairing the PK id with a nickname.
 */
package com.lormedex.feizao.live.model;

public class OnRefusePK {
    /** PK ID */
    public String pkId;
    public String nickname;
}

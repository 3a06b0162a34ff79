/*
 * Holds the list of menu keys to show, and in AppMenu the fixed key strings that such a list can
 * contain.
 */
package com.lormedex.feizao.model;

import java.util.List;

public class AuditMenuBean {
    public List<String> showMenus;

    public interface AppMenu {
        String MESSAGE = "message";
        String HOME = "home";
        String FOLLOW = "follow";
        String LIVE = "live";
        String MINE = "mine";
    }

}

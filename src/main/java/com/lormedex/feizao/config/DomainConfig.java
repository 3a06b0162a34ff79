package com.lormedex.feizao.config;

import com.lormedex.feizao.common.GsonHelper;
import com.lormedex.feizao.common.http.model.AddressInfo;

/**
 * The API domains to try at launch (a JSON array of strings) and the domains that last worked.
 */
public class DomainConfig {

    private static final String KEY = "domain_config";

    private static DomainConfig instance;

    /** JSON array text of the API domains, e.g. ["a.example","b.example"]; null until known. */
    public String http_domain_lists;

    public String safeHttpDomain;

    public String safeStatDomain;

    public String safeWebDomain;

    /** The push socket's address (GPushManager.connect), from the address reply; null until known. */
    public String gpush_ip;

    public String gpush_port;

    private DomainConfig() {
    }

    public static synchronized DomainConfig getInstance() {
        if (instance == null) {
            instance = ConfigStore.load(KEY, DomainConfig.class);
            if (instance == null) {
                instance = new DomainConfig();
            }
        }
        return instance;
    }

    /**
     * Keeps the domain list and the push address of the server's address reply; a reply without
     * one keeps the old one.
     */
    public synchronized void parseFromJson(AddressInfo addressInfo) {
        if (addressInfo == null) {
            return;
        }
        if (addressInfo.gpush_ip != null) {
            gpush_ip = addressInfo.gpush_ip;
            gpush_port = addressInfo.gpush_port;
        }
        if (addressInfo.http_domain_lists != null) {
            http_domain_lists = GsonHelper.toJson(addressInfo.http_domain_lists);
        }
        ConfigStore.save(KEY, this);
    }

    public synchronized void updateSafeHttpDomain(String domain) {
        safeHttpDomain = domain;
        ConfigStore.save(KEY, this);
    }

    public synchronized void updateSafeStatDomain(String domain) {
        safeStatDomain = domain;
        ConfigStore.save(KEY, this);
    }

    public synchronized void updateSafeWebDomain(String domain) {
        safeWebDomain = domain;
        ConfigStore.save(KEY, this);
    }
}

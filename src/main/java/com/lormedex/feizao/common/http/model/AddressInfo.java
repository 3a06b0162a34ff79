package com.lormedex.feizao.common.http.model;

import java.util.ArrayList;

/**
 * The server's addresses: the API domains to try, in order, and the push socket's address.
 */
public class AddressInfo {

    public ArrayList<String> http_domain_lists;

    public String gpush_ip;

    public String gpush_port;
}

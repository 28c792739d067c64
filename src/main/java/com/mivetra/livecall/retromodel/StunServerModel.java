package com.mivetra.livecall.retromodel;

/**
 * One ICE server of a match answer: its url, user name and password.
 */
public class StunServerModel {
    private String url;
    private String unm;
    private String psw;

    public String getUrl() {
        return url;
    }

    public String getUnm() {
        return unm;
    }

    public String getPsw() {
        return psw;
    }
}

package com.mivetra.livecall.retromodel;

/**
 * The server's answer to a user registration: the id that later requests send as user_id.
 */
public class RegisterModel {
    private String id;

    public String getId() {
        return id;
    }
}

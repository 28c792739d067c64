package com.mivetra.livecall.retromodel;

import java.util.ArrayList;

/**
 * The server's answer to a match or block request. Without status, block_message tells why.
 */
public class VideoCallUserModel {
    private boolean status;
    private String room_id;
    private int video_status;
    private ArrayList<StunServerModel> stun_server;
    private String block_message;

    public boolean isStatus() {
        return status;
    }

    public String getRoom_id() {
        return room_id;
    }

    public int getVideo_status() {
        return video_status;
    }

    public ArrayList<StunServerModel> getStun_server() {
        return stun_server;
    }

    public String getBlock_message() {
        return block_message;
    }
}

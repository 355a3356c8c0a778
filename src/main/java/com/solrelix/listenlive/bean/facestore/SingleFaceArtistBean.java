/*
 * Holds three strings for an artist: an id, a name and an icon. Each has a getter and setter with
 * no checks, so any field stays null until its setter runs and is returned unchanged.
 */
package com.solrelix.listenlive.bean.facestore;

/**
 * The artist of a GIF pack.
 */
public class SingleFaceArtistBean {
    private String artist_id;
    private String artist_name;
    private String artist_icon;

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getArtist_icon() {
        return artist_icon;
    }

    public void setArtist_icon(String artist_icon) {
        this.artist_icon = artist_icon;
    }

}

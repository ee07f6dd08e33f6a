package com.dalreren.audioeidtbox.models;

/**
 * The tags of one audio as TagLoadTask reads them from a metadata dump, each kept as text.
 */
public class AudioTag {
    public String title;
    public String artist;
    public String album;
    public String composer;
    public String year;
    public String disc;
    public String track;

    public AudioTag() {

    }
}

package com.dalreren.audioeidtbox.models;

/**
 * Settings of one trim export: the source and output files, the range in seconds, the length of
 * the result, and the volume factor, speed and fades applied on the way.
 */
public class AudioTrim {
    public String sourcePath;
    public String outputPath;
    public float durationSec;
    public float startSec;
    public float endSec;
    public float volume;
    public float speed;
    public float fadeInSec;
    public float fadeOutSec;
    public int mode;
}

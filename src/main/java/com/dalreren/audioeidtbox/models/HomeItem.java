package com.dalreren.audioeidtbox.models;

/** One feature tile of the home screen; type is the feature code 10002..10014. */
public class HomeItem {
    public int type;
    public String title;
    public int iconRes;

    public HomeItem(int type, String title, int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }
}

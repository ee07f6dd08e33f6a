package com.dalreren.audioeidtbox;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Keeps the running application, so that code without a Context of its own can reach one.
 */
public class AudioEditorApplication extends Application {
    private static AudioEditorApplication instance;

    public static AudioEditorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }
}

package com.dalreren.audioeidtbox.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import loader.LoaderFactory;

/**
 * Registers the AudioCover loader. The build runs no annotation processor, so Glide finds this
 * module through the manifest's meta-data (value "GlideModule"), which needs the GlideModule
 * interface.
 */
public class AudioCoverModule extends AppGlideModule implements com.bumptech.glide.module.GlideModule {
    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.append(AudioCover.class, InputStream.class, new LoaderFactory(15));
    }
}

package com.dalreren.audioeidtbox.glide;

import android.content.Context;

import androidx.appcompat.widget.a0_2;
import androidx.lifecycle.w_2;

import com.bumptech.glide.b_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.i_2;

import loader.LoaderFactory;

import r1.b0_2;

public class AudioCoverModule extends e_2 {
    @Override
    public final void B0(Context context, b_2 builder, i_2 registry) {
        LoaderFactory factoryFactory = new LoaderFactory(15);
        a0_2 getter = registry.a;
        // Both updates run under the getter's lock, so adding the factory and clearing getter.c's
        // map happen as one step.
        synchronized (getter) {
            ((b0_2) getter.b).e(factoryFactory);
            ((w_2) getter.c).a.clear();
        }
    }
}

package cn.brimetec.chat.kit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import annotations.ModuleAnnotation;

/**
 * Only delegates to the superclass and registers no components of its own.
 */
@ModuleAnnotation
public final class WfcDummyGlideModule extends com.bumptech.glide.module.a_2 {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
    }
}

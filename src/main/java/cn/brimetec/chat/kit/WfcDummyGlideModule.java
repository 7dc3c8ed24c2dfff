/*
 * Declares a library Glide module so that Glide's annotation processing finds one in this library;
 * it registers nothing beyond the default components.
 */
package cn.brimetec.chat.kit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public final class WfcDummyGlideModule extends com.bumptech.glide.module.LibraryGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
    }
}

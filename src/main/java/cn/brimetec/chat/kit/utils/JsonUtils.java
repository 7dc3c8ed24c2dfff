package cn.brimetec.chat.kit.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson the app uses to turn beans into JSON and back (intent extras, cached results,
 * JS bridge payloads). getInstance(), get(), getGson() and instance() all return it.
 */
public final class JsonUtils {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private JsonUtils() {
    }

    public static Gson getInstance() {
        return GSON;
    }

    public static Gson get() {
        return GSON;
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson instance() {
        return GSON;
    }
}

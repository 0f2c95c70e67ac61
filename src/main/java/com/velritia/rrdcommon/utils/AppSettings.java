package com.velritia.rrdcommon.utils;

import android.content.Context;

/**
 * The app's settings: a value saved in the "settings" preferences wins over the default in
 * res/values/settings.xml.
 */
public class AppSettings {

    public static String get(Context context, String key, int defaultResId) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString(key, context.getString(defaultResId));
    }
}

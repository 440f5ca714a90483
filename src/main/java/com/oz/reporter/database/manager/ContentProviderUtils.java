/*
 * Wraps ContentResolver.call in a short retry: a non-null Bundle is returned at once, and
 * otherwise the call is repeated after a 3 ms pause.
 */
package com.oz.reporter.database.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oz.reporter.config.ReporterConfig;

public class ContentProviderUtils {


    private static final int CALL_MAX_COUNT = 3;

    private ContentProviderUtils() {
    }

    /**
     * Takes its context from the ReporterConfig singleton.
     */
    @Nullable
    public static Bundle call(@NonNull final Uri uri,
                              @NonNull final String method, @Nullable final String arg, @Nullable final Bundle extras) {
        final Context appContext = ReporterConfig.getInstance().getContext();
        return call(appContext, uri, method, arg, extras);
    }

    @Nullable
    public static Bundle call(final Context context, @NonNull final Uri uri,
                              @NonNull final String method, @Nullable final String arg, @Nullable final Bundle extras) {
        try {
            // Makes up to three attempts, each followed by a pause, then a fourth call whose
            // result is returned even when null; an IllegalArgumentException from any attempt,
            // such as for an unknown provider URI, yields null.
            for (int i = 0; i < CALL_MAX_COUNT; i++) {
                final Bundle result = context.getContentResolver()
                        .call(uri, method, arg, extras);
                if (result != null) {
                    return result;
                }
                try {
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return context.getContentResolver().call(uri, method, arg, extras);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }


}

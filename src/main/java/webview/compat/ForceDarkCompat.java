/*
 * Applies force-dark settings to a WebSettings, choosing between the platform API and a
 * SettingsWrapper from CompatRegistry. It throws CompatFeature.unsupportedException when neither
 * path supports the feature.
 */
package webview.compat;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import webview.compat.internal.CompatFeature;
import webview.compat.internal.CompatRegistry;
import webview.compat.internal.SettingsWrapper;

public class ForceDarkCompat {
    private static SettingsWrapper toCompat(WebSettings settings) {
        return CompatRegistry.getInstance().wrapSettings(settings);
    }

    @SuppressLint("NewApi")
    public static void setForceDark(WebSettings settings, int mode) {
        // Platform support wins; the compat wrapper is used only when the platform lacks the
        // feature but CompatFeature still reports it as supported.
        if (CompatFeature.FORCE_DARK.isSupportedByPlatform()) {
            settings.setForceDark(mode);
        } else if (CompatFeature.FORCE_DARK.isSupported()) {
            toCompat(settings).setForceDark(mode);
        } else {
            throw CompatFeature.unsupportedException();
        }
    }

    @SuppressLint("NewApi")
    public static void setForceDarkStrategy(WebSettings settings, int darkModeStrategy) {
        // Strategy has no platform branch and always goes through the wrapper once support is
        // confirmed.
        if (!CompatFeature.FORCE_DARK_STRATEGY.isSupported()) {
            throw CompatFeature.unsupportedException();
        }
        toCompat(settings).setForceDarkStrategy(darkModeStrategy);
    }
}

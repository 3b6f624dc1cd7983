/*
 * Turns a platform WebSettings into a SettingsWrapper. The converter given at construction
 * converts the settings, castToSuppLibClass types the result as WebSettingsBoundaryInterface, and
 * SettingsWrapper wraps it.
 */
package webview.compat.internal;

import android.webkit.WebSettings;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Wraps platform WebSettings through the boundary converter.
 */
public class SettingsConverter {
    private final WebkitToCompatConverterBoundaryInterface converter;

    public SettingsConverter(WebkitToCompatConverterBoundaryInterface converter) {
        this.converter = converter;
    }

    /**
     * Builds a new SettingsWrapper on every call; nothing is cached here.
     */
    public SettingsWrapper wrapSettings(WebSettings webSettings) {
        return new SettingsWrapper(org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebSettingsBoundaryInterface.class,
                converter.convertSettings(webSettings)));
    }
}

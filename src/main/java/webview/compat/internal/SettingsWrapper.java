/*
 * Passes force-dark settings for one WebSettings on to the provider's boundary object.
 */
package webview.compat.internal;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

/**
 * The provider's view of one WebSettings.
 */
public class SettingsWrapper {
    private final WebSettingsBoundaryInterface boundary;

    public SettingsWrapper(WebSettingsBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public void setForceDark(int mode) {
        boundary.setForceDark(mode);
    }

    public void setForceDarkStrategy(int strategy) {
        // The compat "strategy" is the provider's force-dark behavior; the int goes across
        // unchanged.
        boundary.setForceDarkBehavior(strategy);
    }
}

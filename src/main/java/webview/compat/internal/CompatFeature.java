/*
 * Decides for each WebView compat feature whether it can be used. The device API level is compared
 * first with the level where the platform gained the feature. Failing that, the feature's provider
 * name is looked up in the list the WebView provider reports through CompatRegistry. Outside code
 * looks features up by enum name. The list comes from the registry's single instance, which loads
 * the provider factory on first use.
 */
package webview.compat.internal;

import android.os.Build;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.chromium.support_lib_boundary.util.Features;

/**
 * The compat features: each supported where the platform has its API or the WebView provider
 * lists it.
 */
public enum CompatFeature implements FeatureProvider {
    /**
     * The platform has this API from Android Q (API 29); below that only the provider can supply
     * it.
     */
    FORCE_DARK(Build.VERSION_CODES.Q, Features.FORCE_DARK),
    // No platform API.
    FORCE_DARK_STRATEGY(Integer.MAX_VALUE, Features.FORCE_DARK_BEHAVIOR);

    /**
     * API level from which the platform offers the feature; Integer.MAX_VALUE puts it out of any
     * real device's reach.
     */
    private final int platformSdk;
    /**
     * The feature's name in the provider's list, which can differ from the enum name, as with
     * FORCE_DARK_STRATEGY.
     */
    private final String providerFeature;

    CompatFeature(int platformSdk, String providerFeature) {
        this.platformSdk = platformSdk;
        this.providerFeature = providerFeature;
    }

    @Override
    public String getName() {
        return name();
    }

    /**
     * Enabled means supported; there is no separate switch.
     */
    @Override
    public boolean isEnabled() {
        return isSupported();
    }

    /**
     * False for FORCE_DARK_STRATEGY on any real device level, since SDK_INT does not reach
     * Integer.MAX_VALUE.
     */
    public boolean isSupportedByPlatform() {
        return Build.VERSION.SDK_INT >= platformSdk;
    }

    /**
     * Short-circuits, so the provider list is fetched only when the platform level is too low. An
     * empty list, as without provider glue, makes this false.
     */
    public boolean isSupported() {
        return isSupportedByPlatform() || BoundaryInterfaceReflectionUtil.containsFeature(
                CompatRegistry.getInstance().getSupportedFeatures(), providerFeature);
    }

    /**
     * Exact, case-sensitive match against enum names. A provider name such as FORCE_DARK_BEHAVIOR,
     * or an unknown name, gives false rather than an exception.
     */
    public static boolean isSupportedByName(String name) {
        for (CompatFeature feature : values()) {
            if (feature.getName().equals(name)) {
                return feature.isSupported();
            }
        }
        return false;
    }

    /**
     * Only builds the exception; the caller must throw it, and each use gets a new instance.
     */
    public static UnsupportedOperationException unsupportedException() {
        return new UnsupportedOperationException(
                "Neither the platform nor the WebView provider supports this method");
    }
}

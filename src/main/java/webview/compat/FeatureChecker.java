/*
 * Reports whether a named compat feature is supported, via CompatFeature.
 */
package webview.compat;

import webview.compat.internal.CompatFeature;

public class FeatureChecker {
    public static boolean isSupported(String feature) {
        return CompatFeature.isSupportedByName(feature);
    }
}

/*
 * Contract for a feature that exposes a name and an enabled flag.
 */
package webview.compat.internal;

public interface FeatureProvider {
    String getName();

    boolean isEnabled();
}

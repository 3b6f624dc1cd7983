/*
 * Adapts a boundary-interface provider factory, which the constructor receives from another APK,
 * to the local WebViewProviderFactory interface, passing supported feature names straight through.
 */
package webview.compat.internal;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public class ProviderFactoryAdapter implements WebViewProviderFactory {
    WebViewProviderFactoryBoundaryInterface factory;

    public ProviderFactoryAdapter(WebViewProviderFactoryBoundaryInterface factoryFromOtherApk) {
        factory = factoryFromOtherApk;
    }

    @Override
    public String[] getSupportedFeatures() {
        return factory.getSupportedFeatures();
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        // The factory's converter is cast by castToSuppLibClass to
        // WebkitToCompatConverterBoundaryInterface before it is returned, so callers get the
        // boundary type.
        return org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebkitToCompatConverterBoundaryInterface.class,
                factory.getWebkitToCompatConverter());
    }
}

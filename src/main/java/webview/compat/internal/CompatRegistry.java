/*
 * Holds one process-wide handle on the WebView provider's support-library factory, loaded by
 * reflection on the first getInstance call. CompatFeature asks it for the provider's feature list,
 * which is empty when loading failed. wrapSettings turns a platform WebSettings into a
 * SettingsWrapper through a converter built from the factory on first use.
 */
package webview.compat.internal;

import android.webkit.WebSettings;
import android.webkit.WebView;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import java.lang.reflect.InvocationHandler;

/**
 * One per process: the WebView provider's factory, asked for once. A provider without the
 * support-library glue supports no compat feature.
 */
public class CompatRegistry {
    /**
     * Created on the first getInstance call and never replaced, so a failed load leaves the
     * process without provider features.
     */
    private static CompatRegistry instance;

    /**
     * Null when the glue could not be loaded.
     */
    private final WebViewProviderFactory factory;
    /**
     * Built once from the factory's converter, then reused for every WebSettings.
     */
    private SettingsConverter converter;

    private CompatRegistry(WebViewProviderFactory factory) {
        this.factory = factory;
    }

    /**
     * Synchronized so that concurrent first calls load the factory only once.
     */
    public static synchronized CompatRegistry getInstance() {
        if (instance == null) {
            instance = new CompatRegistry(loadFactory());
        }
        return instance;
    }

    private static WebViewProviderFactory loadFactory() {
        try {
            // Loads the glue class from WebView's own class loader without initializing it. With a
            // null loader, Class.forName searches the bootstrap loader, the class is not found
            // there, and loading fails.
            Class<?> glue = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil",
                    false, WebView.getWebViewClassLoader());
            // The method is static, hence the null receiver. Its handler is cast into the boundary
            // interface and adapted to WebViewProviderFactory.
            InvocationHandler handler = (InvocationHandler) glue.getDeclaredMethod("createWebViewProviderFactory").invoke(null);
            return new ProviderFactoryAdapter(BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                    WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (ReflectiveOperationException e) {
            // A missing class or method, or an exception thrown inside the invoked method, all
            // arrive here as ReflectiveOperationException and leave the factory null.
            return null;
        }
    }

    String[] getSupportedFeatures() {
        // With no factory a new empty array is returned, so every provider lookup fails and only
        // the platform level can make a feature supported.
        return factory == null ? new String[0] : factory.getSupportedFeatures();
    }

    /**
     * Requires a loaded factory. The converter is made once under this instance's lock and shared
     * by later calls.
     */
    public synchronized SettingsWrapper wrapSettings(WebSettings settings) {
        if (converter == null) {
            converter = new SettingsConverter(factory.getWebkitToCompatConverter());
        }
        return converter.wrapSettings(settings);
    }
}

/*
 * Stand-in for the support-library glue of the WebView provider (the WebView APK, a host that this
 * machine lacks). Its factory lists FORCE_DARK and FORCE_DARK_BEHAVIOR; its converter hands out
 * boundary settings whose force dark goes to the WebSettings and whose force-dark behaviour is kept
 * per WebSettings.
 */
package org.chromium.support_lib_glue;

import android.webkit.WebSettings;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface.ForceDarkBehavior;
import org.chromium.support_lib_boundary.util.Features;

import java.lang.reflect.InvocationHandler;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class SupportLibReflectionUtil {
    private static final Map<WebSettings, Integer> FORCE_DARK_BEHAVIORS = Collections.synchronizedMap(new WeakHashMap<>());

    public static InvocationHandler createWebViewProviderFactory() {
        InvocationHandler converter = (proxy, method, args) -> {
            if (method.getName().equals("convertSettings")) {
                return settings((WebSettings) args[0]);
            }
            throw new UnsupportedOperationException(method.getName());
        };
        return (proxy, method, args) -> {
            switch (method.getName()) {
                case "getSupportedFeatures":
                    return new String[] {Features.FORCE_DARK, Features.FORCE_DARK_BEHAVIOR};
                case "getWebkitToCompatConverter":
                    return converter;
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        };
    }

    private static InvocationHandler settings(WebSettings settings) {
        return (proxy, method, args) -> {
            switch (method.getName()) {
                case "setForceDark":
                    settings.setForceDark((Integer) args[0]);
                    return null;
                case "setForceDarkBehavior":
                    FORCE_DARK_BEHAVIORS.put(settings, (Integer) args[0]);
                    return null;
                case "getForceDarkBehavior":
                    return FORCE_DARK_BEHAVIORS.getOrDefault(settings, ForceDarkBehavior.PREFER_MEDIA_QUERY_OVER_FORCE_DARK);
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        };
    }
}

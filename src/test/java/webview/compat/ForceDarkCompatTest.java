/*
 * Checks the force-dark compat entry points under Robolectric. It tests which feature names
 * FeatureChecker accepts, that setForceDark shows up in the WebSettings, and that
 * setForceDarkStrategy reaches the WebView provider. The strategy is read back through a second
 * provider factory made from the same glue, for the same settings object.
 */
package webview.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebSettings;
import android.webkit.WebView;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface.ForceDarkBehavior;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webview.compat.internal.ProviderFactoryAdapter;

@RunWith(RobolectricTestRunner.class)
public class ForceDarkCompatTest {
    /**
     * A new WebView for each call, so no setting carries over between tests.
     */
    private static WebSettings newSettings() {
        return new WebView(RuntimeEnvironment.getApplication()).getSettings();
    }

    @Test
    public void featureChecker_knowsBothFeatures_andRefusesAnUnknownName() {
        // Both compat names are supported here; FORCE_DARK_STRATEGY can be supported only through
        // the provider list.
        assertTrue(FeatureChecker.isSupported("FORCE_DARK"));
        assertTrue(FeatureChecker.isSupported("FORCE_DARK_STRATEGY"));
        // FORCE_DARK_BEHAVIOR is the provider's feature name, not a compat name, so it is refused.
        assertFalse(FeatureChecker.isSupported("FORCE_DARK_BEHAVIOR"));
    }

    @Test
    public void setForceDark_leavesTheModeInTheSettings() {
        WebSettings settings = newSettings();
        ForceDarkCompat.setForceDark(settings, WebSettings.FORCE_DARK_ON);
        // FORCE_DARK_ON must be readable back from the platform settings.
        assertEquals(WebSettings.FORCE_DARK_ON, settings.getForceDark());
    }

    @Test
    public void setForceDarkStrategy_reachesTheProvider() {
        WebSettings settings = newSettings();
        ForceDarkCompat.setForceDarkStrategy(settings, ForceDarkBehavior.MEDIA_QUERY_ONLY);
        // A fresh factory's converter gives a boundary view of the same settings, since the
        // platform has no getter for the strategy.
        WebSettingsBoundaryInterface provider = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebSettingsBoundaryInterface.class,
                new ProviderFactoryAdapter(BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderFactoryBoundaryInterface.class,
                        SupportLibReflectionUtil.createWebViewProviderFactory())).getWebkitToCompatConverter().convertSettings(settings));
        // The value that was set must come back unchanged through the provider.
        assertEquals(ForceDarkBehavior.MEDIA_QUERY_ONLY, provider.getForceDarkBehavior());
    }
}

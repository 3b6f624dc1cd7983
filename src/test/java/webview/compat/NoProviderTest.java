package webview.compat;

import static org.junit.Assert.assertFalse;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * A WebView provider without the support-library glue. Surefire gives each test class its own JVM,
 * so the registry here never saw the stand-in provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoProviderTest.NoGlueWebView.class)
public class NoProviderTest {
    @Implements(WebView.class)
    public static class NoGlueWebView extends ShadowWebView {
        @Implementation
        protected static ClassLoader getWebViewClassLoader() {
            return null;
        }
    }

    @Test(expected = UnsupportedOperationException.class)
    public void setForceDarkStrategy_throwsWhenTheProviderHasNoGlue() {
        assertFalse(FeatureChecker.isSupported("FORCE_DARK_STRATEGY"));
        ForceDarkCompat.setForceDarkStrategy(new WebView(RuntimeEnvironment.getApplication()).getSettings(), 0);
    }
}

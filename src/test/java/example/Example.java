/*
 * Walks the library's public calls in the order an app would use them. It inits against a local
 * StubOAuthServer, makes the PKCE values and term id, and starts the authorize link. It then
 * exchanges a token, revokes its access token, fetches the download page, and sets force dark on a
 * WebView. Each OAuth step waits on await before the next, because the answers arrive on the main
 * looper.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.beltavex.okexouth_lib.ListenerResult;
import cn.beltavex.okexouth_lib.OAuthManger;
import cn.beltavex.okexouth_lib.bean.RevokeTokenBean;
import cn.beltavex.okexouth_lib.bean.TokenData;

import oauth.server.StubOAuthServer;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webview.compat.FeatureChecker;
import webview.compat.ForceDarkCompat;
import webview.compat.internal.ProviderFactoryAdapter;

/**
 * Runs each job of the library once, as a host app would, on the stand-in OAuth server and WebView
 * provider, and prints what came back. Run with: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // Port 0 picks a free local port.
        StubOAuthServer server = new StubOAuthServer(0);
        // setup() brings the activity to resumed, so it can start the authorize intent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OAuthManger oauth = OAuthManger.INSTANCE;
        // From here on the singleton sends every OAuth call to this server.
        oauth.init(activity, server.url());

        String verifier = oauth.getCodeVerifier();
        String state = oauth.getState();
        // The challenge is made from the same verifier that is later sent as code_verifier, so the
        // two match.
        String challenge = oauth.getCodeChallenge(verifier);
        // The same term id goes to both the token and the revoke call.
        String termId = oauth.getTermId();
        System.out.println("code verifier: " + verifier + "\nstate: " + state + "\ncode challenge: " + challenge
                + "\nterm id: " + termId);

        // Passes the generated state and challenge, with method S256 to match the SHA-256
        // challenge.
        oauth.bindingOkexOAuthApply(activity, "code", "offline", "demo-client", "demo://callback", "read",
                state, challenge, "S256");
        System.out.println("authorize link started: " + shadowOf(activity).getNextStartedActivity().getData());

        ListenerResult token = new ListenerResult();
        // The refresh token is null because this grant needs only code and code_verifier.
        oauth.okOuthToken("authorization_code", "demo-client", "demo-secret", verifier, "demo-code", null, termId, token);
        // The cast holds only on success; after a failure, value is a String and the cast throws.
        TokenData data = (TokenData) token.await().value;
        System.out.println("token: access_token " + data.getAccess_token() + ", refresh_token "
                + data.getRefresh_token() + ", expires_in " + data.getExpires_in());

        ListenerResult revoke = new ListenerResult();
        // Revokes the token issued just above, which the server still holds, so the code should be
        // 0.
        oauth.okOuthRevoke(data.getAccess_token(), termId, revoke);
        RevokeTokenBean revoked = (RevokeTokenBean) revoke.await().value;
        System.out.println("revoke: code " + revoked.getCode() + ", msg " + revoked.getMsg());

        ListenerResult page = new ListenerResult();
        oauth.okOuthDownloadPage(page);
        // Prints either outcome with its value.
        System.out.println("download page: " + (page.await().success ? "success " : "failed ") + page.value);
        // Stopped before the WebView part, which makes no OAuth call.
        server.stop();

        // These are the compat enum names; FORCE_DARK_STRATEGY has no platform level, so only the
        // provider's feature list can support it.
        System.out.println("FORCE_DARK supported: " + FeatureChecker.isSupported("FORCE_DARK")
                + "\nFORCE_DARK_STRATEGY supported: " + FeatureChecker.isSupported("FORCE_DARK_STRATEGY"));
        WebSettings settings = new WebView(activity).getSettings();
        ForceDarkCompat.setForceDark(settings, WebSettings.FORCE_DARK_ON);
        // Force dark is read back from the platform WebSettings itself.
        System.out.println("setForceDark(FORCE_DARK_ON): settings.getForceDark() = " + settings.getForceDark());
        ForceDarkCompat.setForceDarkStrategy(settings, WebSettingsBoundaryInterface.ForceDarkBehavior.MEDIA_QUERY_ONLY);
        // WebSettings has no getter for the strategy. A provider factory is made the same way
        // CompatRegistry makes one, and it is asked for a boundary view of the same settings to
        // read the value back.
        WebSettingsBoundaryInterface provider = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebSettingsBoundaryInterface.class,
                new ProviderFactoryAdapter(BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderFactoryBoundaryInterface.class,
                        SupportLibReflectionUtil.createWebViewProviderFactory())).getWebkitToCompatConverter().convertSettings(settings));
        System.out.println("setForceDarkStrategy(MEDIA_QUERY_ONLY): provider's getForceDarkBehavior() = "
                + provider.getForceDarkBehavior());
    }
}

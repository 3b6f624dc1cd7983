/*
 * Drives the shared OAuthManger singleton against a local StubOAuthServer started fresh for each
 * test. It checks the token, revoke and download-page calls through a ListenerResult, along with
 * the PKCE values, the term id, the authorize link and init. Every test first re-inits the
 * singleton with the new server's URL, because the instance carries over between tests.
 */
package cn.beltavex.okexouth_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.beltavex.okexouth_lib.bean.DownloadPageBean;
import cn.beltavex.okexouth_lib.bean.RevokeTokenBean;
import cn.beltavex.okexouth_lib.bean.TokenData;

import com.google.gson.Gson;

import oauth.server.StubOAuthServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OAuthMangerTest {
    /**
     * The same object in every test, so startServer must point it at the current server each time.
     */
    private final OAuthManger oauth = OAuthManger.INSTANCE;
    private StubOAuthServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back through url().
        server = new StubOAuthServer(0);
        // The URL is not empty, so init replaces the base URL; an empty one would keep the old
        // URL, as the last test shows.
        oauth.init(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * An authorization-code grant with fixed client values and no refresh token; passing null as
     * codeVerifier tests the refused path.
     */
    private ListenerResult token(String codeVerifier) throws InterruptedException {
        ListenerResult result = new ListenerResult();
        oauth.okOuthToken("authorization_code", "client", "secret", codeVerifier, "code", null, "term", result);
        return result.await();
    }

    private ListenerResult revoke(String token) throws InterruptedException {
        ListenerResult result = new ListenerResult();
        oauth.okOuthRevoke(token, "term", result);
        return result.await();
    }

    @Test
    public void token_isIssuedForAuthorizationCodeGrant_andRefusedGrantReachesTokenFaild() throws Exception {
        // The refresh token is a UUID with its hyphens removed, 32 hex characters, and 7200 is the
        // lifetime the server sends.
        TokenData data = (TokenData) token("verifier").value;
        assertEquals(32, data.getRefresh_token().length());
        assertEquals(7200, data.getExpires_in());

        // The server needs both code and code_verifier, so null gets a 400, and tokenFaild
        // receives this text instead of a TokenData.
        ListenerResult refused = token(null);
        assertFalse(refused.success);
        assertEquals("HTTP 400 Bad Request", refused.value);
    }

    @Test
    public void revoke_issuedTokenGivesCodeZero_andUnknownTokenReachesRevokeSuccessUnchanged() throws Exception {
        // A freshly issued access token to revoke.
        String access = ((TokenData) token("verifier").value).getAccess_token();
        assertEquals(0, ((RevokeTokenBean) revoke(access).value).getCode());

        // A second revoke of the same token: the server has already removed it and answers code 1
        // in a normal answer. The cast shows this still reaches revokeSuccess, since a failure
        // message would be a String.
        RevokeTokenBean unknown = (RevokeTokenBean) revoke(access).value;
        assertEquals(1, unknown.getCode());
        assertEquals("token not issued or already revoked", unknown.getMsg());
    }

    @Test
    public void downloadPage_succeedsOnCodeZero_failsWithMsgOtherwise_andWhenUnreachable() throws Exception {
        ListenerResult page = new ListenerResult();
        oauth.okOuthDownloadPage(page);
        // The server answers code 0 with data set to its own URL plus "download", and
        // downloadSuccess gets that bare string.
        assertEquals(server.url() + "download", page.await().value);

        ListenerResult closed = new ListenerResult();
        // Feeds a code 3 bean straight to DownloadSuccessConsumer, with no network, to check that
        // a nonzero code goes to downloadFaild with msg.
        new DownloadSuccessConsumer(closed).accept(new Gson().fromJson("{code:3,msg:closed}", DownloadPageBean.class));
        assertFalse(closed.success);
        assertEquals("closed", closed.value);

        // After this the base URL points at a closed port.
        server.stop();
        ListenerResult unreachable = new ListenerResult();
        oauth.okOuthDownloadPage(unreachable);
        assertFalse(unreachable.await().success);
        assertTrue(String.valueOf(unreachable.value).contains(server.url().substring(7, 17)));
    }

    @Test
    public void pkceValues_haveTheirShape_andChallengeIsHexSha256() {
        // Verifier: 43 letters or digits followed by 3 digits, 46 in all; state: 11 followed by 3,
        // 14 in all.
        assertTrue(oauth.getCodeVerifier().matches("[0-9A-Za-z]{43}[0-9]{3}"));
        assertTrue(oauth.getState().matches("[0-9A-Za-z]{11}[0-9]{3}"));
        // The expected SHA-256 of "abc" as 64 lowercase hex digits; a null verifier must give
        // null, not an exception.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", oauth.getCodeChallenge("abc"));
        assertNull(oauth.getCodeChallenge(null));
    }

    @Test
    public void termId_isAUuidKeptAcrossCalls() {
        String termId = oauth.getTermId();
        // Lowercase UUID in 8-4-4-4-12 form; the second call must return the same value.
        assertTrue(termId.matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
        assertEquals(termId, oauth.getTermId());
    }

    @Test
    public void authorizeLink_carriesEveryParameter() {
        // The activity is set up, so its shadow records startActivity instead of resolving the
        // intent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        oauth.bindingOkexOAuthApply(activity, "code", "offline", "client", "app://cb", "read", "st", "ch", "S256");
        // Parameters appear in argument order and unencoded, so the :// inside redirect_uri stays
        // as written.
        assertEquals("okex://oauth_page?response_type=code&access_type=offline&client_id=client&redirect_uri=app://cb"
                + "&scope=read&state=st&code_challenge=ch&code_challenge_method=S256",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void init_withEmptyBaseUrlKeepsTheOldOne_andReplacesTheContext() {
        // Built but not set up; only its identity is checked.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        oauth.init(activity, "");
        assertEquals(server.url(), oauth.getBaseUrl());
        assertSame(activity, oauth.getContext());
    }
}

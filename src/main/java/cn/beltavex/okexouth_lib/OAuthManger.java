package cn.beltavex.okexouth_lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import oauth.sdk.core.ServiceRegistry;
import oauth.sdk.core.api.OAuthApi;
import oauth.sdk.core.util.CryptoUtils;

import cn.beltavex.okexouth_lib.bean.DownloadPageBean;
import cn.beltavex.okexouth_lib.bean.OAuthSdkBean;
import cn.beltavex.okexouth_lib.bean.RevokeTokenBean;
import cn.beltavex.okexouth_lib.bean.TokenData;
import cn.beltavex.okexouth_lib.listener.DownloadPageListener;
import cn.beltavex.okexouth_lib.listener.RevokeTokenListener;
import cn.beltavex.okexouth_lib.listener.TokenListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

import kotlin.jvm.internal.Reflection;

/**
 * Reached through INSTANCE; the constructor is private and every field is static, so all callers
 * share one context and base URL.
 */
@Keep
@SuppressLint("StaticFieldLeak")
public final class OAuthManger {

    public static final OAuthManger INSTANCE = new OAuthManger();

    private OAuthManger() {
    }

    /**
     * Held statically for getTermId's SharedPreferences access; null until init or setContext
     * runs.
     */
    private static Context context;
    private static String baseUrl;


    /**
     * Always replaces the context but keeps the previous base URL when the new one is null or
     * empty, so a second init with an empty URL leaves the earlier URL in place.
     */
    public final void init(Context context, String baseUrl) {
        OAuthManger.context = context;
        if (!TextUtils.isEmpty(baseUrl)) {
            OAuthManger.baseUrl = baseUrl;
        }
    }

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context context) {
        OAuthManger.context = context;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Unlike init, this stores the value unfiltered, so passing null clears the base URL.
     */
    public final void setBaseUrl(String baseUrl) {
        OAuthManger.baseUrl = baseUrl;
    }

    /**
     * Copies every argument into a TokenBody as given, nulls included, and sends it through
     * OAuthApi.requestToken on the IO scheduler; the TokenData or the error reaches tokenListener
     * on the main thread via TokenSuccessConsumer or TokenErrorConsumer.
     */
    @SuppressLint({"CheckResult"})
    public final void okOuthToken(String grant_type, String client_id, String client_secret, String code_verifier, String code, String refresh_token, String term_id, TokenListener tokenListener) {
        OAuthSdkBean.TokenBody tokenBody = new OAuthSdkBean.TokenBody();
        tokenBody.setGrant_type(grant_type);
        tokenBody.setClient_id(client_id);
        tokenBody.setClient_secret(client_secret);
        tokenBody.setCode_verifier(code_verifier);
        tokenBody.setCode(code);
        tokenBody.setRefresh_token(refresh_token);
        tokenBody.setTerm_id(term_id);


        ((OAuthApi) ServiceRegistry.resolve(ServiceRegistry.INSTANCE, Reflection.getOrCreateKotlinClass(OAuthApi.class), null, 1)).requestToken(tokenBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenSuccessConsumer(tokenListener), new TokenErrorConsumer(tokenListener));
    }


    /**
     * Same pipeline as okOuthToken, but with a RevokeTokenBody that holds only token and term_id;
     * outcomes go to revokeTokenListener via RevokeSuccessConsumer and RevokeErrorConsumer.
     */
    @SuppressLint({"CheckResult"})
    public final void okOuthRevoke(String token, String term_id, RevokeTokenListener revokeTokenListener) {
        OAuthSdkBean.RevokeTokenBody revokeBody = new OAuthSdkBean.RevokeTokenBody();
        revokeBody.setToken(token);
        revokeBody.setTerm_id(term_id);


        ((OAuthApi) ServiceRegistry.resolve(ServiceRegistry.INSTANCE, Reflection.getOrCreateKotlinClass(OAuthApi.class), null, 1)).revokeToken(revokeBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RevokeSuccessConsumer(revokeTokenListener), new RevokeErrorConsumer(revokeTokenListener));
    }

    /**
     * Sends no request body; the returned DownloadPageBean is still judged by its code in
     * onDownloadPageResult, so a delivered response can still end in downloadFaild.
     */
    @SuppressLint({"CheckResult"})
    public final void okOuthDownloadPage(DownloadPageListener downloadPageListener) {
        ((OAuthApi) ServiceRegistry.resolve(ServiceRegistry.INSTANCE, Reflection.getOrCreateKotlinClass(OAuthApi.class), null, 1)).fetchDownloadPage().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadSuccessConsumer(downloadPageListener), new DownloadErrorConsumer(downloadPageListener));
    }

    // 43 random digits or letters followed by the last three digits of the current time
    public final String getCodeVerifier() {
        // Every generator here locks CryptoUtils.class, so these calls run one at a time across
        // threads.
        synchronized (CryptoUtils.class) {
            StringBuilder builder = new StringBuilder();
            Random random = new SecureRandom();
            for (int i = 0; i < 43; i++) {
                // Each position first picks digit, uppercase or lowercase with equal odds, then
                // draws within that class.
                switch (random.nextInt(3)) {
                    case 0:
                        builder.append(random.nextInt(10));
                        break;
                    case 1:
                        // Offset from 'A': nextInt(26) returning 2 gives 'C'; the lowercase branch
                        // does the same from 'a', and the digit branch appends the int as text.
                        builder.append((char) (random.nextInt(26) + 'A'));
                        break;
                    case 2:
                        builder.append((char) (random.nextInt(26) + 'a'));
                        break;
                }
            }
            // For example, a time of 1234567890427 ms gives "427", which makes a 46-character
            // verifier.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // Needs at least three digits, which any current millisecond time has.
            String subTimeStamp = timeStamp.substring(timeStamp.length() - 3);
            Log.d("timeStamp=>", timeStamp);
            Log.d("subTimeStamp=>", subTimeStamp);
            return builder.toString() + subTimeStamp;
        }
    }

    /**
     * Hashes the verifier's UTF-8 bytes with SHA-256 and renders the 32-byte digest through
     * CryptoUtils.toHex.
     */
    public final String getCodeChallenge(String codeVerifier) {
        synchronized (CryptoUtils.class) {
            // Stays null when any step fails, so callers get null instead of an exception.
            String code_challenge = null;
            try {
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    messageDigest.update(codeVerifier.getBytes("UTF-8"));
                    code_challenge = CryptoUtils.toHex(messageDigest.digest());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // A null codeVerifier throws NullPointerException at getBytes; the inner catches
                // miss it, and this outer catch absorbs it.
                e.printStackTrace();
            }
            return code_challenge;
        }
    }

    /**
     * Returns a persistent random id from the private SharedPreferences file PREF_DEVICE_ID,
     * stored under the key of the same name; context must be set first, or this throws
     * NullPointerException.
     */
    public final String getTermId() {
        synchronized (CryptoUtils.class) {
            SharedPreferences sp = context.getSharedPreferences("PREF_DEVICE_ID", Context.MODE_PRIVATE);
            String strDeviceId = sp.getString("PREF_DEVICE_ID", null);
            // A missing or empty stored value produces a new random UUID, for example on a fresh
            // install; later calls return that same string.
            if (TextUtils.isEmpty(strDeviceId)) {
                strDeviceId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("PREF_DEVICE_ID", strDeviceId);
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so the next call already sees the id.
                editor.apply();
            }
            return strDeviceId;
        }
    }

    public final void bindingOkexOAuthApply(Activity activity, String response_type, String access_type, String client_id, String redirect_uri, String scope, String state, String code_challenge, String code_challenge_method) {
        Intent intent = new Intent();
        // The eight values are appended in this fixed order exactly as given, with no URL
        // encoding.
        intent.setData(Uri.parse("okex://oauth_page?response_type=" + response_type
                + "&access_type=" + access_type
                + "&client_id=" + client_id
                + "&redirect_uri=" + redirect_uri
                + "&scope=" + scope
                + "&state=" + state
                + "&code_challenge=" + code_challenge
                + "&code_challenge_method=" + code_challenge_method));
        // If no installed app handles the okex scheme, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(intent);
    }

    // 11 random digits or letters followed by the last three digits of the current time
    public final String getState() {
        // Like getCodeVerifier with 11 random characters, drawn independently, so the two differ.
        synchronized (CryptoUtils.class) {
            StringBuilder builder = new StringBuilder();
            Random random = new SecureRandom();
            // Eleven characters plus the three-digit suffix give a 14-character state.
            for (int i = 0; i < 11; i++) {
                switch (random.nextInt(3)) {
                    case 0:
                        builder.append(random.nextInt(10));
                        break;
                    case 1:
                        builder.append((char) (random.nextInt(26) + 'A'));
                        break;
                    case 2:
                        builder.append((char) (random.nextInt(26) + 'a'));
                        break;
                }
            }
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String subTimeStamp = timeStamp.substring(timeStamp.length() - 3);
            Log.d("timeStamp=>", timeStamp);
            Log.d("subTimeStamp=>", subTimeStamp);
            return builder.toString() + subTimeStamp;
        }
    }

    /**
     * These hooks are called from the consumer classes on the main thread, so listeners can touch
     * UI directly.
     */
    static final void onRevokeSuccess(RevokeTokenListener revokeTokenListener, RevokeTokenBean bean) {
        revokeTokenListener.revokeSuccess(bean);
    }

    /**
     * Only the message reaches the listener; an exception without a message yields null.
     */
    static final void onRevokeError(RevokeTokenListener revokeTokenListener, Throwable e) {
        revokeTokenListener.revokeFaild(e.getMessage());
    }

    static final void onDownloadPageResult(DownloadPageListener downloadPageListener, DownloadPageBean bean) {
        // Code 0 delivers getData to downloadSuccess; any other code, for example 1, sends getMsg
        // to downloadFaild, the same method that receives transport errors.
        if (bean.getCode() == 0) {
            downloadPageListener.downloadSuccess(bean.getData());
        } else {
            downloadPageListener.downloadFaild(bean.getMsg());
        }
    }

    static final void onDownloadPageError(DownloadPageListener downloadPageListener, Throwable e) {
        downloadPageListener.downloadFaild(e.getMessage());
    }

    static final void onTokenSuccess(TokenListener tokenListener, TokenData data) {
        tokenListener.tokenSuccess(data);
    }

    static final void onTokenError(TokenListener tokenListener, Throwable e) {
        tokenListener.tokenFaild(e.getMessage());
    }
}

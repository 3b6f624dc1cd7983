/*
 * Retrofit interface whose paths have no leading slash, so they resolve against the base URL that
 * ServiceRegistry.resolve builds the client with. Gson maps the bodies and answers, and each call
 * comes back as an RxJava 2 Observable.
 */
package oauth.sdk.core.api;

import cn.beltavex.okexouth_lib.bean.DownloadPageBean;
import cn.beltavex.okexouth_lib.bean.OAuthSdkBean;
import cn.beltavex.okexouth_lib.bean.RevokeTokenBean;
import cn.beltavex.okexouth_lib.bean.TokenData;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The OAuth server's calls, relative to the base URL.
 */
public interface OAuthApi {
    /**
     * A non-2xx answer, such as 400 for a refused grant, ends the Observable with an error instead
     * of a TokenData.
     */
    @POST("oauth/token")
    Observable<TokenData> requestToken(@Body OAuthSdkBean.TokenBody body);

    /**
     * The outcome is in the body's code field, so a refused token still arrives as a
     * RevokeTokenBean.
     */
    @POST("oauth/revoke")
    Observable<RevokeTokenBean> revokeToken(@Body OAuthSdkBean.RevokeTokenBody body);

    /**
     * No request body; the page URL comes back in data when code is 0.
     */
    @GET("oauth/download_page")
    Observable<DownloadPageBean> fetchDownloadPage();
}

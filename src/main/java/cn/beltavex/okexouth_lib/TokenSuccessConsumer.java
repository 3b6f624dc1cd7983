/*
 * RxJava success callback for the token request: each emitted TokenData is passed, together with
 * the listener fixed at construction, to OAuthManger.onTokenSuccess.
 */
package cn.beltavex.okexouth_lib;

import cn.beltavex.okexouth_lib.bean.TokenData;
import cn.beltavex.okexouth_lib.listener.TokenListener;

import io.reactivex.functions.Consumer;

public final class TokenSuccessConsumer implements Consumer<TokenData> {
    public final TokenListener tokenListener;

    public TokenSuccessConsumer(TokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    public final void accept(TokenData data) {
        OAuthManger.onTokenSuccess(this.tokenListener, data);
    }
}

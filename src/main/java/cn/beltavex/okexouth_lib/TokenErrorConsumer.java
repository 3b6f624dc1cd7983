/*
 * RxJava error callback for the token request; it passes each failure, with its stored
 * TokenListener, to OAuthManger.onTokenError.
 */
package cn.beltavex.okexouth_lib;

import cn.beltavex.okexouth_lib.listener.TokenListener;

import io.reactivex.functions.Consumer;

public final class TokenErrorConsumer implements Consumer<Throwable> {
    public final TokenListener tokenListener;

    public TokenErrorConsumer(TokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    public final void accept(Throwable e) {
        OAuthManger.onTokenError(this.tokenListener, e);
    }
}

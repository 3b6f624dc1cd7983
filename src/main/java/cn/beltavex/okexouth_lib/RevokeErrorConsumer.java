/*
 * RxJava error callback for token revocation: it keeps the listener given at construction and
 * passes each Throwable to OAuthManger.onRevokeError, which forwards only its message.
 */
package cn.beltavex.okexouth_lib;

import cn.beltavex.okexouth_lib.listener.RevokeTokenListener;

import io.reactivex.functions.Consumer;

public final class RevokeErrorConsumer implements Consumer<Throwable> {
    public final RevokeTokenListener revokeTokenListener;

    public RevokeErrorConsumer(RevokeTokenListener revokeTokenListener) {
        this.revokeTokenListener = revokeTokenListener;
    }

    public final void accept(Throwable e) {
        OAuthManger.onRevokeError(this.revokeTokenListener, e);
    }
}

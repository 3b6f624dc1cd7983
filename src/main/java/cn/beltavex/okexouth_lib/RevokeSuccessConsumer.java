/*
 * RxJava success callback for token revocation: it holds the caller's RevokeTokenListener and
 * hands each emitted RevokeTokenBean unchanged to OAuthManger.onRevokeSuccess, which calls
 * revokeSuccess.
 */
package cn.beltavex.okexouth_lib;

import cn.beltavex.okexouth_lib.bean.RevokeTokenBean;
import cn.beltavex.okexouth_lib.listener.RevokeTokenListener;

import io.reactivex.functions.Consumer;

public final class RevokeSuccessConsumer implements Consumer<RevokeTokenBean> {
    public final RevokeTokenListener revokeTokenListener;

    public RevokeSuccessConsumer(RevokeTokenListener revokeTokenListener) {
        this.revokeTokenListener = revokeTokenListener;
    }

    public final void accept(RevokeTokenBean bean) {
        OAuthManger.onRevokeSuccess(this.revokeTokenListener, bean);
    }
}

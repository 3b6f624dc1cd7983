/*
 * Callback for the revoke call: the whole parsed answer, even with a nonzero code, or a message.
 */
package cn.beltavex.okexouth_lib.listener;

import cn.beltavex.okexouth_lib.bean.RevokeTokenBean;

public interface RevokeTokenListener {
    void revokeSuccess(RevokeTokenBean bean);

    void revokeFaild(String message);
}

/*
 * Callback for the token call: the parsed TokenData, or a failure message.
 */
package cn.beltavex.okexouth_lib.listener;

import cn.beltavex.okexouth_lib.bean.TokenData;

public interface TokenListener {
    void tokenSuccess(TokenData data);

    void tokenFaild(String message);
}

package cn.beltavex.okexouth_lib.bean;

/**
 * The revoke answer of the OAuth server: code 0 when the token was revoked.
 */
public class RevokeTokenBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

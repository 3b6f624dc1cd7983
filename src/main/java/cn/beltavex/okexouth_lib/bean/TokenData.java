/*
 * Holds the token answer as Gson fills it from the response JSON, read only through getters.
 */
package cn.beltavex.okexouth_lib.bean;

/**
 * The token answer of the OAuth server.
 */
public class TokenData {
    private String access_token;
    private String refresh_token;
    /**
     * Taken as the server sends it; the tests expect 7200.
     */
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }
}

/*
 * Two request bodies, one for the token call and one for the revoke call, filled only through
 * setters. Gson serializes them, using the field names as JSON keys. Gson leaves out fields that
 * were never set and are still null, so a caller sets only the fields its request needs.
 */
package cn.beltavex.okexouth_lib.bean;

/**
 * Request bodies sent to the OAuth server. Field names are the JSON names.
 */
public class OAuthSdkBean {

    /**
     * Holds the authorization-code fields (code, code_verifier) and refresh_token side by side.
     * The tests send an authorization_code grant with refresh_token null.
     */
    public static class TokenBody {
        private String grant_type;
        private String client_id;
        private String client_secret;
        private String code_verifier;
        private String code;
        private String refresh_token;
        /**
         * The tests pass the value of OAuthManger.getTermId here, a UUID that stays the same
         * across calls.
         */
        private String term_id;

        public void setGrant_type(String grant_type) {
            this.grant_type = grant_type;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public void setClient_secret(String client_secret) {
            this.client_secret = client_secret;
        }

        public void setCode_verifier(String code_verifier) {
            this.code_verifier = code_verifier;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public void setTerm_id(String term_id) {
            this.term_id = term_id;
        }
    }

    /**
     * Body of the revoke call: the token to revoke and the same term_id as the token call.
     */
    public static class RevokeTokenBody {
        private String token;
        private String term_id;

        public void setToken(String token) {
            this.token = token;
        }

        public void setTerm_id(String term_id) {
            this.term_id = term_id;
        }
    }
}

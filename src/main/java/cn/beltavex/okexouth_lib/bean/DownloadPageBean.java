package cn.beltavex.okexouth_lib.bean;

/**
 * The download page answer: code 0 with the page's URL as data, or another code with a msg.
 */
public class DownloadPageBean {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}

/*
 * Callback for the download-page call: the page URL on success, or a message.
 */
package cn.beltavex.okexouth_lib.listener;

public interface DownloadPageListener {
    void downloadSuccess(String data);

    void downloadFaild(String msg);
}

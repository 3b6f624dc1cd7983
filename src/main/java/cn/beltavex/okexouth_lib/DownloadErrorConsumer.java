/*
 * RxJava error callback for the download-page request: it keeps the listener it was built with and
 * forwards each failure to OAuthManger.onDownloadPageError.
 */
package cn.beltavex.okexouth_lib;

import cn.beltavex.okexouth_lib.listener.DownloadPageListener;

import io.reactivex.functions.Consumer;

public final class DownloadErrorConsumer implements Consumer<Throwable> {
    public final DownloadPageListener downloadPageListener;

    public DownloadErrorConsumer(DownloadPageListener downloadPageListener) {
        this.downloadPageListener = downloadPageListener;
    }

    public final void accept(Throwable e) {
        OAuthManger.onDownloadPageError(this.downloadPageListener, e);
    }
}

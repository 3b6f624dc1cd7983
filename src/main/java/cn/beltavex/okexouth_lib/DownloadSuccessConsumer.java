/*
 * RxJava success callback for the download-page request: it holds the caller's listener and hands
 * each emitted DownloadPageBean to OAuthManger.onDownloadPageResult, which then checks the bean's
 * code.
 */
package cn.beltavex.okexouth_lib;

import cn.beltavex.okexouth_lib.bean.DownloadPageBean;
import cn.beltavex.okexouth_lib.listener.DownloadPageListener;

import io.reactivex.functions.Consumer;

public final class DownloadSuccessConsumer implements Consumer<DownloadPageBean> {
    public final DownloadPageListener downloadPageListener;

    public DownloadSuccessConsumer(DownloadPageListener downloadPageListener) {
        this.downloadPageListener = downloadPageListener;
    }

    public final void accept(DownloadPageBean bean) {
        OAuthManger.onDownloadPageResult(this.downloadPageListener, bean);
    }
}

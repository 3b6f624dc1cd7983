/*
 * One object implements all three OAuth listener interfaces, so any OAuthManger call can report
 * into it. Success callbacks store their payload with success true; failure callbacks store their
 * message with success false. A test starts a call, then calls await, then reads success and
 * value.
 */
package cn.beltavex.okexouth_lib;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.beltavex.okexouth_lib.bean.RevokeTokenBean;
import cn.beltavex.okexouth_lib.bean.TokenData;
import cn.beltavex.okexouth_lib.listener.DownloadPageListener;
import cn.beltavex.okexouth_lib.listener.RevokeTokenListener;
import cn.beltavex.okexouth_lib.listener.TokenListener;

import org.robolectric.shadows.ShadowLooper;

/** Records what a listener got, checking that it came on the main thread; await idles the main looper. */
public class ListenerResult implements TokenListener, RevokeTokenListener, DownloadPageListener {
    /**
     * Set only in set, so await can tell that a callback ran even when its value is null.
     */
    private boolean done;
    public boolean success;
    public Object value;

    private void set(boolean success, Object value) {
        // Under Robolectric the test thread is the main looper's thread. A callback run on another
        // thread fails this assertion before done is set, so await then reports no call.
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        this.success = success;
        this.value = value;
        done = true;
    }

    public ListenerResult await() throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds. Each sleep gives the network work time,
        // and each idle runs what it posted to the main looper.
        for (int i = 0; i < 500 && !done; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the listener was not called", done);
        // Returns itself, so a caller can write result.await().value.
        return this;
    }

    /**
     * A later callback would overwrite what an earlier one stored.
     */
    @Override
    public void tokenSuccess(TokenData data) {
        set(true, data);
    }

    @Override
    public void tokenFaild(String message) {
        set(false, message);
    }

    @Override
    public void revokeSuccess(RevokeTokenBean bean) {
        set(true, bean);
    }

    @Override
    public void revokeFaild(String message) {
        set(false, message);
    }

    @Override
    public void downloadSuccess(String data) {
        set(true, data);
    }

    @Override
    public void downloadFaild(String msg) {
        set(false, msg);
    }
}

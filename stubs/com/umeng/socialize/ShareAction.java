// Stand-in for the Umeng share/login SDK (ShareAction), a plain stand-in: open() shows the share board and waits;
// a run or test plays the user's choice with ShareAction.board.share(platform), fail(platform, t) or cancel(platform).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** The open share board. */
    public static ShareAction board;

    public UMWeb media;
    public SHARE_MEDIA[] displayList;
    public UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        board = this;
    }

    public void share(SHARE_MEDIA platform) {
        board = null;
        callback.onStart(platform);
        callback.onResult(platform);
    }

    public void fail(SHARE_MEDIA platform, Throwable t) {
        board = null;
        callback.onStart(platform);
        callback.onError(platform, t);
    }

    public void cancel(SHARE_MEDIA platform) {
        board = null;
        callback.onCancel(platform);
    }
}

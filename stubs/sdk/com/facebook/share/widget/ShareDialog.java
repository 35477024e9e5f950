// Stand-in for com.facebook.share.widget.ShareDialog: no Facebook here, so the content is only written as a log line (tag ShareDialog).
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private ShareDialog() {
    }

    public static void show(Activity activity, ShareLinkContent content) {
        Log.i("ShareDialog", "share " + content);
    }
}

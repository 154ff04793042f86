// Stand-in for the ad SDK's TTNativeExpressAd: renders a grey "广告" placeholder view; a tap on it reports a click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

public class TTNativeExpressAd {
    /** A page-opening ad, never a download (TTAdConstant.INTERACTION_TYPE_DOWNLOAD). */
    private static final int INTERACTION_TYPE = 2;
    private final Context context;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Reports onRenderSuccess with the placeholder, then onAdShow. */
    public void render() {
        TTAdNative.post(() -> {
            if (listener == null) {
                return;
            }
            TextView view = new TextView(context);
            view.setText("广告");
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.LTGRAY);
            view.setOnClickListener(v -> listener.onAdClicked(v, INTERACTION_TYPE));
            // A fixed 300×250 placeholder is shown, with onAdShow reported at once; the real SDK
            // renders the fetched ad and reports the show when it is displayed.
            listener.onRenderSuccess(view, 300, 250);
            listener.onAdShow(view, INTERACTION_TYPE);
        });
    }

    /** Releases the ad: its listener hears no more. */
    public void destroy() {
        listener = null;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    /**
     * Ignored here, unlike the real SDK, which reports download progress to this listener.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public List<FilterWord> getFilterWords() {
        return new ArrayList<>();
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}

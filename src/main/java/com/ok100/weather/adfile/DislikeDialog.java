/*
 * Builds the ad "not interested" dialog in code. The constructor adds one padded text row per
 * filter word to a vertical LinearLayout and sets that as the content. Tapping a row reports its
 * word to the listener set with setOnDislikeItemClick, if there is one, and then dismisses the
 * dialog.
 */
package com.ok100.weather.adfile;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract;

import java.util.List;

/**
 * The custom "not interested" dialog: one row per filter word; a tap reports the word and closes.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * This is optional and may be set after construction, because each row reads it only when
     * tapped.
     */
    private OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // An empty word list gives a dialog with no rows.
        for (final FilterWord word : words) {
            TextView item = new TextView(context);
            item.setText(word.getName());
            // Padding is in raw pixels: 40 left and right, 30 top and bottom.
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDislikeItemClick != null) {
                        onDislikeItemClick.onItemClick(word);
                    }
                    // Dismisses whether or not a listener was set.
                    dismiss();
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}

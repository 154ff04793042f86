/*
 * Builds a row of four one-digit number fields of equal width. When a field gets a digit, its
 * watcher moves focus to the next field and joins the text of all four. When the joined code
 * reaches four characters, it goes to the listener set through setOnCodeFinishListener. Clearing a
 * field does not move focus.
 */
package com.ok100.weather.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 验证码输入框：一排单个数字的输入格，输入一位后跳到下一格，全部填满时回调 onComplete。
 */
public class VerificationCodeView extends LinearLayout {
    private static final int CODE_LENGTH = 4;

    /**
     * The constructor fills these cells in order. The watchers read the later cells only when text
     * changes, and by then all four exist.
     */
    private final EditText[] cells = new EditText[CODE_LENGTH];
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Copied into a final local so that each watcher knows its own position.
            final int index = i;
            EditText cell = new EditText(context);
            cell.setGravity(Gravity.CENTER);
            cell.setInputType(InputType.TYPE_CLASS_NUMBER);
            cell.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            cell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Deleting a digit also fires this method; empty text stops here, so focus
                    // does not jump forward.
                    if (s.length() == 0) {
                        return;
                    }
                    if (index < CODE_LENGTH - 1) {
                        cells[index + 1].requestFocus();
                    }
                    StringBuilder code = new StringBuilder();
                    for (EditText c : cells) {
                        code.append(c.getText());
                    }
                    // The length reaches four only when every cell holds its digit; for example,
                    // 1, 2, 3 and 4 give "1234". Filling the cells in any order completes on the
                    // last one filled.
                    if (code.length() == CODE_LENGTH && onCodeFinishListener != null) {
                        onCodeFinishListener.onComplete(code.toString());
                    }
                }
            });
            cells[i] = cell;
            // Zero width with weight 1 splits the row evenly between the cells.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public EditText getFirstTextView() {
        return cells[0];
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    public interface OnCodeFinishListener {
        void onComplete(String code);
    }
}

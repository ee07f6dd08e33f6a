/*
 * Builds a vertical input field in code from three stacked children: a title, an edit box and an
 * error line that stays hidden until needed. XML attributes read through
 * SpeedSeekBarAttrs.textInputLayout set the title, input type, length and line limits, colours and
 * text size. setErrorMsg switches the whole widget between its normal and error looks, and
 * hasError records which look is showing.
 */
package com.dalreren.audioeidtbox.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalreren.audioeidtbox.R;

import app.audio.editor.InputFocusListener;
import attrs.SpeedSeekBarAttrs;

public class CustomTextInputLayout extends LinearLayout {

    public final Context context;

    public AppCompatTextView titleView;
    public AppCompatEditText editText;
    /**
     * True only while a non-empty error message is shown; only setErrorMsg changes it after
     * construction.
     */
    public boolean hasError;
    public AppCompatTextView errorView;

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs, -1); // super()：引用当前类父亲类中的成员方法
        this.context = context;
        hasError = false;
        setOrientation(VERTICAL);
        // One shared params object gives all three children the full width and their content
        // height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); // 布局参数
        // 标题
        titleView = new AppCompatTextView(context, null);
        titleView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        // Converts 6 dp to pixels, rounded to the nearest pixel: at density 2.0 it is 6 * 2 + 0.5
        // = 12.5, which truncates to 12 px of padding under the title.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5f);
        titleView.setPadding(0, 0, 0, padding);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextColor(getResources().getColor(R.color.dialog_save_audio_edit_title_color));
        titleView.setTextSize(12);
        titleView.setText(R.string.dialog_save_audio_file_name);
        // 编辑text
        editText = new AppCompatEditText(context, null);
        editText.setLayoutParams(layoutParams);
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
        editText.setBackgroundResource(R.drawable.dialog_save_audio_edit_bg);
        // Focusing the box selects its whole text, so typing replaces the current name rather than
        // appending to it.
        editText.setSelectAllOnFocus(true);
        // Focus changes go to an InputFocusListener built with code 3 and this layout.
        editText.setOnFocusChangeListener(new InputFocusListener(3, this));
        // 错误提示
        errorView = new AppCompatTextView(context, null);
        errorView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        errorView.setLayoutParams(layoutParams);
        errorView.setTextColor(getResources().getColor(R.color.dialog_save_audio_edit_title_error_color));
        errorView.setTextSize(13);
        // GONE rather than INVISIBLE, so the hidden error line takes no vertical space.
        errorView.setVisibility(GONE);
        addView(titleView);
        addView(editText);
        addView(errorView);
        // 属性
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, SpeedSeekBarAttrs.textInputLayout);
            // These indexes are positions in the SpeedSeekBarAttrs.textInputLayout array. Absent
            // integer attributes read as 0, absent text size as 15, and absent colours fall back
            // to white and colorAccent.
            String title = typedArray.getString(7); // 设置标题名
            int inputType = typedArray.getInt(1, 0);
            int maxLength = typedArray.getInt(2, 0);
            int maxLines = typedArray.getInt(3, 0);
            boolean singleLine = typedArray.getBoolean(4, false);
            int textColor = typedArray.getColor(5,
                    getResources().getColor(R.color.white));
            int textColorHint = typedArray.getColor(0,
                    getResources().getColor(R.color.colorAccent));
            int textSize = typedArray.getInt(6, 15);
            if (!TextUtils.isEmpty(title))
                titleView.setText(title);
            editText.setInputType(inputType);
            // A maxLength of 0 or less adds no filter, so input length is then unbounded.
            // setFilters replaces any filters already on the box.
            if (maxLength > 0) { // 设置最大输入长度
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            editText.setSingleLine(singleLine);
            // setSingleLine(false) lifts the line limit, so a set limit is applied after it.
            if (!singleLine && maxLines > 0)
                editText.setMaxLines(maxLines);
            // 影响文字内容的颜色和大小的　
            editText.setTextColor(textColor);
            editText.setHintTextColor(textColorHint);
            // The int overload of setTextSize takes scaled sp units, so the default 15 means 15
            // sp.
            editText.setTextSize(textSize);
            // Returns the TypedArray for reuse, so it must not be read after this line.
            typedArray.recycle(); // 一定要调用
        }
    }

    /**
     * Resolves the string resource and delegates, so both overloads share one code path.
     */
    public void setErrorMsg(int resId) {
        setErrorMsg(context.getString(resId));
    }

    public void setErrorMsg(CharSequence msg) {
        // Null or empty text clears the error: it hides the line and restores the normal title
        // colour and background. Any other text shows the line and switches to the error colour
        // and background.
        if (TextUtils.isEmpty(msg)) {
            hasError = false;
            errorView.setText(msg);
            errorView.setVisibility(GONE);
            titleView.setTextColor(getResources().getColor(R.color.dialog_save_audio_edit_title_color));
            editText.setBackgroundResource(R.drawable.dialog_save_audio_edit_bg);
        } else {
            hasError = true;
            errorView.setText(msg);
            errorView.setVisibility(VISIBLE);
            titleView.setTextColor(getResources().getColor(R.color.dialog_save_audio_edit_title_error_color));
            editText.setBackgroundResource(R.drawable.dialog_save_audio_edit_error_bg);
        }
    }

    public AppCompatEditText getEditText() {
        return editText;
    }
}

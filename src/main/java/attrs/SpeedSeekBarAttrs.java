package attrs;

import com.dalreren.audioeidtbox.R;

/**
 * Styleable arrays of the app's custom views (declared in values/attrs_trim.xml). Each holds its
 * attr ids in ascending order, as obtainStyledAttributes needs, and the views read the values by
 * these indexes.
 */
public final class SpeedSeekBarAttrs {
    /** SpeedSeekBar: track end colour, max value, min value, track start colour. */
    public static final int[] styleable = {
            R.attr.trackEndColor, R.attr.maxValue, R.attr.minValue, R.attr.trackStartColor};

    /** GradientProgress: end colour, show text, start colour. */
    public static final int[] gradientProgress = {
            R.attr.endColor, R.attr.showProgressText, R.attr.startColor};

    /** CustomTextInputLayout: hint colour, input type, max length, max lines, single line,
     * text colour, text size in sp, title. */
    public static final int[] textInputLayout = {
            R.attr.textColorHint, R.attr.inputType, R.attr.maxLength, R.attr.inputMaxLines,
            R.attr.inputSingleLine, R.attr.textColor, R.attr.textSize, R.attr.inputTitle};
}

/*
 * Turns a seek bar's progress into a seconds label. Mode 0 writes it to the primary view and any
 * other mode to the secondary view. Progress is read as tenths of a second and formatted with the
 * supplied DecimalFormat.
 */
package app.audio.editor;

import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import binding.EditorViews;

public final class LabelSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final DecimalFormat format;
    public final EditorViews views;

    public LabelSeekListener(DecimalFormat format, EditorViews views, int mode) {
        this.mode = mode;
        this.format = format;
        this.views = views;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int mode = this.mode;
        EditorViews views = this.views;
        NumberFormat formatter = this.format;

        switch (mode) {
            case 0:
                // For example, progress 37 gives 3.7f. With a one-decimal pattern the label reads
                // "3.7s"; the "%ss" format only appends the unit.
                float value = progress / 10.0f;
                String formattedValue = formatter.format(value);
                double outputValue = Double.parseDouble(formattedValue.trim());

                TextView primaryLabel = (TextView) views.primaryView;
                Locale locale = Locale.US;
                primaryLabel.setText(String.format(locale, "%ss", formattedValue));
                return;
            default:
                value = progress / 10.0f;
                formattedValue = formatter.format(value);
                outputValue = Double.parseDouble(formattedValue.trim());

                TextView secondaryLabel = (TextView) views.secondaryView;
                locale = Locale.US;

                secondaryLabel.setText(String.format(locale, "%ss", formattedValue));
        }
    }

    /**
     * The touch callbacks do nothing. Labels change on every progress update, whether it comes
     * from the user or from code.
     */
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}

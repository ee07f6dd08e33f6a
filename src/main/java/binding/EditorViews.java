/*
 * Gathers the views of two different dialogs in one holder. Each constructor fills the fields its
 * dialog has and sets the rest to null, so code using a holder must know which dialog it came from
 * before reading a field.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalreren.audioeidtbox.views.GradientProgress;
import com.dalreren.audioeidtbox.views.GradientVolume;

/**
 * View holder of the trim screen's volume dialog (layout_set_volume) and fade dialog
 * (layout_set_fade). secondaryView is the GradientVolume in the volume dialog and the fade-out
 * label in the fade dialog; primaryView is the fade-in label.
 */
public final class EditorViews {
    /**
     * Typed as View because it is a ConstraintLayout in the volume dialog and a LinearLayout in
     * the fade dialog.
     */
    public final View root;
    public final View btnAdd;
    public final View btnMinus;
    public final RelativeLayout btnNo;
    public final RelativeLayout btnOk;
    public final GradientProgress volumeBar;
    public final GradientProgress fadeInProgress;
    public final GradientProgress fadeOutProgress;
    /**
     * Null in the volume dialog; a TextView in the fade dialog.
     */
    public final View primaryView;
    /**
     * A GradientVolume in one dialog and a TextView in the other, so a caller casts it according
     * to the dialog it holds.
     */
    public final View secondaryView;

    public EditorViews(ConstraintLayout root, AppCompatImageView btnAdd, AppCompatImageView btnMinus,
                       RelativeLayout btnNo, RelativeLayout btnOk, GradientProgress volumeProgress,
                       GradientVolume volumeView) {
        this.root = root;
        this.btnAdd = btnAdd;
        this.btnMinus = btnMinus;
        this.btnNo = btnNo;
        this.btnOk = btnOk;
        // The volumeProgress argument is stored under the name volumeBar.
        this.volumeBar = volumeProgress;
        // The volume dialog has no fade bars or fade-in label, so these stay null.
        this.fadeInProgress = null;
        this.fadeOutProgress = null;
        this.primaryView = null;
        this.secondaryView = volumeView;
    }

    public EditorViews(LinearLayout root, RelativeLayout btnNo, RelativeLayout btnOk,
                       GradientProgress fadeInProgress, TextView fadeInTitle,
                       GradientProgress fadeOutProgress, TextView fadeOutTitle) {
        this.root = root;
        // The fade dialog has no step buttons or volume bar, so these stay null.
        this.btnAdd = null;
        this.btnMinus = null;
        this.btnNo = btnNo;
        this.btnOk = btnOk;
        this.volumeBar = null;
        this.fadeInProgress = fadeInProgress;
        this.fadeOutProgress = fadeOutProgress;
        this.primaryView = fadeInTitle;
        this.secondaryView = fadeOutTitle;
    }
}

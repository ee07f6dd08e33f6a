/*
 * Holds the speed dialog's views as given to its constructor, which finds nothing itself and
 * stores each argument in the field of the same name.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalreren.audioeidtbox.views.SpeedSeekBar;

/**
 * Views of layout_set_speed, the trim screen's speed dialog.
 */
public final class SetSpeedBinding {
    public final LinearLayout root;
    public final View btnAdd;
    public final View btnMinus;
    public final RelativeLayout btnNo;
    public final RelativeLayout btnOk;
    public final SpeedSeekBar speedSeekBar;
    public final AppCompatTextView title;
    public final RelativeLayout top;

    /**
     * All fields are final, so a binding keeps the same views for life. btnAdd and btnMinus share
     * a type, as do btnNo, btnOk and top, so swapped arguments still compile.
     */
    public SetSpeedBinding(LinearLayout root, View btnAdd, View btnMinus, RelativeLayout btnNo,
                           RelativeLayout btnOk, SpeedSeekBar speedSeekBar, AppCompatTextView title,
                           RelativeLayout top) {
        this.root = root;
        this.btnAdd = btnAdd;
        this.btnMinus = btnMinus;
        this.btnNo = btnNo;
        this.btnOk = btnOk;
        this.speedSeekBar = speedSeekBar;
        this.title = title;
        this.top = top;
    }
}

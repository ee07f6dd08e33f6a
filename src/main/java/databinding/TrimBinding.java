/*
 * Bundles every view of the trim screen so TrimActivity can reach them through one object. The
 * constructor takes each view as an argument and only stores it in the field of the same name, so
 * the caller does all the lookups. Every field is final, so the binding never changes once built.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalreren.audioeidtbox.views.waveform.view.MarkerView;
import com.dalreren.audioeidtbox.views.waveform.view.WaveformView1;

/**
 * Views of activity_trim, looked up once by TrimActivity.
 */
public final class TrimBinding {
    public final LinearLayout root;
    /**
     * Three buttons, each with a matching text view further down: tvFilterFade, tvFilterSpeed and
     * tvFilterVolume.
     */
    public final ConstraintLayout btnFade;
    public final ConstraintLayout btnSpeed;
    public final ConstraintLayout btnVolume;
    /**
     * The end side has four views: a MarkerView, minus and plus images and a value text. The start
     * side has the same four, from startMarkerView on.
     */
    public final MarkerView endMarkerView;
    public final AppCompatImageView endMinusView;
    public final AppCompatImageView endPlusView;
    public final TextView endValueView;
    public final TextView infoView;
    public final LinearLayout loadingLayout;
    /**
     * playLeftView, playRightView and playView share the type ImageView, so the compiler can't
     * catch them being passed in the wrong order.
     */
    public final ImageView playLeftView;
    public final ImageView playRightView;
    public final ImageView playView;
    public final TextView saveView;
    public final MarkerView startMarkerView;
    public final AppCompatImageView startMinusView;
    public final AppCompatImageView startPlusView;
    public final TextView startValueView;
    /**
     * Two switches, numbered 1 and 2 in their names, each a LinearLayout with its own icon and
     * text.
     */
    public final LinearLayout switchTrimMode1;
    public final AppCompatImageView switchTrimMode1Icon;
    public final AppCompatTextView switchTrimMode1Text;
    public final LinearLayout switchTrimMode2;
    public final AppCompatImageView switchTrimMode2Icon;
    public final AppCompatTextView switchTrimMode2Text;
    public final TextView titleView;
    public final Toolbar toolbar;
    public final TextView trimTotalDuration;
    public final AppCompatTextView tvFilterFade;
    public final AppCompatTextView tvFilterSpeed;
    public final AppCompatTextView tvFilterVolume;
    public final FrameLayout waveformLayout;
    /**
     * waveformView and waveformLayout are separate references; the binding records no link between
     * them.
     */
    public final WaveformView1 waveformView;

    /**
     * Arguments come in the same order as the fields. Many neighbours share a type, such as
     * endMinusView and endPlusView, or switchTrimMode1Text and switchTrimMode2Text. A swap of
     * these compiles and binds the wrong view, and a null argument is stored as it is.
     */
    public TrimBinding(LinearLayout root, ConstraintLayout btnFade, ConstraintLayout btnSpeed,
                       ConstraintLayout btnVolume, MarkerView endMarkerView, AppCompatImageView endMinusView,
                       AppCompatImageView endPlusView, TextView endValueView, TextView infoView,
                       LinearLayout loadingLayout, ImageView playLeftView, ImageView playRightView,
                       ImageView playView, TextView saveView, MarkerView startMarkerView,
                       AppCompatImageView startMinusView, AppCompatImageView startPlusView,
                       TextView startValueView, LinearLayout switchTrimMode1,
                       AppCompatImageView switchTrimMode1Icon, AppCompatTextView switchTrimMode1Text,
                       LinearLayout switchTrimMode2, AppCompatImageView switchTrimMode2Icon,
                       AppCompatTextView switchTrimMode2Text, TextView titleView, Toolbar toolbar,
                       TextView trimTotalDuration, AppCompatTextView tvFilterFade,
                       AppCompatTextView tvFilterSpeed, AppCompatTextView tvFilterVolume,
                       FrameLayout waveformLayout, WaveformView1 waveformView) {
        this.root = root;
        this.btnFade = btnFade;
        this.btnSpeed = btnSpeed;
        this.btnVolume = btnVolume;
        this.endMarkerView = endMarkerView;
        this.endMinusView = endMinusView;
        this.endPlusView = endPlusView;
        this.endValueView = endValueView;
        this.infoView = infoView;
        this.loadingLayout = loadingLayout;
        this.playLeftView = playLeftView;
        this.playRightView = playRightView;
        this.playView = playView;
        this.saveView = saveView;
        this.startMarkerView = startMarkerView;
        this.startMinusView = startMinusView;
        this.startPlusView = startPlusView;
        this.startValueView = startValueView;
        this.switchTrimMode1 = switchTrimMode1;
        this.switchTrimMode1Icon = switchTrimMode1Icon;
        this.switchTrimMode1Text = switchTrimMode1Text;
        this.switchTrimMode2 = switchTrimMode2;
        this.switchTrimMode2Icon = switchTrimMode2Icon;
        this.switchTrimMode2Text = switchTrimMode2Text;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.trimTotalDuration = trimTotalDuration;
        this.tvFilterFade = tvFilterFade;
        this.tvFilterSpeed = tvFilterSpeed;
        this.tvFilterVolume = tvFilterVolume;
        this.waveformLayout = waveformLayout;
        this.waveformView = waveformView;
    }
}

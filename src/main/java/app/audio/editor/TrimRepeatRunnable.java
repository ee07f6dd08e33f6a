/*
 * Repeats a trim button's click while the button is held. Actions 0 to 3 loop, and every 50 ms
 * each posts a new instance to mainHandler with a click action for the matching start or end plus
 * or minus view. Actions 4 to 7 perform that single click. Holding a button for one second thus
 * gives about twenty clicks.
 */
package app.audio.editor;

import android.os.SystemClock;

import com.dalreren.audioeidtbox.activity.TrimActivity;

public final class TrimRepeatRunnable implements Runnable {

    public final int action;
    public final TrimActivity activity;

    public TrimRepeatRunnable(TrimActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Each loop stops as soon as the button is released or isWaveformReady turns
                // false. Because the loop sleeps, it blocks its thread for the whole press, so the
                // posted clicks run only when mainHandler's thread gets to them.
                while (activity.isWaveformReady() && activity.binding.endPlusView.isPressed()) {
                    activity.mainHandler.post(new TrimRepeatRunnable(activity, 5));
                    SystemClock.sleep(50L);
                }
                return;
            case 1:
                while (activity.isWaveformReady() && activity.binding.startPlusView.isPressed()) {
                    activity.mainHandler.post(new TrimRepeatRunnable(activity, 7));
                    SystemClock.sleep(50L);
                }
                return;
            case 2:
                while (activity.isWaveformReady() && activity.binding.startMinusView.isPressed()) {
                    activity.mainHandler.post(new TrimRepeatRunnable(activity, 4));
                    SystemClock.sleep(50L);
                }
                return;
            case 3:
                while (activity.isWaveformReady() && activity.binding.endMinusView.isPressed()) {
                    activity.mainHandler.post(new TrimRepeatRunnable(activity, 6));
                    SystemClock.sleep(50L);
                }
                return;
            case 4:
                this.activity.binding.startMinusView.performClick();
                return;
            case 5:
                this.activity.binding.endPlusView.performClick();
                return;
            case 6:
                this.activity.binding.endMinusView.performClick();
                return;
            default:
                this.activity.binding.startPlusView.performClick();
                return;
        }
    }
}

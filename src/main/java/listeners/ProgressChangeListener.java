package listeners;

/**
 * Listener type of SpeedSeekBar.setProgressChangeListener, which keeps none.
 */
public interface ProgressChangeListener {
}

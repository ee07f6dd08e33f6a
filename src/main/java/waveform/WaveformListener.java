package waveform;

/**
 * Listener of the waveform view. WaveformView1 casts it back to TrimActivity and writes the scroll
 * state there, so the interface declares nothing.
 */
public interface WaveformListener {
}

package waveform;

/**
 * Listener of the trim markers. MarkerView casts it back to TrimActivity and writes the drag state
 * there, so the interface declares nothing.
 */
public interface MarkerListener {
}

/*
 * Decodes one audio file and reduces it to a waveform. create picks the first track whose MIME
 * starts with "audio/", configures a MediaCodec decoder for it and calls decode, which feeds
 * compressed samples in and reads PCM out until end of stream. Each block of SAMPLES_PER_FRAME
 * samples yields one int gain, and the getters expose the rate, channels, extension and gains,
 * with duration derived from sampleCount.
 */
package audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * An audio file decoded to 16-bit PCM with the platform's MediaExtractor and MediaCodec, kept as one
 * gain per frame of samplesPerFrame samples for the trim screen's waveform.
 */
public final class SoundFile {
    /**
     * One gain covers 1024 samples; at 44100 Hz that is 1024 / 44100, about 23 ms of audio.
     */
    public static final int SAMPLES_PER_FRAME = 1024;

    public String extension;
    public int sampleRate;
    public int channels;
    /**
     * Counts samples with one value per channel, so a stereo sample is one count, not two.
     */
    public int sampleCount;
    public int frameCount;
    public int[] frameGains;

    public int getFrameCount() {
        return frameCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public String getExtension() {
        return extension;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public double getDurationSeconds() {
        // The check keeps a file whose rate was never set at 0 s; for example 441000 samples at
        // 44100 Hz give 10.0 s.
        return sampleRate > 0 ? (double) sampleCount / sampleRate : 0;
    }

    /**
     * Decodes the first audio track of the file. Throws when the file has none or the platform
     * can't read or decode it.
     */
    public static SoundFile create(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            MediaFormat format = null;
            // Only the first audio track is selected; any later ones are never read.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    format = extractor.getTrackFormat(i);
                    extractor.selectTrack(i);
                    break;
                }
            }
            if (format == null) {
                throw new IOException("No audio track in " + path);
            }
            SoundFile soundFile = new SoundFile();
            soundFile.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            soundFile.channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // The info line starts with the file type, as the Audio models carry it.
            String name = new File(path).getName();
            // "song.mp3" gives "mp3"; a name with no dot gives an empty extension.
            soundFile.extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            // Decoding runs to the end on the caller's thread, so create blocks for the whole
            // file.
            soundFile.decode(extractor, codec);
            return soundFile;
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }

    /**
     * The gain of a frame is the square root of its loudest sample, the channels of each sample
     * averaged, so quiet passages still show in the waveform.
     */
    private void decode(MediaExtractor extractor, MediaCodec codec) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Starts at 64 gains and doubles when full, as in the copy below.
        int[] gains = new int[64];
        int frames = 0;
        int frameMax = 0;
        int inFrame = 0;
        int samples = 0;
        boolean inputDone = false;
        while (true) {
            if (!inputDone) {
                // The timeout is 10000 µs; a negative index means no input buffer is free yet, and
                // the loop tries again.
                int inIndex = codec.dequeueInputBuffer(10000);
                if (inIndex >= 0) {
                    ByteBuffer in = codec.getInputBuffer(inIndex);
                    in.clear();
                    int size = extractor.readSampleData(in, 0);
                    // A negative size means the extractor has no more data, so an empty buffer
                    // carries the end-of-stream flag to the decoder.
                    if (size < 0) {
                        codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int outIndex = codec.dequeueOutputBuffer(info, 10000);
            if (outIndex >= 0) {
                ByteBuffer out = codec.getOutputBuffer(outIndex);
                out.position(info.offset);
                out.limit(info.offset + info.size);
                // The decoder output is read as 16-bit little-endian PCM, one short per channel
                // per sample.
                ShortBuffer pcm = out.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                // A tail shorter than one sample across all channels is left unread and dropped.
                while (pcm.remaining() >= channels) {
                    int value = 0;
                    for (int c = 0; c < channels; c++) {
                        value += Math.abs(pcm.get());
                    }
                    // Stereo values 1000 and 3000 average to 2000; the frame keeps the largest
                    // such average.
                    frameMax = Math.max(frameMax, value / channels);
                    samples++;
                    if (++inFrame == SAMPLES_PER_FRAME) {
                        if (frames == gains.length) {
                            gains = Arrays.copyOf(gains, frames * 2);
                        }
                        // The square root compresses the range: a peak of 10000 gives 100, and the
                        // largest magnitude, 32768, gives 181.
                        gains[frames++] = (int) Math.sqrt(frameMax);
                        frameMax = 0;
                        inFrame = 0;
                    }
                }
                codec.releaseOutputBuffer(outIndex, false);
                // The loop ends only when an output buffer carries the end-of-stream flag;
                // finishing input alone does not end it.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The PCM can differ from the track's format: HE-AAC, for one, decodes at twice
                // the rate that the container states.
                MediaFormat format = codec.getOutputFormat();
                // Rate and channels change only when the new format states both, which keeps the
                // PCM reading and the duration consistent.
                if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE) && format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
            }
        }
        // A last partial frame still gets a gain; for example 2500 samples give frames of 1024,
        // 1024 and 452, so three gains.
        if (inFrame > 0) {
            if (frames == gains.length) {
                gains = Arrays.copyOf(gains, frames + 1);
            }
            gains[frames++] = (int) Math.sqrt(frameMax);
        }
        // Trims the spare capacity so frameGains has exactly frameCount entries.
        frameGains = Arrays.copyOf(gains, frames);
        frameCount = frames;
        sampleCount = samples;
    }
}

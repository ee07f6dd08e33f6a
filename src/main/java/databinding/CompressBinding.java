package databinding;

import android.view.View;
import android.widget.RadioGroup;

import com.dalreren.audioeidtbox.R;

/**
 * The views of activity_compress that the compress screen reads. The bitrates and the sample rates
 * are each spread over three radio groups of one row.
 */
public final class CompressBinding {
    public final View root;
    public final RadioGroup channelGroup;
    public final RadioGroup firstBitrateGroup;
    public final RadioGroup secondBitrateGroup;
    public final RadioGroup thirdBitrateGroup;
    public final RadioGroup firstSampleRateGroup;
    public final RadioGroup secondSampleRateGroup;
    public final RadioGroup thirdSampleRateGroup;

    public CompressBinding(View root) {
        this.root = root;
        this.channelGroup = root.findViewById(R.id.channel_group);
        this.firstBitrateGroup = root.findViewById(R.id.first_bitrate_group);
        this.secondBitrateGroup = root.findViewById(R.id.second_bitrate_group);
        this.thirdBitrateGroup = root.findViewById(R.id.third_bitrate_group);
        this.firstSampleRateGroup = root.findViewById(R.id.first_sample_rate_group);
        this.secondSampleRateGroup = root.findViewById(R.id.second_sample_rate_group);
        this.thirdSampleRateGroup = root.findViewById(R.id.third_sample_rate_group);
    }
}

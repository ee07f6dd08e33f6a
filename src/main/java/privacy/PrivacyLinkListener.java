package privacy;

import android.content.Intent;
import android.view.View;

import com.dalreren.audioeidtbox.ads.PrivacyActivity;
import com.dalreren.audioeidtbox.ads.WelcomeActivity;

/** A link in the privacy dialog's text: opens PrivacyActivity with type 0 (user agreement) or 1 (privacy policy). */
public final class PrivacyLinkListener implements View.OnClickListener {
    public final int type;
    public final WelcomeActivity activity;

    public PrivacyLinkListener(WelcomeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, PrivacyActivity.class).putExtra("type", this.type));
    }
}

/*
 * Builds the privacy message as one spannable text in which two labels become links, and keeps the
 * two buttons in fields for the caller. onCreate appends, in order, the message, the agreement
 * link, the joining text, the policy link and the closing text. appendLink records where each
 * label starts, so its span covers only that label. Each span reads its listener field only when
 * clicked, so the fields may be assigned after the dialog is shown.
 */
package privacy;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.ads.WelcomeActivity;

/**
 * First-run privacy notice. Its text links to the user agreement and the privacy policy through
 * the two link listeners, which WelcomeActivity sets after show(), so they are read at click time.
 */
public final class PrivacyDialog extends Dialog {
    /**
     * Both button fields are filled in onCreate, so they stay null until the dialog is first
     * shown.
     */
    public View okButton;
    public View cancelButton;
    public View.OnClickListener agreementLinkListener;
    public View.OnClickListener privacyLinkListener;

    public PrivacyDialog(WelcomeActivity activity) {
        super(activity, R.style.CommonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        okButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_no);
        SpannableStringBuilder text = new SpannableStringBuilder(getContext().getString(R.string.privacy_dialog_message));
        appendLink(text, getContext().getString(R.string.privacy_dialog_agreement), 0);
        text.append(getContext().getString(R.string.privacy_dialog_and));
        appendLink(text, getContext().getString(R.string.privacy_dialog_policy), 1);
        text.append(getContext().getString(R.string.privacy_dialog_end));
        TextView messageView = findViewById(R.id.message_view);
        messageView.setText(text);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void appendLink(SpannableStringBuilder text, String label, final int type) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A type of 0 picks the agreement listener; any other value picks the privacy
                // listener.
                View.OnClickListener listener = type == 0 ? agreementLinkListener : privacyLinkListener;
                listener.onClick(widget);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

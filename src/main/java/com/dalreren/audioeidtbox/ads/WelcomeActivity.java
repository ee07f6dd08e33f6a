/*
 * Gates entry on privacy consent. If the "privacy_dialog_ok" preference is true it goes straight
 * to MainActivity. Otherwise it shows a PrivacyDialog that back presses and outside taps cannot
 * close, so the user must answer through its buttons. The ok and cancel buttons get PrivacyChoice
 * and PrivacyClickListener objects built with state codes 0 and 1, and the two footer links get
 * PrivacyLinkListener objects built with 0 and 1.
 */
package com.dalreren.audioeidtbox.ads;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalreren.audioeidtbox.R;

import app.audio.editor.AppUtils;
import com.dalreren.audioeidtbox.activity.MainActivity;

import privacy.PrivacyChoice;
import privacy.PrivacyClickListener;
import privacy.PrivacyDialog;
import privacy.PrivacyLinkListener;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * State code 0, passed to the ok button's handlers and the agreement link listener. The cancel
     * button and the privacy link use the literal 1 instead.
     */
    private static final int defaultState = 0;
    public FrameLayout splashContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        splashContainer = findViewById(R.id.splash_container);
        // A missing preference reads as false, so the dialog is shown until the flag has been
        // stored as true.
        boolean privacyAccepted = AppUtils.getPreferences().getBoolean("privacy_dialog_ok", false);
        if (privacyAccepted) {
            // 已展示隐私窗口
            goToMainActivity();
        } else {
            // 集成隐私弹框：首次进入应用展示隐私内容弹框
            final PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.show();
            // 点同意按钮
            PrivacyChoice okListener = new PrivacyChoice(this, dialog, defaultState);
            dialog.okButton.setOnClickListener(new PrivacyClickListener(dialog, okListener, defaultState));
            // 点取消按钮
            PrivacyChoice cancelListener = new PrivacyChoice(this, dialog, 1);
            dialog.cancelButton.setOnClickListener(new PrivacyClickListener(dialog, cancelListener, 1));
            // 设置页尾超链接的点击事件
            dialog.agreementLinkListener = new PrivacyLinkListener(this, defaultState);
            // 禁止点击“返回按钮”和“空白处”，关闭此页面
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // 设置页尾超链接的点击事件
            dialog.privacyLinkListener = new PrivacyLinkListener(this, 1);
            // 禁止点击“返回按钮”和“空白处”，关闭此页面
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Starts MainActivity and then finishes this activity, so pressing back on the main screen
     * does not return to the welcome page.
     */
    public final void goToMainActivity() {
        splashContainer.removeAllViews();
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        // 销毁欢迎页
        finish();
        Log.e("WelcomeActivity", "goToMainActivity");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Handles taps on rows of the audio selection list. Action 0 plays the row's audio in a
 * SinglePlayerDialog; any other action opens an editor activity for it. Before an editor opens,
 * the row's file must still exist. The adapter's context, cast to AudioSelectActivity, then
 * supplies functionType, which picks the editor class. Every editor is started from the base
 * context with FLAG_ACTIVITY_NEW_TASK and gets the Audio under the "AUDIO" extra. The row is read
 * from the adapter's filteredItems at click time, so position must still be a valid index into the
 * current filtered list.
 */
package app.audio.editor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import audio.dialog.SinglePlayerDialog;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.AudioSelectActivity;
import com.dalreren.audioeidtbox.activity.CompressActivity;
import com.dalreren.audioeidtbox.activity.ConvertActivity;
import com.dalreren.audioeidtbox.activity.MuteActivity;
import com.dalreren.audioeidtbox.activity.RemoveActivity;
import com.dalreren.audioeidtbox.activity.ReverseActivity;
import com.dalreren.audioeidtbox.activity.SpeedActivity;
import com.dalreren.audioeidtbox.activity.SplitActivity;
import com.dalreren.audioeidtbox.activity.TagActivity;
import com.dalreren.audioeidtbox.activity.TrimActivity;
import com.dalreren.audioeidtbox.activity.VolumeActivity;
import com.dalreren.audioeidtbox.models.Audio;

/**
 * One instance is built per bound view; its three final fields fix which row a click stands for
 * and what the click does.
 */
public final class AudioItemClickListener implements View.OnClickListener {
    /**
     * 0 plays the audio, and every other value takes the editor path; AudioListAdapter passes 0
     * for the play button and 1 for the whole row.
     */
    public final int action;
    /**
     * Supplies filteredItems for the lookup, host for the player dialog and context for the editor
     * path.
     */
    public final AudioListAdapter adapter;
    /**
     * Index into adapter.filteredItems captured when the row was bound; it is not re-read from a
     * holder, so it matches the list as it stood at bind time.
     */
    public final int position;

    public AudioItemClickListener(AudioListAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int position = this.position;
        AudioListAdapter adapter = this.adapter;
        // Only two behaviours exist here: action 0, and everything else through the default
        // branch.
        switch (action) {
            case 0:
                // The player dialog is attached to adapter.host, not adapter.context, and playing
                // skips the file-existence check that the editor path makes.
                Audio audio = (Audio) adapter.filteredItems.get(position);
                new SinglePlayerDialog(adapter.host, audio).show();
                break;
            default:
                // When no file exists at the row's path, file_not_found is shown and no
                // editor opens.
                if (!FileUtils.isFileExists(((Audio) adapter.filteredItems.get(position)).path)) {
                    ToastUtils.showShort(R.string.file_not_found);
                    break;
                } else {
                    // The cast requires adapter.context to be an AudioSelectActivity; any other
                    // type throws ClassCastException here.
                    AudioSelectActivity audioSelectActivity = (AudioSelectActivity) adapter.context;
                    // The selected function decides which editor opens the chosen audio
                    int functionType = audioSelectActivity.functionType;
                    // 10002 is tested first and opens TrimActivity in the outer else branch; 10004
                    // opens ConvertActivity in the inner else branch; the remaining values fall to
                    // the switch.
                    if (functionType != 10002) {
                        if (functionType != 10004) {
                            // 10007 to 10014 map in order to Compress, Tag, Split, Reverse, Speed,
                            // Remove, Mute and Volume activities. A functionType such as 10003
                            // matches no case, so the click then does nothing.
                            switch (functionType) {
                                case 10007:
                                    // The activity's base context, not the activity itself, starts
                                    // each editor, which is why every intent here sets
                                    // FLAG_ACTIVITY_NEW_TASK: a context that is not an Activity
                                    // needs that flag to start one.
                                    Context baseContext = audioSelectActivity.getBaseContext();
                                    Intent intent = new Intent(baseContext, CompressActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The Audio is fetched again from filteredItems at this point,
                                    // so every branch sends whatever row sits at position when the
                                    // click happens.
                                    intent.putExtra("AUDIO", (Audio) adapter.filteredItems.get(position));
                                    baseContext.startActivity(intent);
                                    break;
                                case 10008:
                                    Context baseContext2 = audioSelectActivity.getBaseContext();
                                    Intent intent2 = new Intent(baseContext2, TagActivity.class);
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent2.putExtra("AUDIO", (Audio) adapter.filteredItems.get(position));
                                    baseContext2.startActivity(intent2);
                                    break;
                                case 10009:
                                    Context baseContext3 = audioSelectActivity.getBaseContext();
                                    Intent intent3 = new Intent(baseContext3, SplitActivity.class);
                                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent3.putExtra("AUDIO", (Audio) adapter.filteredItems.get(position));
                                    baseContext3.startActivity(intent3);
                                    break;
                                case 10010:
                                    Context baseContext4 = audioSelectActivity.getBaseContext();
                                    Intent intent4 = new Intent(baseContext4, ReverseActivity.class);
                                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent4.putExtra("AUDIO", (Audio) adapter.filteredItems.get(position));
                                    baseContext4.startActivity(intent4);
                                    break;
                                case 10011:
                                    Context baseContext5 = audioSelectActivity.getBaseContext();
                                    Intent intent5 = new Intent(baseContext5, SpeedActivity.class);
                                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent5.putExtra("AUDIO", (Audio) adapter.filteredItems.get(position));
                                    baseContext5.startActivity(intent5);
                                    break;
                                case 10012:
                                    Context baseContext6 = audioSelectActivity.getBaseContext();
                                    Intent intent6 = new Intent(baseContext6, RemoveActivity.class);
                                    intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent6.putExtra("AUDIO", (Audio) adapter.filteredItems.get(position));
                                    baseContext6.startActivity(intent6);
                                    break;
                                case 10013:
                                    Context baseContext7 = audioSelectActivity.getBaseContext();
                                    Intent intent7 = new Intent(baseContext7, MuteActivity.class);
                                    intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent7.putExtra("AUDIO", (Audio) adapter.filteredItems.get(position));
                                    baseContext7.startActivity(intent7);
                                    break;
                                case 10014:
                                    Context baseContext8 = audioSelectActivity.getBaseContext();
                                    Intent intent8 = new Intent(baseContext8, VolumeActivity.class);
                                    intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent8.putExtra("AUDIO", (Audio) adapter.filteredItems.get(position));
                                    baseContext8.startActivity(intent8);
                                    break;
                            }
                        } else {
                            // Reached only for functionType 10004.
                            Context baseContext9 = audioSelectActivity.getBaseContext();
                            Intent intent9 = new Intent(baseContext9, ConvertActivity.class);
                            intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent9.putExtra("AUDIO", (Audio) adapter.filteredItems.get(position));
                            baseContext9.startActivity(intent9);
                        }
                    } else {
                        // Reached only for functionType 10002.
                        Context baseContext10 = audioSelectActivity.getBaseContext();
                        Intent intent10 = new Intent(baseContext10, TrimActivity.class);
                        intent10.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent10.putExtra("AUDIO", (Audio) adapter.filteredItems.get(position));
                        baseContext10.startActivity(intent10);
                    }
                }
                // Reached after an editor has been started, or when functionType matched no
                // branch.
                break;
        }
    }
}

/*
 * Shows the audio files of one output folder in a list and acts on the user's selection.
 * onCreateView builds the adapter over audioList, then starts AudioLoader on AsyncTask's shared
 * pool with AudioLoadCallback as its receiver; the folder is the one AppUtils.getOutputFolder
 * returns for the integer argument. Delete and share appear only while the activity is in
 * selection mode. Delete asks first through confirmDelete, and an accepted system result starts
 * RemoveDoneAudiosTask on an IO thread.
 */
package app.audio.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.OutputFolderActivity;
import com.dalreren.audioeidtbox.models.Audio;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.inputcontent.ActionDispatcher;
import callback.ResultCallback;
import dialog.DialogConfig;
import dialog.MaterialDialog;
import media.AsyncTask;
import media.AudioLoader;

/**
 * One page of the output folder browser: the files of one feature's output folder, whose feature
 * code comes under "output_folder_path".
 */
public class AudioListFragment extends Fragment {
    /**
     * Set in onAttach by casting the host context, so attaching to any other host throws
     * ClassCastException; updateActionBar and onCreateOptionsMenu read it.
     */
    public OutputFolderActivity activity;
    public Context context;
    public final ArrayList<Audio> audioList = new ArrayList<>();
    /**
     * Indexes into audioList; as a HashSet it holds each position once and iterates in no position
     * order, so shared files need not follow the list order.
     */
    public final HashSet<Integer> selectedPositions = new HashSet<>();
    public AudioAdapter adapter;
    public View progressView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (OutputFolderActivity) context;
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_audio_list, container, false);
        progressView = root.findViewById(R.id.progress_view);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AudioAdapter(this, context, audioList);
        recyclerView.setAdapter(adapter);

        // requireArguments throws IllegalStateException when the fragment was made without
        // arguments; a missing key reads as 0.
        AudioLoader loader = new AudioLoader(AppUtils.getOutputFolder(requireArguments().getInt("output_folder_path")));
        // The callback is set before execute so the loaded result has a receiver; it also gets
        // root.
        loader.callback = new AudioLoadCallback(this, root);
        new AsyncTask(loader).execute(AsyncTask.THREAD_POOL_EXECUTOR);
        return root;
    }

    /** Shows the selection actions while the activity is in selection mode. */
    public final void updateActionBar() {
        // invalidateOptionsMenu makes the activity rebuild its menu, so onCreateOptionsMenu reads
        // selectionMode again.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Outside selection mode the menu stays empty, so delete and share can't be chosen.
        if (activity.selectionMode) {
            inflater.inflate(R.menu.menu_output_select, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            confirmDelete(null);
            return true;
        }
        if (item.getItemId() == R.id.menu_share) {
            List<String> paths = new ArrayList<>();
            // Each selected position must still be a valid index into audioList, or get throws
            // IndexOutOfBoundsException.
            for (int position : selectedPositions) {
                paths.add(audioList.get(position).path);
            }
            shareFiles(paths);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Offers the files to other apps through the FileProvider. */
    public final void shareFiles(List<String> paths) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> uris = new ArrayList<>();
            for (String path : paths) {
                // The provider authority is the package name; getUriForFile throws
                // IllegalArgumentException for a file outside the provider's roots, which lands in
                // the catch below and drops the whole share.
                uris.add(FileProvider.getUriForFile(context, context.getPackageName(), new File(path)));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // Lets the receiving app read the content URIs without storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("audio/*");
            startActivity(Intent.createChooser(intent, null));
        } catch (IllegalArgumentException e) {
            AppUtils.logError(e);
        }
    }

    /**
     * Asks before deleting. A row's callback deletes that row; without one the selected rows go.
     */
    public final void confirmDelete(ResultCallback callback) {
        DialogConfig config = new DialogConfig(context);
        config.title = getString(R.string.delete_confirm);
        config.positiveText = getText(android.R.string.ok);
        config.negativeText = getText(android.R.string.cancel);
        config.listener = callback != null ? callback : new ActionDispatcher(4, this);
        new MaterialDialog(config).show();
    }

    /** The system deleted the files the user confirmed; drop them from the list. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted result for request 100009 removes rows; a cancel or any other request
        // leaves the list as it is.
        if (requestCode == 100009 && resultCode == Activity.RESULT_OK) {
            ThreadUtils.executeByIo(new RemoveDoneAudiosTask(this));
        }
    }
}

package com.dalreren.audioeidtbox.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;
import com.dalreren.audioeidtbox.views.MyViewPager;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.audio.editor.AppUtils;
import app.audio.editor.AudioListFragment;
import app.audio.editor.OutputFolderPagerAdapter;
import audio.model.OutputFolder;

/**
 * Browses the output folders, one tab per feature. A long press on a file starts selection mode, in
 * which the action bar deletes or shares the selected files of the shown folder.
 */
public class OutputFolderActivity extends AppCompatActivity {
    public final List<OutputFolder> folders = new ArrayList<>();
    public boolean selectionMode;
    public OutputFolderPagerAdapter pagerAdapter;
    public MyViewPager viewPager;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output_folder);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.output_folder_title);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Feature codes 10002 trim .. 10014 volume, each with its own output folder.
        for (int code = 10002; code <= 10014; code++) {
            folders.add(new OutputFolder(code, new File(AppUtils.getOutputFolder(code)).getName()));
        }
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new OutputFolderPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    /** The page the user sees, whose selection the action bar acts on. */
    public final AudioListFragment currentPage() {
        return (AudioListFragment) pagerAdapter.currentFragment;
    }

    /** Selection mode keeps the pager on its page, so the selection stays on screen. */
    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        viewPager.setSlideEnable(!selectionMode);
    }

    /** Redraws the shown page's rows and the selected count. */
    public final void notifySelectionChanged() {
        AudioListFragment page = currentPage();
        if (page == null) {
            return;
        }
        page.adapter.notifyDataSetChanged();
        getSupportActionBar().setTitle(selectionMode
                ? getString(R.string.output_selected, page.selectedPositions.size())
                : getString(R.string.output_folder_title));
    }

    /** A page finished loading: the rows it shows are new, so the action bar is redrawn. */
    public final void onDataLoaded() {
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        AudioListFragment page = currentPage();
        if (!selectionMode || page == null) {
            super.onBackPressed();
            return;
        }
        // Back leaves selection mode first and clears what was selected.
        for (Audio audio : page.audioList) {
            audio.selected = false;
        }
        page.selectedPositions.clear();
        setSelectionMode(false);
        notifySelectionChanged();
        page.updateActionBar();
    }
}

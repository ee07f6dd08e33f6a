package app.audio.editor;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalreren.audioeidtbox.activity.OutputFolderActivity;

import audio.model.OutputFolder;
import audio.pager.PagerAdapterBase;

/**
 * Pager with one OutputFolderFragment per folder. Detach, attach and add operations are collected
 * in one transaction, created on first need and shared between calls.
 */
public final class OutputFolderPagerAdapter extends PagerAdapterBase {
    public boolean pendingReset;
    public final OutputFolderActivity activity;
    public androidx.fragment.app.a_2 currentTransaction;
    public Fragment currentFragment;
    public final FragmentManager fragmentManager;

    public OutputFolderPagerAdapter(OutputFolderActivity activity, FragmentManager fm) {
        super();
        this.currentTransaction = null;
        this.currentFragment = null;
        this.activity = activity;
        this.fragmentManager = fm;
    }

    @Override
    public final void destroyItem(Fragment fragment) {
        if (this.currentTransaction == null) {
            FragmentManager fm = this.fragmentManager;
            this.currentTransaction = new androidx.fragment.app.a_2(fm);
        }
        androidx.fragment.app.a_2 transaction = this.currentTransaction;
        FragmentManager owner = fragment.s;
        // Refuses to queue a detach for a fragment owned by another FragmentManager than the
        // transaction's.
        if (owner != null && owner != transaction.q) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        // Op 6 detaches the fragment.
        transaction.b(new androidx.fragment.app.r0_2(6, fragment));
        // Forgets the current page, so a later instantiateItem of the same fragment treats it as
        // not current.
        if (fragment.equals(this.currentFragment)) {
            this.currentFragment = null;
        }
    }

    @Override
    public final int getCount() {
        // Page count follows the activity's folder list, so 0 folders means no pages.
        return this.activity.folders.size();
    }

    @Override
    public final Fragment instantiateItem(ViewGroup container, int position) {
        if (this.currentTransaction == null) {
            FragmentManager fragmentManager = this.fragmentManager;
            this.currentTransaction = new androidx.fragment.app.a_2(fragmentManager);
        }

        long itemId = (long) position;

        // The tag is "android:switcher:<containerId>:<position>", for example
        // "android:switcher:2131:3". Fragments are keyed by position only, so a fragment found
        // here keeps the folder id it was created with, even if the folder list changed.
        String idString = "android:switcher:" + container.getId() + ":" + itemId;
        FragmentManager fragmentManager = this.fragmentManager;
        Fragment existingFragment = fragmentManager.D(idString);

        if (existingFragment != null) {
            // Op 7 re-attaches a fragment that was detached before.
            this.currentTransaction.b(new androidx.fragment.app.r0_2(7, existingFragment));
        } else {
            int folderId = ((OutputFolder) this.activity.folders.get(position)).id;
            existingFragment = new OutputFolderFragment();
            Bundle bundle = new Bundle();
            // The key says path but the value is the folder's int id.
            bundle.putInt("output_folder_path", folderId);
            existingFragment.P(bundle);

            String fragmentTag = "android:switcher:" + container.getId() + ":" + itemId;
            this.currentTransaction.e(container.getId(), existingFragment, fragmentTag, 1);
        }


        if (existingFragment != this.currentFragment) {
            if (existingFragment.C) {
                existingFragment.C = false;
            }
            existingFragment.R(false);
        }
        return existingFragment;
    }


    @Override
    public final void startUpdate(ViewGroup container) {
        // The container id is part of every fragment tag. Without an id (-1), tags from different
        // pagers would collide, so this throws instead.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }
}

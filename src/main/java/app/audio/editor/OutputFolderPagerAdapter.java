/*
 * Feeds a ViewPager from the activity's folder list, making or reusing one fragment per page and
 * keeping only the shown page's menu visible. The pager calls startUpdate first, then
 * instantiateItem, destroyItem and setPrimaryItem as needed, and finishUpdate last. finishUpdate
 * commits the pending transaction at once and clears it, so the next pass starts a new one.
 */
package app.audio.editor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalreren.audioeidtbox.activity.OutputFolderActivity;

import audio.model.OutputFolder;
import audio.pager.PagerAdapterBase;

/**
 * Pager with one AudioListFragment per folder. Detach, attach and add operations are collected
 * in one transaction, created on first need and shared between calls.
 */
public final class OutputFolderPagerAdapter extends PagerAdapterBase {
    public boolean pendingReset;
    public final OutputFolderActivity activity;
    public FragmentTransaction currentTransaction;
    /**
     * The page last passed to setPrimaryItem. Only this page has its menu and user-visible hint
     * turned on.
     */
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
            this.currentTransaction = fm.beginTransaction();
        }
        FragmentTransaction transaction = this.currentTransaction;
        // detach refuses a fragment owned by another FragmentManager than the transaction's.
        transaction.detach(fragment);
        // Detaching instead of removing keeps the fragment in the manager, so instantiateItem can
        // find it again by tag. Clearing currentFragment stops setPrimaryItem from changing a page
        // that is gone.
        if (fragment.equals(this.currentFragment)) {
            this.currentFragment = null;
        }
    }

    @Override
    public final int getCount() {
        // The page count follows the activity's folders list, which must match the pages whenever
        // the pager asks.
        return this.activity.folders.size();
    }

    @Override
    public final Fragment instantiateItem(ViewGroup container, int position) {
        if (this.currentTransaction == null) {
            FragmentManager fragmentManager = this.fragmentManager;
            this.currentTransaction = fragmentManager.beginTransaction();
        }

        long itemId = (long) position;

        // The tag joins the container id and the position; position 2 gives
        // "android:switcher:<container id>:2". Lookup and add build the same string, so a page is
        // found again only under the same container and position.
        String tag = "android:switcher:" + container.getId() + ":" + itemId;
        FragmentManager fragmentManager = this.fragmentManager;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment != null) {
            // Re-attaches a fragment that was detached before.
            this.currentTransaction.attach(fragment);
        } else {
            // A new page passes its folder's id to the fragment under the key
            // "output_folder_path".
            int folderId = ((OutputFolder) this.activity.folders.get(position)).id;
            fragment = new AudioListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("output_folder_path", folderId);
            fragment.setArguments(bundle);

            String fragmentTag = "android:switcher:" + container.getId() + ":" + itemId;
            this.currentTransaction.add(container.getId(), fragment, fragmentTag);
        }


        // Pages other than the current one start with menu and hint off until setPrimaryItem
        // chooses them.
        if (fragment != this.currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }


    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only the shown page offers its options menu, so the action bar acts on that folder.
        Fragment fragment = (Fragment) object;
        if (fragment != this.currentFragment) {
            if (this.currentFragment != null) {
                this.currentFragment.setMenuVisibility(false);
                this.currentFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentFragment = fragment;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            // Runs synchronously and is allowed after state is saved, so the adds and detaches are
            // done before the pager continues.
            this.currentTransaction.commitNowAllowingStateLoss();
            this.currentTransaction = null;
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return ((OutputFolder) this.activity.folders.get(position)).name;
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        // Tags contain the container id, so a container without one is rejected before any page is
        // made.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }
}

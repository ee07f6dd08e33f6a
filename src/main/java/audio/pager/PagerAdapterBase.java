package audio.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A ViewPager adapter whose pages are fragments: each page object is its Fragment, shown by the
 * fragment's view.
 */
public abstract class PagerAdapterBase extends PagerAdapter {

    public abstract void destroyItem(Fragment fragment);

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((Fragment) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}

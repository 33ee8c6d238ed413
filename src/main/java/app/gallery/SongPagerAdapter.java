package app.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fragment.SelectLyricsFragment;

/**
 * Passes the fragment manager straight to the base class; its one page is the song list.
 */
public class SongPagerAdapter extends FragmentPagerAdapter {
    public SongPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // One page, so getItem is only asked for position 0.
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment on each call; FragmentPagerAdapter asks again only when it holds none for
        // the position.
        return new SelectLyricsFragment();
    }
}

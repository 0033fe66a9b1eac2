package app.statussaver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import media.browser.VideosFragment;

import com.dalvavio.malayalamkeyboard.statussaver.ImageFragment;
import com.dalvavio.malayalamkeyboard.statussaver.SavedFragment;

/**
 * Fixed tab layout: 0 is images, 1 is videos, 2 is saved. The tab count comes from the caller and
 * is returned unchanged by getCount().
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {


    int tabCount ;

    public TabPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount ;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        switch(position) {
            case 0 : return new ImageFragment() ;
            case 1 : return new VideosFragment() ;
            case 2 : return new SavedFragment() ;
            // Any position outside 0 to 2 returns null, so the tab count passed in must not exceed
            // 3.
            default : return null ;
        }
    }
}

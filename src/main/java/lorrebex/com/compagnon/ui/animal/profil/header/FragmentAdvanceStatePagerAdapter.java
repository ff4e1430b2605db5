/*
 * Lets subclasses update pages that already exist, not only create new ones. Each page made by
 * getItem is recorded under its position in a weak map, and destroyItem removes it again.
 * notifyDataSetChanged hands each recorded page to updateFragmentItem. getItemPosition uses the
 * same map to tell the pager whether a page may stay where it is.
 */
package lorrebex.com.compagnon.ui.animal.profil.header;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.WeakHashMap;

public abstract class FragmentAdvanceStatePagerAdapter extends FragmentStatePagerAdapter {

  /**
   * Maps a page position to the fragment created for it; the update pass and the position lookups
   * read from it.
   */
  private WeakHashMap<Integer, Fragment> mFragments = new WeakHashMap<>();

  public FragmentAdvanceStatePagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override public Fragment getItem(int position) {
    final Fragment fragment = getFragmentItem(position);
    mFragments.put(position, fragment);
    return fragment;
  }

  public abstract Fragment getFragmentItem(int position);

  public abstract void updateFragmentItem(int position, Fragment fragment);

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
    if (mFragments.containsKey(position)) mFragments.remove(position);
  }

  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
    for (Integer position : mFragments.keySet()) {
      final Fragment f = mFragments.get(position);
      updateFragmentItem(position, f);
    }
  }

  @Override
  public int getItemPosition(Object object) {
    if (object instanceof Fragment) {
      final int position = findFragmentPositionHashMap((Fragment) object);
      if (position >= 0) {
        // Example: if the count is now 2, a page recorded at position 3 returns POSITION_NONE so
        // the pager drops it, while one at 1 returns 1 and stays. A fragment not in the map falls
        // through to the superclass.
        return position >= getCount() ? POSITION_NONE : position;
      }
    }
    return super.getItemPosition(object);
  }

  protected int findFragmentPositionHashMap(Fragment object) {
    for (Integer position : mFragments.keySet()) {
      // Compares by identity, so only the exact instance recorded by getItem matches.
      if (position != null && mFragments.get(position) != null && mFragments.get(position) == object) {
        return position;
      }
    }
    return -1;
  }
}

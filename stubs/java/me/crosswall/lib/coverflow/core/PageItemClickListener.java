// Stand-in for the coverflow ViewPager library, which no registry here serves: only the members the app calls.
package me.crosswall.lib.coverflow.core;

import android.view.View;

public interface PageItemClickListener {
    void onItemClick(View view, int position);
}

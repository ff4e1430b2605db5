/*
 * Wraps one ViewPager in a frame that draws neighbouring pages outside the pager's bounds and
 * turns taps on those side pages into page changes. Once inflated, the container registers as the
 * pager's page-change listener. It records each touch-down point, and on release a nonzero offset
 * from the coverflow Utils moves the pager and notifies the optional click listener before the
 * event is forwarded to the pager. It repaints while scrolling and, with overlap enabled, lifts
 * the selected page above its neighbours.
 */
package lorrebex.com.compagnon.utils.libs;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import me.crosswall.lib.coverflow.core.PageItemClickListener;
import me.crosswall.lib.coverflow.core.Utils;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mPager;
    /**
     * True only while the scroll state is not idle; it makes onPageScrolled invalidate this
     * container so pages drawn outside the pager's bounds are repainted as they move.
     */
    boolean mNeedsRedraw = false;
    boolean isOverlapEnabled = false;
    /**
     * Half the container's size, set in onSizeChanged; integer division turns a width of 1081 into
     * x 540.
     */
    private Point mCenter = new Point();
    private Point mInitialTouch = new Point();
    private PageItemClickListener pageItemClickListener;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //We turn off clipping to make it so the off screen pages
        //will actually be visible to the left and right
        setClipChildren(false);

        //We draw this container with a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setOverlapEnabled(boolean isOverlapEnabled){
        this.isOverlapEnabled = isOverlapEnabled;
    }

    public void setPageItemClickListener(PageItemClickListener pageItemClickListener) {

        this.pageItemClickListener = pageItemClickListener;
    }

    @Override
    protected void onFinishInflate() {
        try {
            // The ViewPager must be the first child. A missing child makes the next line throw a
            // NullPointerException, and another view type throws a ClassCastException; both become
            // the IllegalStateException below.
            mPager = (ViewPager) getChildAt(0);
            mPager.addOnPageChangeListener(this);
        } catch (Exception e) {
            Log.d("View", e.toString());
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mCenter.x = w / 2;
        mCenter.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //We capture any touches not already handled by the ViewPager
        // to implement scrolling from a touch outside the pager bounds.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouch.x = (int) ev.getX();
                mInitialTouch.y = (int) ev.getY();
            default:
                break;
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A nonzero result is used as the number of pages to move from the current item,
            // judged from the down x, the release x and the two widths.
            int offset = Utils.isInNonTappableRegion(getWidth(), mPager.getWidth(), mInitialTouch.x, ev.getX());
            if (offset != 0) {
                View page = findPageAt(mInitialTouch.x, mInitialTouch.y);
                int currentItem = mPager.getCurrentItem();
                mPager.setCurrentItem(currentItem + offset);
                // Shifts the event by the vector from the touch-down point to the centre so the
                // pager receives it inside its own bounds; for example, width 1000 and down x 120
                // add 380 to x.
                ev.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
                if (pageItemClickListener != null) {
                    pageItemClickListener.onItemClick(page, currentItem + offset);
                }

            }
        }
        return mPager.dispatchTouchEvent(ev);
    }

    private View findPageAt(float x, float y) {
        // Maps container coordinates into the pager's scrolled content: pager left 100, scrollX
        // 2000 and touch x 150 give px 2050, matched against child bounds from the last child
        // down.
        float px = x - mPager.getLeft() + mPager.getScrollX();
        float py = y - mPager.getTop() + mPager.getScrollY();
        for (int i = mPager.getChildCount() - 1; i >= 0; i--) {
            View child = mPager.getChildAt(i);
            if (px >= child.getLeft() && px < child.getRight() && py >= child.getTop() && py < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Redraw while the pager is scrolling
        if (mNeedsRedraw) invalidate();
    }

    /*
    传递给页面一个elevation的属性
     */
    @Override
    public void onPageSelected(int position) {
        if (isOverlapEnabled) {
            // Only items from two before the selected one to one after it are updated, and the
            // loop stops at the adapter's count: position 5 covers 3 to 6 and position 0 covers 0
            // and 1. The selected item gets elevation 8 and the others 0. Any non-Fragment item
            // must be a ViewGroup or the cast throws.
            int startPosition = 0;
            if (position >= 2) {
                startPosition = position - 2;
            }

            for (int i = startPosition; i < mPager.getAdapter().getCount() && i < position + 2; i++) {
                Object object = mPager.getAdapter().instantiateItem(mPager, i);
                if (object instanceof Fragment) {
                    Fragment fragment = (Fragment) object;
                    if (i == position) {

                        ViewCompat.setElevation(fragment.getView(), 8);
                    } else {
                        ViewCompat.setElevation(fragment.getView(), 0);
                    }
                } else {
                    ViewGroup viewGroup = (ViewGroup) object;
                    if (i == position) {
                        ViewCompat.setElevation(viewGroup, 8);

                    } else {
                        ViewCompat.setElevation(viewGroup, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mNeedsRedraw = (state != ViewPager.SCROLL_STATE_IDLE);
    }
}

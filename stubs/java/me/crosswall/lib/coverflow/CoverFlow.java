// Stand-in for the coverflow ViewPager library, which no registry here serves: only the members the app calls.
package me.crosswall.lib.coverflow;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Turns a ViewPager into a cover flow: neighbour pages are scaled down, turned and moved closer. */
public class CoverFlow {

    private CoverFlow() {
    }

    public static class Builder {
        private ViewPager viewPager;
        private float pagerMargin, scale, spaceSize, rotationY;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public Builder rotationY(float rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        /** Sets the transformer on the pager and returns it. */
        public ViewPager.PageTransformer build() {
            final float margin = pagerMargin, scaleFactor = scale, space = spaceSize, rotation = rotationY;
            ViewPager.PageTransformer transformer = new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // position is 0 for the current page, -1 / +1 for its neighbours.
                    float pageScale = Math.max(0.3f, Math.min(1f, 1f - Math.abs(position * scaleFactor)));
                    page.setScaleX(pageScale);
                    page.setScaleY(pageScale);
                    page.setRotationY(-Math.signum(position) * Math.min(rotation, Math.abs(position * rotation)));
                    float shift = Math.min(50f, Math.abs(position * space));
                    page.setTranslationX(position * margin - Math.signum(position) * shift);
                }
            };
            viewPager.setPageTransformer(false, transformer);
            return transformer;
        }
    }
}

/*
 * Feeds a ViewPager with one centered white TextView per filter name, repeated endlessly. getCount
 * reports Integer.MAX_VALUE, and instantiateItem and destroyItem fold each pager position onto the
 * list with a modulo. A tap on a page reports that page's raw pager position to the
 * ClickOnFiltreListener, so the receiver can scroll to exactly that page.
 */
package lorrebex.com.compagnon.ui.animal.news;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;

/**
 * Adapteur pour le ViewPager listant les filtres de la home "news".
 */
public class FiltreAdapter extends PagerAdapter {

    private Context context;

    private List<String> listFiltre;

    /**
     * Interface pour rendre possible le clic sur les filtres.
     */
    public interface ClickOnFiltreListener{
        void onClickOnFiltre(int idFiltre);
    }
    private ClickOnFiltreListener listener;

    public FiltreAdapter(Context context, List<String> listeFiltre, ClickOnFiltreListener listener){
        this.context =  context;
        this.listFiltre = listeFiltre;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For 4 filters, page 201 shows list entry 201 % 4 = 1. The list must not be empty,
        // because the modulo divides by its size.
        return instantiateVirtualItem(container, position % getRealCount(), position);
    }

    /**
     * The second argument is the list index, and the third is the raw pager position, which the
     * click hands back unchanged.
     */
    public Object instantiateVirtualItem(ViewGroup container, final int virtualPosition, final int realPosition) {
        TextView filtreView = new TextView(context);
        filtreView.setText(listFiltre.get(virtualPosition));
        filtreView.setTextColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.white));
        filtreView.setGravity(Gravity.CENTER);
        filtreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOnFiltre(realPosition);
            }
        });
        container.addView(filtreView);
        return filtreView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyVirtualItem(container, position % getRealCount(), object);
    }

    public void destroyVirtualItem(ViewGroup container, int virtualPosition, Object object) {
        container.removeView((View) object);
    }

    public int getRealCount() {
        return listFiltre.size();
    }

    @Override
    public int getCount() {
        // Makes the pager effectively unbounded, so it can scroll both ways once started away from
        // page 0.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateVirtualItem returns the TextView itself, so a page matches only its own view.
        return view == o;
    }
}

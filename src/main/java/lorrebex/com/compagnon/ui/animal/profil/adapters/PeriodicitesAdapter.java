/*
 * Spinner adapter over Typeperiodicite values that shows each value's libelle, with one layout for
 * the closed spinner and another for the drop-down list. Both view methods reuse the view Android
 * passes back when there is one, so a row is inflated only the first time and later calls just set
 * the text again.
 */
package lorrebex.com.compagnon.ui.animal.profil.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Typeperiodicite;

public class PeriodicitesAdapter extends ArrayAdapter implements View.OnClickListener
{
    private Context context;
    private int resource;
    private List<Typeperiodicite> list;
    private ClickOnItemPeriodicite listener;

    /**
     * The list goes to ArrayAdapter as well as being kept here, so the superclass's count and item
     * access use the same list the view methods read.
     */
    public PeriodicitesAdapter(Context context, int resource, List<Typeperiodicite> list, ClickOnItemPeriodicite listener)
    {
        super(context, resource, list);

        this.context = context;
        this.resource = resource;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        View view = convertView;
        if (view == null)
        {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.item_general_view_selected, null);
        }

        // This id must exist in item_general_view_selected, or findViewById returns null and
        // setText throws.
        TextView text = (TextView) view.findViewById(R.id.item_type_periodicite_text);

        text.setText(list.get(position).getLibelle());

        return view;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent)
    {

        View view = convertView;
        if (view == null)
        {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.item_general_drop_down_spinner, null);
        }

        // Likewise, the drop-down layout must contain this id.
        TextView text = (TextView) view.findViewById(R.id.libelle_item_spinner);

        text.setText(list.get(position).getLibelle());

        return view;
    }

    @Override
    public void onClick(View v)
    {

    }

    public interface ClickOnItemPeriodicite
    {
        void onClickItemPeriodicite(int position);
    }
}

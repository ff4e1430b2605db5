/*
 * A spinner adapter over a plain list of author strings, where each string is shown unchanged in
 * the closed view and in the drop-down rows. Recycled views are reused, and only the text is
 * rewritten. The constructor also stores a resource id and a ClickOnItemAuteur listener.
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

public class AuteurAdapter extends ArrayAdapter implements View.OnClickListener
{
    // Contexte
    private Context context;
    private int resource;

    // Liste des auteurs à afficher
    private List<String> list;

    // Listener et stratégie en cas de clic sur l'item
    private ClickOnItemAuteur listener;
    /**
     * Callback contract that takes the position of the chosen author.
     */
    public interface ClickOnItemAuteur
    {
        void onClickOnItemAuteur(int position);
    }

    public AuteurAdapter(Context context, int resource, List<String> objects, ClickOnItemAuteur clickOnItemAuteur)
    {
        // The string list is handed to ArrayAdapter as well, which gives the spinner its count and
        // items.
        super(context, resource, objects);

        // Initialisation des variables du constructeur.
        this.context = context;
        this.resource = resource;
        this.list = objects;
        this.listener = clickOnItemAuteur;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // Inflation happens only when the spinner gives no recycled view.
        if(view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_general_view_selected, null);
        }

        TextView premiereLettre = view.findViewById(R.id.item_type_periodicite_text);
        // The string is shown as it is, with no formatting.
        premiereLettre.setText(list.get(position));

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View viewDropDown = convertView;
        if(viewDropDown == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewDropDown = inflater.inflate(R.layout.item_general_drop_down_spinner, null);
        }

        TextView textView = viewDropDown.findViewById(R.id.libelle_item_spinner);
        // The drop-down row uses its own layout but shows the same string.
        textView.setText(this.list.get(position));

        return viewDropDown;

    }

    @Override
    public void onClick(View view)
    {

    }
}

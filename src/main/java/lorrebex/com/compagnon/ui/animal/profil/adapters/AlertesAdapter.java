/*
 * A spinner adapter for alert types (Typealerte). Both the closed view and each drop-down row show
 * the type's libelle, and each reuses the recycled view when one is given. The constructor also
 * stores the resource id and a click listener, and the class implements View.OnClickListener.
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
import lorrebex.com.compagnon.beans.database.Typealerte;

public class AlertesAdapter extends ArrayAdapter implements View.OnClickListener
{
    // Contexte
    private Context context;
    private int resource;

    // Liste des types d'alerte à afficher
    private List<Typealerte> list;

    // Listener et stratégie en cas de clic sur l'item
    private ClickOnItemAlertes listener;
    /**
     * Callback contract that takes the position of the chosen alert type.
     */
    public interface ClickOnItemAlertes
    {
        void onClickOnItemAlerte(int position);
    }

    public AlertesAdapter(Context context, int resource, List<Typealerte> objects, ClickOnItemAlertes clickOnItemAlerte)
    {
        // Passing the list to ArrayAdapter gives it the item count and getItem, while the two view
        // methods below read the same list directly.
        super(context, resource, objects);

        // Initialisation des variables du constructeur
        this.context = context;
        this.resource = resource;
        this.list = objects;
        this.listener = clickOnItemAlerte;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // A recycled view is reused as is; only its label is rewritten below.
        if(view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout root's XML layout parameters are not
            // applied to the view.
            view = inflater.inflate(R.layout.item_general_view_selected, null);
        }

        // Despite the variable name, the full libelle is shown.
        TextView premiereLettre = view.findViewById(R.id.item_type_periodicite_text);
        premiereLettre.setText(list.get(position).getLibelle());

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

        // The drop-down row uses a separate layout and text view id from the closed view.
        TextView textView = viewDropDown.findViewById(R.id.libelle_item_spinner);
        textView.setText(this.list.get(position).getLibelle());

        return viewDropDown;

    }

    @Override
    public void onClick(View view)
    {

    }
}

/*
 * A spinner adapter over a list of animals that shows each animal's name, both in the closed view
 * and in every drop-down row. Recycled views are reused, and only the label is rewritten. Unlike
 * the other spinner adapters here, it takes no click listener.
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
import lorrebex.com.compagnon.beans.database.Animal;

public class AnimalVeterinaireAdapter extends ArrayAdapter implements View.OnClickListener
{
    // Contexte
    private Context context;
    private int resource;

    // Liste des animaux permettant de remplir le menu déroulant.
    private List<Animal> list;

    public AnimalVeterinaireAdapter(Context context, int resource, List<Animal> objects)
    {
        // ArrayAdapter gets the same list, and it supplies the count and item lookup that the
        // spinner uses together with the two view methods below.
        super(context, resource, objects);

        // Initialisation des variables du constructeur.
        this.context = context;
        this.resource = resource;
        this.list = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // A new view is inflated only when no recycled view is passed in.
        if(view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_general_view_selected, null);
        }

        TextView premiereLettre = view.findViewById(R.id.item_type_periodicite_text);
        // The selected animal's name goes into the shared general layout's text view, whatever the
        // variable name suggests.
        premiereLettre.setText(list.get(position).getNom());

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
        // Drop-down rows show the same name, through the spinner row layout.
        textView.setText(this.list.get(position).getNom());

        return viewDropDown;

    }

    @Override
    public void onClick(View view)
    {

    }
}

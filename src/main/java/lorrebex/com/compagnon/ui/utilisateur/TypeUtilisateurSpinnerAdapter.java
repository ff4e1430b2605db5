/*
 * Shows an array of TypeUtilisateur entries in a spinner; each row is
 * item_spinner_type_utilisateur showing the entry's libelle in black. Count, items and ids all
 * come from the array given to the constructor. The closed spinner view and the drop-down rows are
 * built the same way.
 */
package lorrebex.com.compagnon.ui.utilisateur;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.TypeUtilisateur;

public class TypeUtilisateurSpinnerAdapter extends ArrayAdapter<TypeUtilisateur> {

    // Contexte
    private Context context;

    // Les valeurs
    private TypeUtilisateur[] values;

    // Layout inflater
    private LayoutInflater mLayoutInflater;

    // Constructeur
    public TypeUtilisateurSpinnerAdapter(Context context, int textViewResourceId, TypeUtilisateur[] values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount(){
        return values.length;
    }

    @Override
    public TypeUtilisateur getItem(int position){
        return values[position];
    }

    @Override
    public long getItemId(int position){
        // The position doubles as the id; for example, the third entry has id 2, and no id is
        // taken from TypeUtilisateur itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row rather than reusing convertView, then fills its title
        // from the entry at position.
        View customView = mLayoutInflater.inflate(R.layout.item_spinner_type_utilisateur, null);
        TextView titre = (TextView) customView.findViewById(R.id.titre_item_spinner_type_utilisateur);
        titre.setTextColor(Color.BLACK);
        titre.setText(values[position].getLibelle());

        return customView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View customView = mLayoutInflater.inflate(R.layout.item_spinner_type_utilisateur, null);
        TextView titre = (TextView) customView.findViewById(R.id.titre_item_spinner_type_utilisateur);
        titre.setTextColor(Color.BLACK);
        titre.setText(values[position].getLibelle());

        return customView;
    }
}

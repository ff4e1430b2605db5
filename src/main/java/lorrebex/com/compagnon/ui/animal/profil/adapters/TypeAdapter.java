/*
 * Spinner adapter over plain strings, drawn in black in one layout for the closed spinner and for
 * its drop-down list. It follows the same pattern as TypeActeAdapter but shows each string as it
 * is. Both view methods inflate a fresh view on each call instead of reusing convertView.
 */
package lorrebex.com.compagnon.ui.animal.profil.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import lorrebex.com.compagnon.R;

public class TypeAdapter extends ArrayAdapter<String>
{
    private LayoutInflater mLayoutInflater;
    private Context context;
    private List<String> values;

    public TypeAdapter(Context context, int textViewResourceId, List<String> values)
    {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return values.size();
    }

    @Override
    public String getItem(int position)
    {
        return values.get(position);
    }

    /**
     * Ids are list indexes, so they follow positions and change if the list is reordered.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    // This is for the "passive" state of the spinner
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View cv = mLayoutInflater.inflate(R.layout.item_spinner_type_utilisateur, null);

        TextView titre = cv.findViewById(R.id.titre_item_spinner_type_utilisateur);
        // Set in code on each new view, so the text is black whatever color the layout declares.
        titre.setTextColor(Color.BLACK);

        titre.setText(values.get(position));

        return cv;
    }

    // This is for when the "chooser" is popped up
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View cv = mLayoutInflater.inflate(R.layout.item_spinner_type_utilisateur, null);

        TextView titre = cv.findViewById(R.id.titre_item_spinner_type_utilisateur);
        titre.setTextColor(Color.BLACK);

        titre.setText(values.get(position));

        return cv;
    }
}

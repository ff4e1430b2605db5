/*
 * Feeds Cause objects to a Spinner, showing each cause's getNom() in black text. Both the closed
 * spinner and its drop-down inflate the same item_spinner_type_utilisateur row afresh on each
 * call. Count and items come from the list given to the constructor.
 */
package lorrebex.com.compagnon.ui.animal.profil.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Cause;

/**
 * Adapter pour le Spinner des causes
 */


public class CauseAdapter extends ArrayAdapter<Cause> {

    private Context context;

    private List<Cause> values;

    private LayoutInflater mLayoutInflater ;

    /**
     * The textViewResourceId is handed only to ArrayAdapter; the rows drawn by this class come
     * from item_spinner_type_utilisateur.
     */
    public CauseAdapter(final Context context, final int textView, // textViewResourceId
                        final List<Cause> causeList) {
        super(context, textView, causeList);
        this.context = context;
        this.values = causeList;
        mLayoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Cause getItem(final int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so an id follows the slot, not the Cause, if the list is
        // reordered.
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused. Inflating with a null
        // parent means layout params from the row's root element are not applied.
        View mView=mLayoutInflater.inflate(R.layout.item_spinner_type_utilisateur,null);
        TextView nom=(TextView)mView.findViewById(R.id.titre_item_spinner_type_utilisateur);

        // Black is set in code, whatever text colour the layout defines.
        nom.setTextColor(Color.BLACK);
        nom.setText(values.get(position).getNom());

        return mView;
    }

    // And here is when the "chooser" is popped up
    // Normally is the same view, but you can customize it if you want
    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {

        // Built exactly like getView, so the open drop-down rows look like the closed spinner.
        View mView=mLayoutInflater.inflate(R.layout.item_spinner_type_utilisateur,null);
        TextView nom=(TextView) mView.findViewById(R.id.titre_item_spinner_type_utilisateur);

        nom.setTextColor(Color.BLACK);
        nom.setText(values.get(position).getNom());

        return mView;
    }


}

/*
 * Binds each animal of a list to an item_matching_animaux row in a RecyclerView. Each row gets an
 * icon chosen by type, the type, name and breed, plus birth and insurance-start dates shown only
 * when set. The holder looks its views up once, and onBindViewHolder fills them for each position,
 * setting the visibility of every optional view on both branches.
 */
package lorrebex.com.compagnon.ui.animal.synchronisation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class ListeAnimauxAdapter extends RecyclerView.Adapter<ListeAnimauxAdapter.Holder> {

    private final Context context;
    /**
     * Kept as the caller's list without copying, so the item count follows whatever that list
     * holds.
     */
    private List<Animal> animalList;

    public ListeAnimauxAdapter(Context context, List<Animal> animalList) {
        this.context = context;
        this.animalList = animalList;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matching_animaux, parent, false);
        return new Holder(view) ;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
            // Only a type equal to CHIEN, ignoring case, gets the dog icon; any other type,
            // including null, gets the cat icon.
            if ("CHIEN".equalsIgnoreCase(animalList.get(position).getType())) {
                holder.image.setImageResource(R.drawable.icon_dog_dark);
            } else {
                holder.image.setImageResource(R.drawable.icon_cat_dark);
            }
            holder.type.setText(animalList.get(position).getType());

            holder.nom.setText(animalList.get(position).getNom());

            // Both visibility branches are set because a recycled holder may still show the
            // previous animal's date. A set birth date becomes the item_naissance label, a space,
            // then the date formatted by getSdfDateWithSlash.
            if (animalList.get(position).getDateDeNaissance() != null) {
                String naissance = context.getResources().getString(R.string.item_naissance);
                String dateNaissance = DateHelper.getSdfDateWithSlash().format(animalList.get(position).getDateDeNaissance());
                naissance += " " + dateNaissance;
                holder.naissance.setText(naissance);
                holder.naissance.setVisibility(View.VISIBLE);
            }else {
                holder.naissance.setVisibility(View.GONE);
            }

            holder.race.setText(animalList.get(position).getRace());

            // Same pattern for the insurance start date, prefixed with the item_assure label and
            // hidden when null.
            if (animalList.get(position).getDateEntree() != null) {
                String assure = context.getResources().getString(R.string.item_assure);
                String dateAssure = DateHelper.getSdfDateWithSlash().format(animalList.get(position).getDateEntree());

                assure += " " + dateAssure;
                holder.assure.setText(assure);
                holder.assure.setVisibility(View.VISIBLE);
            } else {
                holder.assure.setVisibility(View.GONE);
            }

        }

    @Override
    public int getItemCount () {
        return animalList.size();
    }



    /**
     * Caches the six row views once so each bind does not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder{

        private ImageView image;
        private TextView type;
        private TextView nom;
        private TextView naissance;
        private TextView race;
        private TextView assure;

        private Holder(View view){
            super(view);

             image = (ImageView) view.findViewById(R.id.image);
             type = (TextView) view.findViewById(R.id.type);
             nom = (TextView) view.findViewById(R.id.nom);
             naissance = (TextView) view.findViewById(R.id.naissance);
             race = (TextView) view.findViewById(R.id.race);
             assure = (TextView) view.findViewById(R.id.assure);
        }
    }

}

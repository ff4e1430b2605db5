/*
 * Shows a list of animals, each as a round photo with its name, and lets the user select or
 * deselect an animal by tapping its image. Selection is kept per position in a boolean array that
 * is sized once from the list when the adapter is built. Binding reads that array, so a recycled
 * row shows the selected icon rather than the photo. Each tap flips the flag and then reports the
 * position and the new state to the listener.
 */
package lorrebex.com.compagnon.ui.animal.assurance.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;

public class ListeAnimauxAssuresAdapter extends RecyclerView.Adapter<ListeAnimauxAssuresAdapter.Holder> {

    private final Context context;
    private List<Animal> animalList;
    private ClickOnListAnimauxNonAssureListener listener;
    /**
     * Selection flags indexed like animalList; Java initialises every entry to false, so no row
     * starts selected.
     */
    private boolean[] isAnimalAlreadySelected;

    public ListeAnimauxAssuresAdapter(Context context, List<Animal> animalList, ClickOnListAnimauxNonAssureListener listener) {
        this.context = context;
        this.animalList = animalList;
        this.listener = listener;
        // getItemCount reads animalList, so animalList must be assigned before this line; the
        // array length is the list size at construction.
        this.isAnimalAlreadySelected = new boolean[getItemCount()];
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_animal_assure, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        // A selected animal shows the selected icon; otherwise the photo bytes are decoded on every
        // bind. A null photo falls back to the default picture.
        if (isAnimalAlreadySelected[position]) {
            holder.image.setImageResource(R.drawable.icon_animal_selected);
        } else if (animalList.get(position).getPhoto() != null) {
            holder.image.setImageBitmap(BitmapFactory.decodeByteArray(animalList.get(position).getPhoto(), 0, animalList.get(position).getPhoto().length));
        } else {
            holder.image.setImageResource(R.drawable.menu_default_picture);
        }
        holder.nom.setText(animalList.get(position).getNom());

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap toggles the row. If it was selected, the photo (or the default picture
                // when the photo is null) comes back and false is reported. Otherwise the selected
                // icon is shown and true is reported. The flag always changes before the listener
                // is called.
                if (isAnimalAlreadySelected[position]) {
                    if (animalList.get(position).getPhoto() != null) {
                        holder.image.setImageBitmap(BitmapFactory.decodeByteArray(animalList.get(position).getPhoto(), 0, animalList.get(position).getPhoto().length));
                    } else {
                        holder.image.setImageResource(R.drawable.menu_default_picture);
                    }
                    isAnimalAlreadySelected[position] = false;
                    listener.onClickOnItemListAnimauxNonAssure(position, false);
                } else {
                    holder.image.setImageResource(R.drawable.icon_animal_selected);
                    isAnimalAlreadySelected[position] = true;
                    listener.onClickOnItemListAnimauxNonAssure(position, true);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return animalList.size();
    }

    /**
     * Holds the image and name views, looked up once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {

        private CircleImageView image;
        private TextView nom;

        private Holder(View view) {
            super(view);

            image = view.findViewById(R.id.image);
            nom = view.findViewById(R.id.nom);
        }
    }

    /**
     * Implemented by the host to receive each toggle: the position in the list and the selection
     * state after the tap.
     */
    public interface ClickOnListAnimauxNonAssureListener {
        void onClickOnItemListAnimauxNonAssure(int position, boolean isSelected);
    }
}

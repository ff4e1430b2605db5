/*
 * Shows a list of CarnetMedicalItem entries in a RecyclerView, each row inflated from
 * item_list_view_carnet_medical and filled with the item's title and icon. The caller passes the
 * list and a ClickOnItemCarnetMedical callback, and a tap on a row reports that row's current
 * adapter position to the callback, so the caller decides what to open. The list is read directly
 * at bind and count time, so after changing it the caller must notify the adapter for the rows to
 * refresh.
 */
package lorrebex.com.compagnon.ui.animal.profil.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.CarnetMedicalItem;

/**
 * Adapter pour le RecyclerView du carnet médical
 */


public class CarnetMedicalAdapter extends RecyclerView.Adapter<CarnetMedicalAdapter.Holder> {

    /**
     * The callback gets a position, not the item, so the host indexes into its own copy of the
     * list.
     */
    public interface ClickOnItemCarnetMedical {
        void onClickItemCarnetMedical(int position);
    }

    private ClickOnItemCarnetMedical listener;

    /**
     * Held by reference: anything the caller later adds to or removes from this list is what the
     * adapter shows after a refresh.
     */
    private List<CarnetMedicalItem> carnetMedicalList;
    private final Context context;

    public CarnetMedicalAdapter(final Context context, @NonNull final List<CarnetMedicalItem> carnetMedicalList, ClickOnItemCarnetMedical listener) {
        this.context = context;
        this.carnetMedicalList = carnetMedicalList;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        private TextView titre;
        private ImageView icone;
        private ImageView arrow;

        private Holder(final View view) {
            super(view);

            titre = view.findViewById(R.id.text_carnet_medical);
            icone = view.findViewById(R.id.icone_carnet_medical);
            arrow = view.findViewById(R.id.arrow_carnet_medical);
        }

        /**
         * getIcone is passed to setImageResource, so it must be a valid drawable resource id.
         */
        public void bind(final CarnetMedicalItem carnetMedical) {

            titre.setText(carnetMedical.getTitre());
            icone.setImageResource(carnetMedical.getIcone());
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_view_carnet_medical, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        // Appel à la méthode bind
        holder.bind(carnetMedicalList.get(position));

        // Sur le click à une position donnée, on appelle la méthode de l'interface
        // pour que l'appelant réalise l'action
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read at click time rather than captured at bind time, so a row
                // that moved since binding still reports its real index. NO_POSITION means the row
                // is being removed or its data is pending layout, and the click is then dropped.
                final int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    listener.onClickItemCarnetMedical(currentPosition);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return carnetMedicalList.size();
    }


}

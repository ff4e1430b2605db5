package lorrebex.com.compagnon.ui.animal.profil.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.RowCarnetMedicalItem;

/**
 * Adapter pour le RecyclerView des traitements du carnet médical (codes 7 à 10)
 */


public class TraitementAdapter extends RecyclerView.Adapter<TraitementAdapter.Holder> {

    /**
     * Implemented by the caller. It receives the treatment code of the tapped row: 7 vaccin,
     * 8 vermifuge, 9 prise de médicaments, 10 autre acte médical.
     */
    public interface ClickOnItemTraitement {
        void onClickItemTraitement(int id);
    }

    private ClickOnItemTraitement listener;

    private List<RowCarnetMedicalItem> traitementList;

    /**
     * The list is kept by reference, not copied.
     */
    public TraitementAdapter(@NonNull final List<RowCarnetMedicalItem> traitementList, ClickOnItemTraitement listener) {
        this.traitementList = traitementList;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        private TextView titre;
        private ImageView icone;

        private Holder(final View view) {
            super(view);

            titre = view.findViewById(R.id.text_carnet_medical);
            icone = view.findViewById(R.id.icone_carnet_medical);
        }

        /**
         * Le titre est celui que le fragment affiche quand le traitement est ouvert. Les
         * traitements n'ont pas d'icône propre, l'icône est donc cachée.
         */
        public void bind(final int idTraitement) {

            switch (idTraitement) {
                case 7:
                    titre.setText(R.string.carnet_medical_vaccin);
                    break;
                case 8:
                    titre.setText(R.string.carnet_medical_vermifuge);
                    break;
                case 9:
                    titre.setText(R.string.carnet_medical_prise_medicament);
                    break;
                case 10:
                    titre.setText(R.string.carnet_medical_autre_acte_medical);
                    break;
            }
            icone.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Same row as the main health record menu.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_view_carnet_medical, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        final int idTraitement = traitementList.get(position).getIdTraitement();

        // Appel à la méthode bind
        holder.bind(idTraitement);

        // Sur le click, on donne le code du traitement à l'appelant
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onClickItemTraitement(idTraitement);
            }
        });
    }

    @Override
    public int getItemCount() {
        return traitementList.size();
    }


}

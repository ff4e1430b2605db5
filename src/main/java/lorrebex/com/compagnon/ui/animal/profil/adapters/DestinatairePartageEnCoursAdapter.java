/*
 * Lists the recipients an animal is shared with in a RecyclerView, one row per
 * DestinataireAnimalPartageBean. Each row shows the recipient's email and status, plus an
 * underlined text that acts as a delete link. Tapping that link reports the row position to the
 * ClickOnSupprimerItemDestinatairePartageEnCours callback; the adapter never changes the list
 * itself. The list is kept by reference, so the caller must notify the adapter after altering it.
 */
package lorrebex.com.compagnon.ui.animal.profil.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.DestinataireAnimalPartageBean;

/**
 * Adapter pour le Partage des Animaux.
 */


public class DestinatairePartageEnCoursAdapter extends RecyclerView.Adapter<DestinatairePartageEnCoursAdapter.Holder> {

    private static final String TAG = " /// MON COMPAGNON /// DestinatairePartageEnCoursAdapter";

    private List<DestinataireAnimalPartageBean> listDestinataire;

    private Context context;

    private ClickOnSupprimerItemDestinatairePartageEnCours listener;

    /**
     * Implemented by the host, which receives the position of the row whose delete link was
     * tapped.
     */
    public interface ClickOnSupprimerItemDestinatairePartageEnCours {
        void onClickOnSupprimer(final int position);
    }

    public DestinatairePartageEnCoursAdapter(final Context context, final List<DestinataireAnimalPartageBean> listDestinataire, ClickOnSupprimerItemDestinatairePartageEnCours listener) {
        this.context = context;
        this.listDestinataire = listDestinataire;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        /** Adresse de partage */
        private TextView emailDestinataire;

        /** Statut du partage */
        private TextView statutDestinataire;

        /** Pour supprimer le partage */
        private TextView supprimerDestinataire;

        private Holder(final View view) {
            super(view);

            emailDestinataire = view.findViewById(R.id.email_destinataire);
            statutDestinataire = view.findViewById(R.id.statut);
            supprimerDestinataire = view.findViewById(R.id.supprimer);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_destinataire_partage_en_cours, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        // One row per recipient; the bean at this position supplies both texts.
        final DestinataireAnimalPartageBean destinataireAnimal = listDestinataire.get(position);

        holder.emailDestinataire.setText(destinataireAnimal.getEmail());
        holder.statutDestinataire.setText(destinataireAnimal.getStatut());
        // The underline flag is ORed into the existing paint flags so the other flags stay set.
        // Because the flag is only ever added, a recycled holder stays underlined.
        holder.supprimerDestinataire.setPaintFlags(holder.supprimerDestinataire.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        holder.supprimerDestinataire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the position this row was bound with. Removing the entry and refreshing
                // the list are left to the listener.
                listener.onClickOnSupprimer(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listDestinataire.size();
    }

}

/*
 * Shows one animal's events, of type Rendez-vous or Memo, in a RecyclerView. populateList reads
 * every stored event from the application's persistence manager and keeps those whose idAnimal
 * matches. It then keeps either those starting before now, sorted by EvenementDateComparator and
 * then reversed, or those starting after now, sorted by the same comparator. The constructor runs
 * it for upcoming events. Each row shows the start day and French month name, a title, icon and
 * time that depend on the event type, and the subject. A tap hands the event object to
 * EvenementClickListener. After calling populateList again, the caller must notify the adapter for
 * the rows to change.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDateTime;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.Evenement;
import lorrebex.com.compagnon.ui.animal.profil.comparators.EvenementDateComparator;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * Adapter pour le RecyclerView des événements (RDV et Mémos) d'un animal
 */


public class EvenementsAdapter extends RecyclerView.Adapter<EvenementsAdapter.Holder> {

    /**
     * Receives the event itself rather than a position, so the host needs no copy of the filtered
     * list.
     */
    public interface EvenementClickListener {
        void onClickEvenement(final Evenement evenement);
    }

    /* Liste d'élement d'un RDV ou d'un Mémo */
    private List<Evenement> evenementsListe;

    private final Context context;

    private EvenementClickListener listener;

    /**
     * Filling the list here means getItemCount never sees a null list.
     */
    public EvenementsAdapter(final Context context, final EvenementClickListener listener, final String idAnimal) {
        this.context = context;
        this.listener = listener;

        // par défaut, on popule la liste d'afficher que les futurs RDV
        populateList(false, idAnimal);
    }

    static class Holder extends RecyclerView.ViewHolder {

        /* Numéro du jour dans le mois */
        private TextView jour;

        /* Nom du mois */
        private TextView mois;

        /* Titre de l'élément (RDV ou Memo) */
        private TextView titre;

        /* Sujet de l'élément (RDV ou Memo) */
        private TextView sujet;

        /* Horaire de début et de fin de RDV */
        private TextView heure;

        /* Icône représentant le Memo ou le RDV */
        private ImageView iconMemoRDV;

        private Holder(final View view) {
            super(view);

            jour = view.findViewById(R.id.jour);
            mois = view.findViewById(R.id.mois);
            titre = view.findViewById(R.id.titre);
            sujet = view.findViewById(R.id.sujet);
            heure = view.findViewById(R.id.heure);
            iconMemoRDV = view.findViewById(R.id.icon_memo_ou_rdv);
        }

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rdv_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        // getDateDebut is never null here, because populateList keeps only events with a start
        // date. Joda's getDayOfMonth gives 1 to 31 without padding, e.g. the 5th shows "5", and
        // getMonthOfYear gives 1 to 12 to DateHelper.getFullMonthFr.
        holder.jour.setText(String.valueOf(evenementsListe.get(position).getDateDebut().toLocalDate().getDayOfMonth()));

        holder.mois.setText(DateHelper.getFullMonthFr(evenementsListe.get(position).getDateDebut().toLocalDate().getMonthOfYear()));

        // The type is matched against exact strings; a value that is neither sets none of titre,
        // iconMemoRDV or heure.
        if (evenementsListe.get(position).getTypeEvenement().equals("Rendez-vous")) {

            holder.titre.setText(context.getResources().getString(R.string.evenements_rdv));

            holder.iconMemoRDV.setImageResource(R.drawable.icon_rdv);

            // Possibilité de modifier le format des chiffres avec un StringBuilder

            holder.heure.setText(getHeureDebut(position) + "\n" + getHeureFin(position));

        } else if (evenementsListe.get(position).getTypeEvenement().equals("Memo")) {

            holder.titre.setText(context.getResources().getString(R.string.evenements_memo));

            holder.iconMemoRDV.setImageResource(R.drawable.icon_memo);

            // Possibilité de modifier le format des chiffres avec un StringBuilder

            holder.heure.setText(getHeureDebut(position));

        }

        holder.sujet.setText(evenementsListe.get(position).getSujet());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onClickEvenement(evenementsListe.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return evenementsListe.size();
    }

    /**
     * Replaces evenementsListe with a new list rather than editing the old one. isRendezVousPasses
     * selects past events (true) or upcoming ones (false). Both tests are strict, so an event
     * starting exactly now falls in neither.
     */
    public void populateList(final boolean isRendezVousPasses, final String idAnimal) {

        // Every stored event of every animal is scanned on each call.
        final List<Evenement> listEvenementsParent = MonCompagnonApplication.getPersistenceManager().getListEvenements();

        List<Evenement> listEvenementsEnfants = new ArrayList<>();

        for (Evenement evenement : listEvenementsParent) {

            // Each stored event must have a non-null idAnimal; a null idAnimal argument matches no
            // event.
            if (evenement.getIdAnimal().equals(idAnimal)) {

                listEvenementsEnfants.add(evenement);
            }
        }

        evenementsListe = new ArrayList<>();

        if (isRendezVousPasses) {

            for (Evenement evenement : listEvenementsEnfants) {

                // Events without a start date are dropped in both modes, so every listed event has
                // the start date that onBindViewHolder reads.
                if (evenement.getDateDebut() != null && (evenement.getDateDebut().isBefore(LocalDateTime.now()))) {

                    evenementsListe.add(evenement);
                }
            }

            final EvenementDateComparator comparateur = new EvenementDateComparator();
            Collections.sort(evenementsListe, comparateur);
            // Reversing after the sort flips the comparator's order, so past events come out in
            // the opposite order to upcoming ones.
            Collections.reverse(evenementsListe);

        } else {

            for (final Evenement evenement : listEvenementsEnfants) {

                if (evenement.getDateDebut() != null && (evenement.getDateDebut().isAfter(LocalDateTime.now()))) {

                   evenementsListe.add(evenement);
                }
            }

            final EvenementDateComparator comparateur = new EvenementDateComparator();
            Collections.sort(evenementsListe, comparateur);
        }
    }

    private String getHeureDebut(final int position) {

        // Formats the start as hours and minutes, each zero-padded to two digits, around an "h",
        // e.g. 9:05 gives "09h05" and 14:30 gives "14h30"; a null start gives the rien_a_afficher
        // string.
        return evenementsListe.get(position).getDateDebut() != null ? (String.valueOf(evenementsListe.get(position).getDateDebut().toLocalTime().getHourOfDay()).length() < 2 ? "0" + String.valueOf(evenementsListe.get(position).getDateDebut().toLocalTime().getHourOfDay()) : String.valueOf(evenementsListe.get(position).getDateDebut().toLocalTime().getHourOfDay())) + "h" + (String.valueOf(evenementsListe.get(position).getDateDebut().toLocalTime().getMinuteOfHour()).length() < 2 ? "0" + String.valueOf(evenementsListe.get(position).getDateDebut().toLocalTime().getMinuteOfHour()) : String.valueOf(evenementsListe.get(position).getDateDebut().toLocalTime().getMinuteOfHour())) : MonCompagnonApplication.getContext().getResources().getString(R.string.rien_a_afficher);
    }

    private String getHeureFin(final int position) {

        // Same format for the end, e.g. 10:00 gives "10h00"; a Rendez-vous without an end shows
        // its start above the rien_a_afficher text.
        return evenementsListe.get(position).getDateFin() != null ? (String.valueOf(evenementsListe.get(position).getDateFin().toLocalTime().getHourOfDay()).length() < 2 ? "0" + String.valueOf(evenementsListe.get(position).getDateFin().toLocalTime().getHourOfDay()) : String.valueOf(evenementsListe.get(position).getDateFin().toLocalTime().getHourOfDay())) + "h" + (String.valueOf(evenementsListe.get(position).getDateFin().toLocalTime().getMinuteOfHour()).length() < 2 ? "0" + String.valueOf(evenementsListe.get(position).getDateFin().toLocalTime().getMinuteOfHour()) : String.valueOf(evenementsListe.get(position).getDateFin().toLocalTime().getMinuteOfHour())) : MonCompagnonApplication.getContext().getResources().getString(R.string.rien_a_afficher);
    }

}

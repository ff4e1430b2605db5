/*
 * Shows vets from a search as a RecyclerView list, one row per vet with name, address, distance
 * from the current position, and links for directions, phone, an appointment and adding to
 * favourites. The constructor reads the persisted favourites once through the application's
 * persistence manager and records, per placeId, whether each listed vet is already among them.
 * onBindViewHolder reads that map to decide whether the add link is active. Row taps are reported
 * by position to the listener supplied by the caller.
 */
package lorrebex.com.compagnon.ui.animal.veterinaire;

import android.content.Context;
import android.graphics.Paint;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Veterinaire;

public class VeterinaireRechercheAdapter extends RecyclerView.Adapter<VeterinaireRechercheAdapter.Holder> {

    private Context context;
    private List<Veterinaire> listVeterinaires;
    private ClickOnItemVeterinaireRechercheListener listener;
    /**
     * The caller's position; the value -1 for both latitude and longitude means no position is
     * known, and distances are then not computed.
     */
    private double latitudeActuel;
    private double longitudeActuel;
    /**
     * Keyed by placeId, true when a persisted favourite has the same placeId. It is computed once
     * in the constructor and set to true when a row's add link is clicked.
     */
    private HashMap<String, Boolean> buttonAddVetoGrey;

    /**
     * Threshold and divisor for switching the displayed distance from metres to kilometres.
     */
    private static BigDecimal MILLE = new BigDecimal(1000);

    public VeterinaireRechercheAdapter(Context context, List<Veterinaire> listVeterinaires, ClickOnItemVeterinaireRechercheListener listener, double latitudeActuel, double longitudeActuel) {

        // Ids come from getItemId, which returns the position, so an id stays tied to a vet only
        // while the list order does not change.
        this.setHasStableIds(true);

        this.context = context;
        this.listVeterinaires = listVeterinaires;
        this.listener = listener;
        this.latitudeActuel = latitudeActuel;
        this.longitudeActuel = longitudeActuel;

        // Read once here, so the greyed state reflects the favourites at construction time plus
        // any adds made through this adapter.
        List<Veterinaire> listVeterinaire = MonCompagnonApplication.getPersistenceManager().getListVeterinaire();

        // Je créé ma HashMap qui me perttra de savoir si on doit griser le bouton ajouter en fonction
        // si le véto est déjà dans les favoris
        buttonAddVetoGrey = new HashMap<>();
        // Every listed vet starts false and is switched to true if any favourite shares its
        // placeId. Vets with the same placeId share one entry, and the check costs list size times
        // favourites count comparisons.
        for (int i = 0; i < this.listVeterinaires.size(); ++i) {
            buttonAddVetoGrey.put(this.listVeterinaires.get(i).getPlaceId(), false);
            for (int j = 0; j < listVeterinaire.size(); ++j) {
                if (listVeterinaire.get(j).getPlaceId().equals(this.listVeterinaires.get(i).getPlaceId())) {
                    buttonAddVetoGrey.put(this.listVeterinaires.get(i).getPlaceId(), true);
                }
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated without attaching to parent, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_veterinaire_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        Veterinaire veterinaire = listVeterinaires.get(position);

        holder.nom.setText(veterinaire.getNom());
        holder.adresse.setText(veterinaire.getAdresse());

        // Both coordinates must equal -1 exactly for the fallback message; any other pair,
        // including one where only a single coordinate is -1, is treated as a real position.
        if (latitudeActuel == -1d && longitudeActuel == -1d) {
            holder.distance.setText("Distance :  activez la géolocalisation pour avoir la distance");
        } else {
            // Location.distanceTo returns an approximate distance in metres as a float; the
            // provider names given here are only labels.
            Location locationActuelle = new Location("point A");
            locationActuelle.setLatitude(latitudeActuel);
            locationActuelle.setLongitude(longitudeActuel);

            Location locationVeterinaire = new Location("point B");
            // The vet's coordinates are stored as strings and parsed here; Double.valueOf throws
            // on text that is not a number.
            locationVeterinaire.setLatitude(Double.valueOf(listVeterinaires.get(position).getLatitude()));
            locationVeterinaire.setLongitude(Double.valueOf(listVeterinaires.get(position).getLongitude()));

            // The float is converted to a BigDecimal so that rounding can use an explicit rounding
            // mode.
            BigDecimal distanceMetres = new BigDecimal(locationActuelle.distanceTo(locationVeterinaire));
            BigDecimal distanceArrondie;
            if(distanceMetres.compareTo(MILLE) < 0) {   // On affiche la distance en m

                // Rounded to whole metres, half up: 845.5 m becomes 846 m, and 999.6 m stays below
                // MILLE but is shown as 1000 m.
                distanceArrondie = distanceMetres.setScale(0, BigDecimal.ROUND_HALF_UP);
                holder.distance.setText("Distance : " + distanceArrondie.intValue() + " m");
            } else {    // On affiche la distance en Km

                // Division by 1000 is exact, then one decimal is kept, half up: 1234.5 m gives
                // 1.2345 and then 1.2 km, and 1250 m gives 1.25 and then 1.3 km.
                distanceArrondie = distanceMetres.divide(MILLE).setScale(1, BigDecimal.ROUND_HALF_UP);
                holder.distance.setText("Distance : " + distanceArrondie.floatValue() + " km");
            }
        }

        // Je grise le bouton si le vétérinaire est déjà dans mes favoris
        if (buttonAddVetoGrey.get(veterinaire.getPlaceId())) {
            // Already a favourite: the link is greyed, not underlined and not focusable, and any
            // previous click listener is removed.
            holder.definirVeterinaireReferent.setOnClickListener(null);
            // The texte_not_focus colour is applied to both the link text and the icon tint.
            holder.definirVeterinaireReferent.setTextColor(ContextCompat.getColor(this.context, R.color.texte_not_focus));
            holder.iconAjouterVeterinaire.setColorFilter(ContextCompat.getColor(this.context, R.color.texte_not_focus));
            // Clears only the underline bit and keeps the other paint flags.
            holder.definirVeterinaireReferent.setPaintFlags(holder.definirVeterinaireReferent.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            holder.definirVeterinaireReferent.setFocusable(false);
            holder.definirVeterinaireReferent.setText(R.string.veterinaire_ajouter_veterinaire_favoris_deja_ajoute);
        } else {
            // Not yet a favourite: a tap greys the link at once and asks the listener to add the
            // vet once. buttonAddVetoGrey is marked true for this vet, so a second tap does nothing.
            holder.iconAjouterVeterinaire.setVisibility(View.VISIBLE);
            holder.definirVeterinaireReferent.setVisibility(View.VISIBLE);
            holder.definirVeterinaireReferent.setFocusable(true);
            holder.definirVeterinaireReferent.setText(R.string.veterinaire_ajouter_veterinaire_favoris);
            holder.definirVeterinaireReferent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Also covers a vet that was greyed through another row with the same placeId
                    // after this row was bound.
                    if (buttonAddVetoGrey.get(listVeterinaires.get(position).getPlaceId())) return;
                    holder.definirVeterinaireReferent.setTextColor(ContextCompat.getColor(VeterinaireRechercheAdapter.this.context, R.color.texte_not_focus));
                    holder.iconAjouterVeterinaire.setColorFilter(ContextCompat.getColor(VeterinaireRechercheAdapter.this.context, R.color.texte_not_focus));
                    holder.definirVeterinaireReferent.setPaintFlags(holder.definirVeterinaireReferent.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                    holder.definirVeterinaireReferent.setText(R.string.veterinaire_ajouter_veterinaire_favoris_deja_ajoute);
                    // Updating the shared map means later binds of this row, or of any row with
                    // the same placeId, take the greyed branch above.
                    buttonAddVetoGrey.put(listVeterinaires.get(position).getPlaceId(), true);
                    // The listener receives the position in listVeterinaires, not the vet itself,
                    // so it must index the same list the adapter was given.
                    listener.onClickOnDevenirVeterinaireFavoris(position);
                }
            });
        }

        // The position captured at bind time is what the listener receives when the directions
        // link is tapped.
        holder.voirItineraire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickOnVoirItineraire(position);
            }
        });


        // The phone icon shows only for a non-null number of at least 10 characters, for example
        // ten digits with no spaces; shorter numbers hide it.
        if((listVeterinaires.get(position).getTelephone() != null) && (!listVeterinaires.get(position).getTelephone().isEmpty()) && (listVeterinaires.get(position).getTelephone().length() >= 10)) {
            holder.iconTelephone.setVisibility(View.VISIBLE);
        } else {
            holder.iconTelephone.setVisibility(View.GONE);
        }
        // The caption under the phone icon copies the icon's visibility, so the two appear and
        // disappear together.
        holder.itemView.findViewById(R.id.texte_icon_telephone_veterinaire).setVisibility(holder.iconTelephone.getVisibility());
        // The listener is set even when the icon is gone; a gone view receives no taps.
        holder.iconTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickOnTelephone(position);
            }
        });

        holder.prendreRdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickOnPrendreRdv(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listVeterinaires.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type makes every row its own type, so RecyclerView reuses
     * a holder only for the same position.
     */
    @Override
    public int getItemViewType(int position) { return position; }



    /**
     * Callbacks for row actions, each given the adapter position of the tapped row.
     */
    public interface ClickOnItemVeterinaireRechercheListener {
        void onClickOnDevenirVeterinaireFavoris(int position);
        void onClickOnVoirItineraire(int position);
        void onClickOnTelephone(int position);
        void onClickOnPrendreRdv(int position);
    }

    public static class Holder extends RecyclerView.ViewHolder{
        private TextView nom;
        private TextView adresse;
        private TextView distance;
        private TextView voirItineraire;
        private TextView definirVeterinaireReferent;
        private TextView supprimerVeterinaire;
        private ImageButton iconTelephone;
        private ImageView iconAjouterVeterinaire;
        private TextView prendreRdv;
        private ImageView iconVeterinaire;


        /**
         * Sets the row's default look once per holder: the links are underlined, the add icon is
         * tinted orange, and the referent icon and the delete link are hidden in search rows.
         */
        private Holder(final View view){
            super(view);

            nom = (TextView) view.findViewById(R.id.nom_veterinaire);
            adresse = (TextView) view.findViewById(R.id.adresse_veterinaire);
            distance = (TextView) view.findViewById(R.id.distance_veterinaire);
            voirItineraire = (TextView) view.findViewById(R.id.lien_voir_itineraire_veterinaire);
            definirVeterinaireReferent = (TextView) view.findViewById(R.id.lien_definir_veterinaire_referent);
            supprimerVeterinaire = (TextView) view.findViewById(R.id.supprimer_veterinaire);
            iconTelephone = (ImageButton) view.findViewById(R.id.icon_telephone_veterinaire);
            iconAjouterVeterinaire = (ImageView) view.findViewById(R.id.icon_definir_veterinaire_referent);
            prendreRdv = (TextView) view.findViewById(R.id.lien_prendre_rdv);
            iconVeterinaire = (ImageView) view.findViewById(R.id.icon_veterinaire_referent);

            voirItineraire.setPaintFlags(voirItineraire.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            definirVeterinaireReferent.setVisibility(View.VISIBLE);
            definirVeterinaireReferent.setText(R.string.veterinaire_ajouter_veterinaire_favoris);
            iconAjouterVeterinaire.setImageResource(R.drawable.icon_veterinary);
            // Uses the application context because the holder has no reference to the adapter's
            // context; onBindViewHolder replaces this tint with texte_not_focus when the vet is
            // greyed.
            iconAjouterVeterinaire.setColorFilter(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.orange_app));
            iconVeterinaire.setVisibility(View.GONE);
            definirVeterinaireReferent.setPaintFlags(definirVeterinaireReferent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            supprimerVeterinaire.setVisibility(View.GONE);
            prendreRdv.setPaintFlags(prendreRdv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        }
    }
}

/*
 * Shows each veterinarian of the given list as a row with name, address, distance from the user
 * and several action links. Each link reports its row position to one
 * ClickOnItemVeterinaireListener, which does the actual work. The user's coordinates are fixed at
 * construction, with -1 for both meaning the position is unknown. The list is read at bind time
 * and not copied here, so the caller must keep it in step with the adapter's notifications.
 */
package lorrebex.com.compagnon.ui.animal.veterinaire;

import android.content.Context;
import android.graphics.Paint;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Veterinaire;

public class VeterinaireAdapter extends RecyclerView.Adapter<VeterinaireAdapter.Holder> {
    /**
     * Metres per kilometre, used both as the threshold and as the divisor when choosing between
     * "m" and "km" display.
     */
    private static BigDecimal MILLE = new BigDecimal(1000);

    private Context context;
    private List<Veterinaire> listVeterinaires;
    /**
     * Together with longitudeActuel, the value -1 means no user position, and every row then shows
     * "--" instead of a distance.
     */
    private double latitudeActuel;
    private double longitudeActuel;
    private ClickOnItemVeterinaireListener listener;

    public VeterinaireAdapter(final Context c, final List<Veterinaire> listeVeterinaires,
                              final ClickOnItemVeterinaireListener listener, final double lat, final double lng) {
        this.context = c;
        this.listVeterinaires = listeVeterinaires;
        this.listener = listener;
        this.latitudeActuel = lat;
        this.longitudeActuel = lng;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_veterinaire_layout,
                parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Veterinaire vetoItem = listVeterinaires.get(position);
        holder.nom.setText(vetoItem.getNom());
        holder.adresse.setText(vetoItem.getAdresse());

        // Only the exact pair (-1, -1) counts as unknown; a single -1 coordinate is still used as
        // a real position.
        if (latitudeActuel == -1. && longitudeActuel == -1.)
            holder.distance.setText("Distance : --");
        else {
            // Determination de la distance entre l'utilisateur et le véterinaire

            Location pointA = new Location( "point A");
            pointA.setLatitude(latitudeActuel);
            pointA.setLongitude(longitudeActuel);

            Location pointB = new Location("point B");
            // The veterinarian's stored coordinates go through Double.valueOf before the Location
            // distance computation.
            pointB.setLatitude(Double.valueOf(listVeterinaires.get(position).getLatitude()));
            pointB.setLongitude(Double.valueOf(listVeterinaires.get(position).getLongitude()));

            // distanceTo returns metres as a float; wrapping it in BigDecimal makes the rounding
            // below half-up instead of truncation.
            BigDecimal tmpMetres = new BigDecimal(pointA.distanceTo(pointB));

            // Under 1000 m the distance shows in whole metres. For example, 842.6 becomes 843 and
            // shows "Distance : 843 m", and 999.6 becomes 1000 but still shows in metres.
            if (tmpMetres.compareTo(MILLE) < 0) {
                BigDecimal tmpMetres_Arrondi = tmpMetres.setScale(0, BigDecimal.ROUND_HALF_UP);
                holder.distance.setText("Distance : " + tmpMetres_Arrondi.intValue() + " m");
            }
            else {
                // Dividing by 1000 always terminates, so no MathContext is needed. For example,
                // 1234.56 m gives 1.23456, which rounds to 1.2 and shows "Distance : 1.2 km"; 5000
                // m shows "5.0 km".
                BigDecimal tmpKm = tmpMetres.divide(MILLE);
                BigDecimal tmpKm_Arrondi = tmpKm.setScale(1, BigDecimal.ROUND_HALF_UP);

                holder.distance.setText("Distance : " + tmpKm_Arrondi.floatValue() + " km");
            }
        }

        holder.definirVeterinaireReferent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the one this row was bound with; the listener resolves it
                // against its own copy of the list.
                listener.onClickOnDevenirVeterinaireReferent(position);
            }
        });

        holder.voirItineraire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickOnVoirItineraire(position);
            }
        });

        holder.supprimerVeterinaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOnSupprimerVeterinaire(position);
            }
        });

        // The phone icon appears only for a non-null number of at least 10 characters; a shorter
        // or missing number hides it with GONE, so it takes no space in the row.
        if (listVeterinaires.get(position).getTelephone() != null && !listVeterinaires.get(position).getTelephone().isEmpty() &&
            listVeterinaires.get(position).getTelephone().length() >= 10)
            holder.iconTelephone.setVisibility(View.VISIBLE);
        else
            holder.iconTelephone.setVisibility(View.GONE);
        // The label beside the icon copies the icon's visibility, so both appear or vanish
        // together.
        holder.itemView.findViewById(R.id.texte_icon_telephone_veterinaire).setVisibility(holder.iconTelephone.getVisibility());

        holder.iconTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOnTelephone(position);
            }
        });

        holder.lienPrendreRdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOnPrendreRdv(position);
            }
        });
    }

    @Override
    public int getItemCount() { return listVeterinaires.size(); }

    /**
     * Looks up each row's views once per inflated row so that binding does not search the tree
     * again; the private constructor leaves onCreateViewHolder as the only place that creates one.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        private TextView nom;
        private TextView adresse;
        private TextView distance;
        private TextView voirItineraire;
        private TextView definirVeterinaireReferent;
        private TextView supprimerVeterinaire;
        private ImageButton iconTelephone;
        private TextView lienPrendreRdv;

        private Holder(@NonNull View itemView) {
            super(itemView);
            nom = itemView.findViewById(R.id.nom_veterinaire);
            adresse = itemView.findViewById(R.id.adresse_veterinaire);
            distance = itemView.findViewById(R.id.distance_veterinaire);
            voirItineraire = itemView.findViewById(R.id.lien_voir_itineraire_veterinaire);
            definirVeterinaireReferent = itemView.findViewById(R.id.lien_definir_veterinaire_referent);
            supprimerVeterinaire = itemView.findViewById(R.id.supprimer_veterinaire);
            iconTelephone = itemView.findViewById(R.id.icon_telephone_veterinaire);
            lienPrendreRdv = itemView.findViewById(R.id.lien_prendre_rdv);

            // Liens soulignés
            this.voirItineraire.setPaintFlags(this.voirItineraire.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The "referent" link is forced visible on every new row, whatever the layout
            // declares.
            this.definirVeterinaireReferent.setVisibility(View.VISIBLE);
            this.definirVeterinaireReferent.setPaintFlags(this.definirVeterinaireReferent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            this.supprimerVeterinaire.setPaintFlags(this.supprimerVeterinaire.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            this.lienPrendreRdv.setPaintFlags(this.lienPrendreRdv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

    }

    /**
     * Five callbacks, each given the adapter position of the row whose link or icon was tapped;
     * the implementer maps that position to a veterinarian and performs the action.
     */
    public interface ClickOnItemVeterinaireListener {
        void onClickOnDevenirVeterinaireReferent(final int position);
        void onClickOnVoirItineraire(final int position);
        void onClickOnSupprimerVeterinaire(final int position);
        void onClickOnTelephone(final int position);
        void onClickOnPrendreRdv(final int position);
    }
}

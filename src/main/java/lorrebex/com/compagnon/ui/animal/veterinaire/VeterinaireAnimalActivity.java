/*
 * Shows the user's referent veterinarian and their other favourite veterinarians, with distances
 * from the device's position, and starts route, call, appointment, deletion and nearby-search
 * actions. Each resume asks for the saved list. The list callback pulls the first entry flagged as
 * referent out of the list, fills the referent card, and hands the rest to a VeterinaireAdapter.
 * Adapter clicks come back through the ClickOnItemVeterinaireListener methods as positions into
 * that trimmed list. The shared lat/lng fields are filled by recupererLatLongActuels and read by
 * the distance display, the route links and the nearby search.
 */
package lorrebex.com.compagnon.ui.animal.veterinaire;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Veterinaire;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.menus.MenusActivity;

public class VeterinaireAnimalActivity extends MenusActivity implements VeterinaireAdapter.ClickOnItemVeterinaireListener, MonCompagnonActivity.ActionOnVeterinaireListListener, LocationListener {

    private static final String TAG = " /// MON COMPAGNON /// VeterinaireAnimalActivity";
    private static final int REQUEST_CODE_SUPPRIMER_VETERINAIRE = 159;
    /**
     * Serves both as the metre threshold between "m" and "km" display and as the divisor that
     * converts metres to kilometres.
     */
    private static BigDecimal MILLE = new BigDecimal(1000);
    /**
     * -1 in both lat and lng means no position has been read yet; code treats the position as
     * known as soon as either value differs from -1.
     */
    private double lat = -1;
    private double lng = -1;

    private TextView voirItineraire;

    private TextView supprimerVeterinaire;

    private TextView definirVeterinaireReferent;

    private RecyclerView listVeterinaireView;

    private View barreSeparatriceListVeterinaire;

    private ImageView iconDefinirVeterinaireReferent;

    private ImageView iconVeterinaireReferent;

    private List<Veterinaire> listVeterinaire;

    private TextView rechercherVeterinaire;

    private TextView noVeterinaireReferent;

    private TextView nomVeterinaireReferent;

    private TextView adresseVeterinaireReferent;

    private TextView distanceVeterinaireReferent;

    private RelativeLayout containerInformationsVeterinaireReferent;

    /**
     * Set by onRecuperationListeVeterinaireFavoris and read again in onRequestPermissionsResult to
     * decide whether the referent card needs its distance refreshed.
     */
    private boolean isVeterinaireReferentFound = false;

    private TextView noVeterinaireFavoris;

    private VeterinaireAdapter adapter;

    private TextView prendreRdv;

    private ImageView iconPrendreRdv;

    private String numeroTelephoneReferent;

    private ImageView telephoner;

    /**
     * Read from the launching intent's "isFromRDVVisualisation" extra; it changes only what
     * onBackPressed does.
     */
    private boolean isFromRdvVisualisation = false;

    /**
     * Assigned only when a referent is found in the list; mettreAJourVeterinaireReferentView and
     * the deletion result dereference it, so both must run after it has been set.
     */
    private Veterinaire veterinaireReferent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.inflate(VeterinaireAnimalActivity.this, R.layout.veterinaire_animal_layout, burgerMainView);

        voirItineraire = findViewById(R.id.lien_voir_itineraire_veterinaire);

        supprimerVeterinaire = findViewById(R.id.supprimer_veterinaire);

        definirVeterinaireReferent = findViewById(R.id.lien_definir_veterinaire_referent);

        listVeterinaireView = findViewById(R.id.list_veterinaires);

        barreSeparatriceListVeterinaire = findViewById(R.id.barre_separatrice_list_veterinaire);

        iconDefinirVeterinaireReferent = findViewById(R.id.icon_definir_veterinaire_referent);

        iconVeterinaireReferent = findViewById(R.id.icon_veterinaire_referent);

        rechercherVeterinaire = findViewById(R.id.veterinaire_bouton_rechercher);

        noVeterinaireReferent = findViewById(R.id.text_view_no_veterinaire_referent);

        nomVeterinaireReferent = findViewById(R.id.nom_veterinaire);

        adresseVeterinaireReferent = findViewById(R.id.adresse_veterinaire);

        distanceVeterinaireReferent = findViewById(R.id.distance_veterinaire);

        containerInformationsVeterinaireReferent = findViewById(R.id.container_informations_veterinaire_referent);

        noVeterinaireFavoris = findViewById(R.id.text_view_no_veterinaire_favoris);

        prendreRdv = findViewById(R.id.lien_prendre_rdv);

        iconPrendreRdv = findViewById(R.id.icon_prendre_rdv);

        telephoner = findViewById(R.id.icon_telephone_veterinaire);

        // The extra defaults to false, so a launch without it keeps the normal back behaviour.
        if (getIntent() != null) {
            isFromRdvVisualisation = getIntent().getBooleanExtra("isFromRDVVisualisation", false);
        }

        rechercherVeterinaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission it only asks for it. With permission it refreshes the
                // position first, then either searches around that position or opens the search
                // screen with no data when no position could be read.
                if (!isGeolocalisationPermission()) {
                    askForGeolocalisationPermission();
                } else {
                    recupererLatLongActuels();
                    if (lat != -1 || lng != -1) {
                        // Passes this activity as the listener for the nearby lookup.
                        getNearByInformations(lat, lng, VeterinaireAnimalActivity.this, null);
                    } else {
                        goToVeterinaireRecherche("conserver_derniere_activity", null, false);
                    }
                }
            }
        });
    }

    /**
     * Registers this activity for GPS updates with zero minimum time and distance, then copies the
     * best last known fix into lat/lng. If no provider has a fix, lat/lng keep their previous
     * values, which start at -1.
     */
    private void recupererLatLongActuels() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // When neither fine nor coarse location is granted, both permissions are requested with
        // request code 1 before the location calls continue.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
        }
        if (locationManager != null) {
            // Update callbacks are empty in this class; the registration is undone in onDestroy.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }

        Location l = getLastKnownLocation();
        if (l != null) {
            lat = l.getLatitude();
            lng = l.getLongitude();
        }
    }

    /**
     * Scans only enabled providers (getProviders(true)) and returns null when none has a fix. For
     * example, fixes with accuracies of 20 m and 5 m yield the 5 m one.
     */
    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        1);
                // If permission is missing, it returns whatever was found so far, which is null on
                // the first provider.
                return bestLocation;
            }
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // Keep the most accurate location among the providers
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    /**
     * Prepares the referent card: underlines its three text links, hides the define-referent
     * controls, tints the referent icon, computes the distance and wires the route, delete,
     * appointment and call actions to veterinaireReferent.
     */
    public void mettreAJourVeterinaireReferentView() {
        voirItineraire.setPaintFlags(voirItineraire.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        supprimerVeterinaire.setPaintFlags(supprimerVeterinaire.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        prendreRdv.setPaintFlags(prendreRdv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        definirVeterinaireReferent.setVisibility(View.INVISIBLE);
        barreSeparatriceListVeterinaire.setVisibility(View.GONE);
        iconDefinirVeterinaireReferent.setVisibility(View.INVISIBLE);
        iconVeterinaireReferent.setColorFilter(ContextCompat.getColor(this, R.color.orange_app));

        // The appointment icon is detached and re-added with new layout params so that it sits
        // below the route link and is left-aligned with the route icon.
        containerInformationsVeterinaireReferent.removeView(iconPrendreRdv);

        RelativeLayout.LayoutParams paramsPrendreRdv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        paramsPrendreRdv.addRule(RelativeLayout.BELOW, R.id.lien_voir_itineraire_veterinaire);
        paramsPrendreRdv.addRule(RelativeLayout.ALIGN_LEFT, R.id.icon_itineraire_veterinaire);

        paramsPrendreRdv.setMargins(0, (int) getResources().getDimension(R.dimen.veterinaire_item_liste_veterinaire_icon_definir_veterinaire_margin_top_test), 0, 0);

        iconPrendreRdv.setLayoutParams(paramsPrendreRdv);

        containerInformationsVeterinaireReferent.addView(iconPrendreRdv);

        // The distance is shown only with location permission and a known position, otherwise "--" is
        // shown. The coordinates are refreshed just before use.
        if (isGeolocalisationPermission()) {
            recupererLatLongActuels();
        }
        // Latitude and longitude are stored as strings and parsed with Double.valueOf, which
        // throws NumberFormatException on a non-numeric value.
        if (isGeolocalisationPermission() && (lat != -1 || lng != -1)) {
            Location locationA = new Location("point A");
            locationA.setLatitude(lat);
            locationA.setLongitude(lng);
            Location locationB = new Location("point B");
            locationB.setLatitude(Double.valueOf(veterinaireReferent.getLatitude()));
            locationB.setLongitude(Double.valueOf(veterinaireReferent.getLongitude()));

            // distanceTo returns metres as a float. Below 1000 it is rounded half-up to whole
            // metres, e.g. 750.5 gives "Distance : 751 m". Otherwise it is divided by 1000 (always
            // exact for a power of ten) and rounded to one decimal, e.g. 1234.56 gives 1.23456 and
            // then "Distance : 1.2 km".
            BigDecimal distance = new BigDecimal(locationA.distanceTo(locationB));
            if (distance.compareTo(MILLE) < 0) {
                distance = distance.setScale(0, BigDecimal.ROUND_HALF_UP);
                distanceVeterinaireReferent.setText("Distance : " + distance.intValue() + " m");
            } else {
                distance = distance.divide(MILLE);
                distance = distance.setScale(1, BigDecimal.ROUND_HALF_UP);
                distanceVeterinaireReferent.setText("Distance : " + distance.floatValue() + " km");
            }
        } else {
            distanceVeterinaireReferent.setText("Distance : --");
        }

        voirItineraire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route opens only with location permission, and it starts from the current
                // lat/lng, which may still be -1 if no fix was ever read.
                if (isGeolocalisationPermission()) {
                    itineraireGoogleMaps(String.valueOf(lat), String.valueOf(lng), veterinaireReferent.getLatitude(), veterinaireReferent.getLongitude());
                }
            }
        });

        supprimerVeterinaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VeterinaireAnimalActivity.this, SuppressionVeterinaireActivity.class);
                // The deletion screen's answer comes back in onActivityResult under this request
                // code.
                startActivityForResult(intent, REQUEST_CODE_SUPPRIMER_VETERINAIRE);
            }
        });

        prendreRdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRendezvousAccueilFromVeterinaire("conserver_derniere_activity", veterinaireReferent.getAdresse(), veterinaireReferent.getNom());
            }
        });

        // The call icon and its label share one visibility, so a referent without a usable phone
        // number shows neither.
        if (checkString(veterinaireReferent.getTelephone())) {
            telephoner.setVisibility(View.VISIBLE);
            telephoner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appeler(veterinaireReferent.getTelephone());
                }
            });
        } else {
            telephoner.setVisibility(View.GONE);
        }
        containerInformationsVeterinaireReferent.findViewById(R.id.texte_icon_telephone_veterinaire).setVisibility(telephoner.getVisibility());
    }

    @Override
    protected void onResume() {
        // Stores 4 under preference key "1" before the superclass resume runs.
        getPreferences().edit().putInt(String.valueOf(1), 4).apply();
        super.onResume();
        // Reloads the favourites on every resume, so changes made on other screens appear when
        // returning here.
        recupererListVeterinaireFavorisEtVeterinaireReferent(this);
    }

    @Override
    protected void onDestroy() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // Unregisters the updates added in recupererLatLongActuels so the location manager
            // drops its reference to this activity.
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClickOnSupprimerVeterinaire(int position) {
        // Positions index listVeterinaire after the referent was removed from it, so they match
        // the adapter rows.
        supprimerVeterinaireFavoris(listVeterinaire.get(position).getIdAssociationAvecUtilisateur(), position, this, listVeterinaire.get(position).getId());
    }

    @Override
    public void onClickOnDevenirVeterinaireReferent(int position) {
        // The true flag promotes this favourite to referent; onActivityResult uses false for the
        // current referent.
        changeVeterinaireFavorisIntoReferent(listVeterinaire.get(position).getIdAssociationAvecUtilisateur(), true, this);
    }

    @Override
    public void onClickOnVoirItineraire(int position) {
        itineraireGoogleMaps(String.valueOf(lat), String.valueOf(lng), listVeterinaire.get(position).getLatitude(), listVeterinaire.get(position).getLongitude());
    }

    @Override
    public void onClickOnTelephone(int position) {
        appeler(listVeterinaire.get(position).getTelephone());
    }

    @Override
    public void onClickOnPrendreRdv(int position) {
        goToRendezvousAccueilFromVeterinaire("conserver_derniere_activity", listVeterinaire.get(position).getAdresse(), listVeterinaire.get(position).getNom());
    }

    @Override
    public void onSupprimerVeterinaire(int position) {
        // Called after a favourite was deleted; the row is removed locally instead of reloading,
        // and the empty-state text is switched when no rows remain.
        listVeterinaire.remove(position);
        adapter.notifyDataSetChanged();

        if (listVeterinaire.size() > 0) {
            listVeterinaireView.setVisibility(View.VISIBLE);
            noVeterinaireFavoris.setVisibility(View.GONE);
        } else {
            listVeterinaireView.setVisibility(View.GONE);
            noVeterinaireFavoris.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChangerVeterinaireFavorisIntoReferent() {
        finish();
        // Restarting with the same intent keeps the "isFromRDVVisualisation" extra, and onResume
        // then reloads the list with the new referent.
        startActivity(getIntent());
    }

    @Override
    public void onRecuperationListeVeterinaireFavoris() {
        listVeterinaire = new ArrayList<>();

        listVeterinaire = MonCompagnonApplication.getPersistenceManager().getListVeterinaire();

        // The list is reloaded on every resume, so the referent must be searched again
        isVeterinaireReferentFound = false;

        if (listVeterinaire != null && listVeterinaire.size() > 0) {
            int count = 0;
            int posReferent = 0;

            // Stops at the first entry flagged as referent. For example, with [A, B(referent), C],
            // posReferent is 1 and the list left for the adapter is [A, C].
            while (!isVeterinaireReferentFound && count < listVeterinaire.size()) {
                if (listVeterinaire.get(count).getReferent()) {
                    isVeterinaireReferentFound = true;
                    posReferent = count;
                }
                count++;
            }

            if (!isVeterinaireReferentFound) {
                noVeterinaireReferent.setVisibility(View.VISIBLE);
                containerInformationsVeterinaireReferent.setVisibility(View.GONE);

                // With no referent, the position is still refreshed so that the adapter below can
                // show distances.
                if (isGeolocalisationPermission()) {
                    recupererLatLongActuels();
                }
            } else {
                noVeterinaireReferent.setVisibility(View.GONE);
                containerInformationsVeterinaireReferent.setVisibility(View.VISIBLE);

                definirVeterinaireReferent.setVisibility(View.INVISIBLE);

                iconVeterinaireReferent.setVisibility(View.INVISIBLE);

                nomVeterinaireReferent.setText(listVeterinaire.get(posReferent).getNom());

                adresseVeterinaireReferent.setText(listVeterinaire.get(posReferent).getAdresse());

                numeroTelephoneReferent = listVeterinaire.get(posReferent).getTelephone();

                veterinaireReferent = listVeterinaire.get(posReferent);

                listVeterinaire.remove(posReferent);

                mettreAJourVeterinaireReferentView();
            }

            // The "no favourites" text appears only when a referent was found and nothing else
            // remains. Otherwise the remaining entries go to a new adapter, which gets lat/lng
            // only with permission and -1/-1 without it.
            if (listVeterinaire.size() == 0 && isVeterinaireReferentFound) {
                noVeterinaireFavoris.setVisibility(View.VISIBLE);
            } else {
                noVeterinaireFavoris.setVisibility(View.GONE);
                listVeterinaireView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                // Nested scrolling is turned off so the list scrolls with its enclosing layout.
                listVeterinaireView.setNestedScrollingEnabled(false);

                if (isGeolocalisationPermission()) {
                    adapter = new VeterinaireAdapter(this, listVeterinaire, this, lat, lng);
                } else {
                    adapter = new VeterinaireAdapter(this, listVeterinaire, this, -1, -1);
                }
                listVeterinaireView.setAdapter(adapter);
                listVeterinaireView.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty or null list shows both empty-state texts and hides the referent card and
            // the list.
            noVeterinaireReferent.setVisibility(View.VISIBLE);
            containerInformationsVeterinaireReferent.setVisibility(View.GONE);
            noVeterinaireFavoris.setVisibility(View.VISIBLE);
            listVeterinaireView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores each veterinarian's distance in metres from the given position, sorts the list in
     * place from nearest to farthest, and sends it with the position to the search screen as a
     * Serializable extra.
     */
    @Override
    public void onGetListVeterinaireForActualPosition(List<Veterinaire> list, double latTemp, double lngTemp) {
        for (int i = 0; i < list.size(); i++) {
            Location locationA = new Location("point A");
            locationA.setLatitude(latTemp);
            locationA.setLongitude(lngTemp);
            Location locationB = new Location("point B");
            locationB.setLatitude(Double.valueOf(list.get(i).getLatitude()));
            locationB.setLongitude(Double.valueOf(list.get(i).getLongitude()));

            BigDecimal distance = new BigDecimal(locationA.distanceTo(locationB));
            list.get(i).setDistance(distance);
        }

        Collections.sort(list, new Comparator<Veterinaire>() {
            @Override
            public int compare(Veterinaire veterinaire, Veterinaire t1) {
                // Distances are all set in the loop above, so the comparison never meets a null
                // distance from this method.
                return veterinaire.getDistance().compareTo(t1.getDistance());
            }
        });

        Intent intent = new Intent(VeterinaireAnimalActivity.this, VeterinaireRechercheActivity.class);
        intent.putExtra("latitude", latTemp);
        intent.putExtra("longitude", lngTemp);
        intent.putExtra("listVeterinaires", (Serializable) list);

        goToVeterinaireRecherche("conserver_derniere_activity", intent, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 4 is handled here. On grant, it refreshes the position, updates the
        // referent card's distance if a referent was shown, then continues the nearby search
        // exactly as the search button does. On refusal, it opens the search screen with an empty
        // intent.
        if (requestCode == 4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recupererLatLongActuels();

                // Reads the saved list again rather than listVeterinaire, which no longer holds
                // the referent.
                boolean isListVeterinaireFilled = MonCompagnonApplication.getPersistenceManager().getListVeterinaire().size() > 0;

                if (isListVeterinaireFilled && isVeterinaireReferentFound) {
                    mettreAJourVeterinaireReferentView();
                }

                if (lat != -1 || lng != -1) {
                    getNearByInformations(lat, lng, this, null);
                } else {
                    goToVeterinaireRecherche("conserver_derniere_activity", null, false);
                }
            } else {
                goToVeterinaireRecherche("conserver_derniere_activity", new Intent(this, VeterinaireRechercheActivity.class), false);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SUPPRIMER_VETERINAIRE) {
            if (resultCode == Activity.RESULT_OK) {
                // Runs only when the deletion screen returns RESULT_OK, and calls
                // changeVeterinaireFavorisIntoReferent with false for the current referent's
                // association.
                changeVeterinaireFavorisIntoReferent(veterinaireReferent.getIdAssociationAvecUtilisateur(), false, this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from an appointment view, back goes to the animal profile with
        // "supprimer_toute_la_pile" instead of returning to the previous screen.
        if (isFromRdvVisualisation) {
            goToProfilAnimal("supprimer_toute_la_pile", 0);
        } else {
            super.onBackPressed();
        }
    }
}

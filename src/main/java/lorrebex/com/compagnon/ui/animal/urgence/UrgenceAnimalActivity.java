/*
 * Builds the emergency screen for an animal from two RecyclerViews. The first holds emergency
 * rows: a vet row filled from the stored referent vet when one is flagged, then poisoning and
 * disappearance rows, plus an assistance row when the current user's flag is set. The second holds
 * the advice rows. A search button checks location permission, reads the best cached position into
 * lat and lng, and then either opens the vet search directly or asks for nearby vets, whose
 * callback computes distances, sorts them and opens the search with them. Rows place calls through
 * a static Handler, and onDestroy removes the location updates registered during a search.
 */
package lorrebex.com.compagnon.ui.animal.urgence;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import lorrebex.com.compagnon.beans.application.RowListeDeroulante;
import lorrebex.com.compagnon.beans.database.Veterinaire;
import lorrebex.com.compagnon.beans.urgence.Urgence;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.veterinaire.VeterinaireRechercheActivity;
import lorrebex.com.compagnon.ui.menus.MenusActivity;

/**
 * Acts as the listener for GPS updates, advice row clicks, vet list results and the favourite vets
 * row, so each adapter and helper calls back into this one instance.
 */
public class UrgenceAnimalActivity extends MenusActivity implements LocationListener,  QueFaireAdapter.ClickRowQueFaire,
        MonCompagnonActivity.ActionOnVeterinaireListListener, UrgenceAdapter.FavoritesVetosListener
{
    protected RecyclerView listeUrgences;
    protected RecyclerView listeQueFaire;

    /**
     * -1 marks an unset position; the screen treats the position as missing only when both values
     * still equal -1.
     */
    private double lat = -1, lng = -1;
    /**
     * First vet in the stored list whose referent flag is true; stays null when none is, and the
     * Handler's code 0 dials its telephone.
     */
    private Veterinaire veterinaireReferent;

    private static final String TAG = " /// MON COMPAGNON /// UrgenceAnimalActivity";

    /**
     * Static so adapters can reach it through getMyHandler without a reference to this activity;
     * each onCreate replaces it with a handler bound to the newest instance.
     */
    private static Handler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        List<Urgence> listeUrgencesRows = new ArrayList<>();

        List<Veterinaire> listVeterinaire = MonCompagnonApplication.getPersistenceManager().getListVeterinaire();
        boolean avecReferent = false;

        if (listVeterinaire.size() > 0)
        {
            // The !avecReferent condition stops the scan at the first referent, so with two
            // flagged vets the earlier one wins; null entries and null flags are skipped.
            for(int i=0; !avecReferent && i < listVeterinaire.size(); i++)
            {
                if(listVeterinaire.get(i) != null && listVeterinaire.get(i).getReferent() != null && listVeterinaire.get(i).getReferent())
                {
                    veterinaireReferent = listVeterinaire.get(i);
                    avecReferent = true;
                }
            }
        }

        // Tells the vet row whether other vets exist besides the referent. Traced: two stored vets
        // give true; one vet that is the referent gives false; one vet that is not the referent
        // gives true; an empty list gives false.
        boolean hasAutreVeterinaire = listVeterinaire.size() > 1 || listVeterinaire.size() == 1 && veterinaireReferent == null ;

        if(avecReferent)
        {
            // The body joins name, address and telephone on separate lines; a null telephone
            // becomes an empty last line rather than the text null.
            listeUrgencesRows.add(new Urgence(getResources().getString(R.string.urgences_medicales_titre),
                    veterinaireReferent.getNom() + "\n" +
                            veterinaireReferent.getAdresse() + "\n" +
                            (veterinaireReferent.getTelephone() == null ? "" : veterinaireReferent.getTelephone()),
                    R.drawable.icon_emergency2,
                    avecReferent,
                    hasAutreVeterinaire));
        }
        else
        {
            listeUrgencesRows.add(new Urgence(getResources().getString(R.string.urgences_medicales_titre),
                    getResources().getString(R.string.urgences_medicales_pas_de_veterinaire),
                    R.drawable.icon_emergency2,
                    false,
                    hasAutreVeterinaire));
        }

        listeUrgencesRows.add(new Urgence(getResources().getString(R.string.urgences_empoisonnement_titre),
                getResources().getString(R.string.urgences_empoisonnement_description),
                R.drawable.icon_poison));

        listeUrgencesRows.add(new Urgence(getResources().getString(R.string.urgences_disparition_titre),
                getResources().getString(R.string.urgences_disparition_description),
                R.drawable.icon_disappearance));

        // The assistance row is appended last, and only when the stored user for
        // getIdUtilisateurEnCours reports this flag as true.
        if(MonCompagnonApplication.getPersistenceManager().getUtilisateurById(getIdUtilisateurEnCours()).getAssureSolly())
        {
            listeUrgencesRows.add(new Urgence(getResources().getString(R.string.urgences_assisteur_titre),
                    getResources().getString(R.string.urgences_assisteur_description),
                    R.drawable.icon_technical_assistance));
        }

        List<RowListeDeroulante> listeQueFaireRows = new ArrayList<>();

        // Each advice row carries a title and a body text, with null passed as the middle
        // argument.
        listeQueFaireRows.add(new RowListeDeroulante(getResources().getString(R.string.urgence_que_faire_titre_1), null, getResources().getString(R.string.urgence_que_faire_texte_1)));
        listeQueFaireRows.add(new RowListeDeroulante(getResources().getString(R.string.urgence_que_faire_titre_2), null, getResources().getString(R.string.urgence_que_faire_texte_2)));
        listeQueFaireRows.add(new RowListeDeroulante(getResources().getString(R.string.urgence_que_faire_titre_3), null, getResources().getString(R.string.urgence_que_faire_texte_3)));
        listeQueFaireRows.add(new RowListeDeroulante(getResources().getString(R.string.urgence_que_faire_titre_4), null, getResources().getString(R.string.urgence_que_faire_texte_4)));
        listeQueFaireRows.add(new RowListeDeroulante(getResources().getString(R.string.urgence_que_faire_titre_5), null, getResources().getString(R.string.urgence_que_faire_texte_5)));

        // The layout must be inflated into burgerMainView before the findViewById calls below,
        // otherwise they would not find the lists and the button.
        View.inflate(this, R.layout.urgence_animal_layout, burgerMainView);

        LinearLayoutManager linearLayoutManager;

        linearLayoutManager =
                new LinearLayoutManager(this);

        listeUrgences = (RecyclerView) findViewById(R.id.liste_urgences);
        listeQueFaire = (RecyclerView) findViewById(R.id.liste_que_faire);

        TextView boutonRechercher = (TextView) findViewById(R.id.urgence_bouton_rechercher);

        boutonRechercher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Check whether the permission is already granted or not.
                if (!isGeolocalisationPermission())
                {
                    //Demande la permission de géolocalisation
                    askForGeolocalisationPermission();
                }
                else
                {
                    // Si autorisé, alors on récupère les paramètres de localisation
                    recupererLatLongActuels();

                    // recupererLatLongActuels writes lat and lng only when a cached location
                    // exists, so both still at -1 means no fix was found, and the vet search opens
                    // without position data.
                    if (lat == -1 && lng == -1)
                    {
                        //La position ne s'est pas initialisée
                        goToVeterinaireRecherche("conserver_derniere_activity", null, false);
                    }
                    else
                    {
                        //La position s'est correctement initialisée
                        getNearByInformations(lat, lng, UrgenceAnimalActivity.this, null);
                    }
                }
            }
        });

        listeUrgences.setLayoutManager(linearLayoutManager);
        listeUrgences.setAdapter(new UrgenceAdapter(listeUrgencesRows, this));
        // With nested scrolling off, both lists scroll with the enclosing layout instead of on
        // their own.
        listeUrgences.setNestedScrollingEnabled(false);


        listeQueFaire.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listeQueFaire.setAdapter(new QueFaireAdapter(listeQueFaireRows, this, this));
        listeQueFaire.setNestedScrollingEnabled(false);

        getToolbar().setBackgroundColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.orange_app_banniere));
        getToolbar().getNavigationIcon().setColorFilter(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.white), PorterDuff.Mode.SRC_IN);

        // Messages are dispatched on what: 0 dials the referent vet's telephone, 1 to 3 dial fixed
        // numbers, and any other value is ignored.
        myHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 0:
                        // Contact vétérinaire de référence
                        appeler(veterinaireReferent.getTelephone());
                        break;
                    case 1:
                        appeler("0478871040");
                        break;
                    case 2:
                        appeler("0810778778");
                        break;
                    case 3:
                        appeler("0549348886");
                        break;
                }
            }
        };
    }

    // Récupère la latitude et la longitude en fonction du Gps
    private void recupererLatLongActuels()
    {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // When neither fine nor coarse permission is granted, both are requested with code 1; the
        // requests are asynchronous, so the method carries on to the steps below in the same call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);

        }

        if(locationManager != null)
        {

            // Registers this activity for every GPS fix, with no minimum time or distance;
            // onDestroy removes the registration.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this);

        }

        // The position comes from the cached last known fix, not from the update just requested,
        // since that update arrives later through onLocationChanged.
        Location location = getLastKnownLocation();

        if(location != null)
        {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }
    }

    /**
     * Returns the most precise cached fix among the enabled providers, or null when none has one.
     */
    private Location getLastKnownLocation()
    {
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        Location bestLocation = null;
        List<String> providers = locationManager.getProviders(true);
        Location l = null;

        for(String provider : providers)
        {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);

                // Stops scanning as soon as permission is missing and returns the best fix found
                // so far, which is null if this happens on the first provider.
                break;

            }
            else
            {
                l = locationManager.getLastKnownLocation(provider);
                if (l == null)
                {
                    continue;
                }
                // A lower accuracy value means a smaller error radius in meters, so the smaller
                // one is kept: with a GPS fix at 12 and a network fix at 40, the GPS fix is
                // returned.
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy())
                {
                    bestLocation = l;
                }
            }
        }
        return bestLocation;
    }

    /**
     * Saves nothing, so no state is carried over; onCreate rebuilds everything from the
     * persistence manager.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {

    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Only logs the new fix; the search reads the lat and lng fields set by
        // recupererLatLongActuels.
        double lat = location.getLatitude();
        double lng = location.getLongitude();

        Log.d(TAG, "Localisation --> Latitude : " + lat + "Localisation --> Latitude : " + lng);
    }

    /**
     * The provider status callbacks do no work on this screen.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    protected void onResume()
    {
        // Stores 3 under the preference key "1" on each resume, before the parent's onResume runs.
        getPreferences().edit().putInt(String.valueOf(1), 3).apply();
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if(locationManager != null)
        {
            // Removes the listener registered in recupererLatLongActuels, so the LocationManager
            // stops delivering fixes to a destroyed activity and drops its reference to it.
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Computes the straight-line distance in meters from the given position to each vet and stores
     * it on that vet. It then sorts the vets nearest first and opens the vet search with the
     * position and the sorted list as extras; an empty list is passed on as it is.
     */
    @Override
    public void onGetListVeterinaireForActualPosition(List<Veterinaire> listVeterinaires, double latitude, double longitude)
    {
        for(int i = 0; i< listVeterinaires.size(); i++)
        {
            Location location = new Location("point A");
            location.setLatitude(latitude);
            location.setLongitude(longitude);

            Location location2 = new Location("point B");
            // The vet's stored latitude and longitude go through Double.valueOf before they are
            // used.
            location2.setLatitude(Double.valueOf(listVeterinaires.get(i).getLatitude()));
            location2.setLongitude(Double.valueOf(listVeterinaires.get(i).getLongitude()));
            float distance = location.distanceTo(location2);

            // new BigDecimal(float) keeps the exact binary value of the float, so distances
            // compare precisely in the sort below.
            BigDecimal distanceBigDecimal = new BigDecimal(distance);

            listVeterinaires.get(i).setDistance(distanceBigDecimal);
        }

        //Trie de la liste en fonction de la distance
        Collections.sort(listVeterinaires, new Comparator<Veterinaire>() {
            @Override
            public int compare(Veterinaire o1, Veterinaire o2) {

                // Ascending order: vets at 800 and 2500 meters come out as 800 then 2500. The loop
                // above sets a distance on every vet, so none is null here.
                return o1.getDistance().compareTo(o2.getDistance());
            }
        });

        Intent intent = new Intent(this, VeterinaireRechercheActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("listVeterinaires", (Serializable) listVeterinaires);
        goToVeterinaireRecherche("conserver_derniere_activity", intent, false);
    }

    /**
     * These three list callbacks from ActionOnVeterinaireListListener have no work on this screen.
     */
    @Override
    public void onRecuperationListeVeterinaireFavoris() {

    }

    @Override
    public void onChangerVeterinaireFavorisIntoReferent()
    {

    }

    @Override
    public void onSupprimerVeterinaire(int veterinairePosition)
    {

    }

    @Override
    public void onClickRowQueFaire(List<RowListeDeroulante> listeQueFaireRows)
    {
        // Setting a new adapter with the updated rows redraws the whole advice list.
        listeQueFaire.setAdapter(new QueFaireAdapter(listeQueFaireRows, UrgenceAnimalActivity.this, this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // Only request code 4 is handled; results for other codes, including the code 1
            // requests made in the location methods, are ignored.
            case 4:
                gestionActionApresDemandePermissionGeoloc(grantResults);
                break;
        }
    }

    private void gestionActionApresDemandePermissionGeoloc(int[] grantResults)
    {
        // Follows the same flow as the search button: when granted, it reads the position and then
        // either searches nearby or opens the search without a position; when refused, it opens
        // the search with a bare intent.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            recupererLatLongActuels();

            if (lat == -1 && lng == -1)
            {
                //La position ne s'est pas initialisée
                goToVeterinaireRecherche("conserver_derniere_activity", null, false);
            }
            else
            {
                //La position s'est correctement initialisée
                getNearByInformations(lat, lng, this, null);
            }
        }
        else
        {
            // This intent carries no extras, unlike the one built in
            // onGetListVeterinaireForActualPosition.
            Intent intent = new Intent(this, VeterinaireRechercheActivity.class);
            goToVeterinaireRecherche("conserver_derniere_activity", intent, false);
        }
    }

    // Réalise le clic sur les vétérinaires favoris
    @Override
    public void onFavoritesVetosClick()
    {
        // Stores 4 under the same preference key used in onResume; commit writes synchronously, so
        // the value is saved before refreshTabBar and the navigation run.
        getPreferences().edit().putInt(String.valueOf(1), 4).commit();
        refreshTabBar();
        goToVeterinaireAnimal("conserver_derniere_activity", false);
    }

    /**
     * Returns null until the first onCreate has run.
     */
    public static Handler getMyHandler() {
        return myHandler;
    }
}

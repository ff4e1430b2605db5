/*
 * Shows veterinarians near a position, either as a list tab or as a map tab, with a search field
 * that decides whether the header button runs a text search or a refresh from the device location.
 * The first list and coordinates come from the intent. Later lists arrive through the two
 * MonCompagnonActivity callbacks, which compute distances, sort by them and rebuild the adapter.
 * Location work goes through recupererLatLongActuels, which reads the last known position into
 * lat/lng and then runs the follow-up chosen by afterGeolocPermissionCase, so callers set that
 * field before calling. The map tab draws a marker per veterinarian keyed by place id, and tapping
 * one fills an overlay with details and actions.
 */
package lorrebex.com.compagnon.ui.animal.veterinaire;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.batch.android.Batch;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Veterinaire;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

/**
 * Acts as its own listener for adapter item clicks, for the base activity's list results, for map
 * readiness and for location updates, so every callback below runs on this activity's state.
 */
public class VeterinaireRechercheActivity extends MonCompagnonActivity implements VeterinaireRechercheAdapter.ClickOnItemVeterinaireRechercheListener, MonCompagnonActivity.ActionOnVeterinaireRechercheListListener, OnMapReadyCallback, LocationListener {

    private static final String TAG = " /// MON COMPAGNON /// VeterinaireRechercheActivity";
    /**
     * Backs both the adapter and the map markers. Each new result replaces the list rather than
     * changing it in place, and a new adapter is built each time. Adapter positions index into
     * whatever list is current.
     */
    private List<Veterinaire> listeVeterinaireAProximite;
    /**
     * True only from onCreate until the end of the first onResume, so the first resume keeps the
     * list passed in the intent instead of starting a location refresh on top of it.
     */
    private boolean onVientDuOnCreate;

    @BindView(R.id.liste_veterinaire_a_proximite)
    protected RecyclerView listeVeterinaireAProximiteView;

    @BindView(R.id.tabLayout_veterinaire_recherche)
    protected TabLayout tabVeterinaireRecherche;

    private ImageView iconTabOne;
    private ImageView iconTabTwo;

    /**
     * 0 is the list tab and 1 is the map tab. The tab listener compares against this value so
     * selecting the current tab again does nothing.
     */
    private int tabPosition = 0;

    private MapFragment mMapFragment;
    private GoogleMap mGoogleMap;

    @BindView(R.id.icon_current_position)
    protected ImageView iconPositionAGauchePositionGeographique;

    @BindView(R.id.clear_edit_position_geographique)
    protected ImageButton clearEditPositionGeographique;

    @BindView(R.id.container_map)
    protected LinearLayout containerMap;

    @BindView(R.id.container_informations_veterinaire_referent)
    protected RelativeLayout overlayInformationOnMarkerClick;

    @BindView(R.id.nom_veterinaire)
    protected TextView nomVeterinaire;

    @BindView(R.id.reduire_layout_google_maps)
    protected ImageButton reduireLayoutMaps;

    @BindView(R.id.icon_veterinaire_referent)
    protected ImageView iconVeterinaire;

    @BindView(R.id.adresse_veterinaire)
    protected TextView adresseVeterinaire;

    @BindView(R.id.icon_telephone_veterinaire)
    protected ImageButton telephoneVeterinaire;

    @BindView(R.id.distance_veterinaire)
    protected TextView distanceVeterinaire;

    @BindView(R.id.lien_voir_itineraire_veterinaire)
    protected TextView voirItineraireVeterinaire;

    @BindView(R.id.icon_definir_veterinaire_referent)
    protected ImageView iconAjouterVeterinaireAuxFavoris;

    @BindView(R.id.supprimer_veterinaire)
    protected TextView supprimerVeterinaire;

    @BindView(R.id.lien_definir_veterinaire_referent)
    protected TextView ajouterVeterinaireAuxFavoris;

    @BindView(R.id.lien_prendre_rdv)
    protected TextView prendreRdv;

    private boolean isMarkerSelected = false;

    /**
     * Read from the intent. It decides where the back button leads.
     */
    private boolean isFromRendezVousVisualisation;

    /**
     * Place id of the marker currently drawn with the selected pin, or "" when none is selected.
     * It is used as the key into allMyMarkers to put that pin back to the default icon.
     */
    private String oldMarkerSelected = "";

    /**
     * Set by the header button and cleared by onMapReady, so markers are redrawn and the camera
     * moves once per search, not every time the map tab is shown again.
     */
    private boolean isNewResearch = true;

    private Geocoder geocoder;

    @BindView(R.id.veterinaire_recherche_edit_position_geographique)
    protected EditText positionGeographique;

    @BindView(R.id.veterinaire_bouton_rechercher)
    protected TextView rechercheVeterinaireAProximite;

    private String currentLocation;

    /**
     * True while the search field holds text. The header button then runs a text search instead of
     * a location refresh.
     */
    private boolean isBoutonHeaderEqualToRechercher = false;

    /**
     * -1 in both values means no coordinates. It comes from the intent defaults and is tested as a
     * pair in the follow-up cases.
     */
    private double lat;
    private double lng;

    /**
     * Chooses the follow-up in recupererLatLongActuels: 1 searches around the device and clears
     * the field, 2 refreshes the list, 3 finishes a refresh with distances, and 4 adds the
     * position marker. Any other value runs nothing.
     */
    private int afterGeolocPermissionCase = 0;

    private String placeId;

    @BindView(R.id.geoloc_general)
    protected LinearLayout geolocGeneral;

    @BindView(R.id.geoloc_permission)
    protected LinearLayout geolocPermission;

    private VeterinaireRechercheAdapter adapter;

    /**
     * Holds markers keyed by place id, plus the device marker under "my position". It is cleared
     * together with the map in onMapReady so no key refers to a removed marker.
     */
    private HashMap<String, Marker> allMyMarkers = new HashMap<>();

    /**
     * These three keep a refresh result across the call to recupererLatLongActuels, which must run
     * before afterGeolocPermissionCase3 can use them.
     */
    private List<Veterinaire> listVeterinaireAfterRefresh;
    private double latitudeAfterRefresh;
    private double longitudeAfterRefresh;

    /**
     * Serves both as the threshold between meters and kilometers and as the divisor used for the
     * kilometer display.
     */
    private static BigDecimal MILLE = new BigDecimal(1000);

    private LocationManager mLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veterinaire_recherche_layout);
        ButterKnife.bind(this);

        onVientDuOnCreate = true;

        listeVeterinaireAProximite = new ArrayList<>();
        if(getIntent() != null) {
            // The extra may be absent, which gives null here. That case is replaced by an empty
            // list before the adapter is built.
            listeVeterinaireAProximite = (List<Veterinaire>) getIntent().getSerializableExtra("listVeterinaires");
            // -1 is the default for missing coordinates and matches the "no coordinates" check
            // used later.
            lat = getIntent().getDoubleExtra("latitude", -1);
            lng = getIntent().getDoubleExtra("longitude", -1);
            isFromRendezVousVisualisation = getIntent().getBooleanExtra("isFromRDVVisualisation", false);
        }

        // Both tabs inflate the same layout. Only their icons differ, and changementTab swaps the
        // icons on every switch.
        View viewOne = LayoutInflater.from(this).inflate(R.layout.custom_tab_veterinaire_recherche, null, false);
        View viewtwo = LayoutInflater.from(this).inflate(R.layout.custom_tab_veterinaire_recherche, null, false);
        tabVeterinaireRecherche.addTab(tabVeterinaireRecherche.newTab().setCustomView(viewOne));
        iconTabOne = (ImageView) viewOne.findViewById(R.id.icon_tab_layout);
        iconTabOne.setImageResource(R.drawable.icon_list_veterinary_selected);
        tabVeterinaireRecherche.addTab(tabVeterinaireRecherche.newTab().setCustomView(viewtwo));
        iconTabTwo = (ImageView) viewtwo.findViewById(R.id.icon_tab_layout);
        iconTabTwo.setImageResource(R.drawable.icon_map_veterinary);

        clearEditPositionGeographique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with length 0, which puts the icon and the
                // header button back into refresh mode.
                positionGeographique.getText().clear();
            }
        });

        positionGeographique.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Switches the header between search mode and refresh mode on each edit, based on
                // whether any text remains.
                if(positionGeographique.getText().length() > 0) {
                    iconPositionAGauchePositionGeographique.setImageResource(R.drawable.icon_search_text);
                    rechercheVeterinaireAProximite.setText(R.string.veterinaire_bouton_header);
                    isBoutonHeaderEqualToRechercher = true;

                    // This listener is only installed here. Emptying the field changes the icon
                    // but leaves the listener in place.
                    iconPositionAGauchePositionGeographique.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Case 1 looks up the device position, searches around it and empties
                            // the field.
                            afterGeolocPermissionCase = 1;
                            recupererLatLongActuels();
                        }
                    });

                } else {
                    iconPositionAGauchePositionGeographique.setImageResource(R.drawable.icon_search_current_position);
                    rechercheVeterinaireAProximite.setText(R.string.veterinaire_bouton_header_rafraichir);
                    isBoutonHeaderEqualToRechercher = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        rechercheVeterinaireAProximite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks a new search so the next onMapReady redraws the markers and moves the
                // camera.
                isNewResearch = true;
                InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // In search mode, spaces become "+" before the query is sent, so "rue de Paris"
                // goes out as "rue+de+Paris". Otherwise a location refresh runs, but only when
                // location services are on.
                if(isBoutonHeaderEqualToRechercher) {
                    // On recherche par rapport au textSearch renseigné par l'utilisateur
                    String textSearch = positionGeographique.getText().toString().replaceAll(" ", "+");
                    // On lance l'appel pour la recherche par text search
                    getDetailsByTextSearch(textSearch, VeterinaireRechercheActivity.this, VeterinaireRechercheActivity.this);
                } else {
                    // On recherche par rapport aux latitude et longitude actuels de l'appareil
                    if(!isGeolocalisationPermission() && isGeneralLocalisationOn()) {
                        // Without the permission, recupererLatLongActuels only asks for it, so no
                        // case needs to be set here.
                        recupererLatLongActuels();
                    } else if(isGeneralLocalisationOn()) {
                        // Case 2 refreshes the list around the device position.
                        afterGeolocPermissionCase = 2;
                        recupererLatLongActuels();
                    }
                }
            }
        });

        // Runs after both tabs exist, because it selects a tab and calls changementTab, which
        // changes their icons.
        gestionTabLayout();

        listeVeterinaireAProximiteView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listeVeterinaireAProximiteView.setNestedScrollingEnabled(false);
        // Covers a missing intent extra so the adapter never receives null.
        if (listeVeterinaireAProximite == null) {
            listeVeterinaireAProximite = new ArrayList<>();
        }
        // The adapter gets the intent coordinates, which may be -1/-1 when none were passed.
        adapter = new VeterinaireRechercheAdapter(this, listeVeterinaireAProximite, this, lat, lng);
        listeVeterinaireAProximiteView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A missing permission hides both the list and the map and shows the permission panel
        // instead.
        if(!isGeolocalisationPermission()) {
            containerMap.setVisibility(View.GONE);
            listeVeterinaireAProximiteView.setVisibility(View.GONE);
            geolocPermission.setVisibility(View.VISIBLE);
        } else {
            geolocPermission.setVisibility(View.GONE);
            // Refreshes only on later resumes, for example when coming back from the settings
            // screen, and not on the first resume after onCreate.
            if (!onVientDuOnCreate && isGeneralLocalisationOn()) {
                afterGeolocPermissionCase = 2;
                recupererLatLongActuels();
            }
        }

        // Runs after the permission block, so disabled location services hide both views whatever
        // that block decided.
        if(isGeneralLocalisationOn()) {
            geolocGeneral.setVisibility(View.GONE);
        } else {
            geolocGeneral.setVisibility(View.VISIBLE);
            containerMap.setVisibility(View.GONE);
            listeVeterinaireAProximiteView.setVisibility(View.GONE);
        }

        onVientDuOnCreate = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the GPS updates requested in modifierCoordonnees while the activity is in the
        // background.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) locationManager.removeUpdates(this);
    }

    @OnClick(R.id.activer_geoloc)
    public void activerGeoloc() {
        this.goToApplicationParameters();
    }

    private void gestionTabLayout() {
        // The tab is selected before the listener is attached, so this selection does not trigger
        // it. The explicit changementTab call below applies the initial tab instead.
        tabVeterinaireRecherche.getTabAt(tabPosition).select();
        tabVeterinaireRecherche.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tap on the tab that is already current does nothing.
                if (tabPosition != tab.getPosition()) {
                    tabPosition = tab.getPosition();
                    changementTab(tabPosition);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        changementTab(tabPosition);

    }

    /**
     * Swaps the tab icons and shows the matching view, but only when the permission is granted or
     * a search text exists, and only when location services are on. Each switch to the map tab
     * requests the map again, which calls onMapReady again.
     */
    public void changementTab(int position) {

        switch (position) {
            case 0:
                iconTabOne.setImageResource(R.drawable.icon_list_veterinary_selected);
                iconTabTwo.setImageResource(R.drawable.icon_map_veterinary);

                if(isGeolocalisationPermission() || positionGeographique.getText().length() > 0) {
                    containerMap.setVisibility(View.GONE);
                    if (isGeneralLocalisationOn()) {
                        listeVeterinaireAProximiteView.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 1:
                iconTabOne.setImageResource(R.drawable.icon_list_veterinary);
                iconTabTwo.setImageResource(R.drawable.icon_map_veterinary_selected);
                if(isGeolocalisationPermission() || positionGeographique.getText().length() > 0) {
                    listeVeterinaireAProximiteView.setVisibility(View.GONE);
                    if (isGeneralLocalisationOn()) {
                        containerMap.setVisibility(View.VISIBLE);

                        // Relies on the layout holding a SupportMapFragment with id map.
                        // getMapAsync calls back onMapReady on this activity.
                        SupportMapFragment mapFragment = (SupportMapFragment)
                                getSupportFragmentManager().findFragmentById(R.id.map);

                        mapFragment.getMapAsync(this);
                    }
                }

                break;
        }
    }

    // Gestion des click sur la recycle view des vétérinaires à proximité

    @Override
    public void onClickOnDevenirVeterinaireFavoris(int position) {
        // The adapter was built from the same sorted list, so its positions match the entries
        // here.
        ajouterVeterinaireFavoris(listeVeterinaireAProximite.get(position), this);
    }

    @Override
    public void onClickOnVoirItineraire(int position) {
        // The route starts from lat/lng. After a text search, these hold the searched place rather
        // than the device position.
        itineraireGoogleMaps(String.valueOf(lat), String.valueOf(lng), listeVeterinaireAProximite.get(position).getLatitude(), listeVeterinaireAProximite.get(position).getLongitude());
    }

    @Override
    public void onClickOnTelephone(int position) {
        appeler(listeVeterinaireAProximite.get(position).getTelephone());
    }

    @Override
    public void onClickOnPrendreRdv(int position) {
        // Opens the appointment screen with this veterinarian's address and name, keeping the
        // current activity on the stack.
        goToRendezvousAccueilFromVeterinaireRecherche("conserver_derniere_activity", listeVeterinaireAProximite.get(position).getAdresse(), listeVeterinaireAProximite.get(position).getNom());
    }

    @Override
    public void onAjouterVeterinaireFavoris() {
        // Runs only while the preference flag is unset. It asks the user for an opinion and marks
        // the Batch user attribute referent.
        if(!getPreferences().getBoolean("est ce que on a deja demand\u00e9 son avis au mobinaute", false)) {
            requestUserOnApp(this);
            Batch.User.editor().setAttribute("referent", true);
        }
    }

    // ======== Appel WebService pour récupérer les vétérinaires à proximité

    @Override
    public void onGetListVeteriniareAfterTextQuery(List<Veterinaire> list, double latitude, double longitude) {
        // Copies the list first so distances can be set by the same index i in both lists. Order
        // is identical until the sort below.
        listeVeterinaireAProximite = new ArrayList<>();
        listeVeterinaireAProximite.addAll(list);

        for(int i = 0 ; i < list.size() ; i++) {
            // Calcul distance entre position actuelle & position vétérinaire
            Location locationA = new Location("point A");
            locationA.setLatitude(latitude);
            locationA.setLongitude(longitude);

            Location locationB = new Location("point B");

            // Coordinates are parsed from the veterinarian's values. A null or non-numeric value
            // throws here.
            locationB.setLatitude(Double.valueOf(list.get(i).getLatitude()));
            locationB.setLongitude(Double.valueOf(list.get(i).getLongitude()));

            // distanceTo gives meters as a float, wrapped in a BigDecimal for comparison and
            // formatting.
            BigDecimal distanceInBigDecimal = new BigDecimal(locationA.distanceTo(locationB));

            listeVeterinaireAProximite.get(i).setDistance(distanceInBigDecimal);
        }

        // Sorts by ascending distance, so the nearest veterinarian is first. For example,
        // distances of 2400 m and 800 m end up as 800 m first.
        Collections.sort(listeVeterinaireAProximite, new Comparator<Veterinaire>() {
            @Override
            public int compare(Veterinaire o1, Veterinaire o2) {
                return o1.getDistance().compareTo(o2.getDistance());
            }
        });

        listeVeterinaireAProximiteView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listeVeterinaireAProximiteView.setNestedScrollingEnabled(false);
        // The adapter measures from the searched point, not from the device.
        adapter = new VeterinaireRechercheAdapter(this, listeVeterinaireAProximite, this, latitude, longitude);
        listeVeterinaireAProximiteView.setAdapter(adapter);

        // On réaffiche à l'utilisateur la liste des vétérinaires à proximité
        lat = latitude;
        // lat/lng take the searched point, so later routes, map camera and marker distances use it
        // as the origin.
        lng = longitude;
        geolocPermission.setVisibility(View.GONE);
        listeVeterinaireAProximiteView.setVisibility(View.VISIBLE);
        // Both views are made visible here. changementTab then hides the one that does not belong
        // to the current tab.
        containerMap.setVisibility(View.VISIBLE);

        // On reset le tabLayout sur la vue appropriée
        changementTab(tabPosition);
    }

    @Override
    public void onGetListVeterinaireAfterRefresh(List<Veterinaire> listVeterinaires, double latitude, double longitude) {
        // Keeps the result and its coordinates, then runs case 3. Case 3 first reads the device
        // position, then computes distances and installs the adapter.
        listeVeterinaireAProximite = new ArrayList<>();
        listeVeterinaireAProximite.addAll(listVeterinaires);
        listVeterinaireAfterRefresh = listVeterinaires;
        latitudeAfterRefresh = latitude;
        longitudeAfterRefresh = longitude;
        afterGeolocPermissionCase = 3;
        recupererLatLongActuels();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeps the map so afterGeolocPermissionCase4 can add the position marker to it later.
        mGoogleMap = googleMap;

        if(isNewResearch) {

            // Reset first so the re-entry below cannot redraw again. The camera is centered on
            // lat/lng at zoom 12.
            isNewResearch = false;

            // On déplace la caméra au niveau de notre position actuel
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 12f);
            mGoogleMap.moveCamera(center);

            mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

            // Clears the map, the marker index and the selection together so no stale place id is
            // looked up in allMyMarkers.
            mGoogleMap.clear();
            allMyMarkers.clear();
            oldMarkerSelected = "";

            // S'il y a une liste de vétérinaires à afficher
            int i = 0;
            // Decoded once and reused for every veterinarian marker.
            Bitmap iconMarkerNotSelected = BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_pin);
            // S'il y a des vétos on les ajoutes
            if (listeVeterinaireAProximite != null && listeVeterinaireAProximite.size() > 0) {
                for (; i < listeVeterinaireAProximite.size(); i++) {
                    Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.valueOf(listeVeterinaireAProximite.get(i).getLatitude()), Double.valueOf(listeVeterinaireAProximite.get(i).getLongitude())))
                            .icon(BitmapDescriptorFactory.fromBitmap(iconMarkerNotSelected)));
                    // The tag carries the veterinarian so a tap can fill the overlay without a
                    // list lookup.
                    marker.setTag(listeVeterinaireAProximite.get(i));
                    // When two entries share a place id, the later marker replaces the earlier one
                    // in the index, though both stay drawn.
                    allMyMarkers.put(listeVeterinaireAProximite.get(i).getPlaceId(), marker);
                }
            }

            // In search mode the text query is sent again. Its result calls changementTab and
            // onMapReady again, but isNewResearch is now false, so nothing is redrawn. Otherwise
            // case 4 adds the device marker at the refreshed lat/lng.
            if(isBoutonHeaderEqualToRechercher) {
                String textSearch = positionGeographique.getText().toString().replaceAll(" ", "+");
                getDetailsByTextSearch(textSearch, VeterinaireRechercheActivity.this, VeterinaireRechercheActivity.this);
            } else {
                afterGeolocPermissionCase = 4;
                recupererLatLongActuels();
            }
        }

        // Favorites are read once per onMapReady. The marker listener below checks against this
        // snapshot.
        List<Veterinaire> listVeterinaireFavoris = MonCompagnonApplication.getPersistenceManager().getListVeterinaire();

        // The listener is replaced on every onMapReady. Each tap resets the previous pin, then
        // fills the overlay for the tapped veterinarian.
        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // On replace le marker en default avant d'afficher sur la popup le marker cliqué
                if(!"".equals(oldMarkerSelected)) {
                    Marker m = allMyMarkers.get(oldMarkerSelected);
                    m.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_pin)));
                }

                // The device marker has no tag, so tapping it skips the overlay. The previous pin
                // has still been reset.
                Veterinaire veto = (Veterinaire) marker.getTag();

                if(veto != null) {

                    // Affichage de la popup pour le vétérinaire cliqué
                    overlayInformationOnMarkerClick.setVisibility(View.VISIBLE);
                    nomVeterinaire.setText(veto.getNom());
                    adresseVeterinaire.setText(veto.getAdresse());
                    // Records this place id so the next tap can reset its pin.
                    oldMarkerSelected = veto.getPlaceId();

                    // Bouton téléphone aligné à droite, au niveau du nom du vétérinaire
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.addRule(RelativeLayout.ALIGN_TOP, R.id.nom_veterinaire);
                    lp.setMargins(0, 0, (int) getResources().getDimension(R.dimen.veterinaire_item_liste_veterinaire_nom_margin_left), 0);
                    telephoneVeterinaire.setLayoutParams(lp);

                    // Distance is measured from lat/lng, which is the device position or the
                    // searched point, whichever was set last.
                    Location locationA = new Location("point A");
                    locationA.setLatitude(lat);
                    locationA.setLongitude(lng);

                    Location locationB = new Location("point B");

                    locationB.setLatitude(Double.valueOf(veto.getLatitude()));
                    locationB.setLongitude(Double.valueOf(veto.getLongitude()));

                    BigDecimal distanceInBigDecimal = new BigDecimal(locationA.distanceTo(locationB));

                    // Under 1000 m the value is rounded to whole meters, so 850.4 becomes "850 m".
                    // Otherwise it is divided by 1000 and rounded to one decimal, so 2345.6
                    // becomes "2.3 km". Dividing by 1000 always ends, so divide without a rounding
                    // mode cannot throw here.
                    if (distanceInBigDecimal.compareTo(MILLE) < 0) {
                        distanceInBigDecimal = distanceInBigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                        distanceVeterinaire.setText("Distance : " + distanceInBigDecimal.intValue() + " m");
                    } else {
                        distanceInBigDecimal = distanceInBigDecimal.divide(MILLE);
                        distanceInBigDecimal = distanceInBigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                        distanceVeterinaire.setText("Distance : " + distanceInBigDecimal.floatValue() + " km");
                    }

                    // Vérification si ce vétérinaire est référent ou pas ==> Pour le cas où le vétérinaire est déjà dans la liste des référents
                    boolean isVeterinaireReferent = false;
                    int j = 0;
                    // Linear search by place id that stops at the first match.
                    while (!isVeterinaireReferent && j < listVeterinaireFavoris.size()) {
                        if(listVeterinaireFavoris.get(j).getPlaceId().equals(veto.getPlaceId())) {
                            isVeterinaireReferent = true;
                        }
                        j++;
                    }

                    // Si le vétérinaire est déjà dans la liste des référents
                    if(isVeterinaireReferent) {
                        // An existing favorite is shown greyed out with the already-added label
                        // and is not focusable.
                        ajouterVeterinaireAuxFavoris.setTextColor(ContextCompat.getColor(VeterinaireRechercheActivity.this, R.color.texte_not_focus));
                        iconAjouterVeterinaireAuxFavoris.setColorFilter(ContextCompat.getColor(VeterinaireRechercheActivity.this, R.color.texte_not_focus));
                        ajouterVeterinaireAuxFavoris.setFocusable(false);
                        ajouterVeterinaireAuxFavoris.setText(R.string.veterinaire_ajouter_veterinaire_favoris_deja_ajoute);
                    } else {
                        // Restores the add state, because the same overlay views were possibly
                        // greyed by a previous tap.
                        ajouterVeterinaireAuxFavoris.setFocusable(true);
                        ajouterVeterinaireAuxFavoris.setVisibility(View.VISIBLE);
                        iconAjouterVeterinaireAuxFavoris.setVisibility(View.VISIBLE);
                        ajouterVeterinaireAuxFavoris.setText(R.string.veterinaire_ajouter_veterinaire_favoris);
                        iconAjouterVeterinaireAuxFavoris.setImageResource(R.drawable.icon_veterinary);
                        iconAjouterVeterinaireAuxFavoris.setColorFilter(ContextCompat.getColor(VeterinaireRechercheActivity.this, R.color.orange_app));
                        ajouterVeterinaireAuxFavoris.setTextColor(ContextCompat.getColor(VeterinaireRechercheActivity.this, R.color.black));
                    }

                    // The delete action is not offered from the map overlay.
                    supprimerVeterinaire.setVisibility(View.GONE);

                    // Highlights the tapped pin. The veterinarian icon is hidden because the
                    // minimize button takes its place.
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_pin_selected)));
                    reduireLayoutMaps.setVisibility(View.VISIBLE);
                    iconVeterinaire.setVisibility(View.INVISIBLE);

                    // Closing the overlay clears the selection and resets this marker's pin, so
                    // the next tap has nothing to reset.
                    reduireLayoutMaps.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            overlayInformationOnMarkerClick.setVisibility(View.GONE);
                            oldMarkerSelected = "";
                            Bitmap iconMapPin = BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_pin);
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(iconMapPin));
                        }
                    });

                    // The phone button appears only for numbers of at least 10 characters. The
                    // label below mirrors its visibility.
                    if (veto.getTelephone() != null && !veto.getTelephone().isEmpty() && veto.getTelephone().length() >= 10) {
                        telephoneVeterinaire.setVisibility(View.VISIBLE);
                    } else {
                        telephoneVeterinaire.setVisibility(View.GONE);
                    }
                    overlayInformationOnMarkerClick.findViewById(R.id.texte_icon_telephone_veterinaire).setVisibility(telephoneVeterinaire.getVisibility());

                    // These listeners capture this veterinarian and are replaced on each tap, so
                    // the overlay always acts on the last tapped marker.
                    telephoneVeterinaire.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            appeler(veto.getTelephone());
                        }
                    });

                    voirItineraireVeterinaire.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itineraireGoogleMaps(String.valueOf(lat), String.valueOf(lng), veto.getLatitude(), veto.getLongitude());
                        }
                    });

                    ajouterVeterinaireAuxFavoris.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The label turns grey before the add call runs, so the overlay shows
                            // the added state at once.
                            ajouterVeterinaireAuxFavoris.setTextColor(ContextCompat.getColor(VeterinaireRechercheActivity.this, R.color.texte_not_focus));
                            iconAjouterVeterinaireAuxFavoris.setColorFilter(ContextCompat.getColor(VeterinaireRechercheActivity.this, R.color.texte_not_focus));
                            ajouterVeterinaireAuxFavoris.setText(R.string.veterinaire_ajouter_veterinaire_favoris_deja_ajoute);
                            ajouterVeterinaireFavoris(veto, VeterinaireRechercheActivity.this);
                        }
                    });

                    prendreRdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the appointment screen with this veterinarian's address and
                            // name, keeping the current activity on the stack.
                            goToRendezvousAccueilFromVeterinaireRecherche("conserver_derniere_activity", veto.getAdresse(), veto.getNom());
                        }
                    });

                }

                // Returning false keeps the map's default marker handling after this code runs.
                return false;
            }
        });

    }

    /**
     * -1/-1 here means no last known location was found. The screen is then reopened instead of
     * searching. In both cases the field is emptied, which switches the header back to refresh
     * mode.
     */
    private void afterGeolocPermissionCase1() {
        if(lat == -1 && lng == -1) {
            goToVeterinaireRecherche("conserver_derniere_activity", null, false);
        } else {
            // On lance l'appel pour la recherche des vétérinaires par rapport aux coordonnées actuelles
            getNearByInformations(lat, lng, null, this);
        }
        positionGeographique.getText().clear();
    }

    private void afterGeolocPermissionCase2() {
        // With no coordinates the last known position is read first. If none exists, no request
        // is sent.
        if(lat == -1 && lng == -1) {
            modifierCoordonnees();
            // On lance l'appel pour modifier la liste des vétérinaires par rapport aux coordonnées actuelles
            if (lat != -1 || lng != -1) getNearByInformations(lat, lng, null, this);
        } else {
            // On lance l'appel pour la recherche des vétérinaires par rapport aux coordonnées connues
            getNearByInformations(lat, lng, null, this);
        }
    }

    /**
     * Distances are measured from the lat/lng read just before by modifierCoordonnees. Index i
     * matches both lists because listeVeterinaireAProximite was copied from
     * listVeterinaireAfterRefresh in the same order.
     */
    private void afterGeolocPermissionCase3() {
        if(listVeterinaireAfterRefresh != null && listVeterinaireAfterRefresh.size()>0) {
            for(int i = 0 ; i < listVeterinaireAfterRefresh.size() ; i++) {
                // Calcul distance entre position actuelle & position vétérinaire
                Location locationA = new Location("point A");
                locationA.setLatitude(lat);
                locationA.setLongitude(lng);

                Location locationB = new Location("point B");
                if(listVeterinaireAfterRefresh.get(i) != null) {
                    locationB.setLatitude(Double.valueOf(listVeterinaireAfterRefresh.get(i).getLatitude()));
                    locationB.setLongitude(Double.valueOf(listVeterinaireAfterRefresh.get(i).getLongitude()));
                }

                BigDecimal distanceInBigDecimal = new BigDecimal(locationA.distanceTo(locationB));

                listeVeterinaireAProximite.get(i).setDistance(distanceInBigDecimal);
            }
        }

        // Ascending distance puts the nearest veterinarian first, as in the text-search path.
        Collections.sort(listeVeterinaireAProximite, new Comparator<Veterinaire>() {
            @Override
            public int compare(Veterinaire o1, Veterinaire o2) {
                return o1.getDistance().compareTo(o2.getDistance());
            }
        });

        listeVeterinaireAProximiteView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listeVeterinaireAProximiteView.setNestedScrollingEnabled(false);
        adapter = new VeterinaireRechercheAdapter(this, listeVeterinaireAProximite, this, lat, lng);
        listeVeterinaireAProximiteView.setAdapter(adapter);

        // The refresh coordinates replace lat/lng only after the distances and the adapter have
        // used the position that recupererLatLongActuels read just before through
        // modifierCoordonnees.
        lat = latitudeAfterRefresh;
        lng = longitudeAfterRefresh;

        // On réaffiche à l'utilisateur la liste des vétérinaires à proximité
        changementTab(tabPosition);
    }

    /**
     * Adds the device position as a selected-style pin without a tag. It is indexed under "my
     * position" so it cannot clash with a place id.
     */
    private void afterGeolocPermissionCase4() {
        Bitmap iconMarkerSelected = BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_pin_selected);
        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromBitmap(iconMarkerSelected)));
        allMyMarkers.put("my position", marker);
    }

    /**
     * Asks for the permission and stops when it is missing, and does nothing when location
     * services are off. Otherwise it runs the follow-up chosen by afterGeolocPermissionCase. The
     * value is never reset, so a caller that does not set it repeats the last case.
     * modifierCoordonnees runs before the case, so the case works with the fresh lat/lng when a
     * last known location exists.
     */
    private void recupererLatLongActuels() {
        if (!isGeolocalisationPermission()) {
            askForGeolocalisationPermission();
        } else if(isGeneralLocalisationOn()) {
            modifierCoordonnees();
            // With value 0, or any value other than 1 to 4, only the coordinate read happens.
            switch (afterGeolocPermissionCase) {
                case 1 :
                    afterGeolocPermissionCase1();
                    break;
                case 2 :
                    afterGeolocPermissionCase2();
                    break;
                case 3:
                    afterGeolocPermissionCase3();
                    break;
                case 4:
                    afterGeolocPermissionCase4();
                    break;
            }
        }
    }

    /*
     * Permet d'enregistrer les coordonnées actuelles de l'appareil
     * */
    private void modifierCoordonnees() {
        // Asks for GPS updates with no time or distance limit, delivered to this activity's
        // listener methods and stopped in onPause. The coordinates themselves come only from the
        // last known location.
        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Both requests use code 1 and are made only when neither location permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        if (mLocationManager != null) mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this);
        Location location = getLastKnownLocation();
        // Without a last known location, lat/lng keep their previous values, which may be the -1
        // sentinel.
        if(location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }
    }

    // Retourne la dernière position connue la plus précise parmi les fournisseurs actifs
    private Location getLastKnownLocation() {
        // Picks the most precise last known fix among enabled providers, where a smaller accuracy
        // value means a tighter radius. For example, fixes at 50 m and 20 m give the 20 m one. It
        // returns null when no provider has a fix.
        Location final_location = null;
        mLocationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        for (String provider : providers) {
            // Without either permission, both are requested and the best fix found so far is
            // returned.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                return final_location;
            }
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (final_location == null || l.getAccuracy() < final_location.getAccuracy()) {
                final_location = l;
            }
        }
        return final_location;
    }

    /**
     * Nothing is written to the bundle, so state comes back only from the intent if the activity
     * is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only on results for request code 4. On a grant it runs the current follow-up, then
        // searches around lat/lng when they are known.
        if (requestCode == 4) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recupererLatLongActuels();
                // On lance l'appel pour la recherche des vétérinaires par rapport aux coordonnées actuelles
                if (lat != -1 || lng != -1) getNearByInformations(lat, lng, null, this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Coming from the appointment view, back clears the stack and opens the animal's
        // veterinarian screen instead of the previous activity.
        if(isFromRendezVousVisualisation) {
            goToVeterinaireAnimal("supprimer_toute_la_pile", isFromRendezVousVisualisation);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Updates requested in modifierCoordonnees arrive here but are not stored, so lat/lng change
     * only through getLastKnownLocation.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

}

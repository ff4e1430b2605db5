/*
 * Fragment for an animal's home profile: an information banner fetched from a web service, a curve
 * of recorded weights, and a two-tab list of events. onCreateView binds the views, adds the two
 * event tabs and starts the banner request, while onResume asks the hosting ProfilAnimalActivity
 * to refresh when an animal choice is stored in preferences. setAccueilAnimal does the per-animal
 * work: it loads and sorts the weights into poidsList, which drawWeightCurve, generateLineData and
 * the x-axis label formatter all read by list position. It then rebuilds and saves the event list
 * from rendezvous and memos, and finally builds the adapter for the selected tab.
 */
package lorrebex.com.compagnon.ui.animal.profil.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDateTime;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.Evenement;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Memo;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.news.BanniereInfos;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.MemoActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PoidsCreationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.RendezvousActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.EvenementsAdapter;
import lorrebex.com.compagnon.ui.animal.profil.comparators.PoidsDateComparator;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * Implementing EvenementsAdapter.EvenementClickListener lets the adapter built in
 * gestionEvenements hand tapped events back to onClickEvenement.
 */
public class ProfilAnimalAccueilFragment extends Fragment implements EvenementsAdapter.EvenementClickListener {

    @BindView(R.id.banniere_profil)
    protected LinearLayout banniereProfil;

    @BindView(R.id.texte_banniere)
    protected TextView texteBanniere;

    @BindView(R.id.combined_chart)
    protected CombinedChart chart;

    @BindView(R.id.list_event)
    protected RecyclerView listEvent;

    @BindView(R.id.tablayout_event)
    protected TabLayout tabLayoutEvent;

    @BindView(R.id.bouton_ajouter_poids)
    protected Button ajouterPoids;

    @BindView(R.id.aucun_evenement_saisi)
    protected TextView aucunEvenementSaisi;

    @BindView(R.id.container_view_avec_poids)
    protected RelativeLayout containerAvecPoids;

    @BindView(R.id.container_view_sans_poids)
    protected LinearLayout containerSansPoids;

    @BindView(R.id.text_descriptif_sans_poids)
    protected TextView textDescriptifSansPoids;

    /**
     * Rebuilt on each gestionEvenements call; changeTabList refills it for whichever tab is
     * selected.
     */
    private EvenementsAdapter adapter;
    /**
     * Selected event tab, kept across reloads; it starts at 1, the second tab added in
     * onCreateView, and the tab listener compares against it so that selecting the tab already
     * shown does not reload.
     */
    private int tabPosition = 1;
    /**
     * Weights of the current animal, sorted by measurement date in setAccueilAnimal; chart x
     * values and x-axis labels both use positions in this list, so they match only while the list
     * stays as it was when the chart was drawn.
     */
    private List<Poids> poidsList;

    /**
     * No arguments bundle is set; the animal id is supplied later through setAccueilAnimal.
     */
    public static ProfilAnimalAccueilFragment newInstance() {
        return new ProfilAnimalAccueilFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profil_animal_accueil_fragment, container, false);
        MonCompagnonActivity.getPreferences().edit().putInt(String.valueOf(-1), -1).apply();
        // Binding has to come before the tab setup below, because the annotated view fields stay
        // null until ButterKnife fills them from the inflated view.
        ButterKnife.bind(this, v);

        // Add name tabs
        tabLayoutEvent.addTab(tabLayoutEvent.newTab().setText(getResources().getString(R.string.accueil_animal_anciennement)));
        // Adding the tabs in this order gives position 0 the accueil_animal_anciennement label and
        // position 1 the accueil_animal_prochainement label, matching the cases in changeTabList
        // and the default tabPosition of 1.
        tabLayoutEvent.addTab(tabLayoutEvent.newTab().setText(getResources().getString(R.string.accueil_animal_prochainement)));

        // recuperation des differrentes informations de la banniere d'information
        getInfosBanniere();
        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Si un animal est selectionne dans les preferences, on rafraichit les donnees de l'accueil
        MonCompagnonActivity monCompagnonActivity = (MonCompagnonActivity) getActivity();
        // The empty default stands for no stored choice; only a non-empty value triggers the
        // refresh, and the cast below requires the host activity to be a ProfilAnimalActivity.
        String selectedAnimalId = MonCompagnonActivity.getPreferences().getString("application_animal_choice", "");

        if (!"".equals(selectedAnimalId)) {
            ((ProfilAnimalActivity) getActivity()).rafraichirLesDonneesAccueil(-1);
        }
    }

    // allimentation de la banniere d'information suivant des critères de ciblage
    private void getInfosBanniere() {
        String idUtilisateurConn = ((MonCompagnonActivity) this.getActivity()).getIdUtilisateurEnCours();
        // The user's flag is read once, before the request, and captured by the callback; as a
        // Boolean it may be null, which the cases below treat the same as false.
        Boolean isAssureSolly = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(idUtilisateurConn).getAssureSolly();

        // Appel WebService des differentes inforrmations à afficher sur la banniere d'information
        retrofit2.Call<List<BanniereInfos>> bannniereInfos = MonCompagnonApplication.getServicesNews().getInfosBanniere();
        // enqueue returns at once and the request runs in the background; Retrofit on Android
        // delivers the callback on the main thread, which is why the views can be changed inside
        // it.
        bannniereInfos.enqueue(new retrofit2.Callback<List<BanniereInfos>>() {
            @Override
            public void onResponse(retrofit2.Call<List<BanniereInfos>> call, retrofit2.Response<List<BanniereInfos>> reponse) {

                // Only the first item of the response is used, and nothing changes unless it
                // carries at least one targeting criterion; an HTTP error status arrives here with
                // a null body and also leaves the banner as it was.
                if ((reponse != null) && (reponse.body() != null) && (!reponse.body().isEmpty()) && (reponse.body().get(0).getField_ciblage() != null)
                        && (!reponse.body().get(0).getField_ciblage().isEmpty())) {

                    // On parcourt la liste de nos critères de ciblage, et on décide de l'affichage de la banniere_profil
                    for (String tableauCriteres : reponse.body().get(0).getField_ciblage()) {
                        // Criteria are applied in list order and each can override the one before:
                        // a recognised code can only show the banner, and any other code hides it.
                        switch (tableauCriteres) {
                            case "banniere_001":
                                // on affiche la banniere seulement si le client est deja assuré
                                if (isAssureSolly != null && isAssureSolly == true) {
                                    banniereProfil.setVisibility(View.VISIBLE);
                                }
                                break;
                            case "banniere_002":
                                // on affiche la banniere seulement si le client n'est pas deja assuré
                                if (isAssureSolly == null || isAssureSolly != true) {
                                    banniereProfil.setVisibility(View.VISIBLE);
                                }
                                break;
                            default:
                                // Example for a user whose flag is false: criteria banniere_002
                                // then xyz end with the banner hidden, while xyz then banniere_002
                                // end with it visible.
                                banniereProfil.setVisibility(View.GONE);
                                break;
                        }
                    }

                    // On actualise le texte de la banniere
                    Spanned spanned = Html.fromHtml(reponse.body().get(0).getBody());
                    // Html.fromHtml output usually ends with line breaks added by block tags,
                    // hence the trim; the text and the click handler are set whenever criteria
                    // exist, even when the loop above left the banner hidden.
                    texteBanniere.setText(trim(spanned));
                    banniereProfil.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On conserve la derniere activity
                            ((MonCompagnonActivity) getActivity()).goToAssuranceSouscriptionStepOne("conserver_derniere_activity");
                        }
                    });
                }
            }

            // A failed call hides the banner outright, unlike an empty or error response, which
            // leaves its visibility unchanged.
            @Override
            public void onFailure(retrofit2.Call<List<BanniereInfos>> call, Throwable t) {
                // banniere ne s'affiche pas dans ce cas d'echec
                banniereProfil.setVisibility(View.GONE);
            }
        });
    }

    // supprime les espaces en debut et en fin de sequence
    public static CharSequence trim(CharSequence s) {
        // Walks inward from both ends without copying characters: for "  ab \n" (length 6) start
        // stops at 2 and end at 4, giving "ab"; an empty or all-whitespace input ends with start
        // equal to end and returns an empty sequence.
        int start = 0;
        int end = s.length();

        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }

        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }

        // subSequence on a Spanned keeps the spans inside the range, so formatting produced from
        // the HTML survives the trim.
        return s.subSequence(start, end);
    }

    /****************************************************************************
     * Configuration de l'accueil du profil animal : poids, courbe et evenements
     ****************************************************************************/
    public void setAccueilAnimal(final String idAnimal) {

        // ------------------------------------------------------------------------------------------
        // Extraction de la liste des poids
        // ------------------------------------------------------------------------------------------
        poidsList = MonCompagnonApplication.getPersistenceManager().getListPoidsByIdAnimal(idAnimal);
        // The animal is used only for the ownership check below.
        Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);


        /**
         * Si la liste des poids n'est pas NULL cela veut dire que l'animal apparaitra avec
         * son historique de poids.
         */
        if (poidsList != null) {
            // A non-null list shows the weight container up front; drawWeightCurve switches to the
            // no-weight container when the list is empty, so an empty history ends on the
            // no-weight view.
            containerAvecPoids.setVisibility(View.VISIBLE);
            containerSansPoids.setVisibility(View.GONE);
        }

        // For an animal the user does not own, the no-weight text is replaced and the add-weight
        // button hidden, so weights can be added from this screen only for owned animals.
        if(!animal.getOwned()){
            textDescriptifSansPoids.setText(R.string.partage_message_pas_poids_enregistre);
            ajouterPoids.setVisibility(View.GONE);
        }

        // ------------------------------------------------------------------------------------------
        // bouton ajouter poids et la saisie de poids
        // ------------------------------------------------------------------------------------------
        ajouterPoids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PoidsCreationActivity.class);
                // PoidsCreationActivity can only find these values under these exact keys,
                // including the spaces and apostrophe in the animal id key.
                intent.putExtra("Id de l'animal", idAnimal);
                intent.putExtra("isFromAccueil", true);
                // depart vers la page de saisie des poids à partir de la page d'acceuil du profil.
                startActivity(intent);
            }
        });

        // ------------------------------------------------------------------------------------------
        // Trie de la liste des poids et delivrance de la chart
        // ------------------------------------------------------------------------------------------

        // Trie de la liste des poids par ordre croissant des dates de mesure ==> comparator
        PoidsDateComparator poidsDateComparator = new PoidsDateComparator();
        // Sorting must happen before drawWeightCurve, because each chart point takes its position
        // in the list as its x value; weights without a measurement date go last, after the dated
        // ones in ascending order.
        Collections.sort(poidsList, poidsDateComparator);

        drawWeightCurve();

        // ------------------------------------------------------------------------------------------
        // Affichage de la liste d'evenements animal et des notifications
        // ------------------------------------------------------------------------------------------
        if (getActivity() != null) {
            ((ProfilAnimalActivity) getActivity()).onSupprimeLesNotificationsEvenements();
        }

        // The rebuild runs between the activity's removal call and its save call; each getActivity
        // check skips only its own call when the fragment is detached, and the rebuild runs either
        // way.
        onCreeNotreListeEvenements();

        if (getActivity() != null) {
            ((ProfilAnimalActivity) getActivity()).onSauvegardeLesNotificationsEvenements();
        }

        gestionEvenements(idAnimal);
    }

    // ------------------------------------------------------------------------------------------
    // Configuration de la liste d'evenements de l'animal et des onglets
    // (anciens / prochains evenements, RDV et memos)
    // ------------------------------------------------------------------------------------------
    private void gestionEvenements(final String idAnimal) {

        // The stored tab is selected before the listener is attached, so this selection triggers
        // no reload; the changeTabList call at the end of the method fills the list instead.
        tabLayoutEvent.getTabAt(tabPosition).select();

        listEvent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the list moves with its scrolling parent rather than
        // scrolling on its own.
        listEvent.setNestedScrollingEnabled(false);

        // The fragment is passed as the click listener, so taps on events reach onClickEvenement.
        adapter = new EvenementsAdapter(getActivity(), this, idAnimal);
        listEvent.setAdapter(adapter);

        tabLayoutEvent.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only an actual change of tab reloads: going from tab 1 to tab 0 stores 0 and
                // refills the list through populateList(true, ...).
                if (tabPosition != tab.getPosition()) {
                    tabPosition = tab.getPosition();
                    changeTabList(tabPosition, idAnimal);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        changeTabList(tabPosition, idAnimal);
    }

    private void changeTabList(int position, String idAnimal) {
        // Position 0 passes true to populateList and position 1 passes false; in both cases the
        // empty-state text shows exactly when the refilled adapter has no items, and any other
        // position only triggers the redraw below.
        switch (position) {
            case 1:
                adapter.populateList(false, idAnimal);
                if (adapter.getItemCount() == 0) {
                    aucunEvenementSaisi.setVisibility(View.VISIBLE);
                } else {
                    aucunEvenementSaisi.setVisibility(View.GONE);
                }
                break;
            case 0:
                adapter.populateList(true, idAnimal);
                if (adapter.getItemCount() == 0) {
                    aucunEvenementSaisi.setVisibility(View.VISIBLE);
                } else {
                    aucunEvenementSaisi.setVisibility(View.GONE);
                }
                break;
        }
        // Runs after either branch so the RecyclerView redraws with the refilled data.
        adapter.notifyDataSetChanged();
    }

    // ------------------------------------------------------------------------------------------
    // Dessine la courbe des poids de l'animal, ou affiche la vue sans poids
    // si aucun poids n'est enregistre.
    // ------------------------------------------------------------------------------------------
    private void drawWeightCurve() {
        // An empty list skips all chart setup and shows the no-weight container instead.
        if (poidsList.size() > 0) {
            chart.getDescription().setEnabled(false);
            chart.setDrawGridBackground(false);
            chart.setDrawBarShadow(false);
            chart.setHighlightFullBarEnabled(false);
            // Only the line layer is drawn, the one layer that generateLineData supplies.
            chart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.LINE});
            chart.setScaleEnabled(false);

            Legend chartLegend = chart.getLegend();
            chartLegend.setEnabled(false);

            // Configuration de l'axe Y de droite
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setDrawAxisLine(false);
            rightAxis.setDrawLabels(false);

            // Configuration de l'axe Y de gauche
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawAxisLine(false);
            // Both Y axes are fully hidden; each point carries its own value label instead, drawn
            // by FormatterLabelText.
            leftAxis.setDrawLabels(false);

            // Configuration de l'Abscisse axe X
            XAxis xAxis = chart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.white));
            xAxis.setAxisMinimum(0f);
            // Granularity 1 keeps labels on whole values, one per weight, since the x values are
            // list positions.
            xAxis.setGranularity(1f);

            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The value is a list position, truncated to int and wrapped by the list size,
                    // so with 5 weights a value of 6 is labelled with the date at index 1; a
                    // weight with no measurement date gets an empty label. poidsList is read when
                    // each label is drawn, not when the formatter is set.
                    return poidsList.size() > 0 && poidsList.get((int) value % poidsList.size()).getDateMesure() != null ? DateHelper.getSdfDateWithSlash().format(poidsList.get((int) value % poidsList.size()).getDateMesure()) : "";
                }
            });

            CombinedData data = new CombinedData();
            data.setData(generateLineData());
            // These bounds come from the data with a quarter-unit margin and replace the minimum
            // of 0 set above: with 3 weights x runs from 0 to 2 and the axis from -0.25 to 2.25,
            // so the end points sit inside the edges.
            xAxis.setAxisMaximum(data.getXMax() + 0.25f);
            xAxis.setAxisMinimum(data.getXMin() - 0.25f);
            // At most 5 x units are visible at once, and the view is asked to move to x equal to
            // the list size, just past the last index, so the latest weights are the ones shown.
            chart.setVisibleXRangeMaximum(5);
            chart.moveViewToX(poidsList.size());

            chart.setData(data);
            chart.invalidate();
        } else {
            containerAvecPoids.setVisibility(View.GONE);
            containerSansPoids.setVisibility(View.VISIBLE);
        }
    }

    private LineData generateLineData() {
        // Builds one line series whose x is the position in poidsList and whose y is the weight as
        // a float; with the list sorted, x 0 is the oldest dated weight.
        LineData linesData = new LineData();
        ArrayList<Entry> entries = new ArrayList<>();
        for (int index = 0; index < poidsList.size(); index++) {
            entries.add(new Entry(index, poidsList.get(index).getPoids().floatValue()));
        }

        LineDataSet setPoids = new LineDataSet(entries, "");
        setPoids.setColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        setPoids.setLineWidth(1f);
        setPoids.setCircleColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        setPoids.setCircleRadius(4f);
        // The cubic Bezier mode smooths the line between points, so the curve between two
        // measurements is drawn, not measured.
        setPoids.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        setPoids.setDrawValues(true);
        setPoids.setValueTextSize(10f);
        // Point labels go through FormatterLabelText, which prints three decimals and the unit.
        setPoids.setValueFormatter(new FormatterLabelText());
        setPoids.setValueTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        // Tied to the left axis, whose labels are hidden, so that axis only sets the vertical
        // scale.
        setPoids.setAxisDependency(YAxis.AxisDependency.LEFT);

        linesData.addDataSet(setPoids);

        return linesData;
    }


    @Override
    public void onClickEvenement(Evenement evenement) {
        if (evenement != null) {
            Intent intent;
            if (evenement.getTypeEvenement().equals("Rendez-vous")) {
                intent = new Intent(getActivity(), RendezvousActivity.class);
            } else {
                intent = new Intent(getActivity(), MemoActivity.class);
            }
            // The key, leading space included, is the exact key under which this flag is stored.
            intent.putExtra(" goToRDVVisualisation", true);
            // Both lookups use the same getIdRdvMemo id; only the result matching the event type
            // is passed on.
            Rendezvous rendezvous = MonCompagnonApplication.getPersistenceManager().getRendezvousById(evenement.getIdRdvMemo());
            Memo memo = MonCompagnonApplication.getPersistenceManager().getMemoById(evenement.getIdRdvMemo());
            if (evenement.getTypeEvenement().equals("Rendez-vous")) {
                // putExtra with an object needs Rendezvous to be Serializable or Parcelable to
                // compile; the memo is passed by id only.
                intent.putExtra("rdvDejaCree", rendezvous);
            } else {
                intent.putExtra("evenementSelectedId", memo.getId());
            }
            intent.putExtra("isFromProfilAnimalAccueilFragment", true);
            startActivity(intent);
        }
    }

    /**
     * La methode recree la liste des evenements a partir des rendez-vous et des memos
     * (les memos periodiques etant declines en une occurrence par periode), puis la sauvegarde.
     */
    private void onCreeNotreListeEvenements() {
        List<Evenement> evenementList = new ArrayList<>();
        List<Rendezvous> rendezvousList = MonCompagnonApplication.getPersistenceManager().getListRendezvous();
        // Each rendezvous becomes exactly one event.
        for (Rendezvous rendezvous : rendezvousList) {
            evenementList.add(Evenement.evenementFromRendezvous(rendezvous));
        }

        List<Memo> memoList = MonCompagnonApplication.getPersistenceManager().getListMemo();
        for (Memo memo : memoList) {
            // A periodicity of 0 gives one event for the memo; any other value splits the memo
            // into one event per period between its start and end.
            if (memo.getPeriodicite() != 0) {
                // ici je transforme les dates
                LocalDateTime dateDebut = new LocalDateTime(memo.getDateDebut());
                LocalDateTime dateFin = new LocalDateTime(memo.getDateFin());


                // The period unit comes from the label of the memo's periodicity type; a label
                // outside the five cases below adds no event for this memo.
                String typePeriodicite = MonCompagnonApplication.getPersistenceManager().getTypeperiodiciteById(memo.getIdTypePeriodicite()).getLibelle();
                switch (typePeriodicite) {
                    case "heures":
                        while (dateDebut.isBefore(dateFin)) {
                            // Each pass emits one occurrence from dateDebut to the next step, cut
                            // at dateFin, then advances; the other four units repeat this loop.
                            // For a 3-day period from day 0 to day 7 this gives [0,3], [3,6] and
                            // [6,7], then stops at day 9, and a start not before the end gives no
                            // event.
                            LocalDateTime fin = (dateDebut.plusHours(memo.getPeriodicite()).toDate().after(dateFin.toDate())) ? dateFin : dateDebut.plusHours(memo.getPeriodicite());
                            evenementList.add(new Evenement(memo.getId(), "Memo", memo.getSujet(), dateDebut, fin, memo.getIdAnimal(), memo.getIdTypeAlert()));
                            dateDebut = dateDebut.plusHours(memo.getPeriodicite());
                        }
                        break;
                    case "jours":
                        while (dateDebut.isBefore(dateFin)) {
                            LocalDateTime fin = (dateDebut.plusDays(memo.getPeriodicite()).toDate().after(dateFin.toDate())) ? dateFin : dateDebut.plusDays(memo.getPeriodicite());
                            evenementList.add(new Evenement(memo.getId(), "Memo", memo.getSujet(), dateDebut, fin, memo.getIdAnimal(), memo.getIdTypeAlert()));
                            dateDebut = dateDebut.plusDays(memo.getPeriodicite());
                        }
                        break;
                    case "semaines":
                        while (dateDebut.isBefore(dateFin)) {
                            LocalDateTime fin = (dateDebut.plusWeeks(memo.getPeriodicite()).toDate().after(dateFin.toDate())) ? dateFin : dateDebut.plusWeeks(memo.getPeriodicite());
                            evenementList.add(new Evenement(memo.getId(), "Memo", memo.getSujet(), dateDebut, fin, memo.getIdAnimal(), memo.getIdTypeAlert()));
                            dateDebut = dateDebut.plusWeeks(memo.getPeriodicite());
                        }
                        break;
                    case "mois":
                        while (dateDebut.isBefore(dateFin)) {
                            LocalDateTime fin = (dateDebut.plusMonths(memo.getPeriodicite()).toDate().after(dateFin.toDate())) ? dateFin : dateDebut.plusMonths(memo.getPeriodicite());
                            evenementList.add(new Evenement(memo.getId(), "Memo", memo.getSujet(), dateDebut, fin, memo.getIdAnimal(), memo.getIdTypeAlert()));
                            dateDebut = dateDebut.plusMonths(memo.getPeriodicite());
                        }
                        break;
                    case "ans":
                        while (dateDebut.isBefore(dateFin)) {
                            LocalDateTime fin = (dateDebut.plusYears(memo.getPeriodicite()).toDate().after(dateFin.toDate())) ? dateFin : dateDebut.plusYears(memo.getPeriodicite());
                            evenementList.add(new Evenement(memo.getId(), "Memo", memo.getSujet(), dateDebut, fin, memo.getIdAnimal(), memo.getIdTypeAlert()));
                            dateDebut = dateDebut.plusYears(memo.getPeriodicite());
                        }
                        break;
                }
            } else {
                evenementList.add(Evenement.evenementFromMemo(memo));
            }
        }

        // Rendezvous events and memo occurrences are saved together in one call, after both loops
        // finish.
        MonCompagnonApplication.getPersistenceManager().saveListEvenements(evenementList);
    }

    /**
     * An inner, non-static class because getFormattedValue reads the fragment's resources for the
     * unit string, so the fragment must be attached when labels are drawn.
     */
    public class FormatterLabelText implements IValueFormatter {

        private DecimalFormat decimalFormat;

        public FormatterLabelText() {
            // The pattern always prints three decimals and groups thousands: 12.5 gives 12.500 and
            // 1234.5 gives 1,234.500, with separators taken from the default locale.
            decimalFormat = new DecimalFormat("###,###,##0.000");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            // The unit string is appended after a space.
            return decimalFormat.format(value) + " " + getResources().getString(R.string.accueil_animal_unit_curve);
        }
    }
}

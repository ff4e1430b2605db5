/*
 * Runs the animal profile screen. A cover-flow header pager lists the stored animals plus a
 * trailing "add profile" card, and a four-tab bar swaps the home, profile, medical notebook and
 * key contacts fragments into one container. Choosing a header page stores that animal's id under
 * "application_animal_choice" and passes it to whichever fragment fragmentChoice holds. On the
 * home tab it starts a chain of loads that runs through the listener methods at the end of the
 * class: weights, then memos, then appointments, then acts, and finally the home fragment is
 * refreshed. A failed weight load rolls the header back to the previous page, using the lastItem,
 * positionAnimalEnCours and fromError fields shared by these methods.
 */
package lorrebex.com.compagnon.ui.animal.profil;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.batch.android.Batch;
import com.batch.android.BatchMessage;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.didomi.sdk.Didomi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.crosswall.lib.coverflow.CoverFlow;

import org.joda.time.LocalDateTime;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.Evenement;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Partage;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.RendezvousActivity;
import lorrebex.com.compagnon.ui.animal.profil.fragments.ProfilAnimalAccueilFragment;
import lorrebex.com.compagnon.ui.animal.profil.fragments.ProfilAnimalCarnetFragment;
import lorrebex.com.compagnon.ui.animal.profil.fragments.ProfilAnimalContactsFragment;
import lorrebex.com.compagnon.ui.animal.profil.fragments.ProfilAnimalProfilFragment;
import lorrebex.com.compagnon.ui.animal.profil.header.AnimauxPagerAdapter;
import lorrebex.com.compagnon.ui.menus.MenusActivity;
import lorrebex.com.compagnon.utils.libs.PagerContainer;

public class ProfilAnimalActivity extends MenusActivity implements View.OnClickListener, ProfilAnimalCarnetFragment.AccesMonCompagnonActivityViaFragment, MonCompagnonActivity.SavePoidsAccueilListener, MonCompagnonActivity.SaveMemosListener, MonCompagnonActivity.SaveRendezvousListener, MonCompagnonActivity.SaveEvenementsListener {
    private static final String TAG = " /// MON COMPAGNON /// ProfilAnimalActivity";

    private LinearLayout linearLayoutBody;
    private LinearLayout noAnimalContainer;
    private TabLayout tabLayout;
    private TextView descriptionAnimal;
    private TextView nomAnimal;
    private PagerContainer pagerContainer;
    private ViewPager viewPager;
    private AnimauxPagerAdapter adapter;
    private FrameLayout profilAnimalVide;
    private LinearLayout profilAnimalFragment;
    private LinearLayout overlay;
    private View container;
    private FloatingActionMenu floatingMenu;
    private FloatingActionButton floatingButtonAddEvent;
    private FloatingActionButton floatingButtonAddMemo;
    private FrameLayout containerViewPagerPlusDescriptionAnimal;
    private ImageView frameLayout;
    private LinearLayout containerFloatingButton;
    private TextView tvIsAssure;

    /**
     * Stored animals followed by one synthetic "add profile" entry appended in
     * gererViewPagerAnimaux, so the real animal count is size() - 1 and index size() - 1 is always
     * the add card.
     */
    private List<Animal> listAnimaux;
    /**
     * Last header position handed to onChargeLesDonneesDeAnimalEnCours or restored by
     * onSavePoidsAccueilEnd; onBackPressed reloads it when it is not 0.
     */
    private int positionAnimalEnCours = 0;
    private int itemSelectedCarnerMedical = 0;
    /**
     * Fragment last committed by openFragmentProfilAnimal; its runtime type decides how a header
     * change is forwarded and whether onSaveEvenementsEnd refreshes anything.
     */
    private Fragment fragmentChoice;

    private LinearLayout overlaySupressionProfilAnimal;
    /**
     * Set by onSavePoidsAccueilEnd just before it moves the pager back, and cleared by the next
     * onPageSelected so that rollback does not start another load.
     */
    private boolean fromError = false;
    /**
     * Tab index taken from the intent, 0 when the extra is absent; only 0 shows the floating menu
     * once animals are found.
     */
    private int tabPosition;
    /**
     * Position selected before the latest page change, passed to the loaders so a failed load can
     * return to it.
     */
    private int lastItem;
    private int currentItem;
    /**
     * Kept so a second call to gererViewPagerAnimaux (through deleteEnd) can remove the old
     * listener instead of stacking a second one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands this activity to the Didomi SDK before any layout is inflated.
        Didomi.getInstance().setupUI(this);

        //SI NO INTERNET ON CHECK LE PREMIER ANIMAL DE LA BDD
        if(!isNetworkAvailable() && MonCompagnonApplication.getPersistenceManager().getListAnimal()!=null && !MonCompagnonApplication.getPersistenceManager().getListAnimal().isEmpty()){
            getPreferences().edit().putString("application_animal_choice", MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getId()).apply();

        }

        // The layout is inflated into the base class's burgerMainView; every findViewById below
        // depends on this running first.
        View.inflate(this, R.layout.profil_animal_layout, burgerMainView);

        //RECUP DE PRÉFERANCES_MODE_PRIVEE(= cache ) L'INFO SI LE CONTRAT DE L'ASSURÉ A ÉTÉ RÉSILIÉ
        if (getPreferences().getBoolean("contrat résilié", false)) {
            getPreferences().edit().putBoolean("contrat résilié", false).apply();
            getPreferences().edit().putBoolean("isAssure", false).apply();
            openDialog(
                    this,
                    getResources().getString(R.string.contrat_resilie_titre),
                    getResources().getString(R.string.contrat_resilie_message));
        }

        noAnimalContainer = (LinearLayout) findViewById(R.id.container_no_animal_header);
        profilAnimalVide = (FrameLayout) findViewById(R.id.profil_animal_vide);
        profilAnimalFragment = (LinearLayout) findViewById(R.id.partie_fragment_profil_animal);
        tabLayout = (TabLayout) findViewById(R.id.animal_profil_tablayout);
        pagerContainer = (PagerContainer) findViewById(R.id.pager_container_animaux);
        linearLayoutBody = (LinearLayout) findViewById(R.id.linear_layout_profil_animal);
        // The ViewPager is taken from the PagerContainer rather than looked up by id, so the
        // cover-flow setup and the container act on the same pager.
        viewPager = pagerContainer.getViewPager();
        nomAnimal = (TextView) findViewById(R.id.profil_animal_nom_animal);
        descriptionAnimal = (TextView) findViewById(R.id.description_animal);
        tvIsAssure = findViewById(R.id.text_isAssure);

        containerViewPagerPlusDescriptionAnimal = findViewById(R.id.container_view_pager_plus_description_animal);
        frameLayout = findViewById(R.id.frame_layout_profil_accueil);

        container = (View) findViewById(R.id.container);
// FLOATING BUTTONS (en bas à droite pour ajouter une note ou un rendez-vous)
        overlay = (LinearLayout) findViewById(R.id.floating_button_overlay);
        floatingMenu = (FloatingActionMenu) findViewById(R.id.floating_menu);
        floatingButtonAddEvent = (FloatingActionButton) findViewById(R.id.add_evenement);
        floatingButtonAddMemo = (FloatingActionButton) findViewById(R.id.add_memo);
        containerFloatingButton = (LinearLayout) findViewById(R.id.profil_animal_container_floating_buttons);
        overlaySupressionProfilAnimal = (LinearLayout) findViewById(R.id.overlay_suppression_animal);
// Couleur menu burger
        getToolbar().getNavigationIcon().setColorFilter(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.black), PorterDuff.Mode.SRC_IN);

//ACCUEIL = 0 // PROFIL = 1 // CARNET MEDICAL = 2 // CONTACTS CLES = 3
        Intent intent = getIntent();
        // Read once here; getTabAt(tabPosition).select() below and the floating-menu check both
        // use it.
        tabPosition = intent.getIntExtra("position_tablayout", 0);

// CENTRE DE NOTIFICATIONS
        HashMap<?, ?> extras = (HashMap<?, ?>) intent.getSerializableExtra("key_deeplinks");

        // -1 when the extra is missing; only an explicit 0 triggers requestUserOnApp.
        int ifDejaDemandeAvis = intent.getIntExtra("est ce que on a deja demandé son avis au mobinaute", -1);
        if (ifDejaDemandeAvis == 0) {
            requestUserOnApp(this);
        }

        // Push payload from the notification center; every entry is logged, but only the key
        // "deeplink" changes navigation.
        if (extras != null && !extras.isEmpty()) {
            for (Map.Entry<?, ?> entry : extras.entrySet()) {
                String k = entry.getKey().toString();
                String v = entry.getValue().toString();
                Log.d(TAG, "PUSH PARAMETER - Key: " + k + " // Value: " + v);

                if (k.equals("deeplink")) {
                    // Case-insensitive "souscrire": the user id is read from the preference key
                    // "idUtilidateur" as spelled, and that user's flag chooses between the insured
                    // area and the first subscription step.
                    if (v != null && v.equalsIgnoreCase("souscrire")) {
                        Log.d(TAG, "PUSH DEEPLINK SOUSCRIPTION");
                        String idUtilisateur = MonCompagnonActivity.getPreferences().getString("idUtilidateur", "");
                        //SI UTILISATEUR DEJA ASSURÉ ALORS ESPACE ASSURÉ SINON LA SOUSCRIPTION (écran 1)
                        if (MonCompagnonApplication.getPersistenceManager().getUtilisateurById(idUtilisateur).getAssureSolly()) {
                            goToEspaceAssure("conserver_derniere_activity");
                        } else {
                            goToAssuranceSouscriptionStepOne("conserver_derniere_activity");
                        }
                    } else if (v != null && v.length() > 5 && v.substring(0, 5).equalsIgnoreCase("actu-")) {
                        Log.d(TAG, "PUSH DEEPLINK ARTICLE");
                        goToNewsAnimal("conserver_derniere_activity", v.split("-")[1]);
                    }
                }
            }
        }
//FIN CENTRE DE NOTIFICATIONS

        int titleColorTab = ContextCompat.getColor(this, R.color.separator_grey);
// ON AJOUTE LES 4 BOUTONS (SUR LE BAS DE L'ÉCRAN)
        tabLayout.addTab(tabLayout.newTab()
                .setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_accueil, null))
                .setText(getResources().getString(R.string.profil_animal_accueil)));
        tabLayout.addTab(tabLayout.newTab()
                .setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_animal_profile, null))
                .setText(getResources().getString(R.string.profil_animal_profil)));
        tabLayout.addTab(tabLayout.newTab()
                .setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_carnet_medical, null))
                .setText(getResources().getString(R.string.profil_animal_carnet)));
        tabLayout.addTab(tabLayout.newTab()
                .setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_contacts_cles, null))
                .setText(getResources().getString(R.string.profil_animal_contacts_cles)));

        // All four icons start grey; the listener below turns the selected one black.
        tabLayout.getTabAt(0).getIcon().setColorFilter(titleColorTab, PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(1).getIcon().setColorFilter(titleColorTab, PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(2).getIcon().setColorFilter(titleColorTab, PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(3).getIcon().setColorFilter(titleColorTab, PorterDuff.Mode.SRC_IN);

        tabLayout.setTabTextColors(
                ContextCompat.getColor(this, R.color.separator_grey),
                ContextCompat.getColor(this, R.color.black));

        // TabLayout selects the first tab added before this listener exists, so selecting tab 0
        // later only reaches onTabReselected and opens no fragment; the explicit
        // openFragmentProfilAnimal call further down covers that case when animals exist.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Besides opening the fragment, this resets the toolbar and frame colors that an
                // open floating menu may have changed.
                openFragmentProfilAnimal(tab.getPosition());
                int color = ContextCompat.getColor(ProfilAnimalActivity.this, R.color.black);
                tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                getToolbar().setBackgroundColor(ContextCompat.getColor(ProfilAnimalActivity.this, R.color.transparent));
                frameLayout.setBackgroundColor(ContextCompat.getColor(ProfilAnimalActivity.this, R.color.yellow_app));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int titleColor = ContextCompat.getColor(ProfilAnimalActivity.this, R.color.separator_grey);
                tab.getIcon().setColorFilter(titleColor, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int color = ContextCompat.getColor(ProfilAnimalActivity.this, R.color.black);
                tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        });

// APPLIQUE LA POSITION DU PAGER
        tabLayout.getTabAt(tabPosition).select();
// APPELLE LE HEADER =)
        gererViewPagerAnimaux();

// SI AU MOINS UN ANIMAL (EN PLUS DE L'ÉLÉMENT D'AJOUT) ALORS ...
        if (listAnimaux.size() > 1) {

            pagerContainer.setVisibility(View.VISIBLE);
            containerViewPagerPlusDescriptionAnimal.setVisibility(View.VISIBLE);
            nomAnimal.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            noAnimalContainer.setVisibility(View.GONE);
            profilAnimalVide.setVisibility(View.GONE);
            profilAnimalFragment.setVisibility(View.VISIBLE);
            // Opens the fragment for the selected tab, which for tab 0 is the only place it gets
            // opened at startup.
            openFragmentProfilAnimal(tabLayout.getSelectedTabPosition());
            if (tabPosition == 0) {
                floatingMenu.setVisibility(View.VISIBLE);
            }
        } else {
// cette partie fonctionne que pour l'ajout du premier animal
            profilAnimalVide.setVisibility(View.VISIBLE);
            containerViewPagerPlusDescriptionAnimal.setVisibility(View.GONE);
            nomAnimal.setVisibility(View.INVISIBLE);
            profilAnimalFragment.setVisibility(View.GONE);
            floatingMenu.setVisibility(View.GONE);
            pagerContainer.setVisibility(View.GONE);
            noAnimalContainer.setVisibility(View.VISIBLE);
            CircleImageView imageView = (CircleImageView) findViewById(R.id.profil_animal_photo_no_animal);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToAjouterAnimal("conserver_derniere_activity");
                }
            });
// ON BLOCK LE TAB LAYOUT
            LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
            // Every icon and every text state is set to the same grey so no tab appears selected.
            int titleColor = ContextCompat.getColor(this, R.color.separator_grey);
            tabLayout.getTabAt(0).getIcon().setColorFilter(titleColor, PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(1).getIcon().setColorFilter(titleColor, PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(2).getIcon().setColorFilter(titleColor, PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(3).getIcon().setColorFilter(titleColor, PorterDuff.Mode.SRC_IN);

            ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.separator_grey));
            tabLayout.setTabTextColors(colorStateList);
        }

        // Stores the first animal when at least one exists. If selectionnerAnimalHeader matched a
        // later position, its delayed setCurrentItem then fires onPageSelected, which stores that
        // animal's id again.
        if (listAnimaux.size() - 1 != 0) {
            getPreferences().edit().putString("application_animal_choice", listAnimaux.get(0).getId()).commit();
        }

// checker si on vient d'une suppréssion de profil animal...
        if (getIntent().getBooleanExtra("isFromSuppressionProfilAnimal", false)) {
            deleteEnd();
        }
    }

    @Override
    protected void onResume() {
        getPreferences().edit().putInt(String.valueOf(1), 1).apply();
        super.onResume();
        // The frame color follows the floating menu: yellow when closed, the label background
        // color when open.
        if (!floatingMenu.isOpened()) {
// SI LE MENU FLOTTANT EST FERME => ON REPASSE LE BACKGROUND EN JAUNE_APP
            frameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_app));
        } else {
            frameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.floating_button_background_label));
        }
// BATCH PERMET DE REACTIVER LE CHEQUAGE DE MESSAGES
        Batch.Messaging.setDoNotDisturbEnabled(false);
        BatchMessage batchMessage = Batch.Messaging.popPendingMessage();
        if (batchMessage != null) {
            Batch.Messaging.show(this, batchMessage);
        }
        sendBatchAttributes();
    }

    /**
     * Builds the header: loads the animals, appends the add card, sets the labels for position 0,
     * installs the adapter, cover-flow transform and page listener, then selects the current
     * animal's page.
     */
    private void gererViewPagerAnimaux() {
        listAnimaux = new ArrayList<>();
        listAnimaux = MonCompagnonApplication.getPersistenceManager().getListAnimal();
// ON AJOUTE LA PHOTO QUI PERMET D'AJOUTER UN PROFIL
        listAnimaux.add(new Animal(String.valueOf(R.drawable.icon_add_gray), null, "0", getResources().getString(R.string.profil_animal_ajouter_profil), null, null, "", "", "", "", null, "", "", "", "", false, "", "", "", "", false, null, "", "", false, false, false));
        // Reset to 0 because the labels below describe position 0 until selectionnerAnimalHeader
        // moves the pager.
        currentItem = 0;

// affiche si c'est un animal assuré ou pas...
        if(Boolean.TRUE.equals(listAnimaux.get(0).getAssureSolly())){
            tvIsAssure.setText(R.string.profil_accueil_titre_photo_profil_assure);
            tvIsAssure.setTextColor(Color.parseColor("#000000"));
        } else {
            tvIsAssure.setText(R.string.profil_accueil_titre_photo_profil_non_assure);
            tvIsAssure.setTextColor(Color.parseColor("#fac52f"));
        }

// SI C'EST UN ANIMAL PARTAGÉ (l'utilisateur n'est pas propriétaire)
        if(!listAnimaux.get(currentItem).getOwned()){
            List<Partage> listPartage = MonCompagnonApplication.getPersistenceManager().getListPartageByIdAnimal(listAnimaux.get(currentItem).getId());
            if(listPartage != null && listPartage.size()>0){
                Partage partage = listPartage.get(0);
                if(partage.getPrenom()==null && partage.getNom()==null){
                    descriptionAnimal.setText(getResources().getString(R.string.profil_accueil_sous_titre_photo_profil_partage) + " " + partage.getEmail());
                } else if("".equals(partage.getNom()) && "".equals(partage.getPrenom())){
                    descriptionAnimal.setText(getResources().getString(R.string.profil_accueil_sous_titre_photo_profil_partage) + " " + partage.getEmail());
                } else {
                    descriptionAnimal.setText(getResources().getString(R.string.profil_accueil_sous_titre_photo_profil_partage) + " " + partage.getPrenom() + " " + partage.getNom());
                }
            }
        } else {
// S'IL EST PROPRIO ALORS ON AFFICHE "VOTRE ANIMAL"
            descriptionAnimal.setText(R.string.profil_accueil_sous_titre_photo_profil_votre_animal);
        }

// ON L"AJOUTE AU PAGER ADAPTER

        adapter = new AnimauxPagerAdapter(this, getSupportFragmentManager(), listAnimaux);
        viewPager.setAdapter(adapter);
        viewPager.setClipChildren(false);
        // Keeps up to 15 pages on each side alive so the neighbouring cover-flow cards stay
        // rendered.
        viewPager.setOffscreenPageLimit(15);
        // Posted so it runs after the pager has laid out; instantiateItem then returns page 0's
        // fragment, and its card is raised only if its view already exists.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
                if (fragment.getView() != null) {
                    ViewCompat.setElevation(fragment.getView(), 10);
                }
            }
        });
        // Cover-flow transform: page margin, shrink of side cards, spacing and Y rotation applied
        // to every page as it scrolls.
        new CoverFlow.Builder()
                .with(viewPager)
                .pagerMargin(0.5f)
                .scale(0.25f)
                .spaceSize(0.01f)
                .rotationY(0.80f)
                .build();
        pagerContainer.setOverlapEnabled(true);
        // deleteEnd calls this method again, so the previous listener is removed before the new
        // one is added.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The previous position is captured before currentItem changes, so the loaders can
                // roll back to it on failure.
                lastItem = currentItem;
                currentItem = position;
                Log.d(TAG, "Position dans le header / animal en cours = " + currentItem);
                // Stores the header position under the preference key "0".
                MonCompagnonActivity.getPreferences().edit().putInt(String.valueOf(0), currentItem).apply();

// après une erreur on revient sur l'animal précédent sans recharger ses données
                if (!fromError) {
                    onChargeLesDonneesDeAnimalEnCours(position, lastItem);
                } else {
                    fromError = false;
                }

                // Same label rule as above, applied to the newly selected page, including when the
                // page came from a rollback.
                if(Boolean.TRUE.equals(listAnimaux.get(currentItem).getAssureSolly())){
                    tvIsAssure.setText(R.string.profil_accueil_titre_photo_profil_assure);
                    tvIsAssure.setTextColor(Color.parseColor("#000000"));
                } else {
                    tvIsAssure.setText(R.string.profil_accueil_titre_photo_profil_non_assure);
                    tvIsAssure.setTextColor(Color.parseColor("#fac52f"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager's dragging state; the description hides while dragging and
                // onChargeLesDonneesDeAnimalEnCours shows it again only for a real animal.
                if (state == 1) {
                    descriptionAnimal.setVisibility(View.INVISIBLE);
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Must run after the listener is attached so its delayed setCurrentItem reaches
        // onPageSelected.
        selectionnerAnimalHeader();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave this screen: with a position other than 0 it reloads that animal,
        // and at position 0 it does nothing.
        if (positionAnimalEnCours != 0) {
            onChargeLesDonneesDeAnimalEnCours(positionAnimalEnCours, lastItem);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Applies a header selection: stores the animal id, updates the description and forwards the
     * id to the open fragment; lastItem only reaches the home refresh, where it enables rollback.
     */
    private void onChargeLesDonneesDeAnimalEnCours(int item, int lastItem) {
        positionAnimalEnCours = item;
        // Any index but the last is a real animal; the last is the add card.
        if (item != listAnimaux.size() - 1) {
            descriptionAnimal.setVisibility(View.VISIBLE);
            getPreferences().edit().putString("application_animal_choice", listAnimaux.get(item).getId()).apply();
// SI C'EST UN ANIMAL PARTAGÉ (l'utilisateur n'est pas propriétaire)
            if(!listAnimaux.get(item).getOwned()){
                List<Partage> listPartage = MonCompagnonApplication.getPersistenceManager().getListPartageByIdAnimal(listAnimaux.get(item).getId());
                if(listPartage != null && listPartage.size()>0){
                    Partage partage = listPartage.get(0);
                    if(partage.getPrenom()==null && partage.getNom()==null){
                        descriptionAnimal.setText(getResources().getString(R.string.profil_accueil_sous_titre_photo_profil_partage) + " " + partage.getEmail());
                    } else if("".equals(partage.getNom()) && "".equals(partage.getPrenom())){
                        descriptionAnimal.setText(getResources().getString(R.string.profil_accueil_sous_titre_photo_profil_partage) + " " + partage.getEmail());
                    } else {
                        descriptionAnimal.setText(getResources().getString(R.string.profil_accueil_sous_titre_photo_profil_partage) + " " + partage.getPrenom() + " " + partage.getNom());
                    }
                }
            } else {
// S'IL EST PROPRIO ALORS ON AFFICHE "VOTRE ANIMAL"
                descriptionAnimal.setText(R.string.profil_accueil_sous_titre_photo_profil_votre_animal);

            }
            // Home starts the load chain through rafraichirLesDonneesAccueil, while the other
            // three fragments receive the animal id directly; with no recognised fragment only the
            // description and the preference change.
            if (fragmentChoice instanceof ProfilAnimalAccueilFragment) {
                adapter.setPositionSelectedAnimal(item);
                rafraichirLesDonneesAccueil(lastItem);
            } else if (fragmentChoice instanceof ProfilAnimalProfilFragment) {
                ((ProfilAnimalProfilFragment) fragmentChoice).setProfilAnimal(listAnimaux.get(item).getId());
                adapter.setPositionSelectedAnimal(item);
            } else if (fragmentChoice instanceof ProfilAnimalCarnetFragment) {
                ((ProfilAnimalCarnetFragment) fragmentChoice).setCarnetAnimal(listAnimaux.get(item).getId());
                adapter.setPositionSelectedAnimal(item);
            } else if (fragmentChoice instanceof ProfilAnimalContactsFragment) {
                ((ProfilAnimalContactsFragment) fragmentChoice).setContactsCles(listAnimaux.get(item).getId());
                adapter.setPositionSelectedAnimal(item);
            }
        } else {
            // On the add card there is no animal to show, so only the adapter learns the position.
            descriptionAnimal.setVisibility(View.INVISIBLE);
            adapter.setPositionSelectedAnimal(item);
        }
    }


    /**
     * Replaces the tab content with a new fragment for position 0 to 3 and sets up the floating
     * menu for it. Only the home tab installs the add-event and add-memo actions, and the notebook
     * tab sends the menu button to its fragment.
     */
    private void openFragmentProfilAnimal(int position) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        String tag = null;
        // Cleared first so fragmentChoice never keeps the fragment of the previous tab.
        fragmentChoice = null;

        switch (position) {
            case 0:
                // Tabs 0 and 1 drop the "itemSelected" preference; tabs 2 and 3 keep it.
                MonCompagnonActivity.getPreferences().edit().remove("itemSelected").apply();

                fragmentChoice = ProfilAnimalAccueilFragment.newInstance();
                floatingButtonAddEvent.setVisibility(View.VISIBLE);
                floatingButtonAddMemo.setVisibility(View.VISIBLE);
                linearLayoutBody.setBackgroundColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.white));
                floatingMenu.setVisibility(View.VISIBLE);

//ON LISTENE LE CLICK DU MENU FLOTANT CENTRALE
                floatingMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (floatingMenu.isOpened()) {
                            closeFloatingButton();
                            getToolbar().setBackgroundColor(ContextCompat.getColor(ProfilAnimalActivity.this, R.color.transparent));
                            frameLayout.setBackgroundColor(ContextCompat.getColor(ProfilAnimalActivity.this, R.color.yellow_app));
                        } else {
                            floatingMenu.open(true);
                            overlay.setVisibility(View.VISIBLE);
                            getToolbar().setBackgroundColor(ContextCompat.getColor(ProfilAnimalActivity.this, R.color.white));
                            container.setBackgroundResource(R.color.floating_button_background_label);
                            frameLayout.setBackgroundColor(ContextCompat.getColor(ProfilAnimalActivity.this, R.color.floating_button_background_label));
                        }
                    }
                });

// SUR CLICK SUR 'AJOUTER UN RENDEZ VOUS' ALORS ON OUVRE 'RENDEZ VOUS ACTIVITY'
                floatingButtonAddEvent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ProfilAnimalActivity.this, RendezvousActivity.class);
                        intent.putExtra(" goToRDVCreation", true);
                        intent.putExtra("isFromProfilAnimalAccueilFragment", true);
                        goToRendezvousAccueil("supprimer_derniere_activity", intent);
                        closeFloatingButton();
                    }
                });
// SUR CLICK SUR 'AJOUTER UNE NOTE' ALORS ON OUVRE L'ACTIVITÉ
                floatingButtonAddMemo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToMemoAccueil("supprimer_derniere_activity");
                        closeFloatingButton();
                    }
                });
                tag = "On ouvre le fragment - Accueil - du profil animal";
                break;
            case 1:
                MonCompagnonActivity.getPreferences().edit().remove("itemSelected").apply();

                fragmentChoice = ProfilAnimalProfilFragment.newInstance();
                floatingMenu.setVisibility(View.GONE);
                closeFloatingButton();
                tag = "On ouvre le fragment - Profil - du profil animal";
                break;
            case 2:
                // The notebook fragment gets this activity as its callback, and the menu button is
                // sent to the fragment; the menu stays hidden until the fragment calls
                // actionOnFloatingButton.
                fragmentChoice = ProfilAnimalCarnetFragment.newInstance(ProfilAnimalActivity.this);
                floatingMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ProfilAnimalCarnetFragment) fragmentChoice).onTouchFloatingButton();

                    }
                });
                linearLayoutBody.setBackgroundColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.yellow_app));
                floatingMenu.setVisibility(View.GONE);
                floatingButtonAddEvent.setVisibility(View.GONE);
                floatingButtonAddMemo.setVisibility(View.GONE);
                closeFloatingButton();
                tag = "On ouvre le fragment - Carnet de Santé - du profil animal";
                break;
            case 3:
                fragmentChoice = ProfilAnimalContactsFragment.newInstance();
                floatingMenu.setVisibility(View.GONE);
                floatingButtonAddEvent.setVisibility(View.GONE);
                floatingButtonAddMemo.setVisibility(View.GONE);
                linearLayoutBody.setBackgroundColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.yellow_app));
                closeFloatingButton();
                tag = "On ouvre le fragment - Contacts clés - du profil animal";
                break;
            default:
                break;
        }
        // Every tab switch is added to the back stack under the same name, "key_fragment_tag".
        ft.replace(profilAnimalFragment.getId(), fragmentChoice, tag).addToBackStack("key_fragment_tag").commit();
    }

    @Override
    public void onClick(View v) {

    }

    // The header page of the animal selected, which a header page just created shows as titled.
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Finds the position whose id matches the current animal id; if several match the last one
     * wins, and with no match currentItem keeps 0.
     */
    private void selectionnerAnimalHeader() {

// ON SELECTIONNE DANS LE HEADER L'ANIMAL EN COURS
        for (int i = 0; i < listAnimaux.size(); i++) {
            if (listAnimaux.get(i).getId().equals(getIdAnimalEnCours())){
                currentItem = i;

                getPreferences().edit().putString("application_animal_choice", listAnimaux.get(currentItem).getId()).commit();
            }
        }
//Wait pour que tout soit bien chargé
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(currentItem);
            }
        }, 500);
    }

//SOUS-FONCTIONS ACCUEIL //
    public void closeFloatingButton() {
        floatingMenu.close(false);
        overlay.setVisibility(View.GONE);
        container.setBackgroundResource(R.color.white);
    }

    /**
     * Refreshes the home tab for the current animal: the floating menu is shown only when the user
     * owns the animal, then the weight load starts with this activity as its listener.
     */
    public void rafraichirLesDonneesAccueil(int lastItem) {
        Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(getIdAnimalEnCours());
        if (!animal.getOwned()) {
// pour les animaux partagés SI ON N'EST PAS PROPRIETAIRE ALORS ON CACHE LE MENU FLOTTANT
            floatingMenu.setVisibility(View.GONE);
        } else {
            floatingMenu.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

// SANS INTERNET ON AFFICHE DIRECTEMENT LES DONNÉES LOCALES
        if (lastItem != -1 || isNetworkAvailable()) {
            recuperationListePoidsAccueil(getIdAnimalEnCours(), this, lastItem);
        } else {
            adapter.setPositionSelectedAnimal(lastItem);
            adapter.notifyDataSetChanged();
            onSaveEvenementsEnd();
        }
    }

    public void ajouterAnimal() {
        goToAjouterAnimal("conserver_derniere_activity");
    }

    @Override
    public void actionOnFloatingButton(int state) {
        switch (state) {
            case 11:
                floatingMenu.setVisibility(View.VISIBLE);
                break;
            case 12:
                floatingMenu.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
//FIN SOUS-FONCTIONS ACCUEIL

//*********************SOUS-FONCTIONS FRAGMENT CARNET*********************//

    @Override
    public void onCreationActeCausePoids(int option, Intent intent) {
        switch (option) {
            case 0:
                goToPoidsCreationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 1:
                goToCauseCreationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 2:
                goToCauseCreationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 3:
                goToCauseCreationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 4:
                goToActeCreationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 5:
                goToActeCreationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 7:
                goToActeCreationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 8:
                goToActeCreationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 9:
                goToActeCreationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 10:
                goToActeCreationCarnetMedical("conserver_derniere_activity", intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onVisualisationActeCausePoids(int option, Intent intent) {
        // Same option mapping as onCreationActeCausePoids, but each option opens the matching view
        // screen instead of the creation screen.
        switch (option) {
            case 0:
                goToPoidsVisualisationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 1:
                goToCauseVisualisationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 2:
                goToCauseVisualisationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 3:
                goToCauseVisualisationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 4:
                goToActeVisualisationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 5:
                goToActeVisualisationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 7:
                goToActeVisualisationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 8:
                goToActeVisualisationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 9:
                goToActeVisualisationCarnetMedical("conserver_derniere_activity", intent);
                break;
            case 10:
                goToActeVisualisationCarnetMedical("conserver_derniere_activity", intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecuperationListActe(String dateDebut, String dateFin, MonCompagnonActivity.SaveEvenementsListener callback) {
        // The animal comes from the pager's own current item, not the currentItem field, and only
        // dateDebut is forwarded.
        recuperationListeActes(listAnimaux.get(viewPager.getCurrentItem()).getId(), dateDebut, callback);
    }

    @Override
    public void onRecuperationListCause(String dateDebut, MonCompagnonActivity.SaveEvenementsListener callback) {
        // Causes for the animal on the current pager page, with null as the last argument.
        recuperationListeCauses(listAnimaux.get(viewPager.getCurrentItem()).getId(), dateDebut, callback, null);
    }

    @Override
    public void onRecuperationListPoids() {
        // Reloads weights through the home refresh; the current page index is 0 or more, so the
        // load branch is always taken.
        rafraichirLesDonneesAccueil(viewPager.getCurrentItem());
    }
//FIN SOUS-FONCTIONS FRAGMENT CARNET


    public void deleteEnd() {
        gererViewPagerAnimaux();
        if (listAnimaux.size() > 1) {
            getPreferences().edit().putString("application_animal_choice", listAnimaux.get(0).getId()).commit();
            if (fragmentChoice instanceof ProfilAnimalProfilFragment) {
                goToProfilAnimal("conserver_derniere_activity", 1);
            }
        } else {
            getPreferences().edit().putString("application_animal_choice", "").commit();
            goToProfilAnimal("conserver_derniere_activity", 0);
        }
    }


// pour mise à jour des rendez vous
    public void onSupprimeLesNotificationsEvenements() {
        // Cancels the alarm notification of every stored event, whatever its date.
        List<Evenement> listEvenements = MonCompagnonApplication.getPersistenceManager().getListEvenements();
        for (Evenement evenement : listEvenements) {
            deleteAlarmNotification(evenement);
        }
    }

    // programme les notifications des événements à venir et resynchronise le calendrier
    public void onSauvegardeLesNotificationsEvenements() {
        List<Evenement> listEvenements = MonCompagnonApplication.getPersistenceManager().getListEvenements();
        for (Evenement evenement : listEvenements) {
            // Only events whose notification time exists and is still in the future get an alarm.
            LocalDateTime dateTime = recupererLaDatePourLaNotification(evenement);
            if (dateTime != null && dateTime.isAfter(LocalDateTime.now())) {
                saveAlarmNotification(evenement);
            }
        }
        // The calendar is resynced (deleted, recreated, then refilled with appointments) only when
        // both read and write permissions are granted.
        if (isCalendarPermissionRead() && isCalendarPermissionWrite()) {
            deleteCalendar(getCurrentFocus());
            addCalendar();
            addListRdv();
        }
    }

    @Override
    public void onSaveMemosEnd() {
        recuperationListeRendezVous(getIdAnimalEnCours(), this);
    }

    @Override
    public void onSaveRendezvousEnd() {
        recuperationListeActes(getIdAnimalEnCours(), null, this);
    }

    @Override
    public void onSaveEvenementsEnd() {
        if (fragmentChoice instanceof ProfilAnimalAccueilFragment) {
            ((ProfilAnimalAccueilFragment) fragmentChoice).setAccueilAnimal(getIdAnimalEnCours());
        } else {
            Log.d(TAG, "Temps de chargement trop long, le fragment n'a pas eu le temps de changer");
        }
    }

    @Override
    public String onGetIdAnimal() {
        return listAnimaux.get(viewPager.getCurrentItem()).getId();
    }

    @Override
    public void onSavePoidsAccueilEnd(boolean active, int lastItem) {
        // A failed load with a known previous page rolls the header back to it; fromError is set
        // before setCurrentItem, only when the page changes, so the resulting onPageSelected
        // skips the reload and clears the flag.
        if (active && lastItem != -1) {
            // en cas d'erreur on revient sur l'animal précédent
            fromError = lastItem != viewPager.getCurrentItem();
            positionAnimalEnCours = lastItem;
            // The add card has no real animal, so its id is never stored as the current choice.
            if (lastItem != listAnimaux.size() - 1) {
                getPreferences().edit().putString("application_animal_choice", listAnimaux.get(lastItem).getId()).apply();
            }
            adapter.setPositionSelectedAnimal(lastItem);
            viewPager.setCurrentItem(lastItem);
        } else {
            // Success, or a failure with no previous page: move on to the memo load, the second
            // step of the chain.
            adapter.notifyDataSetChanged();
            recuperationListeMemos(getIdAnimalEnCours(), this);
        }
    }
}

/*
 * Shows the sharing hub for animals: active shares whose beneficiary is another user, grouped
 * under the user's owned animals in a vertical list, and shares offered to the user awaiting
 * validation, shown in a cover-flow pager with accept and refuse buttons. Each onResume reloads
 * every share from the persistence manager, splits them into those two lists, and shows or hides
 * each section according to its count. The field animalChoice links the selected pager page to an
 * entry of listAnimauxPartageEnAttenteValidation, and the accept and refuse buttons read that
 * entry. Accepting or refusing goes through the listener callbacks, which restart this activity,
 * and a preference flag carries the acceptance message across that restart.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.AnimalPartageEnCoursBean;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Partage;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.AnimalPartageEnCoursAdapter;
import lorrebex.com.compagnon.ui.animal.synchronisation.adapters.AnimauxSynchroAdapter;
import lorrebex.com.compagnon.utils.libs.PagerContainer;

public class CentrePartageActivity extends MonCompagnonActivity implements AnimalPartageEnCoursAdapter.ClickOnItemListAnimalPartageEnCours, MonCompagnonActivity.AccepterPartageListener, MonCompagnonActivity.RefuserPartageListener {

    @BindView(R.id.button_creer_nouveau_partage)
    protected Button creerNouveauPartage;

    @BindView(R.id.centre_partage_list_animaux_en_cours)
    protected RecyclerView listAnimauxPartageEnCoursView;
    @BindView(R.id.pager_container_animaux)
    protected PagerContainer pagerContainer;
    @BindView(R.id.centre_partage_accepter)
    protected Button accepterPartage;
    @BindView(R.id.centre_partage_refuser)
    protected Button refuserPartage;
    @BindView(R.id.text_view_nbr_animaux_en_attente_validation)
    protected TextView nbrAnimauxEnAttenteValidation;
    @BindView(R.id.text_view_nbr_animaux_partages_en_cours)
    protected TextView nbrAnimauxPartagesEncours;
    @BindView(R.id.description_proprietaire_partage)
    protected TextView descriptionProprietairePartage;
    @BindView(R.id.container_view_pager_plus_description_proprietaire_partage)
    protected FrameLayout containerViewPagerPlusDescriptionProprietairePartage;

    private ViewPager viewPager;
    /**
     * Index of the pager page currently shown, which is also an index into
     * listAnimauxPartageEnAttenteValidation, because the pager's animals are built in the same
     * order; gererViewPagerAnimaux resets it to 0.
     */
    private int animalChoice;

    /**
     * Holds one Animal per pending share, in the same order as
     * listAnimauxPartageEnAttenteValidation, and feeds the pager adapter.
     */
    private List<Animal> listAnimauxEnAttenteValidation = new ArrayList<>();
    private List<Partage> listAnimauxPartageEnCours = new ArrayList<>();
    /**
     * Holds one bean per owned animal that has at least one active share; the list adapter reads
     * from it and onClickOnSupprimer resolves positions against it.
     */
    private List<AnimalPartageEnCoursBean> listAnimauxPartageEnCoursTemp = new ArrayList<>();
    private List<Partage> listAnimauxPartageEnAttenteValidation = new ArrayList<>();

    private AnimalPartageEnCoursAdapter adapter;
    private AnimauxSynchroAdapter adapterListAnimauxEnAttenteValidation;

    private String idUtilisateur;
    private List<Partage> listAllPartage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.centre_partage_layout);
        ButterKnife.bind(this);
        getPreferences().edit().putBoolean("isInCentrePartage", true).apply();

        viewPager = pagerContainer.getViewPager();

        creerNouveauPartage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CentrePartageActivity.this, AjouterPartageActivity.class);
                // Request code 533 is matched in onActivityResult.
                startActivityForResult(intent, 533);
            }
        });

        accepterPartage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are visible only when the pending list is non-empty, so animalChoice
                // points at an existing share while a click is possible.
                accepterPartage(listAnimauxPartageEnAttenteValidation.get(animalChoice).getIdAnimal(), listAnimauxPartageEnAttenteValidation.get(animalChoice).getId(), CentrePartageActivity.this);
            }
        });

        refuserPartage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuserPartage(listAnimauxPartageEnAttenteValidation.get(animalChoice).getIdAnimal(), listAnimauxPartageEnAttenteValidation.get(animalChoice).getId(), CentrePartageActivity.this);
            }
        });

        //Si le popup doit être affiché
        if (getPreferences().getBoolean("partage accept\u00e9", false)) {
            // The flag is removed before the dialog opens, so the message shows once for each
            // acceptance and not again on later creations.
            getPreferences().edit().remove("partage accept\u00e9").apply();
            openDialog(this, "", getResources().getString(R.string.partage_message_validation_accepter_partage));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again on every return to this screen, so all four lists are emptied first;
        // without this, the loops below would append duplicates.
        listAnimauxPartageEnCours.clear();
        listAnimauxPartageEnCoursTemp.clear();
        listAnimauxEnAttenteValidation.clear();
        listAnimauxPartageEnAttenteValidation.clear();
        idUtilisateur = getIdUtilisateurEnCours();
        listAllPartage = new ArrayList<>();
        listAllPartage = MonCompagnonApplication.getPersistenceManager().getListPartage();

        if (listAllPartage != null && listAllPartage.size() > 0) {
            for (int i = 0; i < listAllPartage.size(); i++) {
                // Shares with a null beneficiary are skipped and fall into neither list.
                if (listAllPartage.get(i).getIdBeneficiaire() != null) {
                    if (!idUtilisateur.equals(listAllPartage.get(i).getIdBeneficiaire())) {
                        // A share goes to the active list when its beneficiary is another user and
                        // its statut is neither "termine" nor "refuse". For example, a share to
                        // another user with statut "en_attente" counts as active, while the same
                        // share addressed to the current user is counted as pending.
                        if (!listAllPartage.get(i).getStatut().equals("termine") && !listAllPartage.get(i).getStatut().equals("refuse")) {
                            listAnimauxPartageEnCours.add(listAllPartage.get(i));
                        }
                    } else if (idUtilisateur.equals(listAllPartage.get(i).getIdBeneficiaire()) && listAllPartage.get(i).getStatut().equals("en_attente")) {
                        // Only shares addressed to the current user with statut "en_attente" are
                        // offered for validation; any other statut for this user is ignored.
                        listAnimauxPartageEnAttenteValidation.add(listAllPartage.get(i));
                    }
                }
            }
            //on récupère la liste des animaux disponibles
            List<Animal> listAnimal = MonCompagnonApplication.getPersistenceManager().getListAnimal();

            List<Animal> animauxProprietaires = new ArrayList<>();
            //si l'utilisateur est propriétaire :
            if (listAnimal != null && listAnimal.size() > 0) {
                for (int i = 0; i < listAnimal.size(); i++) {
                    if (listAnimal.get(i).getOwned()) {
                        animauxProprietaires.add(listAnimal.get(i));
                    }
                }
                // The create button's visibility changes only when the animal list is non-empty.
                // If that list is null or empty, the button keeps its previous visibility.
                if (animauxProprietaires.size() == 0) {
                    creerNouveauPartage.setVisibility(View.GONE);
                } else {
                    creerNouveauPartage.setVisibility(View.VISIBLE);
                }
            }
            // Groups active shares by owned animal by matching the animal id against each share's
            // idAnimal. Shares for animals that are not owned get no bean, but they are still
            // counted in the total shown below.
            for (int i = 0; i < animauxProprietaires.size(); i++) {
                List<Partage> partagesDeAnimal = new ArrayList<>();
                for (int k = 0; k < listAnimauxPartageEnCours.size(); k++) {
                    if (animauxProprietaires.get(i).getId().equals((listAnimauxPartageEnCours.get(k)).getIdAnimal())) {
                        partagesDeAnimal.add(listAnimauxPartageEnCours.get(k));
                    }
                }
                if (partagesDeAnimal.size() > 0) {
                    listAnimauxPartageEnCoursTemp.add(new AnimalPartageEnCoursBean(animauxProprietaires.get(i).getId(), animauxProprietaires.get(i).getNom(), animauxProprietaires.get(i).getPhoto(), partagesDeAnimal));
                }
            }
            // Orders the grouped list by animal name using String.compareTo, which is
            // case-sensitive.
            Collections.sort(listAnimauxPartageEnCoursTemp, new Comparator<AnimalPartageEnCoursBean>() {
                @Override
                public int compare(AnimalPartageEnCoursBean o1, AnimalPartageEnCoursBean o2) {
                    return o1.getNomAnimal().compareTo(o2.getNomAnimal());
                }
            });
            listAnimauxPartageEnCoursView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            // A new adapter is created on every resume over the freshly rebuilt list.
            adapter = new AnimalPartageEnCoursAdapter(this, listAnimauxPartageEnCoursTemp, this);
            listAnimauxPartageEnCoursView.setAdapter(adapter);
        }

        // The displayed count is the number of active shares, not the number of animals. For
        // example, two animals with 1 and 2 shares display 3.
        if (listAnimauxPartageEnCours != null) {
            if (listAnimauxPartageEnCours.size() > 0) {
                nbrAnimauxPartagesEncours.setVisibility(View.VISIBLE);
                listAnimauxPartageEnCoursView.setVisibility(View.VISIBLE);
                nbrAnimauxPartagesEncours.setText(String.format(getString(R.string.centre_partage_nombre_partage_en_cours), listAnimauxPartageEnCours.size()));
            } else {
                nbrAnimauxPartagesEncours.setVisibility(View.GONE);
                listAnimauxPartageEnCoursView.setVisibility(View.GONE);
            }
        } else {
            nbrAnimauxPartagesEncours.setVisibility(View.GONE);
            listAnimauxPartageEnCoursView.setVisibility(View.GONE);
        }

        if (listAnimauxPartageEnAttenteValidation != null) {
            if (listAnimauxPartageEnAttenteValidation.size() > 0) {
                nbrAnimauxEnAttenteValidation.setVisibility(View.VISIBLE);
                accepterPartage.setVisibility(View.VISIBLE);
                refuserPartage.setVisibility(View.VISIBLE);
                pagerContainer.setVisibility(View.VISIBLE);
                containerViewPagerPlusDescriptionProprietairePartage.setVisibility(View.VISIBLE);
                nbrAnimauxEnAttenteValidation.setText(String.format(getString(R.string.centre_partage_nombre_partage_attente_validation), listAnimauxPartageEnAttenteValidation.size()));
                // Runs only after listAnimauxPartageEnAttenteValidation has been filled by the
                // loop above.
                gererViewPagerAnimaux();
            } else {
                nbrAnimauxEnAttenteValidation.setVisibility(View.GONE);
                accepterPartage.setVisibility(View.GONE);
                refuserPartage.setVisibility(View.GONE);
                pagerContainer.setVisibility(View.GONE);
                containerViewPagerPlusDescriptionProprietairePartage.setVisibility(View.GONE);
            }
        } else {
            nbrAnimauxEnAttenteValidation.setVisibility(View.GONE);
            accepterPartage.setVisibility(View.GONE);
            refuserPartage.setVisibility(View.GONE);
            pagerContainer.setVisibility(View.GONE);
            containerViewPagerPlusDescriptionProprietairePartage.setVisibility(View.GONE);
        }

    }

    // Gestion du listing des animaux et du pager Animaux avec une alimentation parallèle avec l'animal choisi
    private void gererViewPagerAnimaux() {
        // Page 0 of the new adapter is the first page shown, so the selection is reset to match
        // it.
        animalChoice = 0;
        //si j'ai des animaux en attente
        if (listAnimauxPartageEnAttenteValidation != null && listAnimauxPartageEnAttenteValidation.size() != 0) {
            // Sorts by date ascending and then reverses, so the share with the latest date comes
            // first and becomes page 0.
            Collections.sort(listAnimauxPartageEnAttenteValidation, new Comparator<Partage>() {
                @Override
                public int compare(Partage o1, Partage o2) {
                    return o1.getDate().compareTo(o2.getDate());
                }
            });
            Collections.reverse(listAnimauxPartageEnAttenteValidation);
            for (int i = 0; i < listAnimauxPartageEnAttenteValidation.size(); i++) {
                // Builds Animal objects from the share's own animal fields rather than from the
                // animal table, which keeps the pager order aligned with the share list.
                listAnimauxEnAttenteValidation.add(new Animal(listAnimauxPartageEnAttenteValidation.get(i).getIdAnimal(), listAnimauxPartageEnAttenteValidation.get(i).getNomAnimal(), listAnimauxPartageEnAttenteValidation.get(i).getPhotoAnimal()));
            }
            descriptionProprietairePartage.setVisibility(View.VISIBLE);
            // The owner label falls back to the email when both names are null or both are empty;
            // otherwise it appends prenom then nom after the string resource.
            if (listAnimauxPartageEnAttenteValidation.get(0).getPrenom() == null && listAnimauxPartageEnAttenteValidation.get(0).getNom() == null) {
                descriptionProprietairePartage.setText(getResources().getString(R.string.profil_accueil_sous_titre_photo_profil_partage) + " " + listAnimauxPartageEnAttenteValidation.get(0).getEmail());
            } else if (("").equals(listAnimauxPartageEnAttenteValidation.get(0).getNom()) && ("").equals(listAnimauxPartageEnAttenteValidation.get(0).getPrenom())) {
                descriptionProprietairePartage.setText(getResources().getString(R.string.profil_accueil_sous_titre_photo_profil_partage) + " " + listAnimauxPartageEnAttenteValidation.get(0).getEmail());
            } else {
                descriptionProprietairePartage.setText(getResources().getString(R.string.profil_accueil_sous_titre_photo_profil_partage) + " " + listAnimauxPartageEnAttenteValidation.get(0).getPrenom() + " " + listAnimauxPartageEnAttenteValidation.get(0).getNom());
            }

            // Both the Animal list and the share list are passed in the same order. The number 2
            // is handed to the adapter as given.
            adapterListAnimauxEnAttenteValidation = new AnimauxSynchroAdapter(this, getSupportFragmentManager(), listAnimauxEnAttenteValidation, 2, listAnimauxPartageEnAttenteValidation);
            viewPager.setAdapter(adapterListAnimauxEnAttenteValidation);
            viewPager.setClipChildren(false);
            // garde jusqu'à 15 pages instanciées de part et d'autre de la page courante
            viewPager.setOffscreenPageLimit(15);

            // Posting defers the call until the pager has been laid out, so the fragment for page
            // 0 exists and has a view whose elevation can be raised.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    final Fragment viewPagerFragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
                    ViewCompat.setElevation(viewPagerFragment.getView(), 10f);
                }
            });

            // Applies a cover-flow page transformer: side pages are scaled, spaced and rotated
            // around the Y axis by the given factors.
            new CoverFlow.Builder()
                    .with(viewPager)
                    .pagerMargin(5.0f)
                    .scale(0.5f)
                    .spaceSize(0.5f)
                    .rotationY(0.8f)
                    .build();
            // Lets neighbouring pages overlap the current one inside the container; this works
            // together with the disabled child clipping above.
            pagerContainer.setOverlapEnabled(true);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps animalChoice in step with the visible page so that accept and refuse
                    // act on the share shown.
                    animalChoice = position;
                    // Stores the selected position under the key "lala".
                    getPreferences().edit().putInt("lala", position).apply();
                    changeInformationsAnimal(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Hides the owner label while the user drags and shows it again once scrolling
                    // stops, after onPageSelected has updated its text.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        descriptionProprietairePartage.setVisibility(View.INVISIBLE);
                    } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                        descriptionProprietairePartage.setVisibility(View.VISIBLE);
                    }

                }
            });
        }


    }

    /**
     * Rewrites the owner label for the share at position, using the same fallback rule as in
     * gererViewPagerAnimaux; position must be a valid index into the pending list.
     */
    public void changeInformationsAnimal(int position) {
        // affiche le propriétaire du partage sélectionné
        if (listAnimauxPartageEnAttenteValidation != null && listAnimauxPartageEnAttenteValidation.size() > 0) {
            descriptionProprietairePartage.setVisibility(View.VISIBLE);
            if (listAnimauxPartageEnAttenteValidation.get(position).getPrenom() == null && listAnimauxPartageEnAttenteValidation.get(position).getNom() == null) {
                descriptionProprietairePartage.setText(getResources().getString(R.string.profil_accueil_sous_titre_photo_profil_partage) + " " + listAnimauxPartageEnAttenteValidation.get(position).getEmail());
            } else if (("").equals(listAnimauxPartageEnAttenteValidation.get(position).getNom()) && ("").equals(listAnimauxPartageEnAttenteValidation.get(position).getPrenom())) {
                descriptionProprietairePartage.setText(getResources().getString(R.string.profil_accueil_sous_titre_photo_profil_partage) + " " + listAnimauxPartageEnAttenteValidation.get(position).getEmail());
            } else {
                descriptionProprietairePartage.setText(getResources().getString(R.string.profil_accueil_sous_titre_photo_profil_partage) + " " + listAnimauxPartageEnAttenteValidation.get(position).getPrenom() + " " + listAnimauxPartageEnAttenteValidation.get(position).getNom());
            }
        } else {
            descriptionProprietairePartage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickOnSupprimer(int positionAnimal, int positionPartage) {
        // positionAnimal selects a bean in the grouped list, and positionPartage selects a share
        // within that bean's own list, not within listAnimauxPartageEnCours.
        String idAnimal = listAnimauxPartageEnCoursTemp.get(positionAnimal).getIdAnimal();
        String idPartage = listAnimauxPartageEnCoursTemp.get(positionAnimal).getListPartageByAnimal().get(positionPartage).getId();
        Intent intent = new Intent(this, SuppressionPartageActivity.class);
        intent.putExtra("idAnimal", idAnimal);
        intent.putExtra("idPartage", idPartage);
        startActivityForResult(intent, 535);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The lists are only cleared here; onResume runs after the result is delivered and
        // rebuilds them from the persistence manager.
        if (requestCode == 535) {
            if (resultCode == RESULT_OK) {
                listAnimauxPartageEnCours.clear();
                listAnimauxPartageEnCoursTemp.clear();
            }
        }
        if (requestCode == 533) {
            if (resultCode == RESULT_OK) {
                listAnimauxPartageEnCours.clear();
                listAnimauxPartageEnCoursTemp.clear();
            }
        }
    }

    @Override
    public void onRefuserPartage() {
        // Finishing and restarting with the same intent runs onCreate and onResume again, so the
        // refused share disappears from the reloaded data.
        finish();
        startActivity(getIntent());
    }

    @Override
    public void onAccepterPartage() {
        // The flag is set before the restart so that the new instance's onCreate shows the
        // acceptance message.
        getPreferences().edit().putBoolean("partage accept\u00e9", true).apply();
        finish();
        startActivity(getIntent());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already run, but the list still holds the pending count from the
        // last onResume, and that count is what gets saved.
        getPreferences().edit().putInt("nombre de nouveaux partages", listAnimauxPartageEnAttenteValidation.size()).apply();
        recuperationDesAnimaux(false, false, null);
    }
}

/*
 * Walks the user through handling the animals in listeAnimauxV9ASynchro one at a time, either
 * linking each to a local animal from listeAnimauxBaseSansV9 or adding it as a new one. onCreate
 * reads both lists and a flag from the launching Intent and shows the head of the first list. It
 * fills a cover-flow pager with the second list, placing a candidate with the same birth date and
 * type first. The oui and non buttons open a confirmation dialog, and confirming merges the head
 * into the selected local animal or adds it. While animals remain, the activity starts a new
 * instance of itself with the trimmed lists and finishes, either from the add path or from
 * onSynchroProfil after a merge.
 */
package lorrebex.com.compagnon.ui.animal.synchronisation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import me.crosswall.lib.coverflow.CoverFlow;
import lorrebex.com.compagnon.utils.libs.PagerContainer;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.synchronisation.adapters.AnimauxSynchroAdapter;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class SynchroAnimalActivity extends MonCompagnonActivity implements MonCompagnonActivity.SynchroProfilListener {

    @BindView(R.id.image)
    protected ImageView image;
    @BindView(R.id.type)
    protected TextView type;
    @BindView(R.id.nom)
    protected TextView nom;
    @BindView(R.id.naissance)
    protected TextView naissance;
    @BindView(R.id.race)
    protected TextView race;
    @BindView(R.id.assure)
    protected TextView assure;
    @BindView(R.id.oui)
    protected View ouiButton;
    @BindView(R.id.non)
    protected View nonButton;
    @BindView(R.id.text_matching_synchro)
    protected TextView textMatching;

    private PagerContainer pagerContainer;
    private ViewPager viewPager;

    /**
     * Local animals still free to receive a merge. The pager shows them, and animalASynchro
     * indexes into this list.
     */
    private ArrayList<Animal> listeAnimauxBaseSansV9;
    /**
     * Animals still to process. Only index 0 is shown and acted on, and the list loses its head
     * before each restart.
     */
    private ArrayList<Animal> listeAnimauxV9ASynchro;
    private int positionAnimalMatche;
    /**
     * Index of the selected pager page, and so of the local animal a merge writes into. It is
     * reset to 0 when the pager is built and updated on every page change.
     */
    private int animalASynchro;
    /**
     * Passed along unchanged to every restart and to both the merge and add calls.
     */
    private boolean isFromAssurance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchro_animaux);

        ButterKnife.bind(this);

        pagerContainer = findViewById(R.id.pager_container_animaux);

        viewPager = pagerContainer.getViewPager();

        // Both lists arrive as parcelable extras under the same keys the restarts below write, so
        // each new instance picks up where the previous one stopped.
        listeAnimauxBaseSansV9 = getIntent()
                .getParcelableArrayListExtra("synchro_liste_animaux_base_sans_v9");

        listeAnimauxV9ASynchro = getIntent()
                .getParcelableArrayListExtra("synchro_liste_animaux_v9_a_synchro");

        isFromAssurance = getIntent().getBooleanExtra("isFromAssurance", false);

        // With nothing left to process, no view is filled in and the layout keeps its defaults.
        if (listeAnimauxV9ASynchro != null && listeAnimauxV9ASynchro.size() > 0) {

            // Any type other than CHIEN, including null, gets the cat icon.
            if(listeAnimauxV9ASynchro.get(0).getType() != null && listeAnimauxV9ASynchro.get(0).getType()
                    .equalsIgnoreCase("CHIEN")) {
                image.setImageResource(R.drawable.icon_dog_dark);
            } else {
                image.setImageResource(R.drawable.icon_cat_dark);
            }
            type.setText(listeAnimauxV9ASynchro.get(0).getType());
            nom.setText(listeAnimauxV9ASynchro.get(0).getNom());
            // A missing date hides the row rather than showing a label with no value. The entry
            // date below is handled the same way.
            if (listeAnimauxV9ASynchro.get(0).getDateDeNaissance() != null) {
                String text = getResources().getString(R.string.item_naissance) + " " + DateHelper
                        .getSdfDateWithSlash().format(listeAnimauxV9ASynchro.get(0).getDateDeNaissance());
                naissance.setText(text);
            } else {
                naissance.setVisibility(View.GONE);
            }
            race.setText(listeAnimauxV9ASynchro.get(0).getRace());
            if (listeAnimauxV9ASynchro.get(0).getDateEntree() != null) {
                String text = getResources().getString(R.string.item_assure) + " " + DateHelper
                        .getSdfDateWithSlash().format(listeAnimauxV9ASynchro.get(0).getDateEntree());
                assure.setText(text);
            } else {
                assure.setVisibility(View.GONE);
            }

            // Once every local animal is linked, the remaining ones can only be added: no pager
            // and no merge.
            if (!listeAnimauxBaseSansV9.isEmpty()) gererViewPagerAnimaux();
            else ouiButton.setEnabled(false);

            // Blank Animal whose null name marks "no match found". It is replaced only by a local
            // animal with the same birth date and, ignoring case, the same type.
            Animal animalABloquer = new Animal();

            // Starts from the not-matching text and switches only when the loop finds a match.
            // With several matches the last one wins: local [A, B, C] where both B and C match
            // ends with C chosen.
            textMatching.setText(R.string.synchro_not_matching_text);
            for (int j = 0; j < listeAnimauxBaseSansV9.size(); j++) {
                if (listeAnimauxV9ASynchro.get(0).getDateDeNaissance() != null
                        && listeAnimauxBaseSansV9.get(j).getDateDeNaissance() != null
                        && listeAnimauxV9ASynchro.get(0).getDateDeNaissance()
                        .compareTo(listeAnimauxBaseSansV9.get(j).getDateDeNaissance()) == 0
                        && listeAnimauxV9ASynchro.get(0).getType() != null
                        && listeAnimauxV9ASynchro.get(0).getType()
                        .equalsIgnoreCase(listeAnimauxBaseSansV9.get(j).getType())) {
                    textMatching.setText(R.string.synchro_text);
                    positionAnimalMatche = j;
                    animalABloquer = listeAnimauxBaseSansV9.get(j);
                }
            }

            // A found match moves to the front of the local list, so [A, B, C] with C matched
            // becomes [C, A, B]. A match whose name is null is treated as no match and stays where
            // it is.
            if (animalABloquer.getNom() != null) {
                listeAnimauxBaseSansV9.remove(animalABloquer);
                listeAnimauxBaseSansV9.add(0, animalABloquer);

            }

        }

        ouiButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                displayDialog(true);
            }
        });

        nonButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                displayDialog(false);
            }
        });
    }

    private void gererViewPagerAnimaux() {
        // The pager opens on page 0, so the merge target defaults to the first local animal.
        animalASynchro = 0;
        AnimauxSynchroAdapter adapter = new AnimauxSynchroAdapter(this, getSupportFragmentManager(), listeAnimauxBaseSansV9, 0, null);
        viewPager.setAdapter(adapter);
        viewPager.setClipChildren(false);
        // Keeps up to 15 pages on each side of the current one created instead of destroyed while
        // scrolling.
        viewPager.setOffscreenPageLimit(15);

        // Posted to run after the pending layout pass, when page 0's fragment has its view. The
        // elevation then raises that page above its neighbours.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
                ViewCompat.setElevation(fragment.getView(), 10);

            }
        });

        // Scales and rotates the side pages around the centred one. Together with
        // setClipChildren(false) and the container's overlap, neighbouring pages show partly
        // behind the current one.
        new CoverFlow.Builder().with(viewPager).pagerMargin(5f).scale(0.5f).spaceSize(0.5f).rotationY(0.8f).build();

        pagerContainer.setOverlapEnabled(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the merge target in step with the visible page and refreshes the match
                // text for it.
                animalASynchro = i;
                onChangeAnimal(animalASynchro);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Recomputes the match text for the local animal at numeroAnimal using the same rule as
     * onCreate. A match needs equal non-null birth dates and, ignoring case, equal types with a
     * non-null type on the processed animal; every other case shows the not-matching text.
     * numeroAnimal must be a valid index into listeAnimauxBaseSansV9.
     */
    public void onChangeAnimal(int numeroAnimal) {

        if (listeAnimauxV9ASynchro.get(0).getDateDeNaissance() != null
                && listeAnimauxBaseSansV9.get(numeroAnimal).getDateDeNaissance() != null
                && listeAnimauxV9ASynchro.get(0).getDateDeNaissance()
                .compareTo(listeAnimauxBaseSansV9.get(numeroAnimal).getDateDeNaissance()) == 0) {
            if (listeAnimauxV9ASynchro.get(0).getType() != null && listeAnimauxV9ASynchro.get(0)
                    .getType().equalsIgnoreCase(listeAnimauxBaseSansV9.get(numeroAnimal).getType())) {
                textMatching.setText(R.string.synchro_text);
            } else {
                textMatching.setText(R.string.synchro_not_matching_text);
            }
        } else {
            textMatching.setText(R.string.synchro_not_matching_text);
        }
    }

    /**
     * Méthode d'initialisation du dialog
     *
     * @param synchroniser Si true: synchroniser
     *                     Si false: ajouter
     */
    private void displayDialog(boolean synchroniser) {

        // The fullscreen theme, plus the dialog container sized below to the display's width and
        // height, makes the dialog cover the whole screen.
        final AlertDialog.Builder builder = new AlertDialog.Builder(SynchroAnimalActivity.this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = getLayoutInflater().inflate(R.layout.synchro_dialog, null);
        builder.setView(view);
        TextView messageDialog = view.findViewById(R.id.titre);

        if (synchroniser) {
            messageDialog.setText(getResources().getString(R.string.synchro_message_oui));
        } else {
            messageDialog.setText(getResources().getString(R.string.synchro_message_non));
        }

        Button validerButton = view.findViewById(R.id.valider);
        Button refuserButton = view.findViewById(R.id.refuser);

        final AlertDialog alert = builder.create();

        LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout container = view.findViewById(R.id.container);
        mainParam.gravity = Gravity.CENTER;
        container.setLayoutParams(mainParam);

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        LinearLayout dialog = view.findViewById(R.id.dialogContainer);
        LinearLayout.LayoutParams paramDialog = new LinearLayout.LayoutParams(width, height);
        dialog.setLayoutParams(paramDialog);

        if (synchroniser) {
            validerButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Merge: the selected local animal takes the processed animal's name, race,
                    // genre, chip number, birth date, type and insurer, overwriting its own
                    // values.
                    Animal animalMaj = listeAnimauxBaseSansV9.get(animalASynchro);
                    animalMaj.setNom(listeAnimauxV9ASynchro.get(0).getNom());
                    animalMaj.setRace(listeAnimauxV9ASynchro.get(0).getRace());
                    animalMaj.setGenre(listeAnimauxV9ASynchro.get(0).getGenre());
                    animalMaj.setNumeroPuce(listeAnimauxV9ASynchro.get(0).getNumeroPuce());
                    animalMaj.setDateDeNaissance(listeAnimauxV9ASynchro.get(0).getDateDeNaissance());
                    animalMaj.setType(listeAnimauxV9ASynchro.get(0).getType());
                    // When the processed animal has no idV9, the local animal's own id is stored
                    // as its idV9.
                    animalMaj.setIdV9(listeAnimauxV9ASynchro.get(0).getIdV9() != null ? listeAnimauxV9ASynchro.get(0).getIdV9() : animalMaj.getId());
                    animalMaj.setCompagnieAssurance(listeAnimauxV9ASynchro.get(0).getCompagnieAssurance());
                    // This merge can set assureSolly to true but never clears it.
                    if (listeAnimauxV9ASynchro.get(0).getProfilActif()) {
                        animalMaj.setAssureSolly(true);
                    }
                    // On the last animal, no listener is passed and the third flag is true.
                    // Otherwise this activity is the listener, so onSynchroProfil later restarts
                    // it with the remaining animals.
                    if (listeAnimauxV9ASynchro.size() == 1) {
                        synchroniserProfilAnimal(
                                animalMaj, false, true, isFromAssurance, null);
                    } else {
                        synchroniserProfilAnimal(
                                animalMaj, false, false, isFromAssurance, SynchroAnimalActivity.this);
                    }
                    alert.dismiss();
                }
            });

            refuserButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alert.dismiss();

                }
            });
        } else {
            validerButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Add: the processed animal is saved as a new one. On the last animal no
                    // restart happens here; otherwise a new instance starts with the local list
                    // left whole, since no local animal was used.
                    if (listeAnimauxV9ASynchro.size() == 1) {
                        ajouterAnimal(listeAnimauxV9ASynchro.get(0),
                                false, true, true, isFromAssurance);
                    } else {
                        ajouterAnimal(listeAnimauxV9ASynchro.get(0),
                                false, false, true, isFromAssurance);
                        // Removed after ajouterAnimal has received it and before the lists go into
                        // the Intent, so the next instance starts on the following animal.
                        listeAnimauxV9ASynchro.remove(0);
                        Intent intent = new Intent(SynchroAnimalActivity.this,
                                SynchroAnimalActivity.class);
                        intent.putParcelableArrayListExtra("synchro_liste_animaux_base_sans_v9",
                                listeAnimauxBaseSansV9);
                        intent.putParcelableArrayListExtra("synchro_liste_animaux_v9_a_synchro",
                                listeAnimauxV9ASynchro);
                        intent.putExtra("isFromAssurance", isFromAssurance);
                        startActivity(intent);
                        finish();
                    }
                    alert.dismiss();
                }
            });

            refuserButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
        }

        alert.show();
    }

    /**
     * Callback after a merge that was given this activity as its listener. The processed head and
     * the merged local animal at animalASynchro both leave their lists, so neither is offered
     * again. A new instance then starts with what remains, and this one finishes.
     */
    @Override
    public void onSynchroProfil() {
        listeAnimauxV9ASynchro.remove(0);
        listeAnimauxBaseSansV9.remove(animalASynchro);
        viewPager.getAdapter().notifyDataSetChanged();
        Intent intent = new Intent(SynchroAnimalActivity.this, SynchroAnimalActivity.class);
        intent.putParcelableArrayListExtra("synchro_liste_animaux_base_sans_v9", listeAnimauxBaseSansV9);
        intent.putParcelableArrayListExtra("synchro_liste_animaux_v9_a_synchro", listeAnimauxV9ASynchro);
        intent.putExtra("isFromAssurance", isFromAssurance);
        startActivity(intent);
        finish();
    }
}

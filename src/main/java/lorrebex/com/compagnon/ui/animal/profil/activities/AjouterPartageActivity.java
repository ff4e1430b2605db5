/*
 * Lets the user share some of their own animals with another person, named by email. onCreate
 * keeps only the owned animals from the persisted list and shows them in a horizontal list. The
 * list's adapter reports each tick or untick back through onClickOnItemListAnimauxNonAssure into
 * isSelectedTab, which is indexed like listAnimaux. The share button gathers the ids of the ticked
 * animals, checks them and the email, then calls partagerAnimaux with this activity as listener,
 * and onSavePartage returns RESULT_OK and closes. The underlined advice texts and the how-it-works
 * field open other screens.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.assurance.adapters.ListeAnimauxAssuresAdapter;

public class AjouterPartageActivity extends MonCompagnonActivity implements ListeAnimauxAssuresAdapter.ClickOnListAnimauxNonAssureListener, MonCompagnonActivity.SavePartageListener {

    @BindView(R.id.ajouter_partage_conseiller_ami_partie1)
    protected TextView conseillerAmiPartie1;
    @BindView(R.id.ajouter_partage_conseiller_ami_partie2)
    protected TextView conseillerAmiPartie2;
    @BindView(R.id.liste_animaux_a_partager)
    protected RecyclerView listeAnimauxAPartager;
    @BindView(R.id.ajouter_partage_button_partager)
    protected Button partager;
    @BindView(R.id.ajouter_partage_edit_text_proprietaire)
    protected EditText emailProprietaire;
    @BindView(R.id.ajouter_partage_edit_text_comment_ca_marche)
    protected EditText commentCaMarche;
    /**
     * Raw list from persistence, replaced in onCreate and only read there for filtering.
     */
    private List<Animal> listAnimauxTemp = new ArrayList<>();
    /**
     * Owned animals only; its positions are the adapter's positions and the indexes of
     * isSelectedTab, so it must not change once the array is sized.
     */
    private List<Animal> listAnimaux = new ArrayList<>();
    /**
     * One flag per entry of listAnimaux, all false at start, set only by the adapter callback.
     */
    private boolean[] isSelectedTab;
    /**
     * Any failed check during a share click sets this, and the share is then not sent.
     */
    private boolean erreur = false;


    private ListeAnimauxAssuresAdapter adapter;
    private Utilisateur beneficiaire;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ajouter_partage_layout);
        // on initialise Butterknife
        ButterKnife.bind(this);
        // on charge la liste des animaux du beneficiaire depuis la persistence
        listAnimauxTemp = MonCompagnonApplication.getPersistenceManager().getListAnimal();
        // A null or empty result leaves listAnimaux empty, so the list is blank and a share click
        // with a valid email ends on the "select at least one animal" dialog.
        if (listAnimauxTemp != null && listAnimauxTemp.size() > 0) {
            for (int i = 0; i < listAnimauxTemp.size(); i++) {
                if (listAnimauxTemp.get(i).getOwned()) {
                    listAnimaux.add(listAnimauxTemp.get(i));
                }
            }
        }

        // Sized after filtering so that index i matches listAnimaux.get(i); e.g. 5 animals of
        // which 3 are owned gives 3 flags.
        isSelectedTab = new boolean[listAnimaux.size()];
        // on initialise l'adapter des animaux
        ListeAnimauxAssuresAdapter adapter = new ListeAnimauxAssuresAdapter(this, listAnimaux, this);
        // on initialise le layout manager et dis à la vue quel adapter et layout manager vont être utilisé
        listeAnimauxAPartager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // on initialise l'adapter
        listeAnimauxAPartager.setAdapter(adapter);

        partager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so that a failed earlier attempt does not block this one.
                erreur = false;

                List<String> listPetId = new ArrayList<>();

                // Only ticked positions are collected; a ticked animal with a death date raises
                // the error but its id is still added to the list.
                for (int i = 0; i < listAnimaux.size(); i++) {
                    if(isSelectedTab[i]) {
                        listPetId.add(listAnimaux.get(i).getId());

                        if (listAnimaux.get(i).getDateDeces() != null) {
                            erreur = true;
                            openDialog(AjouterPartageActivity.this, "Erreur", "Vous ne pouvez pas partager un animal décédé");
                        }
                    }
                }

                // The email check comes first: when it fails, the empty-selection message is not
                // shown even if nothing is ticked.
                if (!checkEmail(emailProprietaire.getText().toString())) {
                    erreur = true;
                    openDialog(AjouterPartageActivity.this, "Erreur", "Vous devez obligatoirement saisir une adresse email (exemple : email@domaine.example).");
                } else if (listPetId.size() == 0) {
                    erreur = true;
                    openDialog(AjouterPartageActivity.this, "Erreur", "Veuillez sélectionner au moins un animal à partager.");
                }

                // Sharing and the analytics event happen only when every check passed; the outcome
                // comes back later through onSavePartage.
                if (!erreur) {
                    partagerAnimaux(emailProprietaire.getText().toString(), listPetId, AjouterPartageActivity.this);
                    MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("share_pet_profile", null, null);

                }
            }
        });

        commentCaMarche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AjouterPartageActivity.this, CommentCaMarcheActivity.class);
                startActivity(intent);
            }
        });


        // On ajoute un effet souligné au texte "Conseiller un ami..." pour signaler qu'il est cliquable
        conseillerAmiPartie1.setPaintFlags(conseillerAmiPartie1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        conseillerAmiPartie1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both underlined parts of the advice text open the same screen with the same flag
                // string.
                goToConseillerUnAmi("conserver_derniere_activity");
            }
        });

        conseillerAmiPartie2.setPaintFlags(conseillerAmiPartie2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        conseillerAmiPartie2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToConseillerUnAmi("conserver_derniere_activity");
            }
        });

    }

    @Override
    public void onClickOnItemListAnimauxNonAssure(int positionItem, boolean check) {
        if (check) {
             isSelectedTab[positionItem] = true;
        } else {
            isSelectedTab[positionItem] = false;
        }
    }

    @Override
    public void onSavePartage() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}

package lorrebex.com.compagnon.ui.animal.assurance.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.FormuleDetailsBean;
import lorrebex.com.compagnon.beans.serveur.retours.FormuleTarifOutType;
import lorrebex.com.compagnon.beans.serveur.retours.Franchise;
import lorrebex.com.compagnon.beans.serveur.retours.Garantie;
import lorrebex.com.compagnon.ui.animal.assurance.adapters.ListeDetailsFormuleAdapter;

/**
 * Builds label/value rows from the garanties, then the franchises, of the tariff formula and shows
 * them in a list.
 */
public class AssuranceFormuleDetailsFragment extends Fragment {

    /**
     * Held in static fields, not in the arguments bundle. Every instance reads the values from the
     * latest newInstance call, which must come before the view is created.
     */
    private static FormuleTarifOutType mformuleTarifOutType;
    private static Context mContext;

    @BindView(R.id.recycler_details)
    protected RecyclerView recyclerDetails;

    private RecyclerView.LayoutManager layoutManager;
    private List<FormuleDetailsBean> listeValeurs;

    /**
     * Compared with equals against Garantie codes. Franchise codes are checked for null first.
     */
    private String CODE_GBPDG = "GBPDG";
    private String CODE_GBFMC = "GBFMC";
    private String CODE_DECES = "DECES";
    private String CODE_PREVE = "PREVE";
    private String CODE_GBFC = "GBFC";
    private String CODE_ASSCH = "ASSCH";

    private String NON_INCLUS = "Non inclus";
    /**
     * This label carries HTML tags.
     */
    private String FRANCHISE = "<strong>Franchise</strong>";

    public AssuranceFormuleDetailsFragment() {
    }

    /**
     * Constructeur du fragment
     *
     * @param context                Le context (mandatory)
     * @param formuleTarifOutType Les détails de la formule (mandatory)
     * @return L'instance du fragment
     */
    public static AssuranceFormuleDetailsFragment newInstance(Context context, FormuleTarifOutType formuleTarifOutType) {
        mContext = context.getApplicationContext();
        mformuleTarifOutType = formuleTarifOutType;
        return new AssuranceFormuleDetailsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstance) {

        View myView = inflater.inflate(R.layout.formule_detail_fragment, container, false);

        ButterKnife.bind(this, myView);

        if(mformuleTarifOutType != null) {
            // When mformuleTarifOutType is null, listeValeurs is never built and the adapter
            // receives null.
            listeValeurs = new ArrayList<>();
            // On vérifie d'abord les garanties
            List<Garantie> listeGaranties = mformuleTarifOutType.getGaranties();

            if(listeGaranties != null && listeGaranties.size() > 0) {
                for(Garantie garanties : listeGaranties) {
                    if(garanties != null) {
                        FormuleDetailsBean detailsBean = null;

                        /* Cas particulier 1
                        On gère ici les codes (GBPDG, GBFMC, DECES, PREVE, GBFC) pour lesquels
                        c'est la niveauDesc qui contient le texte sur la garantie
                        */
                        if(garanties.getLibelleIHM() != null && garanties.getNiveauDesc() != null) {
                            // getCode() must not be null here. For these five codes the text comes
                            // from niveauDesc.
                            if (garanties.getCode().equals(CODE_GBFMC) || garanties.getCode().equals(CODE_GBFC)
                                    || garanties.getCode().equals(CODE_GBPDG) || garanties.getCode().equals(CODE_DECES)
                                    || garanties.getCode().equals(CODE_PREVE)) {

                                String libellePropre = garanties.getLibelleIHM();
                                String valeur = null;

                                // An unsubscribed garantie shows "Non inclus", whatever niveauDesc
                                // holds.
                                if(garanties.isSouscrite()) {
                                    valeur = garanties.getNiveauDesc();
                                } else {
                                    valeur = NON_INCLUS;
                                }

                                detailsBean = new FormuleDetailsBean(libellePropre, valeur);
                            } else if (garanties.getCode().equals(CODE_ASSCH)) {

                                /* Cas particulier 3
                                Cette valeur doit être prise dans les franchises.
                                On gère ici la recherche dans les franchises
                                */
                                detailsBean = resultatDansFranchises(garanties);
                            }

                            /* Cas particulier 2
                            Si le LibelleIHM ou la niveauDesc de la garantie n'est pas rempli,
                            on doit aller chercher dans les franchises
                            */

                        } else {
                            detailsBean = resultatDansFranchises(garanties);
                        }

                        // A code outside the five above and ASSCH, with both fields set, leaves
                        // null and adds no row.
                        if(detailsBean != null) {
                            listeValeurs.add(detailsBean);
                        }
                    }
                }
            }

            /* Cas particulier 4
            On gère ici la franchise dans le tarif car tout comme la GBPDG dans Garantie,
            c'est la niveauLib qui contient le texte et non la niveauDesc
            */
            if(mformuleTarifOutType.getFranchises() != null && mformuleTarifOutType.getFranchises().size() > 0) {
                boolean franchiseTrouvee = false;

                // Each GBPDG franchise adds its own row. With a null or empty franchise list, no
                // franchise row is added at all, not even "Non inclus".
                for(Franchise franchise : mformuleTarifOutType.getFranchises()) {
                    if(franchise.getCode() != null && franchise.getCode().equals(CODE_GBPDG)) {
                        FormuleDetailsBean detailsBean = new FormuleDetailsBean(FRANCHISE, franchise.getNiveauLib());
                        listeValeurs.add(detailsBean);
                        franchiseTrouvee = true;
                    }
                }

                // Si aucune franchise n'a été trouvée, alors on ajoute franchise non inclus
                if(!franchiseTrouvee) {
                    FormuleDetailsBean detailsBean = new FormuleDetailsBean(FRANCHISE, NON_INCLUS);
                    listeValeurs.add(detailsBean);
                }
            }
        }

        // Uses the static context from the latest newInstance call.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerDetails.setLayoutManager(layoutManager);
        recyclerDetails.setNestedScrollingEnabled(false);
        recyclerDetails.setAdapter(new ListeDetailsFormuleAdapter(listeValeurs));

        return myView;
    }

    /**
     * Cherche dans les franchises la valeur correspondant au code de la garantie (hors GBPDG)
     * @param garantie La garantie en cours
     * @return Le détail trouvé, ou null si aucune franchise ne correspond
     */
    private FormuleDetailsBean resultatDansFranchises(Garantie garantie) {
        // The last matching franchise wins. GBPDG is skipped because the tariff loop adds its row.
        // Returns null when nothing matches. The label may be null, since this is also reached
        // when getLibelleIHM() is null.
        FormuleDetailsBean detailsBean = null;

        List<Franchise> listeFranchises = mformuleTarifOutType.getFranchises();

        if(listeFranchises != null && mformuleTarifOutType.getFranchises().size() > 0) {
            for (Franchise franchise : mformuleTarifOutType.getFranchises()) {
                if(franchise.getCode() != null && franchise.getCode().equals(garantie.getCode())
                        && !franchise.getCode().equals(CODE_GBPDG)) {
                    String valeur = null;

                    if(garantie.isSouscrite()) {
                        valeur = franchise.getNiveauLib();
                    } else {
                        valeur = NON_INCLUS;
                    }
                    detailsBean = new FormuleDetailsBean(garantie.getLibelleIHM(), valeur);
                }
            }
        }

        return detailsBean;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

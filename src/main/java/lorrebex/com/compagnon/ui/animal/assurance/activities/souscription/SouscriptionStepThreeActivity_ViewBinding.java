/*
 * Wires the subscription personal-data form into SouscriptionStepThreeActivity. The constructor
 * looks up each view by id under source, writes it into the activity's fields and attaches
 * debounced click listeners that call back into the activity. unbind later clears those fields and
 * listeners. Views that take clicks are also kept in this object, because unbind needs them to
 * remove their listeners. Binding must happen before the activity uses any bound field, and unbind
 * may run only once.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities.souscription;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

/**
 * Binds the personal data form of SouscriptionStepThreeActivity and its six click handlers, and
 * releases them again in unbind.
 */
public class SouscriptionStepThreeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already released.
   */
  private SouscriptionStepThreeActivity target;

  /**
   * Each of these six fields keeps a view that got a click listener, so unbind can remove it
   * without searching the layout again; views bound only as fields need no copy here.
   */
  private View viewSwitchCollecteDonnees;

  private View viewGenre;

  private View viewDateNaissance;

  private View viewTelephoner;

  private View viewEnregistrer;

  private View viewSouscrire;

  @UiThread
  public SouscriptionStepThreeActivity_ViewBinding(SouscriptionStepThreeActivity target) {
    // Searches the window's decor view, so the activity must have called setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view must exist under source: a missing id or a wrong type throws IllegalStateException
   * with the description string, so a layout change fails here rather than later as a null field.
   */
  @UiThread
  public SouscriptionStepThreeActivity_ViewBinding(final SouscriptionStepThreeActivity target,
      View source) {
    // Kept so that unbind can reach the activity; the listeners below use the captured parameter
    // instead.
    this.target = target;

    View view;
    // The switch is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.switch_collecte_donnees, "field 'switchCollecte' and method 'switchCollecteDonnees'");
    // castView throws IllegalStateException if the view under this id is not a Switch.
    target.switchCollecte = Utils.castView(view, R.id.switch_collecte_donnees, "field 'switchCollecte'", Switch.class);
    viewSwitchCollecteDonnees = view;
    // Debounced: a tap that arrives before an earlier debounced click has been re-enabled on the
    // main thread is dropped, so a double tap cannot toggle twice. The flag is shared by all such
    // listeners, so it also blocks a second button tapped in the same instant.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCollecteDonnees();
      }
    });
    // The gender field is an EditText that also takes clicks, so choisirGenre runs on a tap while
    // the field stays bound.
    view = Utils.findRequiredView(source, R.id.assurance_donnees_personnelles_genre, "field 'genreLibelle' and method 'choisirGenre'");
    target.genreLibelle = Utils.castView(view, R.id.assurance_donnees_personnelles_genre, "field 'genreLibelle'", EditText.class);
    viewGenre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choisirGenre();
      }
    });
    // Plain fields: findRequiredViewAsType does the lookup and the type check in one call, and no
    // view is kept because no listener needs removing.
    target.prenomLibelle = Utils.findRequiredViewAsType(source, R.id.assurance_donnees_personnelles_prenom, "field 'prenomLibelle'", EditText.class);
    target.nomLibelle = Utils.findRequiredViewAsType(source, R.id.assurance_donnees_personnelles_nom, "field 'nomLibelle'", EditText.class);
    target.emailLibelle = Utils.findRequiredViewAsType(source, R.id.assurance_donnees_personnelles_email, "field 'emailLibelle'", EditText.class);
    target.adresse1Libelle = Utils.findRequiredViewAsType(source, R.id.assurance_donnees_personnelles_adresse_1, "field 'adresse1Libelle'", EditText.class);
    target.adresse2Libelle = Utils.findRequiredViewAsType(source, R.id.assurance_donnees_personnelles_adresse_2, "field 'adresse2Libelle'", EditText.class);
    target.villeLibelle = Utils.findRequiredViewAsType(source, R.id.assurance_donnees_personnelles_ville, "field 'villeLibelle'", EditText.class);
    target.codePostalLibelle = Utils.findRequiredViewAsType(source, R.id.assurance_donnees_personnelles_code_postal, "field 'codePostalLibelle'", EditText.class);
    target.telephoneLibelle = Utils.findRequiredViewAsType(source, R.id.assurance_donnees_personnelles_telephone, "field 'telephoneLibelle'", EditText.class);
    // Same pattern as the gender field: the birth-date EditText is bound and also calls
    // dateNaissance when tapped.
    view = Utils.findRequiredView(source, R.id.assurance_donnees_personnelles_date_naissance, "field 'dateNaissanceLibelle' and method 'dateNaissance'");
    target.dateNaissanceLibelle = Utils.castView(view, R.id.assurance_donnees_personnelles_date_naissance, "field 'dateNaissanceLibelle'", EditText.class);
    viewDateNaissance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateNaissance();
      }
    });
    // One TextView per form field for its error message; all ten are required, so each id must
    // exist in the layout.
    target.genreErreur = Utils.findRequiredViewAsType(source, R.id.assurance_erreur_edit_genre, "field 'genreErreur'", TextView.class);
    target.nomErreur = Utils.findRequiredViewAsType(source, R.id.assurance_erreur_edit_nom, "field 'nomErreur'", TextView.class);
    target.prenomErreur = Utils.findRequiredViewAsType(source, R.id.assurance_erreur_edit_prenom, "field 'prenomErreur'", TextView.class);
    target.emailErreur = Utils.findRequiredViewAsType(source, R.id.assurance_erreur_edit_email, "field 'emailErreur'", TextView.class);
    target.dateNaissanceErreur = Utils.findRequiredViewAsType(source, R.id.assurance_erreur_edit_naissance, "field 'dateNaissanceErreur'", TextView.class);
    target.adresse1Erreur = Utils.findRequiredViewAsType(source, R.id.assurance_erreur_edit_adresse_1, "field 'adresse1Erreur'", TextView.class);
    target.adresse2Erreur = Utils.findRequiredViewAsType(source, R.id.assurance_erreur_edit_adresse_2, "field 'adresse2Erreur'", TextView.class);
    target.villeErreur = Utils.findRequiredViewAsType(source, R.id.assurance_erreur_edit_ville, "field 'villeErreur'", TextView.class);
    target.codePostalErreur = Utils.findRequiredViewAsType(source, R.id.assurance_erreur_edit_code_postal, "field 'codePostalErreur'", TextView.class);
    target.telephoneErreur = Utils.findRequiredViewAsType(source, R.id.assurance_erreur_edit_telephone, "field 'telephoneErreur'", TextView.class);
    target.tarifFormule = Utils.findRequiredViewAsType(source, R.id.texte_tarif_formule, "field 'tarifFormule'", TextView.class);
    target.politiqueConfidentialite = Utils.findRequiredViewAsType(source, R.id.politique_confidentialite, "field 'politiqueConfidentialite'", TextView.class);
    // The three views below are bound only for their click methods, so the target gets no field.
    view = Utils.findRequiredView(source, R.id.assurance_telephone, "method 'telephoner'");
    viewTelephoner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telephoner();
      }
    });
    // The save and subscribe buttons each get their own listener and their own kept view.
    view = Utils.findRequiredView(source, R.id.enregistrer_bouton, "method 'enregistrer'");
    viewEnregistrer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enregistrer();
      }
    });
    view = Utils.findRequiredView(source, R.id.souscrire_bouton, "method 'souscrire'");
    viewSouscrire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.souscrire();
      }
    });
  }

  /**
   * Clears the 23 activity fields first, then the six listeners; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method still reaches the
    // activity.
    SouscriptionStepThreeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCollecte = null;
    target.genreLibelle = null;
    target.prenomLibelle = null;
    target.nomLibelle = null;
    target.emailLibelle = null;
    target.adresse1Libelle = null;
    target.adresse2Libelle = null;
    target.villeLibelle = null;
    target.codePostalLibelle = null;
    target.telephoneLibelle = null;
    target.dateNaissanceLibelle = null;
    target.genreErreur = null;
    target.nomErreur = null;
    target.prenomErreur = null;
    target.emailErreur = null;
    target.dateNaissanceErreur = null;
    target.adresse1Erreur = null;
    target.adresse2Erreur = null;
    target.villeErreur = null;
    target.codePostalErreur = null;
    target.telephoneErreur = null;
    target.tarifFormule = null;
    target.politiqueConfidentialite = null;

    // Removing the listeners drops the references they hold to the activity.
    viewSwitchCollecteDonnees.setOnClickListener(null);
    // Nulling each kept view after removing its listener leaves this binding object holding no
    // view.
    viewSwitchCollecteDonnees = null;
    viewGenre.setOnClickListener(null);
    viewGenre = null;
    viewDateNaissance.setOnClickListener(null);
    viewDateNaissance = null;
    viewTelephoner.setOnClickListener(null);
    viewTelephoner = null;
    viewEnregistrer.setOnClickListener(null);
    viewEnregistrer = null;
    viewSouscrire.setOnClickListener(null);
    viewSouscrire = null;
  }
}

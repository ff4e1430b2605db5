/*
 * Binds the views of an animal profile screen into a ProfilAnimalProfilFragment and later releases
 * them. The constructor looks up every attribute row, action button, value text, title text, icon
 * and lock image by resource id in the given root view, checks its widget type, and writes it
 * straight into the fragment's fields. unbind clears those same fields so the fragment stops
 * holding the view tree. The two steps must be paired: construct once the view exists, then call
 * unbind exactly once, because the target field is the only state and a second unbind throws.
 */
package lorrebex.com.compagnon.ui.animal.profil.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

/**
 * Implements Unbinder, so the fragment side keeps this object and calls unbind when its views are
 * destroyed; nothing else in the class can be called after construction.
 */
public class ProfilAnimalProfilFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and set back to null there; it is both the link to
   * the fragment and the flag that says whether the bindings are still live.
   */
  private ProfilAnimalProfilFragment target;

  /**
   * source must be a view whose tree contains every id listed below. findRequiredViewAsType throws
   * an IllegalStateException naming the quoted field when an id is missing or its view is not of
   * the given class, so a layout that drifts from these fields fails here rather than later with a
   * NullPointerException in fragment code.
   */
  public ProfilAnimalProfilFragment_ViewBinding(ProfilAnimalProfilFragment target, View source) {
    // Kept so that unbind can reach the same fragment without the caller passing it again.
    this.target = target;

    // Each lookup is independent, so their order does not matter; if one throws, no binding object
    // is returned and no unbind is possible for the fields already set. These rows are
    // LinearLayout in the layout; changing a row's widget type there means changing the class
    // argument here.
    target.race = Utils.findRequiredViewAsType(source, R.id.layout_profil_animal_race, "field 'race'", LinearLayout.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.layout_profil_animal_genre, "field 'genre'", LinearLayout.class);
    target.documents = Utils.findRequiredViewAsType(source, R.id.layout_profil_animal_documents, "field 'documents'", LinearLayout.class);
    target.couleur = Utils.findRequiredViewAsType(source, R.id.layout_profil_animal_couleur, "field 'couleur'", LinearLayout.class);
    target.naissance = Utils.findRequiredViewAsType(source, R.id.layout_profil_animal_naissance, "field 'naissance'", LinearLayout.class);
    target.passeport = Utils.findRequiredViewAsType(source, R.id.layout_profil_animal_passeport, "field 'passeport'", LinearLayout.class);
    target.signesDistinctifs = Utils.findRequiredViewAsType(source, R.id.layout_profil_animal_signes_distinctifs, "field 'signesDistinctifs'", LinearLayout.class);
    target.puceElectronique = Utils.findRequiredViewAsType(source, R.id.layout_profil_animal_puce_electronique, "field 'puceElectronique'", LinearLayout.class);
    target.positionPuceElec = Utils.findRequiredViewAsType(source, R.id.layout_profil_animal_position_puce_elec, "field 'positionPuceElec'", LinearLayout.class);
    target.assurance = Utils.findRequiredViewAsType(source, R.id.layout_profil_animal_assurance, "field 'assurance'", LinearLayout.class);
    target.sterilisation = Utils.findRequiredViewAsType(source, R.id.layout_profil_animal_sterilisation, "field 'sterilisation'", LinearLayout.class);
    // The three action buttons are bound as Button, so a layout that swaps one for another widget
    // class would fail this type check.
    target.modifierProfil = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_modifier_profil, "field 'modifierProfil'", Button.class);
    target.declarerDeces = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_declarer_deces, "field 'declarerDeces'", Button.class);
    target.suppressionProfil = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_suppression_profil, "field 'suppressionProfil'", Button.class);
    // The value texts for each attribute; their ids share the row's suffix with a textview_ prefix
    // instead of layout_.
    target.typeChoisi = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_type, "field 'typeChoisi'", TextView.class);
    target.genreChoisi = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_genre, "field 'genreChoisi'", TextView.class);
    target.raceChoisie = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_race, "field 'raceChoisie'", TextView.class);
    target.naissanceChoisie = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_naissance, "field 'naissanceChoisie'", TextView.class);
    target.puceElectroniqueChoisie = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_puce_electronique, "field 'puceElectroniqueChoisie'", TextView.class);
    target.positionPuceChoisie = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_position_puce_elec, "field 'positionPuceChoisie'", TextView.class);
    target.couleurChoisie = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_couleur, "field 'couleurChoisie'", TextView.class);
    target.sterilisationChoisie = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_sterilisation, "field 'sterilisationChoisie'", TextView.class);
    target.signesDistinctifsChoisis = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_signes_distinctifs, "field 'signesDistinctifsChoisis'", TextView.class);
    target.assuranceChoisie = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_assurance, "field 'assuranceChoisie'", TextView.class);
    // Lock images for some attributes; the rest of the lock images are bound further down, after
    // lockText, and their ids use the image_lock_ prefix rather than image_profil_animal_.
    target.lockGenre = Utils.findRequiredViewAsType(source, R.id.image_lock_genre, "field 'lockGenre'", ImageView.class);
    target.lockNaissance = Utils.findRequiredViewAsType(source, R.id.image_lock_naissance, "field 'lockNaissance'", ImageView.class);
    target.lockPuce = Utils.findRequiredViewAsType(source, R.id.image_lock_puce_electronique, "field 'lockPuce'", ImageView.class);
    target.lockRace = Utils.findRequiredViewAsType(source, R.id.image_lock_race, "field 'lockRace'", ImageView.class);
    target.lockType = Utils.findRequiredViewAsType(source, R.id.image_lock_type, "field 'lockType'", ImageView.class);
    // nbrDocument is bound to textview_profil_animal_documents, the plain row id, while
    // nbrPasseport uses a separate _nbr_passeports id; renaming either id in the layout means
    // updating it here.
    target.nbrDocument = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_documents, "field 'nbrDocument'", TextView.class);
    target.nbrPasseport = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_nbr_passeports, "field 'nbrPasseport'", TextView.class);
    // Title texts, one per attribute row, all with a _titre suffix; typeTitre has a value text
    // above (typeChoisi) but no matching LinearLayout row in this binding.
    target.typeTitre = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_type_titre, "field 'typeTitre'", TextView.class);
    target.genreTitre = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_genre_titre, "field 'genreTitre'", TextView.class);
    target.raceTitre = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_race_titre, "field 'raceTitre'", TextView.class);
    target.naissanceTitre = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_naissance_titre, "field 'naissanceTitre'", TextView.class);
    target.puceTitre = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_puce_titre, "field 'puceTitre'", TextView.class);
    target.positionPuceTitre = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_position_puce_titre, "field 'positionPuceTitre'", TextView.class);
    target.couleurTitre = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_couleur_titre, "field 'couleurTitre'", TextView.class);
    target.sterilisationTitre = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_sterilisation_titre, "field 'sterilisationTitre'", TextView.class);
    target.signesTitre = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_signes_distinctifs_titre, "field 'signesTitre'", TextView.class);
    target.passeportsTitre = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_passeports_titre, "field 'passeportsTitre'", TextView.class);
    target.documentsTitre = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_documents_titre, "field 'documentsTitre'", TextView.class);
    target.assuranceTitre = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_assurance_titre, "field 'assuranceTitre'", TextView.class);
    // Icons for each attribute, bound as ImageView; imageSignes and imagePositionPuce take the
    // longer id forms signes_distinctifs and position_puce_elec.
    target.imageGenre = Utils.findRequiredViewAsType(source, R.id.image_profil_animal_genre, "field 'imageGenre'", ImageView.class);
    target.imageType = Utils.findRequiredViewAsType(source, R.id.image_profil_animal_type, "field 'imageType'", ImageView.class);
    target.imageRace = Utils.findRequiredViewAsType(source, R.id.image_profil_animal_race, "field 'imageRace'", ImageView.class);
    target.imageNaissance = Utils.findRequiredViewAsType(source, R.id.image_profil_animal_naissance, "field 'imageNaissance'", ImageView.class);
    target.imagePuce = Utils.findRequiredViewAsType(source, R.id.image_profil_animal_puce_electronique, "field 'imagePuce'", ImageView.class);
    target.imagePositionPuce = Utils.findRequiredViewAsType(source, R.id.image_profil_animal_position_puce_elec, "field 'imagePositionPuce'", ImageView.class);
    target.imageSignes = Utils.findRequiredViewAsType(source, R.id.image_profil_animal_signes_distinctifs, "field 'imageSignes'", ImageView.class);
    target.imageCouleur = Utils.findRequiredViewAsType(source, R.id.image_profil_animal_couleur, "field 'imageCouleur'", ImageView.class);
    target.imageSterilisation = Utils.findRequiredViewAsType(source, R.id.image_profil_animal_sterilisation, "field 'imageSterilisation'", ImageView.class);
    target.imagePasseport = Utils.findRequiredViewAsType(source, R.id.image_profil_animal_passeport, "field 'imagePasseport'", ImageView.class);
    target.imageDocuments = Utils.findRequiredViewAsType(source, R.id.image_profil_animal_documents, "field 'imageDocuments'", ImageView.class);
    target.imageAssurance = Utils.findRequiredViewAsType(source, R.id.image_profil_animal_assurance, "field 'imageAssurance'", ImageView.class);
    // lockText is the one TextView in the lock group; the five images after it complete the lock
    // icons started at lockGenre.
    target.lockText = Utils.findRequiredViewAsType(source, R.id.text_view_lock, "field 'lockText'", TextView.class);
    target.lockAssurance = Utils.findRequiredViewAsType(source, R.id.image_lock_assurance, "field 'lockAssurance'", ImageView.class);
    target.lockCouleur = Utils.findRequiredViewAsType(source, R.id.image_lock_couleur, "field 'lockCouleur'", ImageView.class);
    target.lockPositionPuceElec = Utils.findRequiredViewAsType(source, R.id.image_lock_position_puce_electronique, "field 'lockPositionPuceElec'", ImageView.class);
    target.lockSignesDistinctifs = Utils.findRequiredViewAsType(source, R.id.image_lock_signes_distinctifs, "field 'lockSignesDistinctifs'", ImageView.class);
    target.lockSterilisation = Utils.findRequiredViewAsType(source, R.id.image_lock_sterilisation, "field 'lockSterilisation'", ImageView.class);
  }

  /**
   * Releases every reference the constructor stored in the fragment.
   */
  @Override
  public void unbind() {
    // Copied into a local so the fragment can still be cleared after the field itself is nulled.
    ProfilAnimalProfilFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing, which
    // exposes a double unbind in the caller's lifecycle handling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that, once this runs, the binding no longer points at the
    // fragment at all.
    this.target = null;

    // Every field assigned in the constructor is nulled here, in the same order, so the fragment
    // keeps no reference to the destroyed views; fragment code that reads any of them after this
    // sees null. A field added to the constructor must also be added to this list.
    target.race = null;
    target.genre = null;
    target.documents = null;
    target.couleur = null;
    target.naissance = null;
    target.passeport = null;
    target.signesDistinctifs = null;
    target.puceElectronique = null;
    target.positionPuceElec = null;
    target.assurance = null;
    target.sterilisation = null;
    target.modifierProfil = null;
    target.declarerDeces = null;
    target.suppressionProfil = null;
    target.typeChoisi = null;
    target.genreChoisi = null;
    target.raceChoisie = null;
    target.naissanceChoisie = null;
    target.puceElectroniqueChoisie = null;
    target.positionPuceChoisie = null;
    target.couleurChoisie = null;
    target.sterilisationChoisie = null;
    target.signesDistinctifsChoisis = null;
    target.assuranceChoisie = null;
    target.lockGenre = null;
    target.lockNaissance = null;
    target.lockPuce = null;
    target.lockRace = null;
    target.lockType = null;
    target.nbrDocument = null;
    target.nbrPasseport = null;
    // The title texts are cleared as a block, mirroring their lookup block in the constructor.
    target.typeTitre = null;
    target.genreTitre = null;
    target.raceTitre = null;
    target.naissanceTitre = null;
    target.puceTitre = null;
    target.positionPuceTitre = null;
    target.couleurTitre = null;
    target.sterilisationTitre = null;
    target.signesTitre = null;
    target.passeportsTitre = null;
    target.documentsTitre = null;
    target.assuranceTitre = null;
    target.imageGenre = null;
    target.imageType = null;
    target.imageRace = null;
    target.imageNaissance = null;
    target.imagePuce = null;
    target.imagePositionPuce = null;
    target.imageSignes = null;
    target.imageCouleur = null;
    target.imageSterilisation = null;
    target.imagePasseport = null;
    target.imageDocuments = null;
    target.imageAssurance = null;
    // The trailing group mirrors the constructor's last lookups; leaving one out would keep that
    // view, and through it the view tree, referenced after unbind.
    target.lockText = null;
    target.lockAssurance = null;
    target.lockCouleur = null;
    target.lockPositionPuceElec = null;
    target.lockSignesDistinctifs = null;
    target.lockSterilisation = null;
  }
}

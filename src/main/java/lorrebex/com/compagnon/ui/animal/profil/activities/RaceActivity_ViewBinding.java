/*
 * Binds the race EditText, the save Button and the race ListView of RaceActivity, and clears all
 * three on unbind.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class RaceActivity_ViewBinding implements Unbinder {
  private RaceActivity target;

  /**
   * Searches the window decor view, so RaceActivity must call setContentView before binding.
   */
  public RaceActivity_ViewBinding(RaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RaceActivity_ViewBinding(RaceActivity target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field name, if the id is missing or the view has the wrong
    // type; a layout without list_profil_animal_race fails here.
    target.race = Utils.findRequiredViewAsType(source, R.id.edit_profil_animal_race, "field 'race'", EditText.class);
    target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_enregistrer_race, "field 'enregistrer'", Button.class);
    target.listeRace = Utils.findRequiredViewAsType(source, R.id.list_profil_animal_race, "field 'listeRace'", ListView.class);
  }

  @Override
  public void unbind() {
    RaceActivity target = this.target;
    // Target is cleared first, so unbinding twice throws rather than repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.race = null;
    target.enregistrer = null;
    target.listeRace = null;
  }
}

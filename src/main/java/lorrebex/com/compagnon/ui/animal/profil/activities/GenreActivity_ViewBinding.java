/*
 * Looks up the two radio buttons, their group and the save button by id, assigns them to
 * GenreActivity's fields, and clears them on unbind. findRequiredViewAsType throws if any id is
 * missing from the view tree or its view has another type.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class GenreActivity_ViewBinding implements Unbinder {
  private GenreActivity target;

  public GenreActivity_ViewBinding(GenreActivity target) {
    // Uses the window's decor view, so setContentView must run first, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public GenreActivity_ViewBinding(GenreActivity target, View source) {
    this.target = target;

    target.male = Utils.findRequiredViewAsType(source, R.id.genre_male, "field 'male'", RadioButton.class);
    target.femelle = Utils.findRequiredViewAsType(source, R.id.genre_femelle, "field 'femelle'", RadioButton.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.radio_group_genre, "field 'genre'", RadioGroup.class);
    target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_enregistrer_genre, "field 'enregistrer'", Button.class);
  }

  @Override
  public void unbind() {
    GenreActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.male = null;
    target.femelle = null;
    target.genre = null;
    target.enregistrer = null;
  }
}

/*
 * Connects the view fields of AjouterPartageActivity to the views of its layout and releases them
 * again. The one-argument constructor looks the views up under the activity's window decor view,
 * while the two-argument one accepts any root view. Each lookup through
 * Utils.findRequiredViewAsType requires the id to exist with the stated view type, and the quoted
 * field name serves for the error message. unbind clears every field and may run only once.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class AjouterPartageActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private AjouterPartageActivity target;

    public AjouterPartageActivity_ViewBinding(AjouterPartageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AjouterPartageActivity_ViewBinding(AjouterPartageActivity target, View source) {
        this.target = target;

        target.conseillerAmiPartie1 = Utils.findRequiredViewAsType(source, R.id.ajouter_partage_conseiller_ami_partie1, "field 'conseillerAmiPartie1'", TextView.class);
        target.conseillerAmiPartie2 = Utils.findRequiredViewAsType(source, R.id.ajouter_partage_conseiller_ami_partie2, "field 'conseillerAmiPartie2'", TextView.class);
        target.listeAnimauxAPartager = Utils.findRequiredViewAsType(source, R.id.liste_animaux_a_partager, "field 'listeAnimauxAPartager'", RecyclerView.class);
        target.partager = Utils.findRequiredViewAsType(source, R.id.ajouter_partage_button_partager, "field 'partager'", Button.class);
        target.emailProprietaire = Utils.findRequiredViewAsType(source, R.id.ajouter_partage_edit_text_proprietaire, "field 'emailProprietaire'", EditText.class);
        target.commentCaMarche = Utils.findRequiredViewAsType(source, R.id.ajouter_partage_edit_text_comment_ca_marche, "field 'commentCaMarche'", EditText.class);
    }

    @Override
    public void unbind() {
        AjouterPartageActivity target = this.target;
        // A second unbind finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conseillerAmiPartie1 = null;
        target.conseillerAmiPartie2 = null;
        target.listeAnimauxAPartager = null;
        target.partager = null;
        target.emailProprietaire = null;
        target.commentCaMarche = null;
    }
}

/*
 * Looks up the six views of ReglagesActivity's settings screen (three switches, two clickable
 * containers and the version text) and stores them in its protected fields; unbind sets them back
 * to null. The one-argument constructor searches the window's decor view, so the layout must
 * already be set. A missing id, or a view of another class, makes the lookup fail.
 */
package lorrebex.com.compagnon.ui.utilisateur;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class ReglagesActivity_ViewBinding implements Unbinder {
    private ReglagesActivity target;

    public ReglagesActivity_ViewBinding(ReglagesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReglagesActivity_ViewBinding(ReglagesActivity target, View source) {
        this.target = target;

        target.switchCalendrier = Utils.findRequiredViewAsType(source, R.id.switch_activer_calendrier, "field 'switchCalendrier'", Switch.class);
        target.switchGeolocalisation = Utils.findRequiredViewAsType(source, R.id.switch_activer_geolocalisation, "field 'switchGeolocalisation'", Switch.class);
        target.switchNotifications = Utils.findRequiredViewAsType(source, R.id.switch_autoriser_notifications, "field 'switchNotifications'", Switch.class);
        target.politiqueConfidentialite = Utils.findRequiredViewAsType(source, R.id.container_politique_confidentialite, "field 'politiqueConfidentialite'", RelativeLayout.class);
        target.conditionsGenerales = Utils.findRequiredViewAsType(source, R.id.container_conditions_generales, "field 'conditionsGenerales'", RelativeLayout.class);
        target.versionAppTextView = Utils.findRequiredViewAsType(source, R.id.version_app, "field 'versionAppTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ReglagesActivity target = this.target;
        // Nulling the target first marks the binding as cleared, so a repeated unbind throws
        // IllegalStateException rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchCalendrier = null;
        target.switchGeolocalisation = null;
        target.switchNotifications = null;
        target.politiqueConfidentialite = null;
        target.conditionsGenerales = null;
        target.versionAppTextView = null;
    }
}

package fr.tvbarthel.lib.blurdialogfragment;

import android.support.v4.app.DialogFragment;

/**
 * Stand-in for BlurDialogFragment (not served): the blur behind the dialog is only a look, so this
 * is a plain support DialogFragment with the hooks that subclasses override.
 */
public class SupportBlurDialogFragment extends DialogFragment {

    protected int getBlurRadius() {
        return 8;
    }

    protected float getDownScaleFactor() {
        return 4f;
    }

    protected boolean isDimmingEnable() {
        return false;
    }

    protected boolean isDebugEnable() {
        return false;
    }

    protected boolean isActionBarBlurred() {
        return false;
    }

    protected boolean isRenderScriptEnable() {
        return false;
    }
}

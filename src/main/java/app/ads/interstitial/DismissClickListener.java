/*
 * A stateless shared dialog button listener that only dismisses the dialog; the install prompt
 * uses it for its No button.
 */
package app.ads.interstitial;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

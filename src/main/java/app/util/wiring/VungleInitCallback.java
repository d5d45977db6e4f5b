/*
 * Vungle initialisation callback that ignores its StartupManager argument and leaves every
 * callback empty, so no initialisation outcome changes app state.
 */
package app.util.wiring;

import com.vungle.warren.InitCallback;
import com.vungle.warren.error.VungleException;

public class VungleInitCallback implements InitCallback {

    public VungleInitCallback(StartupManager startupManager) {
        
    }

    @Override
    public void onError(VungleException exception) {

    }

    @Override
    public void onAutoCacheAdAvailable(String placementId) {

    }

    @Override
    public void onSuccess() {

    }
}

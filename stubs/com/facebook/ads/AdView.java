// Stand-in for the Facebook Audience Network SDK (ad networks are not rebuilt): an empty view, no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        // Every load fails at once with NO_FILL, inside the call, where the SDK would request an
        // ad from its network.
        if (config.listener != null) config.listener.onError(this, AdError.NO_FILL);
    }

    public void destroy() {
    }

    public static class LoadConfig {
        AdListener listener;

        public LoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}

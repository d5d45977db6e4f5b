// Stand-in for the IronSource mediation SDK (ad networks are not rebuilt).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final IronSourceError NO_FILL = new IronSourceError();
}

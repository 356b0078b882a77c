// Stand-in for the IronSource mediation SDK: an error that the ad network reports.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    /**
     * Message only; IronSource's error also carries an error code.
     */
    private final String errorMessage;

    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

// Stand-in for Kochava's tracker: what hears the install's attribution.
package com.kochava.base;

public interface AttributionUpdateListener {
    void onAttributionUpdated(String jsonData);
}

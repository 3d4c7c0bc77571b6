// Stand-in for the IGAWorks SDK (sessions, AdPOPcorn offerwall, PlusLock lock screen): ads and
// rewards are not available here; calls do nothing and answers say "not active / failed".
package com.igaworks.adpopcorn.interfaces;

public interface IAdPOPcornEventListener {
    void OnClosedOfferWallPage();
}

// Stand-in for the IGAWorks SDK (sessions, AdPOPcorn offerwall, PlusLock lock screen): ads and
// rewards are not available here; calls do nothing and answers say "not active / failed".
package com.igaworks.adpopcorn.pluslock.model;

public class ResultModel {
    private final boolean result;

    public ResultModel(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}

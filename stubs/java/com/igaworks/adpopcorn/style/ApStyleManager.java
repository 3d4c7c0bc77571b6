// Stand-in for the IGAWorks SDK (sessions, AdPOPcorn offerwall, PlusLock lock screen): ads and
// rewards are not available here; calls do nothing and answers say "not active / failed".
package com.igaworks.adpopcorn.style;

public final class ApStyleManager {
    private ApStyleManager() {
    }

    public static void setThemeColor(int color) {
    }

    public static void setOfferwallTitleLogo(int drawableResId) {
    }
}

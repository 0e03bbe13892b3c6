package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad SDK (an ad service, not to be had here): loads adCount feed ads (at least one) for a non-empty slot.
 */
public class MMAdFeed {
    private final String slotId;

    public MMAdFeed(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        MMAdError error = MMAdError.forSlot(slotId);
        if (error != null) {
            listener.onFeedAdLoadError(error);
            return;
        }
        List<MMFeedAd> ads = new ArrayList<MMFeedAd>();
        for (int i = 1; i <= Math.max(1, config.adCount); i++) {
            ads.add(new MMFeedAd("Feed ad " + i + " of slot " + slotId, "Stand-in ad served for slot " + slotId));
        }
        listener.onFeedAdLoaded(ads);
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}

package com.xiaomi.ad.mediation;

/**
 * Stand-in for the Xiaomi ad SDK (an ad service, not to be had here): why a request failed.
 */
public class MMAdError {
    public static final int LOAD_NO_AD = -100;

    public int errorCode;
    public String errorMessage;
    public int externalErrorCode;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * The error of a load for this slot: null for a slot id, LOAD_NO_AD for an empty one.
     */
    public static MMAdError forSlot(String slotId) {
        return slotId == null || slotId.isEmpty() ? new MMAdError(LOAD_NO_AD, "no ad for an empty slot") : null;
    }
}

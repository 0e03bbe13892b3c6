/*
 * A plug-in calls these as a reward video progresses. onMediaPreparedFailed reports a video that
 * could not be shown.
 */
package com.qualatec.twgame.callback;

/**
 * Events of a reward video; onMediaIncentived means the reward was earned.
 */
public interface MediaCallback {

    void onMediaPreparedFailed(String errorCode);

    void onMediaIncentived();

    void onMediaExposure();

    void onMediaClosed();

    void onMediaClicked();
}

/*
 * Contract of a channel plug-in. TwGameSDK creates it, calls init, and then passes every show
 * request with a PositionVo already resolved from the position list. Implementations therefore
 * work with slot data rather than int ids, and must handle a placeholder whose dsp fields are
 * empty.
 */
package com.qualatec.twgame.sdk;

import android.app.Activity;
import android.view.View;

import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;

/**
 * A channel plug-in: TwGameSDK hands each call of the game to it.
 */
public abstract class ITwGameSDKBase {

    public abstract void init(Activity mContext);

    public abstract void onDestory(Activity mContext);

    public abstract void onPause(Activity mContext);

    public abstract void onResume(Activity mContext);

    public abstract void showScreenView(ScreenCallback callback, PositionVo screenViewPosition);

    public abstract void showMedia(MediaCallback callback, PositionVo videoPosition);

    public abstract void showNativeAD(NativeCallback nativeCallback, PositionVo nativePosition);

    public abstract void onExposuredNativeAD(View view);

    public abstract void onClickNativeAD(View view);

    public abstract void showSplash(PositionVo splashPosition);

    public abstract void onBackPressed();
}

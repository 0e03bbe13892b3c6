/*
 * Demo activity whose buttons drive the TwGameSDK ad calls: one initializes the SDK with this
 * activity and a key string, three request an interstitial screen ad at different position
 * constants, one requests a rewarded media ad and one fetches native ad data. Each ad callback
 * reports its event as a toast. The native path parses the JSON string it receives into NativeData
 * with Gson, fills the title, text and icon views, makes the native layout visible and then hands
 * that layout back to the SDK to record its exposure.
 */
package com.qualatec.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.xm.XiaoMiManager;

public class MainActivity extends Activity{
	private Button initBtn,screenBtn,mediaBtn,screenBtn2,screenBtn3,bt_nativedata,bt_onclicknative;
	/**
	 * These native ad views are looked up only inside the native callback on a successful result,
	 * so they stay null until data has arrived at least once.
	 */
	private LinearLayout layout_native;
	private TextView tv_title,tv_content;
	private ImageView img_icon;
	private RadioGroup video_group;
	private RadioButton rb_7,rb_23,rb_24,rb_25;
	private static int checkId=23;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Every button is taken from activity_main, so each id must exist in that layout or the
		// setOnClickListener call on it fails on null.
		initBtn = findViewById(R.id.btn_init);
		screenBtn = findViewById(R.id.btn_screen);
		screenBtn2 = findViewById(R.id.btn_screen2);
		screenBtn3 = findViewById(R.id.btn_screen3);
		mediaBtn = findViewById(R.id.btn_media);		
		bt_nativedata = findViewById(R.id.bt_nativedata);
		bt_onclicknative = findViewById(R.id.bt_onclicknative);
		initBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing in this activity records whether init has run; the other buttons call
				// the SDK directly whatever its state.
				TwGameSDK.init(MainActivity.this, "YOUR_APP_KEY");
			
			}
		});
		screenBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The three screen buttons differ only in the position constant passed after the
				// callback and in how the failure toast is shown.
				TwGameSDK.showScreenView(new ScreenCallback() {
					
					@Override
					public void onScreenPreparedFailed(final String error) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(MainActivity.this, error, Toast.LENGTH_LONG).show();		
							}
						});
					}

					@Override
					public void onScreenExposure() {
						// Toast.makeText needs a thread with a looper; unlike the failure path
						// above, these callbacks toast directly, so they rely on being invoked on
						// the UI thread.
						Toast.makeText(MainActivity.this, "展示成功",Toast.LENGTH_LONG).show();		
					}

					@Override
					public void onScreenClosed() {
						Toast.makeText(MainActivity.this, "插屏关闭",Toast.LENGTH_LONG).show();	
					}

					@Override
					public void onScreenClicked() {
						Toast.makeText(MainActivity.this, "点击插屏",Toast.LENGTH_LONG).show();	
					}
				},GameConstant.SCREENVIEWPOSITION_PAUSE);
			}
		});
		
		screenBtn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TwGameSDK.showScreenView(new ScreenCallback() {
					
					@Override
					public void onScreenPreparedFailed(final String error) {
						Toast.makeText(MainActivity.this, error, Toast.LENGTH_LONG).show();		
					}

					@Override
					public void onScreenExposure() {
						Toast.makeText(MainActivity.this, "展示成功",Toast.LENGTH_LONG).show();		
					}

					@Override
					public void onScreenClosed() {
						Toast.makeText(MainActivity.this, "插屏关闭",Toast.LENGTH_LONG).show();	
					}

					@Override
					public void onScreenClicked() {
						Toast.makeText(MainActivity.this, "点击插屏",Toast.LENGTH_LONG).show();	
					}
				},GameConstant.SCREENVIEWPOSITION_RESULT_LEVEL_6B);
			}
		});
		
		screenBtn3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TwGameSDK.showScreenView(new ScreenCallback() {
					
					@Override
					public void onScreenPreparedFailed(final String error) {
						// Posted to the UI thread, which has a looper, from whatever thread reports it.
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(MainActivity.this, error, Toast.LENGTH_LONG).show();
							}
						});
					}

					@Override
					public void onScreenExposure() {
						Toast.makeText(MainActivity.this, "展示成功",Toast.LENGTH_LONG).show();		
					}

					@Override
					public void onScreenClosed() {
						Toast.makeText(MainActivity.this, "插屏关闭",Toast.LENGTH_LONG).show();	
					}

					@Override
					public void onScreenClicked() {
						Toast.makeText(MainActivity.this, "点击插屏",Toast.LENGTH_LONG).show();	
					}
				},GameConstant.SCREENVIEWPOSITION_RESULT);
			}
		});		
		
		mediaBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TwGameSDK.showMedia(new MediaCallback() {
					
					@Override
					public void onMediaPreparedFailed(String errorCode) {
						Toast.makeText(MainActivity.this, errorCode, Toast.LENGTH_LONG).show();		
					}
					
					@Override
					public void onMediaIncentived() {
						// Fired separately from onMediaClosed; the toast marks this as the point
						// where playback has finished and a reward may be granted.
						Toast.makeText(MainActivity.this, "视频播放完毕，可发放奖励",Toast.LENGTH_LONG).show();	
					}
					
					@Override
					public void onMediaExposure() {
						Toast.makeText(MainActivity.this, "展示成功",Toast.LENGTH_LONG).show();	
					}
					
					@Override
					public void onMediaClosed() {
						Toast.makeText(MainActivity.this, "视频关闭",Toast.LENGTH_LONG).show();				
					}
					
					@Override
					public void onMediaClicked() {
						Toast.makeText(MainActivity.this, "点击视频",Toast.LENGTH_LONG).show();				
					}
				},10908);
			}
		});
		
		bt_nativedata.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TwGameSDK.showNativeAD(new NativeCallback() {
					
					@Override
					public void resultData(String resultStr) {
						// resultStr is expected to be a JSON object whose fields map onto
						// NativeData; it is logged before parsing so the raw payload can be seen.
						LogUtils.i("resultStr：" + resultStr);
						NativeData data = new Gson().fromJson(resultStr, NativeData.class);
						// Success is decided only by the code field matching
						// GameConstant.NATIVEDATA_CODE_TRUE; any other code just logs, leaving the
						// native layout as it was.
						if (data.getCode().equals(GameConstant.NATIVEDATA_CODE_TRUE)) {
							LogUtils.i("获取数据成功!");
							// The views are looked up again on each success and overwrite the
							// fields, so repeated results reuse the same layout.
							layout_native = findViewById(R.id.layout_native);
							tv_title = findViewById(R.id.tv_title);
							tv_content = findViewById(R.id.tv_content);
							img_icon = findViewById(R.id.img_icon);
							tv_title.setText(data.getTitle());
							tv_content.setText(data.getConten());
							// The image loader is set up with this activity on every success,
							// right before ImageLoader.getInstance() loads the image URL into
							// img_icon.
							XiaoMiManager.initImageLoader(MainActivity.this);
							ImageLoader.getInstance().displayImage(data.getImgUrl(), img_icon);
							layout_native.setVisibility(View.VISIBLE);
							// Called after the layout is made visible, so the exposure reported to
							// the SDK refers to a view that is actually shown.
							TwGameSDK.onExposuredNativeAD(layout_native);
						} else {
							LogUtils.i("获取数据失败!");
						}
					}
				}, 15);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}	
}

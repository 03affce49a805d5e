/*
 * Activity base that only handles the banner ad stub on start. If Nklib.func3 returns true, the
 * stub is inflated once, the banner is shown at the banner_size height, and an ActionTask(this, 4)
 * is posted 150ms later; otherwise the stub is hidden. If the check throws, the activity finishes.
 */
package com.minedor.alarm.ad;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.nativefunc.Nklib;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import unnamed.ActionTask;
import unnamed.DimenIds;
import unnamed.ViewIds;

public class AdFragmentActivityImpl extends ActivityResultBack {
    public static final int DEFAULT_STATE = 0;

    public MinedorAd minedorAd;
    public AdView adView;
    public RelativeLayout adBanner;
    public ViewStub adviewStub;
    public FrameLayout adFrame;

    public AdFragmentActivityImpl() {
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.adviewStub = (ViewStub) findViewById(ViewIds.adview_stub);
        if (this.adviewStub != null) {
            boolean bannerEnabled;
            try {
                bannerEnabled = Nklib.func3(MainApplication.getAppContext());
            } catch (Exception e) {
                finish();
                return;
            }
            if (bannerEnabled) {
                // Inflation happens only once, since a ViewStub removes itself from the tree when
                // inflated and cannot be inflated again.
                if (this.adBanner == null) {
                    this.adviewStub.inflate();
                    this.minedorAd = (MinedorAd) findViewById(ViewIds.minedorAd);
                    this.adBanner = (RelativeLayout) findViewById(ViewIds.admob_banner);
                }
                this.adBanner.setVisibility(View.VISIBLE);
                // (int) getDimension truncates the dimension, while AdActivityImpl uses
                // getDimensionPixelSize, which rounds, so the two banners can differ by a pixel.
                this.adBanner.getLayoutParams().height = (int) getResources().getDimension(DimenIds.banner_size);
                getWindow().getDecorView().postDelayed(new ActionTask(this, 4), 150L);
            } else {
                this.adviewStub.setVisibility(View.GONE);
            }
        }
    }
}

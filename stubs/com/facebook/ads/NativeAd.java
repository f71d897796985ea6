// Stand-in for the Facebook Audience Network SDK: a native ad that loads at once with no content of
// its own (empty texts, no icon); nothing is fetched, as there is no ad server here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener listener;

    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public String getAdTitle() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdBody() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public Image getAdIcon() {
        return null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public void unregisterView() {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }
}

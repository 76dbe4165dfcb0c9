/*
 * Inflates the banner layout that adIndex picks and adds it over the activity's content, full
 * width and pinned to the bottom, then hides, shows or removes it as the host pauses, resumes and
 * is destroyed. Only the latest inflated banner is held, so every lifecycle call acts on that one
 * view.
 */
package com.renvabex.bigtruck;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows the banner of the ad network that the region config's adIndex names. No ad SDK is in this
 * build: each banner is a placeholder layout.
 */
public class ADManager {

    /**
     * Parallel to LAYOUTS: one adIndex names the network in the log and picks the layout, so index
     * 1 logs gdt and inflates banner_view_gdt.
     */
    private static final String[] NETWORKS = {"default", "gdt", "mi", "oppo", "tt", "vivo"};
    private static final int[] LAYOUTS = {R.layout.banner_view, R.layout.banner_view_gdt,
            R.layout.banner_view_mi, R.layout.banner_view_oppo, R.layout.banner_view_tt,
            R.layout.banner_view_vivo};
    private View banner;

    public void init(Activity activity, int adIndex, String paraStr1, String paraStr2, String paraStr3,
                     String paraStr4, int paraInt1, int paraInt2, int paraInt3, int paraInt4) {
        // When out of range, any banner an earlier init added stays in place.
        if (adIndex < 0 || adIndex >= LAYOUTS.length) {
            Log.w("ADManager", "no ad network for adIndex " + adIndex);
            return;
        }
        Log.i("ADManager", NETWORKS[adIndex] + " banner, adIndex " + adIndex + ": " + paraStr1 + ", "
                + paraStr2 + ", " + paraStr3 + ", " + paraStr4 + ", " + paraInt1 + ", " + paraInt2
                + ", " + paraInt3 + ", " + paraInt4);
        // Detaches the earlier banner first, so a repeated init replaces it and doesn't stack a
        // second one.
        onDestroy();
        // Inflated with no root, so the layout params given to addContentView below decide size
        // and gravity.
        banner = activity.getLayoutInflater().inflate(LAYOUTS[adIndex], null);
        activity.addContentView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void onPause() {
        if (banner != null) banner.setVisibility(View.GONE);
    }

    public void onResume() {
        if (banner != null) banner.setVisibility(View.VISIBLE);
    }

    public void onDestroy() {
        if (banner != null) ((ViewGroup) banner.getParent()).removeView(banner);
        banner = null;
    }
}

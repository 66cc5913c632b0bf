// Stand-in for the ad service's banner sizes (ads can't be had here): the size, in dp, of the
// placeholder a PublisherAdView shows.
package com.google.android.gms.ads;

public final class AdSize {

    /** A width that fills the parent. */
    public static final int FULL_WIDTH = -1;

    public static final AdSize BANNER = new AdSize(320, 50);
    /**
     * The height is a fixed 50 dp here, where the SDK's smart banner has an automatic height.
     */
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * Drives the ad controller through a five-clip playlist with a fake advertiser and a fake player,
 * logging every call in order so a test can assert the exact sequence. The advertiser records the
 * playlist it is given and answers preloads, declining any index in declined. It also keeps the
 * plugin's event and error handlers so a test can fire pod ends and errors. setUp calls onPlay, so
 * every test starts with ads already prepared.
 */
package com.calbeto.pdk.state.impl.shared.ads.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.calbeto.event.ValueChangeEvent;
import com.calbeto.event.ValueChangeHandler;
import com.calbeto.pdk.ads.api.AdErrorException;
import com.calbeto.pdk.ads.api.AdPlaybackState;
import com.calbeto.pdk.ads.api.AdvertiserImplementationShared;
import com.calbeto.pdk.smil.api.shared.data.Clip;
import com.calbeto.pdk.smil.api.shared.data.Playlist;
import com.calbeto.pdk.state.api.CanShowPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdControllerImplTest {
    // ads 0 and 1, chapter 2, chapter 3, ad 4 after the content
    private final Playlist playlist = new Playlist(List.of(new Clip(0, true), new Clip(1, true),
            new Clip(2, false), new Clip(3, false), new Clip(4, true)));
    private final List<String> log = new ArrayList<>();
    /**
     * Clip indexes for which preloadPod returns false, as if the ad server had nothing to play.
     */
    private final Set<Integer> declined = new HashSet<>();
    private ValueChangeHandler<AdPlaybackState> plugin;
    private ValueChangeHandler<AdErrorException> pluginErrors;
    private Playlist prepared;
    private AdControllerImpl controller;

    @Before
    public void setUp() {
        AdvertiserImplementationShared advertiser = new AdvertiserImplementationShared() {
            @Override public void prepareAds(Playlist p) { prepared = p; }
            @Override public boolean preloadPod(Clip clip) {
                log.add("preload " + clip.getClipIndex());
                return !declined.contains(clip.getClipIndex());
            }
            @Override public void addEventListener(ValueChangeHandler<AdPlaybackState> handler) { plugin = handler; }
            @Override public void addErrorListener(ValueChangeHandler<AdErrorException> handler) { pluginErrors = handler; }
        };
        CanShowPlayer canShowPlayer = new CanShowPlayer() {
            @Override public void show() { log.add("show"); }
            @Override public void hide() { log.add("hide"); }
        };
        // The executor runs each runnable inline, so the log order is deterministic and no looper
        // has to be idled.
        controller = new AdControllerImpl(() -> List.of(advertiser), () -> log.add("start"),
                runnable -> runnable.run(), canShowPlayer, paused -> log.add("pause " + paused));
        // Logs "group finished" each time the controller reports that an ad group is done.
        controller.getAdGroupFinishHandler().addValueChangeHandler(event -> log.add("group finished"));
        controller.onPlay(playlist);
    }

    /**
     * Acts as the plugin reporting that the current pod has finished playing.
     */
    private void podEnds() {
        plugin.onValueChange(new ValueChangeEvent<>(new AdPlaybackState(AdPlaybackState.State.ON_AD_POD_END)));
    }

    @Test
    public void playsTheAdsBeforeAChapterAndAfterTheContent() {
        // The advertiser receives a different Playlist object that still holds all five clips.
        assertNotSame(playlist, prepared);
        assertEquals(5, prepared.getBaseClips().size());
        // Chapter 2 is preceded by ads 0 and 1; chapter 3 follows content clip 2 directly, so it
        // has none.
        assertTrue(controller.hasAds(2));
        assertFalse(controller.hasAds(3));

        controller.onChapterChange(2);
        // Only the first ad of the group is preloaded before the player pauses and hides and the
        // ad starts. Ad 1 is preloaded only after pod 0 ends.
        assertEquals(List.of("preload 0", "pause true", "hide", "start"), log);
        podEnds();
        // The second pod end runs out the group, so the player is shown again and the group is
        // reported finished.
        podEnds();
        assertEquals(List.of("preload 0", "pause true", "hide", "start", "preload 1", "pause true", "hide", "start",
                "show", "group finished"), log);

        log.clear();
        controller.onChapterChange(3);
        // A chapter with no ads skips pause, hide and start and goes straight to show and group
        // finished.
        assertEquals(List.of("show", "group finished"), log);

        log.clear();
        // Finishing the content plays the trailing ad 4.
        controller.onFinish();
        podEnds();
        assertEquals(List.of("preload 4", "pause true", "hide", "start", "show", "group finished"), log);
    }

    @Test
    public void declinedOrFailingAdsAreSkippedAndLateEventsIgnored() {
        declined.add(0);
        controller.onChapterChange(2);
        // When preload 0 returns false, the controller moves on to ad 1 before it pauses anything.
        assertEquals(List.of("preload 0", "preload 1", "pause true", "hide", "start"), log);

        // An error during ad 1 ends the group just as a pod end would. The pod end and the second
        // error that follow add nothing to the log.
        pluginErrors.onValueChange(new ValueChangeEvent<>(new AdErrorException("no ad")));
        podEnds();
        pluginErrors.onValueChange(new ValueChangeEvent<>(new AdErrorException("no ad")));
        assertEquals(List.of("preload 0", "preload 1", "pause true", "hide", "start", "show", "group finished"), log);
    }
}

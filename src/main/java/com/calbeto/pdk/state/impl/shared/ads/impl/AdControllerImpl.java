/*
 * Runs ad groups around content playback through the first advertiser plugin found. onPlay() loads
 * the playlist's base clips into the state. onChapterChange() and onFinish() load the pre-chapter
 * or post-roll ads, then step through them with processNextAdOrExit(). Each clip the plugin
 * preloads pauses content, hides the player and starts ad playback. The next step comes when the
 * plugin reports a pod end or an error, both of which reach this class through the AsyncRunner.
 * When the state stops being active, the player is shown again and an AdGroupFinish event is
 * fired.
 */
package com.calbeto.pdk.state.impl.shared.ads.impl;

import com.calbeto.event.HasValueChangeHandlers;
import com.calbeto.event.HasValueChangeHandlersTrait;
import com.calbeto.event.ValueChangeEvent;
import com.calbeto.event.ValueChangeHandler;
import com.calbeto.pdk.ads.api.AdErrorException;
import com.calbeto.pdk.ads.api.AdPlaybackState;
import com.calbeto.pdk.ads.api.AdvertiserImplementationShared;
import com.calbeto.pdk.ads.api.HasAdvertiserImplementations;
import com.calbeto.pdk.smil.api.shared.data.Clip;
import com.calbeto.pdk.smil.api.shared.data.Playlist;
import com.calbeto.pdk.state.api.CanShowPlayer;
import com.calbeto.pdk.state.api.PlaybackPlayer;
import com.calbeto.pdk.state.api.event.AdGroupFinish;
import com.calbeto.pdk.state.impl.shared.ads.AdController;
import com.calbeto.pdk.state.impl.shared.ads.AdControllerState;
import com.calbeto.pdk.state.impl.shared.ads.AdPlaybackControl;
import com.calbeto.pdk.state.impl.shared.player.contentutil.ContentCopier;
import com.calbeto.util.log.debug.Debug;

import javax.inject.Inject;

public class AdControllerImpl implements AdController{

    private final ContentCopier copier = new ContentCopier();
    /**
     * Fired once per finished ad group, from exitAdPlayback().
     */
    private final HasValueChangeHandlers<AdGroupFinish> adGroupFinishHandler = new HasValueChangeHandlersTrait();

    /**
     * Package-private and mutable, so code in the same package can replace it. It holds the clip
     * list, the ad cursor and the active flag that every handler checks.
     */
    AdControllerState state = new AdControllerStateImpl(new AdClipCache());
    private final AdPlaybackControl playbackControl;
    private final PlaybackPlayer playbackPlayer;
    private final CanShowPlayer canShowPlayer;
    private final AsyncRunner asyncRunner;
    private final AdvertiserImplementationShared advertiserImplementation;

    @Inject
    public AdControllerImpl(HasAdvertiserImplementations hasAdvertiserImplementationShareds, AdPlaybackControl playbackControl, AsyncRunner asyncRunner, CanShowPlayer canShowPlayer, PlaybackPlayer playbackPlayer) {
        this.playbackControl = playbackControl;
        this.asyncRunner = asyncRunner;
        this.canShowPlayer = canShowPlayer;
        this.playbackPlayer = playbackPlayer;
        // Only the first registered implementation is used. With none, the field is null,
        // listeners are never registered, and the three lifecycle hooks skip all ad work.
        advertiserImplementation = hasAdvertiserImplementationShareds.getAdvertiserImplementations().isEmpty() ? null : hasAdvertiserImplementationShareds.getAdvertiserImplementations().iterator().next();
        if(advertiserImplementation != null) {
            registerEventListeners();
        }
    }


    /**
     * Only ON_AD_POD_END advances playback; other states are logged and dropped. Events arriving
     * while inactive are ignored, so a late pod end cannot restart a finished group.
     */
    void onAdPlaybackStateHandler(AdPlaybackState adPlaybackState) {
        if(state.isActive()) {
            Debug.get().info(String.format("AdController Recieved %s", adPlaybackState.getState()));
            switch (adPlaybackState.getState()) {
                case ON_AD_POD_END:
                    processNextAdOrExit();
                    break;
            }
        }
        else {
            Debug.get().warn(String.format("AdController received plugin event %s outside of active state, ignoring.", adPlaybackState.getState()));
        }
    }

    private void processNextAdOrExit() {
            // The clip is read and the cursor advanced before isActive() is checked, so the state
            // decides whether this clip still belongs to the group.
            Clip curClip = state.getAndIncrementNextAdClip();
            if (state.isActive()) {
                Debug.get().info(String.format("AdController processing clip index %s", curClip.getClipIndex()));
                // A true result hands control to the plugin. Nothing further happens here until a
                // pod-end or error event calls back into processNextAdOrExit().
                if (advertiserImplementation.preloadPod(curClip)) {
                    Debug.get().info("AdController Plugin returned 'True' from preloadPod: pausing, hiding player and starting ad playback");
                    playbackPlayer.pause(true);
                    canShowPlayer.hide();
                    playbackControl.start();
                } else {
                    Debug.get().info("AdController Plugin returned 'False' from preloadPod, skipping ad playback");
                     // A refused pod moves straight to the next clip by recursion, one stack frame
                     // per consecutive refusal.
                     processNextAdOrExit();
                }
            } else {
                Debug.get().info(String.format("AdController finished processing ad group"));
                exitAdPlayback();
            }
    }


    @Override
    public boolean hasAds(int chapterSmilIndex) {
        return state.hasAds(chapterSmilIndex);
    }

    @Override
    public void onPlay(Playlist playlist) {
        Debug.get().info(String.format("AdController onPlay"));

        Playlist playlistCopy = copier.copyPlaylist(playlist);
        // The state is filled from the copy's base clips, and the same copy is passed to
        // prepareAds, so both use one playlist instance.
        state.init(playlistCopy.getBaseClips());

        if (advertiserImplementation != null) {
            advertiserImplementation.prepareAds(playlistCopy);
        }
    }

    @Override
    public void onChapterChange(int chSmilIndex) {
        Debug.get().info(String.format("AdController onChapterChange for index " + chSmilIndex));

        if(advertiserImplementation != null) {
            // If loading leaves the state inactive, processNextAdOrExit() goes straight to
            // exitAdPlayback(). The player is shown and AdGroupFinish still fires, even with no
            // ads.
            state.loadAdClipsPrior(chSmilIndex);
            processNextAdOrExit();
        }
    }

    @Override
    public void onFinish() {
        Debug.get().info(String.format("AdController onFinish"));

        if (advertiserImplementation != null) {
            state.loadAdClipsPost();
            processNextAdOrExit();
        }
    }


    /**
     * Steps run in order: player visible, state reset, then event. Listeners reacting to
     * AdGroupFinish therefore already see an inactive controller.
     */
    private void exitAdPlayback() {
        Debug.get().info(String.format("AdController exit Ad Playback"));
        canShowPlayer.show();
        state.exitAdPlayback();
        adGroupFinishHandler.fireEvent(new ValueChangeEvent(new AdGroupFinish()));
    }


    @Override
    public HasValueChangeHandlers<AdGroupFinish> getAdGroupFinishHandler() {
        return adGroupFinishHandler;
    }

    private void registerEventListeners() {
        advertiserImplementation.addEventListener(new ValueChangeHandler<AdPlaybackState>() {
            @Override
            public void onValueChange(final ValueChangeEvent<AdPlaybackState> adPlaybackStateValueChangeEvent) {
                // Plugin callbacks are routed through the injected runner, so all state changes
                // run where the runner schedules them rather than on the plugin's thread.
                asyncRunner.run(new AsyncRunner.AsyncRunnable() {
                    @Override
                    public void run() {
                        onAdPlaybackStateHandler(adPlaybackStateValueChangeEvent.getValue());
                    }
                });
            }
        });

        advertiserImplementation.addErrorListener(new ValueChangeHandler<AdErrorException>() {
            @Override
            public void onValueChange(ValueChangeEvent<AdErrorException> event) {
                asyncErrorHandler(event);
            }
        });
    }

    private void asyncErrorHandler(final ValueChangeEvent<AdErrorException> event) {
        asyncRunner.run(new AsyncRunner.AsyncRunnable() {
            @Override
            public void run() {
                // An error during an active group skips the current ad by advancing to the next
                // clip or exiting.
                if (state.isActive()) {
                    Debug.get().error(String.format("AdController got plugin error event on clip index %s, skipping ad. Error: %s", state.getCurrentAdClip().getClipIndex(), event.getValue()));
                    processNextAdOrExit();
                } else {
                    Debug.get().warn(String.format("AdController got plugin error event outside of active state, ignoring. Error: %s", event.getValue()));
                }
            }
        });
    }

    /**
     * Abstracts how plugin callbacks are scheduled; the implementation is supplied through
     * injection.
     */
    public static interface AsyncRunner{
        void run(AsyncRunnable runnable);
        public static interface AsyncRunnable{
            void run();
        }
    }

}

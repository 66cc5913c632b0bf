package com.calbeto.pdk.smil.service.impl.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbeto.pdk.smil.api.server.Parser;
import com.calbeto.pdk.smil.api.server.ParserSelector;
import com.calbeto.pdk.smil.api.shared.data.Clip;
import com.calbeto.pdk.smil.api.shared.data.Playlist;
import com.calbeto.pdk.smil.service.api.shared.SMILService;
import com.calbeto.pdk.smil.service.api.shared.SMILServiceValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SmilServiceServerImplTest {

    /** The caller's parser: each element of the first seq is a clip; class="ad" marks an ad. */
    static final Parser SEQ_PARSER = new Parser() {
        @Override
        public Playlist parse(String smil) throws Exception {
            // Only the first seq is read; a document without one makes item(0) null, and
            // getChildNodes then throws.
            Element seq = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(smil.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("seq").item(0);
            List<Clip> clips = new ArrayList<>();
            NodeList children = seq.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                // Whitespace and text nodes between the elements are skipped, so clip indexes
                // count only elements: ad, ad, video gives indexes 0, 1, 2 with no gaps.
                if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    // The list size before the add is the next index, so the clip indexes follow
                    // document order from zero.
                    clips.add(new Clip(clips.size(), "ad".equals(((Element) children.item(i)).getAttribute("class"))));
                }
            }
            return new Playlist(clips);
        }
    };

    @Test
    public void downloadsThePlaylistAndParsesItWithTheSelectedParser() {
        StandInServer.start();
        PausedExecutorService background = new PausedExecutorService();
        // Async tasks now wait on this executor until runAll, which keeps the download from racing
        // the assertions.
        ShadowPausedAsyncTask.overrideExecutor(background);
        List<String> documents = new ArrayList<>();
        // The selector records every document it is offered, which lets the test check that the
        // raw SMIL text reached it.
        ParserSelector selector = smil -> {
            documents.add(smil);
            return SEQ_PARSER;
        };
        List<SMILServiceValue> values = new ArrayList<>();
        URI release = URI.create("http://localhost/static/playlist.smil");

        new SmilServiceServerImpl(selector).get(release, new SMILService.Callback() {
            @Override public void onSuccess(SMILServiceValue value) { values.add(value); }
            @Override public void onFailure(Throwable caught) { throw new AssertionError(caught); }
            @Override public void onCancelled(SMILServiceValue value) { throw new AssertionError("cancelled"); }
        });
        // The order matters: runAll performs the download and posts the result to the main looper,
        // and idle then delivers it. In the reverse order the callback would still be pending.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(documents.get(0).contains("<smil"));
        assertEquals(release, values.get(0).getReleaseURI());
        List<Boolean> ads = new ArrayList<>();
        for (Clip clip : values.get(0).getValue().getBaseClips()) {
            ads.add(clip.isAd());
        }
        // The six flags follow the element order of the served playlist's first seq.
        assertEquals(List.of(true, true, false, true, false, true), ads);
    }
}

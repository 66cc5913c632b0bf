/*
 * show takes the URI of the thumbnail to display; hide removes the poster.
 */
package com.calbeto.pdk.warming.view.api.shared;

import java.net.URI;

/**
 * A poster image shown over the player while the content warms up.
 */
public interface WarmingImageView {
    void show(URI thumbnailURI);

    void hide();
}

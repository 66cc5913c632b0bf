package com.calbeto.pdk.state.api.event;

/**
 * Fired when a group of ads around a chapter, or after the content, has finished.
 */
public class AdGroupFinish {
}

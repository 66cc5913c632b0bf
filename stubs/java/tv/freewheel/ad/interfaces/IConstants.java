// Stand-in for the FreeWheel ad SDK's IConstants interface (the SDK can't be had here). Only the
// members the project calls; the implementation comes from the library's caller.
package tv.freewheel.ad.interfaces;

public interface IConstants {
    /** Key of the success flag in an event's data. */
    String INFO_KEY_SUCCESS();

    /** Type of the event sent when an ad request completes. */
    String EVENT_REQUEST_COMPLETE();
}

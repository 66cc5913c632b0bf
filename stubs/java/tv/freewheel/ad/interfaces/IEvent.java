// Stand-in for the FreeWheel ad SDK's IEvent interface (the SDK can't be had here). Only the
// members the project calls; the implementation comes from the library's caller.
package tv.freewheel.ad.interfaces;

import java.util.Map;

public interface IEvent {
    String getType();

    Map<String, Object> getData();
}

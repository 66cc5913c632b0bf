// Stand-in for the FreeWheel ad SDK's IEventListener interface (the SDK can't be had here). Only
// the members the project calls.
package tv.freewheel.ad.interfaces;

public interface IEventListener {
    void run(IEvent e);
}

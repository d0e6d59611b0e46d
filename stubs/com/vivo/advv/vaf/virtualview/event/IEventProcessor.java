package com.vivo.advv.vaf.virtualview.event;

/**
 * Stand-in for vivo's VirtualView renderer (com.vivo.advv), which the ad SDK draws its templates with: a receiver of template events; true when it handled the event.
 */
public interface IEventProcessor {
    boolean process(EventData data);
}

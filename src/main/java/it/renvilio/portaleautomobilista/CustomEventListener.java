/*
 * One callback with an untyped payload, which each receiver casts to the type it expects.
 */
package it.renvilio.portaleautomobilista;

public interface CustomEventListener {
    void onEvent(Object data);
}

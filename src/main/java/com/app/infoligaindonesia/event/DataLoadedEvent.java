package com.app.infoligaindonesia.event;

/**
 * A tab has loaded fresh data from the backend into the local store.
 */
public class DataLoadedEvent {
}

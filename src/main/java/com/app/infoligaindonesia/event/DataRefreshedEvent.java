package com.app.infoligaindonesia.event;

/**
 * The home data was refreshed from the backend.
 */
public class DataRefreshedEvent {
}

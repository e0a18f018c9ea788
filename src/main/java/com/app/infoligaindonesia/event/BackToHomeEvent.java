package com.app.infoligaindonesia.event;

/**
 * Posted on the activity-scoped bus when Back is pressed on a tab other than the first.
 */
public class BackToHomeEvent {
}

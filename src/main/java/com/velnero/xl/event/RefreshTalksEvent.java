package com.velnero.xl.event;

/**
 * EventBus event: the talk lists must reload.
 */
public class RefreshTalksEvent {
}

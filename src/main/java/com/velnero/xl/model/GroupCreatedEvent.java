package com.velnero.xl.model;

/**
 * EventBus event: a group was created.
 */
public class GroupCreatedEvent {
}

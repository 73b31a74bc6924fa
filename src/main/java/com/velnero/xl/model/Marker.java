package com.velnero.xl.model;

/**
 * EventBus event: a talk was posted.
 */
public class Marker {
}

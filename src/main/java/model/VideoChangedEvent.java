package model;

/** Told on the event bus when the videos on the device changed, so the lists reload. */
public class VideoChangedEvent {
}

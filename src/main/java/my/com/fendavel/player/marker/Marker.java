package my.com.fendavel.player.marker;

/** A marker interface. */
public interface Marker {}

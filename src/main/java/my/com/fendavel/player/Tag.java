package my.com.fendavel.player;

/** The player tag. */
public interface Tag {}

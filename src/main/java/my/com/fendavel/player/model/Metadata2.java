/*
 * Empty model class with only a no-argument constructor and no fields.
 */
package my.com.fendavel.player.model;

public class Metadata2 {

  public Metadata2() {}
}

package unnamed;

/**
 * Helper class for creating instances of {@link SpecialDevApi}.
 */
public class SpecialDevApiFactory {

  /**
   * Each call returns a new SpecialDevApiImpl, so no instance is shared.
   */
  public static SpecialDevApi create() {
      return new SpecialDevApiImpl();
  }

}

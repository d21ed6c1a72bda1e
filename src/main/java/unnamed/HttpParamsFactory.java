package unnamed;

/**
 * Helper class for creating instances of {@link SpecialDevApi}.
 */
public class HttpParamsFactory {

  /**
   * Each call returns a new SpecialDevApi2, so no instance is shared.
   */
  public static SpecialDevApi create() {
      return new SpecialDevApi2();
  }

}

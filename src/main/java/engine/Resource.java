package engine;

/**
 * Wraps a loaded value together with its class and size.
 */
public interface Resource {
  /**
   * Returns the {@link Class} of the wrapped resource.
   */
  Class getResourceClass();

  /**
   * Returns the wrapped resource.
   */
  Object get();

  /**
   * Returns the size of this resource.
   */
  int getSize();

  /**
   * Cleans up and recycles internal resources.
   */
  void recycle();
}

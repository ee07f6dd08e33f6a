/*
 * Single-method contract for anything that can hand back a result as an untyped Object.
 */
package callbacks;

public interface ResultSupplier {
    Object getResult();
}

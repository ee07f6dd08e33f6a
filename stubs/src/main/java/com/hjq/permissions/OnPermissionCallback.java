// Stand-in for XXPermissions' OnPermissionCallback (the library is not served here); see the comment below.
package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' (com.github.getActivity:XXPermissions, not served here) result
 * callback: the two calls its users implement.
 */
public interface OnPermissionCallback {
    /** Some or all of the permissions were granted; all tells which. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were refused; never is true when the platform will not ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}

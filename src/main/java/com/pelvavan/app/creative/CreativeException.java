/*
 * Checked exception that carries only a message string, with no cause.
 */
package com.pelvavan.app.creative;

public final class CreativeException extends Exception {
    public static final int $stable = 8;

    public CreativeException(String str) {
        super(str);
    }
}

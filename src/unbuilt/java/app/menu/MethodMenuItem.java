/*
 * Abstract MenuItem that carries a public, mutable reflective Method reference for subclasses.
 */
package app.menu;

import android.view.MenuItem;

import java.lang.reflect.Method;

public abstract class MethodMenuItem implements MenuItem {
    public Method method;
}

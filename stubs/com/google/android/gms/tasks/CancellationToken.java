/* Stand-in for Play services' CancellationToken (see Task); await's type names it. */
package com.google.android.gms.tasks;

public abstract class CancellationToken {
}

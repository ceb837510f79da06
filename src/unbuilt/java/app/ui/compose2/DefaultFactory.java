/*
 * A no-argument Function0 that returns the result of one of thirty static library calls, chosen by
 * the kind byte given at construction. Each case calls a single method and returns its result
 * unchanged. Nothing is computed until invoke runs, and every call to invoke runs the target
 * again. The link from kind to target is fixed by the order of the switch, so any caller that
 * builds an instance with a literal kind depends on these numbers staying put.
 */
package app.ui.compose2;

import androidx.compose.material3.AlertDialogKt;
import androidx.compose.material3.AppBarDslKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarDefaults;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.DateInputKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.material3.InteractiveComponentSizeKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.ModalBottomSheet_androidKt;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.RippleKt;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.ShapesKt;
import androidx.compose.material3.ShortNavigationBarKt;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.material3.TypographyKt;
import androidx.compose.material3.WideNavigationRailKt;

import kotlin.jvm.functions.Function0;

public final class DefaultFactory implements Function0 {
    /**
     * Values 0 to 28 each pick a listed case. 29 and every other byte, negatives included, fall to
     * the default branch.
     */
    public final byte kind;

    /**
     * No range check is made here, so an unlisted kind is accepted without error and later behaves
     * like 29.
     */
    public DefaultFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Some cases share a class, such as 2 and 3 on AppBarKt or 24 to 27 on TopAppBarDefaults,
        // but each calls a different method, so those kinds are not interchangeable.
        switch (this.kind) {
            case 0 : {
                return AlertDialogKt.b();
            }
            case 1 : {
                return AppBarDslKt.a();
            }
            case 2 : {
                return AppBarKt.t();
            }
            case 3 : {
                return AppBarKt.n();
            }
            case 4 : {
                return BottomAppBarDefaults.a();
            }
            case 5 : {
                return ColorSchemeKt.b();
            }
            case 6 : {
                return ColorSchemeKt.a();
            }
            case 7 : {
                return DateInputKt.a();
            }
            case 8 : {
                return DatePickerKt.af();
            }
            case 9 : {
                return DefaultSingleRowTopAppBarOverride.c();
            }
            case 10 : {
                return InteractiveComponentSizeKt.b();
            }
            case 11 : {
                return InteractiveComponentSizeKt.a();
            }
            case 12 : {
                return MaterialThemeKt.e();
            }
            case 13 : {
                return MaterialThemeKt.c();
            }
            case 14 : {
                return ModalBottomSheet_androidKt.a();
            }
            case 15 : {
                return NavigationBarKt.j();
            }
            case 16 : {
                return NavigationRailKt.d();
            }
            case 17 : {
                return RippleKt.a();
            }
            case 18 : {
                return SearchBarDefaults.i();
            }
            case 19 : {
                return ShapesKt.a();
            }
            case 20 : {
                return ShortNavigationBarKt.a();
            }
            case 21 : {
                return SnackbarHostKt.b();
            }
            case 22 : {
                return SurfaceKt.a();
            }
            case 23 : {
                return TextKt.c();
            }
            case 24 : {
                return TopAppBarDefaults.d();
            }
            case 25 : {
                return TopAppBarDefaults.a();
            }
            case 26 : {
                return TopAppBarDefaults.c();
            }
            case 27 : {
                return TopAppBarDefaults.b();
            }
            case 28 : {
                return TypographyKt.a();
            }
            // Handles kind 29 and any value not listed above.
            default : {
                return WideNavigationRailKt.f();
            }
        }
    }
}

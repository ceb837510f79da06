/*
 * Captures tab-row arguments and, when invoked with a Composer and int, forwards them in one fixed
 * order to TabRowKt.g, TabRowKt.b or TabRowKt.i according to variant. Two constructors fill the
 * same fields from different parameter orders. The first takes the variant from its caller and
 * places the modifier and ScrollState early; the second fixes variant 1, puts the content second
 * and the ScrollState last. invoke reads only the fields, so apart from the variant the choice of
 * constructor changes nothing.
 */
package app.callbacks;

import a.yc.d;
import a.yc.e;

import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TabRowLambda implements d{
    /**
     * Stores the first int constructor argument, which is passed first to every TabRowKt target.
     */
    public final int width;
    public final e content;
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final d tabs;
    public final d indicator;
    public final ScrollState scrollState;
    public final int changedLow;
    public final int changedHigh;

    public final byte variant;

    /**
     * Go by the field each parameter is assigned to, not by its name: the third argument becomes
     * scrollState, the two longs the container and content colors, the float tonalElevation, and
     * the last byte the variant.
     */
    public TabRowLambda(
        int selectedTabIndex, Modifier angle, ScrollState backgroundColor, long originalSize, long hardcorefalse, float x,
        e textLayoutResult, d paint, d units, int surfaceColor, int textOffset, byte density
    ){
        this.variant = density;
        this.width = selectedTabIndex;
        this.modifier = angle;
        this.scrollState = backgroundColor;
        this.containerColor = originalSize;
        this.contentColor = hardcorefalse;
        this.tonalElevation = x;
        this.content = textLayoutResult;
        this.tabs = paint;
        this.indicator = units;
        this.changedLow = surfaceColor;
        this.changedHigh = textOffset;
    }
    public TabRowLambda(
        int selectedTabIndex, e backgroundColor, Modifier 선택된탭인덱스, long originalSize, long hardcorefalse,
        float dash, d renderSize, d renderStartLatLon, ScrollState scrollState,
        int changedLow, int changedHigh
    ){
        // This constructor always yields variant 1, so invoke calls TabRowKt.b.
        this.variant = 1;
        this.width = selectedTabIndex;
        this.content = backgroundColor;
        this.modifier = 선택된탭인덱스;
        this.containerColor = originalSize;
        this.contentColor = hardcorefalse;
        this.tonalElevation = dash;
        this.tabs = renderSize;
        this.indicator = renderStartLatLon;
        this.scrollState = scrollState;
        this.changedLow = changedLow;
        this.changedHigh = changedHigh;
    }

    @Override
    public Object invoke(Object readingFrames, Object frameCapacity){
        switch(this.variant){
            case 0: return TabRowKt.g(
                this.width, this.content, this.modifier, this.containerColor,
                this.contentColor, this.tonalElevation, this.tabs, this.indicator, this.scrollState,
                this.changedLow, this.changedHigh, (Composer)readingFrames, (int)frameCapacity
            );

            case 1: return TabRowKt.b(
                this.width, this.content, this.modifier, this.containerColor,
                this.contentColor, this.tonalElevation, this.tabs, this.indicator, this.scrollState,
                this.changedLow, this.changedHigh, (Composer)readingFrames, (int)frameCapacity
            );

            // Any variant other than 0 or 1, such as 2, calls i.
            default: return TabRowKt.i(
                this.width, this.content, this.modifier, this.containerColor,
                this.contentColor, this.tonalElevation, this.tabs, this.indicator, this.scrollState,
                this.changedLow, this.changedHigh, (Composer)readingFrames, (int)frameCapacity
            );
        }
    }
}

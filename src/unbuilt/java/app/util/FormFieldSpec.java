/*
 * Holds an immutable snapshot of a FormFieldSpecBuilder. The constructor reads each builder field
 * once and casts it to the declared type, so reassigning builder fields afterwards does not change
 * the spec.
 */
package app.util;

import app.capture.FormFieldSpecBuilder;

public final class FormFieldSpec {
    public final String key;
    public final String value;
    public final String label;
    public final String hint;
    public final ArrayBackedList options;
    public final String unit;
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean required;
    public final Integer minValue;
    public final Integer maxValue;

    public FormFieldSpec(FormFieldSpecBuilder builder) {
        // A builder field that holds a value of another type fails here with ClassCastException.
        // Null values pass through the casts, so every field, including the boxed Boolean and
        // Integer ones, may be null.
        this.key = (String) builder.key;
        this.value = (String) builder.value;
        this.label = (String) builder.label;
        this.hint = (String) builder.hint;
        this.options = (ArrayBackedList) builder.options;
        this.unit = (String) builder.unit;
        this.enabled = (Boolean) builder.enabled;
        this.visible = (Boolean) builder.visible;
        this.required = (Boolean) builder.required;
        this.minValue = (Integer) builder.minValue;
        this.maxValue = (Integer) builder.maxValue;
    }
}

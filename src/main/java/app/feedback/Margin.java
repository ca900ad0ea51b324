/*
 * Value object for the four padding sides that the dialogs pass through dpToPx; every side is
 * fixed at zero, so each dialog gets zero padding.
 */
package app.feedback;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class Margin {
    public final float left = 0.0f;
    public final float top = 0.0f;
    public final float right = 0.0f;
    public final float bottom = 0.0f;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Margin.class != obj.getClass()) {
            return false;
        }
        Margin margin = (Margin) obj;
        // Sides match when they differ by less than 1e-7, so float rounding noise does not break
        // equality.
        return Math.abs(this.left - margin.left) < 1.0E-7f && Math.abs(this.top - margin.top) < 1.0E-7f && Math.abs(this.right - margin.right) < 1.0E-7f && Math.abs(this.bottom - margin.bottom) < 1.0E-7f;
    }

    @Override
    public int hashCode() {
        float f = this.left;
        float f2 = this.top;
        float f3 = this.right;
        float f4 = this.bottom;
        // Objects.hash boxes each float and combines them in the order left, top, right, bottom.
        return Objects.hash(f, f2, f3, f4);
    }

    @Override
    @NonNull
    public String toString() {
        return "Margin{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }
}

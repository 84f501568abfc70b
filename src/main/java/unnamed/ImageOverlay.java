/*
 * Value pair of a Tool and a PixelArea, with equals, hashCode and toString built from both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ImageOverlay {
    public final Tool tool;
    public final PixelArea area;

    public ImageOverlay(Tool tool, PixelArea area) {
        // getClass throws NullPointerException on null, so neither field is ever null.
        tool.getClass();
        area.getClass();
        this.tool = tool;
        this.area = area;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof ImageOverlay)) {
            return false;
        }

        ImageOverlay other = (ImageOverlay)obj;

        // Tools are compared by reference, while areas go through Intrinsics.areEqual, which calls
        // equals.
        if (this.tool != other.tool) {
            return false;
        }

        return Intrinsics.areEqual(this.area, other.area);
    }

    @Override
    public final int hashCode() {
        int res = tool.hashCode();
        // Example: tool hash 2 and area hash 5 give 2*31+5 = 67.
        return (res * 31) + area.hashCode();
    }

    @Override
    public final String toString() {
        return "ImageOverlay(tool=" + this.tool + ", area=" + this.area + ")";
    }
}

/*
 * Fills four fields from a layout's PropertySet attributes. Each field's current value serves as
 * the default, so an attribute absent from the XML leaves its field unchanged, and a second call
 * layers new values over the earlier ones.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tortera.kboard.R;

public final class ParsedAttributes
{
    public float weight;
    public int typeIndex;
    public int anchorId;
    public float scale;
    
    public final void readAttributes(final Context context, final AttributeSet set) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, R.styleable.PropertySet);
        // Only attributes actually set are visited. Index 2 and any other unmatched index are
        // skipped.
        for (int indexCount = obtainStyledAttributes.getIndexCount(), i = 0; i < indexCount; ++i) {
            final int index = obtainStyledAttributes.getIndex(i);
            if (index == 1) {
                this.weight = obtainStyledAttributes.getFloat(index, this.weight);
            }
            else if (index == 0) {
                // The raw attribute value is an index into a lookup table
                this.typeIndex = obtainStyledAttributes.getInt(index, this.typeIndex);
                // The raw value must be a valid position in typeValues. After this line the field
                // holds the looked-up entry, not the raw number.
                this.typeIndex = AttributeMaps.typeValues[this.typeIndex];
            }
            else if (index == 4) {
                this.anchorId = obtainStyledAttributes.getInt(index, this.anchorId);
            }
            else if (index == 3) {
                this.scale = obtainStyledAttributes.getFloat(index, this.scale);
            }
        }
        // Recycling hands the TypedArray back for reuse, so it must not be read afterwards.
        obtainStyledAttributes.recycle();
    }
}

/*
 * An immutable rectangle of four int edges with value equality, a matching hash and a readable
 * text form.
 */
package unnamed;

public final class PixelArea {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PixelArea(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Also returns false for null, since instanceof is false for null.
        if (!(o instanceof PixelArea)) return false;
        PixelArea other = (PixelArea) o;
        if (this.left != other.left) return false;
        if (this.top != other.top) return false;
        if (this.right != other.right) return false;
        return this.bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        // Example: (1, 2, 3, 4) hashes to 1, then 33, then 1026, then 31810. Equal areas always
        // give equal hashes.
        int result = Integer.hashCode(left);
        result = 31 * result + Integer.hashCode(top);
        result = 31 * result + Integer.hashCode(right);
        result = 31 * result + Integer.hashCode(bottom);
        return result;
    }

    @Override
    public String toString() {
        return "PixelArea(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ')';
    }
}

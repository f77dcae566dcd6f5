/*
 * Integer bounds with margin and pivot fields; only left and right feed width and centerX.
 */
package view.bounds;

public class Rect2 {
    public int pivotY;
    public int right;
    public int marginRight;
    public int top;
    public int marginTop;
    public int left;
    public int bottom;
    public int marginLeft;

    public int width() {
        return right - left;
    }

    public int centerX() {
        // Integer division rounds toward zero: left 10 and right 15 give width 5 and centerX 12.
        return left + width() / 2;
    }
}

/*
 * Holds a mutable int index, starting at zero, behind a getter and setter.
 */
package engine.app.ads;

public class IndexHolder {
    private int index = 0;
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
}

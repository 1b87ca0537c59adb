/*
 * Mutable holder of one name, one integer value and four float values; each private field changes
 * only through its own setter, which stores the argument unchanged with no checks.
 */
package app.payload;

/** JSON form of one user counted under a sort. */
public final class CounterPayload {

    private String name2;
    private int value;
    private float a;
    private float b;
    private float c;
    private float d;

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setA(float a) {
        this.a = a;
    }

    public void setB(float b) {
        this.b = b;
    }

    public void setC(float c) {
        this.c = c;
    }

    public void setD(float d) {
        this.d = d;
    }
}

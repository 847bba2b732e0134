/*
 * Plain holder pairing a text label with int kind and weight fields.
 */
package app.cybedex;

public class ValueEntry {
    public int kind;
    public String label;
    public int weight;
}

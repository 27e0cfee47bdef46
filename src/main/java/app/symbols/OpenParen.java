/*
 * Single shared token for an opening parenthesis, printed as "(". The private constructor keeps
 * instance as the only object.
 */
package app.symbols;

public final class OpenParen implements Token {
    public static final OpenParen instance = new OpenParen();

    @Override public String toString() { return "("; }
    private OpenParen() {}
}

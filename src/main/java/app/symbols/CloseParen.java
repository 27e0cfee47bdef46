/*
 * Single shared token for a closing parenthesis, printed as ")". The private constructor keeps
 * instance as the only object.
 */
package app.symbols;

public final class CloseParen implements Token {
    public static final CloseParen instance = new CloseParen();

    @Override public String toString() { return ")"; }
    private CloseParen() {}
}

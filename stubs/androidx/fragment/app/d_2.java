// Stand-in for an androidx.fragment internal (obfuscated): the special-effects controller; a_2 is an operation builder whose c.a is the controller (e_2 holds it); called members only.
package androidx.fragment.app;

public class d_2 extends J_2 {
    public void c(a_2 builder) {
    }

    public static class a_2 {
        public e_2 c;
    }

    public static class e_2 {
        public d_2 a;
    }
}

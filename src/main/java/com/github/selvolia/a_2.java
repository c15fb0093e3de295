package com.github.selvolia;

/**
 * Hears where the panel comes to rest.
 */
public interface a_2 {

    /** The panel is maximised. */
    void a();

    /** The panel is minimised. */
    void b();

    /** The panel is closed to the left. */
    void c();

    /** The panel is closed to the right. */
    void d();
}

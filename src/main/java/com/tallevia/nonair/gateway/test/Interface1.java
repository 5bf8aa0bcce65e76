/*
 * An interface with one method, f1, which takes no arguments and returns nothing.
 */
package com.tallevia.nonair.gateway.test;

public interface Interface1 {

    public abstract void f1();

}

/*
 * Holds no constants, so no attribute resource can be named through it.
 */
package com.talsaro.browser;

public final class R$attr {
}

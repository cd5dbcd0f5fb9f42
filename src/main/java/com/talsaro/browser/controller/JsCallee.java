/*
 * Declares no fields or methods, and its private constructor stops other classes from creating
 * instances.
 */
package com.talsaro.browser.controller;

public class JsCallee {

    private JsCallee() {
    }

}

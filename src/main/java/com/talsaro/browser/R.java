package com.talsaro.browser;

public final class R {
}

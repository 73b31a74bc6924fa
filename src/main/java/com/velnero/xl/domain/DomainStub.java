package com.velnero.xl.domain;

/**
 * The class WebViewActivity exposes to page JavaScript as "HappyBird"; its public static methods
 * are what pages may call. The pages call none that the app defines.
 */
public class DomainStub {
}

/*
 * Declares a package-private class with no fields or methods.
 */
package com.selvinia.gdnx.ui.observer;

class UnusedPlaceholder {
}

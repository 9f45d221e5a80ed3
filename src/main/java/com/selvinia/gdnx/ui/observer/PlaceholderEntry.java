/*
 * Declares an empty package-private class that has no declared members.
 */
package com.selvinia.gdnx.ui.observer;

class PlaceholderEntry {
}

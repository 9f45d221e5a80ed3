/*
 * Declares an empty generic class with one type parameter and no members.
 */
package com.selvinia.gdnx.http;

public class GenericHolder<T> {
}

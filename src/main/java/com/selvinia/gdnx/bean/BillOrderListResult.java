/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.selvinia.gdnx.bean;

public class BillOrderListResult{
}
